/*
 * Draws a month as a seven-column grid, with a row of week day names above six weeks that start
 * from the Sunday on or before the 1st. month holds midnight of that 1st, and dayAt derives every
 * cell's date from it, so drawing and touch handling always agree on which day a cell shows.
 * selectedStartDate and selectedEndDate hold an inclusive range that isSelected tests and
 * onTouchEvent updates. setCalendarData, or the month arrows, must be called before the grid shows
 * anything but the current month.
 */
package com.tordevex.slightoil.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.utils.DateTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日历
 * A month grid drawn by the view: a row of week day names, then six weeks from the Sunday on or
 * before the 1st. Days of other months are grey, today is coloured and the selected days are
 * filled. A tap on a day selects it (in select-more mode a second tap ends a range) and reports
 * it to the OnItemClickListener.
 */
public class CalendarView extends View {

    /** The week day names and six weeks. */
    private static final int ROWS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Grid days are compared with DateTools.getDate() as text, so both must use the yyyy-MM-dd
     * form.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /** Midnight of the first day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    /**
     * In select-more mode, a tap after a lone start closes a range; otherwise each tap starts a
     * new single-day selection.
     */
    private boolean selectMore;
    /**
     * Start and end are inclusive. The end is null while a range is half made, and isSelected then
     * treats the start as a one-day range.
     */
    private Date selectedStartDate;
    private Date selectedEndDate;
    private OnItemClickListener onItemClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the month of date.
     */
    public void setCalendarData(Date date) {
        month.setTime(date);
        // Clearing the day and time fields makes every grid date a midnight, so before and after
        // comparisons with the selected dates work on whole days.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        invalidate();
    }

    /**
     * The month shown, as yyyy-MM.
     */
    public String getYearAndmonth() {
        return monthFormat.format(month.getTime());
    }

    public String clickLeftMonth() {
        return moveMonth(-1);
    }

    public String clickRightMonth() {
        return moveMonth(1);
    }

    private String moveMonth(int months) {
        // Calendar.add carries into the year, so moving back from January gives December of the
        // year before.
        month.add(Calendar.MONTH, months);
        invalidate();
        return getYearAndmonth();
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is three quarters of the width, rounded down to a multiple of 7 rows. Example:
        // width 1080 gives 1080*3/4 = 810, then 810/7 = 115 and 115*7 = 805.
        setMeasuredDimension(width, width * 3 / 4 / 7 * ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        paint.setTextSize(cellHeight * 0.4f);
        String today = DateTools.getDate();
        for (int column = 0; column < 7; column++) {
            float x = (column + 0.5f) * cellWidth;
            paint.setColor(getResources().getColor(R.color.text_hint));
            // DateTools.WEEK is read from index 0 to 6 as the headers, matching dayAt's
            // Sunday-first columns.
            drawCentred(canvas, DateTools.WEEK[column], x, cellHeight / 2);
            for (int row = 0; row < 6; row++) {
                Calendar day = dayAt(row, column);
                // Week row 0 sits under the header row, hence the 1.5 to reach the centre of its
                // cell.
                float y = (row + 1.5f) * cellHeight;
                // Compares the month number only. Six weeks cannot reach the same month of another
                // year, so this still greys exactly the days of other months.
                int color = day.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? R.color.text_main : R.color.text_hint;
                // A selected day takes precedence over today, and its white text is drawn on the
                // filled circle.
                if (isSelected(day.getTime())) {
                    paint.setColor(getResources().getColor(R.color.title_bar));
                    canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.45f, paint);
                    color = R.color.white;
                } else if (today.equals(dayFormat.format(day.getTime()))) {
                    color = R.color.title_bar;
                }
                paint.setColor(getResources().getColor(color));
                drawCentred(canvas, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x, y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Subtracting 1 skips the header row, so a tap on the header gives row -1 and the check
        // below ignores it. Example: height 805 makes 115 px rows, so y = 300 gives 300*7/805 = 2,
        // which is row 1.
        int row = (int) (event.getY() * ROWS / getHeight()) - 1;
        int column = (int) (event.getX() * 7 / getWidth());
        // Only ACTION_UP acts, but every event returns true; consuming ACTION_DOWN is what lets
        // this view receive the ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && row >= 0 && row < 6 && column >= 0 && column < 7) {
            Date downDate = dayAt(row, column).getTime();
            // Second tap of a range: a day before the start becomes the new start and the old
            // start becomes the end, so the start never follows the end.
            if (selectMore && selectedStartDate != null && selectedEndDate == null) {
                if (downDate.before(selectedStartDate)) {
                    selectedEndDate = selectedStartDate;
                    selectedStartDate = downDate;
                } else {
                    selectedEndDate = downDate;
                }
            } else {
                selectedStartDate = downDate;
                // In select-more mode a fresh tap opens a range with no end; in single mode the
                // start and end are the same day.
                selectedEndDate = selectMore ? null : downDate;
            }
            invalidate();
            if (onItemClickListener != null) {
                // The listener receives the range and the tapped day; selectedEndDate is null
                // after the first tap of a range.
                onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
            }
        }
        return true;
    }

    /**
     * The day in week row (0 to 5) and column (0 Sunday to 6 Saturday) of the grid.
     */
    private Calendar dayAt(int row, int column) {
        Calendar day = (Calendar) month.clone();
        // Offsets from the 1st by its weekday. Example: if the 1st is a Wednesday (DAY_OF_WEEK 4),
        // row 0, column 0 is 0 - 3, so three days earlier, on the Sunday before.
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1));
        return day;
    }

    private boolean isSelected(Date day) {
        Date end = selectedEndDate == null ? selectedStartDate : selectedEndDate;
        // With no selection, the null check fails first and the date comparisons never run.
        return selectedStartDate != null && !day.before(selectedStartDate) && !day.after(end);
    }

    private void drawCentred(Canvas canvas, String text, float x, float y) {
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs vertically on y.
        canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }
}
