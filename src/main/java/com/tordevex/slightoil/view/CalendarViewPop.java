/*
 * Shows a full-width popup of fixed height holding a single-select month calendar that opens on
 * the month of the yyyy-MM-dd string passed in. The left and right buttons page the calendar, and
 * the year-month header is rebuilt from the string the calendar returns. Tapping a day formats it
 * back to yyyy-MM-dd and hands it to the hosting Context, which must implement
 * CalenderSelectListener. Tapping the grey backdrop dismisses the popup.
 */
package com.tordevex.slightoil.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.listener.CalenderSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarViewPop extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Context context;//context
    private CalendarView calendar;//自定义日历
    private ImageButton calendarLeft;
    private ImageButton calendarRight;
    private TextView calendarCenter;
    private View view_tran;//灰色背景
    private String date;
    private SimpleDateFormat format;
    private boolean isListVisible = false;//当前是否显示了列表。
    /**
     * initView parses the date field, so ctime is stored before initView runs; pHeight becomes the
     * popup height while the width fills the parent.
     */
    public CalendarViewPop(Context context, String ctime, int pHeight){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_calendar, null);
        date = ctime;
        // 设置PopupWindow的View
        this.setContentView(contentView);
        initView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow弹出窗体的高
        this.setHeight(pHeight);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focus lets the back key close the popup, and outside touches dismiss it; the empty
        // BitmapDrawable set next gives the window a non-null background, which older platform
        // versions need before outside touches and the back key take effect.
        this.setOutsideTouchable(true);

        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent, int alignHeight, boolean visible) {
        isListVisible = visible;
          if (!this.isShowing()) {
            // Nothing happens while the popup is already showing, so repeated calls never open a
            // second window; it is placed at the left edge, offset vertically by alignHeight.
            this.showAtLocation(parent, Gravity.LEFT, 0, alignHeight);
        }
    }


    //初始化View
    public void initView(View view) {
        // The same pattern parses the incoming date and formats the tapped day, so the string sent
        // back has the same shape as ctime.
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar = (CalendarView) view.findViewById(R.id.id_mcc);
        calendar.setSelectMore(false); //单选

        calendarLeft = (ImageButton) view.findViewById(R.id.calendarLeft);
        view_tran = view.findViewById(R.id.view_tran);
        calendarCenter = (TextView) view.findViewById(R.id.calendarCenter);
        calendarRight = (ImageButton) view.findViewById(R.id.calendarRight);

        view_tran.setOnClickListener(this);

        // If ctime does not parse, the exception is ignored and d is still null when it is handed
        // to the calendar.
        Date d = null;
        try {
            // The calendar opens on the month of the date the popup was given (yyyy-MM-dd).
            d = format.parse(date);
        } catch (ParseException e) {

        }
        calendar.setCalendarData(d);
        // This local string shadows the date field; its first two dash-separated parts are shown
        // as year and month with the 年 and 月 suffixes.
        String date = calendar.getYearAndmonth();

        String[] ym = date.split("-");
        calendarCenter.setText(ym[0] + "年" + ym[1] + "月");

        calendarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The string from clickLeftMonth is split the same way as at start-up to refresh
                // the header; the right button below does the same with clickRightMonth.
                String leftDate = calendar.clickLeftMonth();
                String[] leftYM = leftDate.split("-");
                calendarCenter.setText(leftYM[0] + "年" + leftYM[1] + "月");
            }
        });

        calendarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String rightDate = calendar.clickRightMonth();
                String[] rightYM = rightDate.split("-");
                calendarCenter.setText(rightYM[0] + "年" + rightYM[1] + "月");
            }
        });

        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

            @Override
            public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
                // Single-select mode is set at the top of initView, so a tap reports only downDate
                // and ignores the start and end dates.
                if (!calendar.isSelectMore()) {
                    // The Context given to the constructor is cast on each tap, so a Context that
                    // does not implement CalenderSelectListener throws ClassCastException here.
                    CalenderSelectListener listener = (CalenderSelectListener) context;
                    listener.onDateSelect(format.format(downDate));
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // In this class only the grey backdrop is registered with this listener; either id closes
        // the popup.
        switch (view.getId()) {
            case R.id.view_tran:
                dismiss();
                break;
            case R.id.btn_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }

}
