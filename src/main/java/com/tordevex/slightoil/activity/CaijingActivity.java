/*
 * Runs the finance calendar screen: a horizontal date strip, a month label, a filter button and
 * three tab fragments picked by a radio group. The date, currency area and filter selection are
 * kept here and pushed into the fragment whose tab is checked. They reach it through setArguments
 * when a tab is shown, and through the refreshOne/Two/Three calls afterwards. Date changes come
 * from onDateSelect or as EventBus events with flag 1001 relayed through a Handler, and filter
 * changes come through onCommit. Both popups are sized from heights measured on the first window
 * focus change.
 */
package com.tordevex.slightoil.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.adapter.CalendarAdapter;
import com.tordevex.slightoil.base.FragmentActivityBase;
import com.tordevex.slightoil.common.MyEvent;
import com.tordevex.slightoil.fragment.OneFragment;
import com.tordevex.slightoil.fragment.ThreeFragment;
import com.tordevex.slightoil.fragment.TwoFragment;
import com.tordevex.slightoil.listener.CalenderSelectListener;
import com.tordevex.slightoil.utils.DateTools;
import com.tordevex.slightoil.view.CalDialog;
import com.tordevex.slightoil.view.CalendarViewPop;
import com.tordevex.slightoil.view.CommonTitle;
import com.tordevex.slightoil.view.FilterPop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 财经日历主页
 *
 */
