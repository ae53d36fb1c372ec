/*
 * Fills a list of financial event rows from an EventBean list. Each row shows the time, the
 * country behind a fixed label, the detail text, a star image for the level and a country flag
 * loaded by Universal Image Loader. Rows are inflated from item_caijing_event once, then reused
 * through a ViewHolder kept in the view's tag, with every field rewritten on each bind.
 */
package com.tordevex.slightoil.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.beans.EventBean;
import com.tordevex.slightoil.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 财经Adapter
 */

public class CaijingEventAdapter extends BaseAdapter {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private int etvWidth;
    /**
     * img_diqiu is shown for an empty or failing URL, and the view is reset before each load so a
     * reused row does not keep the previous flag.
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
     * This is the caller's list, kept by reference; its size is the row count.
     */
    private ArrayList<EventBean> eventBeans;

    public CaijingEventAdapter(Context context, ArrayList<EventBean> list) {
        mContext = context;
        eventBeans = list;
    }

    @Override
    public int getCount() {
        return eventBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return eventBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * When convertView is passed in it is reused, so each view below is set again to overwrite the
     * previous row's content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_caijing_event, null);
            viewHolder = new ViewHolder();
            viewHolder.countryFlag = (CircleImageView) convertView.findViewById(R.id.civ_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.country = (TextView) convertView.findViewById(R.id.tv_country);
            viewHolder.detailed = (TextView) convertView.findViewById(R.id.tv_detailed);
            viewHolder.levelvalue = (ImageView) convertView.findViewById(R.id.rb_levelvalue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The time shows its first five characters, e.g. "14:00:00" becomes "14:00". A row without
        // a time shows none.
        String time = eventBeans.get(position).getTime();
        viewHolder.time.setText(time == null || time.length() < 5 ? "" : time.substring(0, 5));
        // Prefixes the country with a fixed label, for example 国家/地区：US. A null country shows as
        // 国家/地区：null.
        viewHolder.country.setText("国家/地区：" + eventBeans.get(position).getCountry());
        viewHolder.detailed.setText(eventBeans.get(position).getDetailed());
        // Levels 1 and 2 map to star_one, level 3 to start_two, and levels 4 and 5 to start_three.
        // Other values leave the image view as it was.
        switch (eventBeans.get(position).getLevelvalue()) {
            case 1:
                viewHolder.levelvalue.setImageResource(R.drawable.star_one);
                break;
            case 2:
                viewHolder.levelvalue.setImageResource(R.drawable.star_one);
                break;
            case 3:
                viewHolder.levelvalue.setImageResource(R.drawable.start_two);
                break;
            case 4:
                viewHolder.levelvalue.setImageResource(R.drawable.start_three);
                break;
            case 5:
                viewHolder.levelvalue.setImageResource(R.drawable.start_three);
                break;
        }
        mImageLoader.displayImage(eventBeans.get(position).getCountryFlag(), viewHolder.countryFlag, mConfig);
        return convertView;
    }

    /**
     * Holds one row's views, found once when the row is inflated.
     */
    class ViewHolder
    {
        private CircleImageView countryFlag;
        private TextView time;
        private TextView country;
        private TextView detailed;
        private ImageView levelvalue;

    }

    private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();

}
