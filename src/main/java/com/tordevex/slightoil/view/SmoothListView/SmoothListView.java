/*
 * Tracks a pull through raw touch Y deltas and stores the header's visible size as the layout
 * height of headerText, which headerHeight reads back. The refreshing and loadingMore flags block
 * a second onRefresh or onLoadMore until the owner calls stopRefresh or stopLoadMore. The list
 * never clears these flags on its own.
 */
package com.tordevex.slightoil.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. At the top of the list a pull down opens a
 * header; let go past the threshold, the header shows that it is refreshing and onRefresh() is
 * called until stopRefresh(). When load-more is enabled, a footer shows, and scrolling to the end
 * of the list calls onLoadMore() until stopLoadMore().
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /** A pull moves the header by this fraction of the finger's travel. */
    private static final float PULL_RESISTANCE = 1.8f;

    /**
     * 60 dp in pixels. The same value is the footer's minimum height and the height the header
     * holds while refreshing.
     */
    private final int refreshThreshold;
    private final TextView headerText;
    private final TextView footerText;
    private ISmoothListViewListener listener;
    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private float lastY = -1;

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        // The list measures its header unconstrained, so the visible height is set on the text
        // inside it.
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header and footer are added as not selectable, so they take no clicks, but they
        // still count in getCount and in item positions.
        addHeaderView(header, null, false);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setMinHeight(refreshThreshold);
        footerText.setText("查看更多");
        footerText.setVisibility(GONE);
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; a caller's setOnScrollListener call would replace
        // this listener and stop load-more.
        super.setOnScrollListener(this);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taken from the state before this event. While refreshing no pull is tracked, so the
        // header stays at the threshold.
        boolean pullable = refreshEnable && !refreshing && getFirstVisiblePosition() == 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y, so the delta is not affected by the list's own movement.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A downward move opens the header, and once it is open upward moves shrink it
                // again. The event is consumed so the list does not scroll meanwhile. Example: a
                // 90 px drag adds 90/1.8 = 50 px.
                if (pullable && (deltaY > 0 || headerHeight() > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RESISTANCE));
                    headerText.setText(headerHeight() > refreshThreshold ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The test is strictly greater, so a header exactly at the threshold springs back
                // instead of refreshing.
                if (pullable && headerHeight() > refreshThreshold) {
                    refreshing = true;
                    setHeaderHeight(refreshThreshold);
                    headerText.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (pullable) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest with the last position in view. Because getCount
        // includes the header and footer, that last position is the footer.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreEnable && !loadingMore
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private int headerHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0, so an upward pull cannot push the header below
        // closed.
        headerText.getLayoutParams().height = Math.max(height, 0);
        headerText.requestLayout();
    }

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
