/*
 * Checks what each of the three tabs lists for a chosen day, the empty hint, and pull-to-refresh
 * on the list. Days are chosen in the strip with day(); since the strip re-centres on the chosen
 * day, position 4 is one day after the current choice and position 2 one day before. Each change
 * goes through AppTestBase.reload so the asserts read the new load, and DataFeedServer.queries()
 * counts the loads for the pull test.
 */
package com.tordevex.slightoil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.tordevex.slightoil.AppTestBase;
import com.tordevex.slightoil.R;

import datafeed.DataFeedServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The three tabs' lists, the empty hint and pull-to-refresh (SmoothListView).
 */
public class TabsTest extends AppTestBase {

    @Test
    public void dataTabShowsTheRowsOfToday() {
        assertEquals(Arrays.asList("日本第三季度GDP年化季率修正值(%)", "中国11月社会消费品零售总额年率(%)", "德国12月IFO商业景气指数",
                "英国央行利率决议(%)", "美国11月非农就业人数(万)", "美国11月失业率(%)", "加拿大11月失业率(%)"), column(R.id.tv_message));
        // The server sends time in epoch seconds, and the row shows it as hours and minutes.
        assertEquals("07:50", column(R.id.tv_time).get(0));
        // Previous, forecast and published values share one text with fixed spacing, so the
        // expected string must keep its spaces.
        assertEquals("前值：1.2     预测：1.0    公布：0.8", column(R.id.tv_beforevalue).get(0));
        ToggleButton published = (ToggleButton) row(0).findViewById(R.id.rb_is_publish);
        ToggleButton unpublished = (ToggleButton) row(2).findViewById(R.id.rb_is_publish);
        // The toggle follows ispublish, which the server sets to 1 only when a row has a non-empty
        // publish value.
        assertTrue(published.isChecked());
        assertFalse(unpublished.isChecked());
        // Levels 1 and 2 show one star, 3 two, 4 and 5 three.
        assertEquals(R.drawable.star_one, stars(row(5)));
        assertEquals(R.drawable.start_two, stars(row(0)));
        assertEquals(R.drawable.start_three, stars(row(2)));
    }

    @Test
    public void eventTabShowsTheRowsOfTheChosenDay() throws Exception {
        // Tomorrow is chosen before the tab switch, so the event tab must keep the chosen day
        // rather than return to today.
        reload(() -> day(4).performClick());
        reload(() -> activity.findViewById(R.id.rbtwo).performClick());
        assertEquals(Arrays.asList("国务院新闻办公室举行发布会", "加拿大央行行长发表讲话"), column(R.id.tv_detailed));
        assertEquals(Arrays.asList("09:30", "23:00"), column(R.id.tv_time));
        assertEquals("国家/地区：中国", column(R.id.tv_country).get(0));
        // The strip centres the chosen day, so the day after it is two days from today, where a
        // row has no time.
        reload(() -> day(4).performClick());
        assertEquals(Arrays.asList("08:30", ""), column(R.id.tv_time));
    }

    @Test
    public void holidayTabShowsTheRowsOfTheChosenDay() throws Exception {
        reload(() -> activity.findViewById(R.id.rbthree).performClick());
        reload(() -> day(4).performClick());
        assertEquals(Arrays.asList("圣诞节", "圣诞节", "圣诞节"), column(R.id.tv_holidayname));
        assertEquals(Arrays.asList("美国", "英国", "德国"), column(R.id.tv_country));
        assertEquals("纽约证券交易所休市一天", column(R.id.tv_detailed).get(0));
    }

    @Test
    public void dayWithoutRowsShowsTheHintUntilRowsCome() throws Exception {
        reload(() -> day(2).performClick());
        assertEquals(View.VISIBLE, hint().getVisibility());
        // column gives an empty list when the list has no adapter, as after a load with no rows.
        assertEquals(Collections.emptyList(), column(R.id.tv_message));
        // The strip centres the chosen day, so the day after it is today again.
        reload(() -> day(4).performClick());
        assertEquals(View.GONE, hint().getVisibility());
        assertEquals(7, column(R.id.tv_message).size());
    }

    @Test
    public void pullPastTheThresholdReloadsAndAShortPullDoesNot() throws Exception {
        // The count is read after the first load, so only queries caused by the pulls are
        // measured.
        int queries = DataFeedServer.queries();
        // A 30-pixel pull stays under the refresh threshold. The looper is idled and the thread
        // waits so that any request that did start would be counted before the check.
        pull(30);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(queries, DataFeedServer.queries());
        // 400 pixels is past the threshold, so exactly one new query is expected.
        reload(() -> pull(400));
        assertEquals(queries + 1, DataFeedServer.queries());
        assertEquals(7, column(R.id.tv_message).size());
    }

    private View day(int position) {
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.id_recyclerview_horizontal);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pull(int distance) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one x, 50 ms apart; the move and up sit distance pixels below
        // the down, near the top of the list.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    private static int stars(View row) {
        // getCreatedFromResId gives the resource the image was set from, so the star drawable is
        // compared by id, not by its pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.rb_levelvalue)).getDrawable()).getCreatedFromResId();
    }
}