public class CaijingActivity extends FragmentActivityBase implements FilterPop.OnCommitListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, CalenderSelectListener
{

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.mainRadioGroup)
    RadioGroup mainRadioGroup;
    @Bind(R.id.title)
    CommonTitle title;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.cal_time)
    FrameLayout cal_time;
    @Bind(R.id.id_recyclerview_horizontal)
    RecyclerView recyclerview_horizontal;
    @Bind(R.id.btn_filter)
    Button filterBtn;
    @Bind(R.id.imgTitleBack)
    ImageView imgTitleBack;


    CalDialog calDialog;

    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThreeFragment threeFragment;

    private CalendarAdapter adapter;
    private FilterPop filterPop;
    private CalendarViewPop calendarViewPop;
    /**
     * area and select hold the filter popup's last committed choices, with area's last character
     * already cut off. Both are null until the first commit and are passed to every fragment
     * refresh.
     */
    private String area;
    private String select;

    /**
     * The Handler is created with the activity on its thread, so work posted from onEvent runs
     * there. The message's obj is the MyEvent itself, and only flag 1001 acts. Any exception
     * thrown while handling is caught and dropped.
     */
    private Handler dataHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                MyEvent event = (MyEvent) msg.obj;
                switch (event.getFlag())
                {
                    // selected date changed
                    case 1001:
                        refresh();
                        tv_month.setText(DateTools.getMonthFormat(adapter.getDate()));
                        break;

                    default:
                        break;
                }
            } catch (Exception e)
            {
            }
        }
    };

    private LinearLayout ll_filter_title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cai_jing);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter must exist before initData, because showFragment reads adapter.getDate() for the
     * first tab's arguments. The radio listener is attached last, after the first tab has been
     * shown directly.
     */
    public void initView()
    {
        cal_time.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        imgTitleBack.setOnClickListener(this);


        LinearLayoutManager linM = new LinearLayoutManager(this);
        linM.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_horizontal.setLayoutManager(linM);
        adapter = new CalendarAdapter(this);
        recyclerview_horizontal.setAdapter(adapter);

        // This container is looked up directly rather than bound. It anchors both popups and its
        // height is part of alignHeight.
        ll_filter_title = (LinearLayout)findViewById(R.id.ll_filter_title);

        title.setTitle("财经日历");

        initData();
        tv_month.setText(DateTools.getMonthFormat(adapter.getDate()));
        mainRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the newly checked tab's fragment in frame_content, carrying the current date and
     * filters as arguments. Ids other than the three tabs do nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbone:
                showFragment(R.id.frame_content, oneFragment);
                break;
            case R.id.rbtwo:
                showFragment(R.id.frame_content, twoFragment);
                break;
            case R.id.rbthree:
                showFragment(R.id.frame_content, threeFragment);
                break;
        }
    }

    /**
     * The date strip opens the calendar popup at the adapter's current date, the filter button
     * opens the filter popup, and the back image closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_filter:
                initFilterPopUpWindow();
                break;
            case R.id.cal_time:
                initCalendarViewPopUpWindow(adapter.getDate());
                break;
            case R.id.imgTitleBack:
                finish();
            default:
                break;
        }
    }



    /**
     * alignHeight is the offset from the screen top to the bottom of the filter bar, used to place
     * both popups; zero means it has not been measured yet. screenHeight is the height in pixels
     * left for a popup below that offset.
     */
    private int alignHeight = 0;
    private int screenHeight = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs only until a non-zero offset is computed. If all three measured heights come out
        // zero, the block repeats on the next focus change.
        if (alignHeight == 0)
        {

            Resources resources = this.getResources();
            // The navigation bar height is only logged and takes no part in the sizes below.
            int resourceId = resources.getIdentifier ("navigation_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize (resourceId);
            Log.v("dbw", "Navi height:" + height);

            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            screenHeight = wm.getDefaultDisplay().getHeight();//屏幕高度

            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            int contentViewTop = this.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            int filterTitleHeight = ll_filter_title.getMeasuredHeight();

            int filterTitleTop = title.getMeasuredHeight();

            // The offset is the content area's top plus the filter bar's height plus the title's
            // height, for example 72 + 96 + 96 = 264 px.
            alignHeight =  contentViewTop + filterTitleHeight + filterTitleTop;

            screenHeight = screenHeight - alignHeight;

            int heightPixels;
            WindowManager w = getWindowManager();
            Display d = w.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            heightPixels = metrics.heightPixels;
            // includes window decorations (statusbar bar/menu bar)
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
            {
                try {
                    heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(d);
                } catch (Exception ignored) {
                }
            }
            // includes window decorations (statusbar bar/menu bar)
            if (Build.VERSION.SDK_INT >= 17)
            {
                try {
                    Point realSize = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(d, realSize);
                    heightPixels = realSize.y;
                } catch (Exception ignored)
                {
                }
            }
            // This overwrites the value set above with the full display height minus
            // alignHeight. For example, 1920 - 264 = 1656 px for the popups. If both reflection
            // calls fail, metrics.heightPixels is used instead.
            screenHeight = heightPixels - alignHeight ;

        }
    }

    /**
     * The adapter takes the picked date first, so the fragment refresh and the month label below
     * both read the new date. The popup is closed in between.
     */
    @Override
    public void onDateSelect(String dateTime) {
        adapter.refreshData(dateTime);
        calendarViewPop.dismiss();
        refresh();
        tv_month.setText(DateTools.getMonthFormat(adapter.getDate()));
    }

    /**
     * The popup is built on the first call only, with this activity as its commit listener, so it
     * keeps the screenHeight current at that moment. Every call then shows it anchored at the
     * filter bar, with alignHeight as the offset.
     */
    public void initFilterPopUpWindow()
    {
        if (null == filterPop)
        {
            filterPop = new FilterPop(this, screenHeight);
            filterPop.setOnCommitListener(this);
        }

        filterPop.showPopupWindow(ll_filter_title,alignHeight, true);
    }

    /**
     * Built once, like the filter popup. Only the first call's dateTime and screenHeight reach the
     * constructor, and later calls reshow the same popup.
     */
    public void initCalendarViewPopUpWindow(String dateTime)
    {
        if (null == calendarViewPop)
        {
            calendarViewPop = new CalendarViewPop(this, dateTime, screenHeight);
        }
        calendarViewPop.showPopupWindow(ll_filter_title,alignHeight, true);
    }




    /**
     * All three fragments are created up front so that refresh and onCheckedChanged can reach any
     * of them.
     */
    public void initData()
    {
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        threeFragment = new ThreeFragment();
        showFragment(R.id.frame_content, oneFragment);
    }


    /**
     * A fragment that is already visible is hidden. Any other fragment gets a fresh bundle and
     * replaces the container's content. The date is always added; currency is added only for a
     * non-empty area that is not a lone comma, and select only when it is non-empty. For example,
     * area "USD,EUR" and select null give {date, currency="USD,EUR"}.
     */
    private void showFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (fragment.isVisible()) {
            transaction.hide(fragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("date", adapter.getDate());
            if (null != area && !"".equals(area) && !",".equals(area)) {
                bundle.putString("currency", area);
            }
            if (null != select && !"".equals(select)) {
                bundle.putString("select", select);

            }
            fragment.setArguments(bundle);
            transaction.replace(id, fragment);

        }
        transaction.commit();
    }

    /**
     * Cuts the last character off a real area, so "USD,EUR," becomes "USD,EUR". Null, empty and a
     * lone "," are kept as they are. The checked tab is then refreshed with both values.
     */
    @Override
    public void onCommit()
    {
        area = filterPop.getArea();
        if (null != area && !"".equals(area) && !",".equals(area)) {
            area = area.substring(0, area.length() - 1);
        }

        select = filterPop.getSelect();
        refresh();
    }

    /**
     * Only the checked tab's fragment gets the current date, area and select; with no tab checked
     * nothing happens. Other tabs receive the values through their arguments when shown again.
     */
    private void refresh()
    {
        switch (mainRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbone:
                oneFragment.refreshOne(adapter.getDate(), area, select);
                break;
            case R.id.rbtwo:
                twoFragment.refreshTwo(adapter.getDate(), area, select);
                break;
            case R.id.rbthree:
                threeFragment.refreshThree(adapter.getDate(), area, select);
                break;
        }
    }

    /**
     * Relays each non-null MyEvent to dataHandler, with its flag as the message's what. The UI
     * work in handleMessage therefore runs on the Handler's thread rather than on the poster's.
     */
    @Subscribe
    public void onEvent(MyEvent event)
    {
        if (event != null) {
            Message.obtain(dataHandler, event.getFlag(), event).sendToTarget();
        }
    }

}
