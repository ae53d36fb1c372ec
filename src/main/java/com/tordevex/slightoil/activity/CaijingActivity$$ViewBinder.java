/*
 * Wires the activity's annotated view fields to the views in its layout. bind looks each field up
 * by resource id and casts it to the field's type, and unbind clears the same seven fields. The
 * activity calls ButterKnife.bind(this) only after setContentView, so the lookups find the
 * inflated layout.
 */
package com.tordevex.slightoil.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.view.CommonTitle;

public class CaijingActivity$$ViewBinder<T extends CaijingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: a required lookup in source, then a cast to the field's
   * type. The quoted text names the field in the error raised when the view is missing or has
   * another type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mainRadioGroup, "field 'mainRadioGroup'");
    target.mainRadioGroup = (RadioGroup) finder.castView(view, R.id.mainRadioGroup, "field 'mainRadioGroup'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (CommonTitle) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = (TextView) finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = (View) finder.findRequiredView(source, R.id.cal_time, "field 'cal_time'");
    target.cal_time = (FrameLayout) finder.castView(view, R.id.cal_time, "field 'cal_time'");
    view = (View) finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'recyclerview_horizontal'");
    target.recyclerview_horizontal = (RecyclerView) finder.castView(view, R.id.id_recyclerview_horizontal, "field 'recyclerview_horizontal'");
    view = (View) finder.findRequiredView(source, R.id.btn_filter, "field 'filterBtn'");
    target.filterBtn = (Button) finder.castView(view, R.id.btn_filter, "field 'filterBtn'");
    view = (View) finder.findRequiredView(source, R.id.imgTitleBack, "field 'imgTitleBack'");
    target.imgTitleBack = (ImageView) finder.castView(view, R.id.imgTitleBack, "field 'imgTitleBack'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer refers to those views.
   */
  @Override public void unbind(T target) {
    target.mainRadioGroup = null;
    target.title = null;
    target.tv_month = null;
    target.cal_time = null;
    target.recyclerview_horizontal = null;
    target.filterBtn = null;
    target.imgTitleBack = null;
  }
}
