package com.tordevex.slightoil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevex.slightoil.activity.CaijingActivity;

import datafeed.DataFeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches CaijingActivity against the data-feed stand-in and waits for the shown tab's loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final int[] HINTS = {R.id.caijing1_sms_null, R.id.caijing2_sms_null, R.id.caijing3_sms_null};

    protected ActivityController<CaijingActivity> controller;
    protected CaijingActivity activity;

    @Before
    public void launch() throws Exception {
        DataFeedServer.start();
        controller = Robolectric.buildActivity(CaijingActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        awaitLoad();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Clears the shown list, runs action and waits until a list shows a load's result again.
     */
    protected void reload(Runnable action) throws Exception {
        list().setAdapter(null);
        hint().setVisibility(View.GONE);
        action.run();
        awaitLoad();
    }

    /**
     * Runs the main looper until the shown list has rows or its empty hint shows.
     */
    protected void awaitLoad() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (list() == null || rows() == null && hint().getVisibility() != View.VISIBLE) {
            assertTrue("no load within 30 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * The text of view textId in each row of the shown list; empty when the list has no rows.
     */
    protected List<String> column(int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; rows() != null && i < rows().getCount(); i++) {
            texts.add(((TextView) row(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Row position of the shown list, as its adapter makes it.
     */
    protected View row(int position) {
        return rows().getView(position, null, list());
    }

    protected ListView list() {
        return (ListView) activity.findViewById(R.id.listview);
    }

    protected View hint() {
        for (int id : HINTS) {
            if (activity.findViewById(id) != null) {
                return activity.findViewById(id);
            }
        }
        return null;
    }

    /**
     * Clicks the view clickId and returns the content of the popup it opened, laid out.
     */
    protected View openPopup(int clickId) {
        activity.findViewById(clickId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private ListAdapter rows() {
        ListAdapter adapter = list().getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }
}
