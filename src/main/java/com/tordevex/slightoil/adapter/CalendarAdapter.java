package com.tordevex.slightoil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.common.MyEvent;
import com.tordevex.slightoil.utils.DateTools;

import org.greenrobot.eventbus.EventBus;


/**
 * 日期横向列表Adapter
 * Shows the week around the chosen day, the chosen one marked; today at start. A tap on a day
 * makes it the chosen one and posts MyEvent 1001.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    /** Days shown before and after the chosen one. */
    private static final int DAYS_AROUND = 3;

    private Context mContext;
    private String date; //选中日期 yyyy-MM-dd

    public CalendarAdapter(Context context) {
        mContext = context;
        date = DateTools.getDate();
    }

    public String getDate() {
        return date;
    }

    /**
     * Makes date the chosen day and shows the days around it.
     */
    public void refreshData(String date) {
        this.date = date;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_day, parent, false);
        // The whole run shares the strip's width.
        view.getLayoutParams().width = parent.getMeasuredWidth() / getItemCount();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String day = DateTools.addDay(date, position - DAYS_AROUND);
        holder.week.setText(DateTools.date2MMddWeek(day));
        holder.day.setText(DateTools.getDay(day));
        holder.itemView.setSelected(day.equals(date));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(day);
                EventBus.getDefault().post(new MyEvent(1001));
            }
        });
    }

    @Override
    public int getItemCount() {
        return DAYS_AROUND * 2 + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView week;
        private TextView day;

        ViewHolder(View itemView) {
            super(itemView);
            week = (TextView) itemView.findViewById(R.id.tv_week);
            day = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }
}
