/*
 * Fills a list of economic calendar rows from a CaijingDataBean list. Each row shows the time, the
 * message, the previous, forecast and published values, a star image for the level, a published
 * toggle and a country flag loaded by Universal Image Loader. Rows are recycled through a
 * ViewHolder kept in the view's tag, so every bound view is set again on each getView call. The
 * list is kept by reference, not copied.
 */
package com.tordevex.slightoil.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.beans.CaijingDataBean;
import com.tordevex.slightoil.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 财经Adapter
 */

public class CaijingCalendarAdapter extends BaseAdapter {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * These options are shared by every row. img_diqiu is shown for an empty or failing flag URL,
     * and the view is reset before loading so a recycled row does not show the previous country's
     * flag.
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
     * getCount and getItem read this list directly.
     */
    private ArrayList<CaijingDataBean> caijingDataList;

    public CaijingCalendarAdapter(Context context, ArrayList<CaijingDataBean> list) {
        mContext = context;
        caijingDataList = list;
    }

    @Override
    public int getCount() {
        return caijingDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return caijingDataList.get(position);
    }

    /**
     * The position serves as the id, so ids follow positions when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * item_caijing_calendar is inflated only when there is no view to reuse, and its found views
     * are stored in the tag. Otherwise the holder is read back from that tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_caijing_calendar, null);
            viewHolder = new ViewHolder();
            viewHolder.countryFlag = (CircleImageView) convertView.findViewById(R.id.civ_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.message = (TextView) convertView.findViewById(R.id.tv_message);
            viewHolder.beforevalue = (TextView) convertView.findViewById(R.id.tv_beforevalue);
            viewHolder.rb_is_publish = (ToggleButton) convertView.findViewById(R.id.rb_is_publish);
            viewHolder.levelvalue = (ImageView) convertView.findViewById(R.id.rb_levelvalue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The time shows its first five characters, e.g. "08:30:00" shows as "08:30". A row without
        // a time shows none.
        String time = caijingDataList.get(position).getTime();
        viewHolder.time.setText(time == null || time.length() < 5 ? "" : time.substring(0, 5));
        viewHolder.message.setText(caijingDataList.get(position).getMessage());
        // Puts three values on one line with fixed spacing, for example 前值：1.2     预测：1.5
        // 公布：1.4. A null value appears as "null".
        viewHolder.beforevalue.setText("前值："+ caijingDataList.get(position).getBeforevalue() + "     预测："+ caijingDataList.get(position).getForecast() +"    公布："+ caijingDataList.get(position).getPublish());

        // Levels 1 and 2 share star_one, level 3 uses start_two, and levels 4 and 5 share
        // start_three. Any other level leaves the image view as it was.
        switch (caijingDataList.get(position).getLevelvalue()) {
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
        viewHolder.rb_is_publish.setChecked(caijingDataList.get(position).isPublish());
        // The flag loads asynchronously into the row's image view, using the options above.
        mImageLoader.displayImage(caijingDataList.get(position).getCountryFlag(), viewHolder.countryFlag, mConfig);
        return convertView;
    }

    /**
     * Fades an image in the first time its URI finishes loading. URIs are remembered in a
     * synchronized list shared by all instances, so later loads of the same URI show without
     * animation. A null bitmap is ignored.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Caches a row's views so findViewById runs only when the row is inflated.
     */
    class ViewHolder
    {
        private CircleImageView countryFlag;
        private TextView time;
        private TextView message;
        private TextView beforevalue;
        private TextView forecast;
        private TextView publish;
        private ToggleButton rb_is_publish;
        private ImageView levelvalue;

    }

}
