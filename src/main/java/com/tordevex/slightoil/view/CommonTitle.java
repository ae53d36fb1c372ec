/*
 * Builds a title bar by inflating a back image, a centre title and a right-hand text into this
 * LinearLayout, with the first title taken from the view's tag. Callers can then change the title,
 * reveal the right-hand text and get it back to attach a handler, and bind the back image to an
 * Activity that it finishes.
 */
package com.tordevex.slightoil.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevex.slightoil.R;

/**
 * 自定义顶部标题栏
 * */
public class CommonTitle extends LinearLayout {

    private ImageView imgBack;//返回键
    private TextView titleMid;//标题
    private TextView titleRight;//右边按钮

    /**
     * Both constructors take XML attributes, and initView runs after super, by which time the
     * view's tag has been read from them.
     */
    public CommonTitle(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with no root drops the layout's own root parameters, so full-size parameters
        // with weight 1 are set before the child is added.
        View view=LayoutInflater.from(context).inflate(R.layout.common_title, null);
        imgBack=(ImageView) view.findViewById(R.id.imgTitleBack);
        titleMid=(TextView) view.findViewById(R.id.lblTitleMid);
        // The tag comes from the layout's android:tag attribute and must be a String for this
        // cast; a null tag leaves the title empty.
        titleMid.setText((String) this.getTag());
        titleRight=(TextView) view.findViewById(R.id.lblTitleRight);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1));
        addView(view);
    }

    /**
     * 设置标题
     * @param title 标题名
     * */
    public void setTitle(String title) {
        titleMid.setText(title);
    }

    /**
     * 设置右边按钮
     * @param text 按钮文字
     * */
    public TextView rightView(String text) {
        // The right text is made visible on every call, a null argument keeps its current text,
        // and the returned view lets the caller attach a click listener.
        titleRight.setVisibility(View.VISIBLE);
        if (text != null) {
            titleRight.setText(text);
        }
        return titleRight;
    }

    /**
     * Until this is called the back image has no click handler; after it, a tap finishes the given
     * Activity.
     */
    public void setActivity(final Activity activity) {
        imgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
