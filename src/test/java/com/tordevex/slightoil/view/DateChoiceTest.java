/*
 * Drives the day strip and the month popup of CaijingActivity. It checks that a chosen day reaches
 * the month label, the strip's selection and the list, which is reloaded from DataFeedServer for
 * that day. All expectations are relative to the clock's date, read once when the class loads, so
 * they match the day offsets the server works from. Popups are opened with AppTestBase.openPopup,
 * and each load is awaited with reload.
 */
package com.tordevex.slightoil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordevex.slightoil.AppTestBase;
import com.tordevex.slightoil.R;
import com.tordevex.slightoil.adapter.CalendarAdapter;
import com.tordevex.slightoil.utils.DateTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/**
 * Choosing the day: the strip (CalendarAdapter) and the month popup (CalendarViewPop, CalendarView).
 */
public class DateChoiceTest extends AppTestBase {

    private static final LocalDate TODAY = LocalDate.now();
    private static final String TOMORROW = TODAY.plusDays(1).toString();
    /**
     * Matches the popup title, so the title can be checked for any month without fixed strings.
     */
    private static final DateTimeFormatter TITLE = DateTimeFormatter.ofPattern("yyyy年MM月");

    @Test
    public void stripTapChoosesTheDayAndReloadsTheTab() throws Exception {
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.id_recyclerview_horizontal);
        // The strip shows seven days at once, and a zero width would mean an item was never laid
        // out.
        assertEquals(7, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertTrue(strip.getChildAt(i).getWidth() > 0);
        }
        // On launch today sits at the middle position 3, so position 4 is tomorrow.
        reload(() -> strip.findViewHolderForAdapterPosition(4).itemView.performClick());
        assertEquals(DateTools.getMonthFormat(TOMORROW), text(activity.findViewById(R.id.tv_month)));
        assertEquals(Arrays.asList("澳大利亚12月西太平洋银行消费者信心指数", "欧元区11月CPI年率终值(%)", "美国第三季度实际GDP年化季率终值(%)"),
                column(R.id.tv_message));
        // The strip re-centres on the chosen day, so tomorrow now sits at position 3 and is marked
        // selected while its neighbour at 2 is not.
        View chosen = strip.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(chosen.isSelected());
        assertEquals(DateTools.getDay(TOMORROW), text(chosen.findViewById(R.id.tv_day)));
        assertFalse(strip.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void popupMovesMonthsAndATappedDayReachesTheActivity() throws Exception {
        View popup = openPopup(R.id.cal_time);
        // view_tran closes the popup without choosing a day; the popup is opened again for the
        // rest of the test.
        popup.findViewById(R.id.view_tran).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        popup = openPopup(R.id.cal_time);
        TextView title = (TextView) popup.findViewById(R.id.calendarCenter);
        assertEquals(TODAY.format(TITLE), text(title));
        // One step right, then two left to reach the month before today, then one right; the grid
        // ends on today's month, which tap assumes when it computes the cell.
        popup.findViewById(R.id.calendarRight).performClick();
        assertEquals(TODAY.plusMonths(1).format(TITLE), text(title));
        popup.findViewById(R.id.calendarLeft).performClick();
        popup.findViewById(R.id.calendarLeft).performClick();
        assertEquals(TODAY.minusMonths(1).format(TITLE), text(title));
        popup.findViewById(R.id.calendarRight).performClick();

        CalendarView grid = (CalendarView) popup.findViewById(R.id.id_mcc);
        // Tapping a day closes the popup and passes the date to the activity, which moves the
        // strip and reloads the list for tomorrow.
        reload(() -> tap(grid, TODAY.plusDays(1)));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.id_recyclerview_horizontal);
        assertEquals(TOMORROW, ((CalendarAdapter) strip.getAdapter()).getDate());
        assertEquals(DateTools.getMonthFormat(TOMORROW), text(activity.findViewById(R.id.tv_month)));
        assertEquals(3, column(R.id.tv_message).size());
    }

    /**
     * Taps day in the grid of today's month, which starts on the Sunday on or before the 1st,
     * below a row of week day names.
     */
    private static void tap(CalendarView grid, LocalDate day) {
        LocalDate first = TODAY.withDayOfMonth(1);
        // getValue() runs from 1 for Monday to 7 for Sunday, so % 7 is the number of days back to
        // the Sunday. A month starting on a Wednesday (3) starts the grid 3 days earlier, and one
        // starting on a Sunday (7 % 7 = 0) starts on the 1st.
        LocalDate start = first.minusDays(first.getDayOfWeek().getValue() % 7);
        int index = (int) ChronoUnit.DAYS.between(start, day);
        // A zero height would put every touch at y 0, on the row of day names.
        assertTrue(grid.getHeight() > 0);
        float x = (index % 7 + 0.5f) * grid.getWidth() / 7;
        // The grid is treated as seven equal columns and seven rows, the first holding the day
        // names, and the touch lands mid-cell. With the 1st on a Wednesday, the 2nd has index 4,
        // giving x at 4.5/7 of the width and y at 1.5/7 of the height.
        float y = (index / 7 + 1.5f) * grid.getHeight() / 7;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
