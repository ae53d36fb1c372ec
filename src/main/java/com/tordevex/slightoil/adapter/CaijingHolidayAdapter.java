/*
 * Fills a list of holiday rows from a HolidayBean list: country, holiday name, detail text and a
 * country flag loaded by Universal Image Loader. Row views are inflated once from
 * item_caijing_holiday and recycled through a ViewHolder in the view's tag. Every field is
 * rewritten on each bind.
 */
package com.tordevex.slightoil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.beans.HolidayBean;
import com.tordevex.slightoil.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 财经Adapter
 */

public class CaijingHolidayAdapter extends BaseAdapter {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * img_diqiu is shown when the flag URL is empty or fails to load. The reset before loading
     * clears a recycled row's previous flag.
     */
    private DisplayImageOptions mConfig = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.img_diqiu)
            .showImageOnFail(R.drawable.img_diqiu) //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
            .build();//构建完成

    private Context mContext;
    /**
     * This is the caller's list, used by reference for the count, the items and the row content.
     */
    private ArrayList<HolidayBean> holidayList;

    public CaijingHolidayAdapter(Context context, ArrayList<HolidayBean> list) {
        mContext = context;
        holidayList = list;
    }

    @Override
    public int getCount() {
        return holidayList.size();
    }

    @Override
    public Object getItem(int position) {
        return holidayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No formatting is applied: the three bean strings go straight to their views, and the flag
     * URL comes from getCountryflag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_caijing_holiday, null);
            viewHolder = new ViewHolder();
            viewHolder.country = (TextView) convertView.findViewById(R.id.tv_country);
            viewHolder.holidayname = (TextView) convertView.findViewById(R.id.tv_holidayname);
            viewHolder.detailed = (TextView) convertView.findViewById(R.id.tv_detailed);
            viewHolder.header = (CircleImageView) convertView.findViewById(R.id.civ_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.country.setText(holidayList.get(position).getCountry());
        viewHolder.holidayname.setText(holidayList.get(position).getHolidayname());
        viewHolder.detailed.setText(holidayList.get(position).getDetailed());
        mImageLoader.displayImage(holidayList.get(position).getCountryflag(), viewHolder.header, mConfig);
        return convertView;
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class ViewHolder
    {
        private TextView country;
        private TextView holidayname;
        private TextView detailed;
        private CircleImageView header;

    }
}
