/*
 * Backs a grid of check boxes, one per entry of the countries array, and keeps the checked names
 * in checkedCountry. getView reuses a recycled CheckBox, sets its text and checked state from that
 * set, then attaches a listener that adds or removes the name as the user toggles it. Because the
 * state lives in the set and not in the views, it survives scrolling and view recycling.
 */
package com.tordevex.slightoil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tordevex.slightoil.R;

import java.util.HashSet;

/**
 * 筛选国家Adapter
 * One check box per country name; the names checked are kept for getCheckedCountry.
 */
public class CaijingCountryGVAdapter extends BaseAdapter {

    private Context mContext;
    private String[] countries;
    /**
     * Keyed by name, so duplicate entries in countries share one checked state: checking either
     * one checks both.
     */
    private HashSet<String> checkedCountry = new HashSet<>();

    public CaijingCountryGVAdapter(Context context, String[] countries) {
        mContext = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes each recycled view came from this adapter, whose item_country_gv layout
        // has a CheckBox as its root.
        CheckBox checkBox = (CheckBox) convertView;
        if (checkBox == null) {
            checkBox = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_country_gv, parent, false);
        }
        final String country = countries[position];
        // A recycled box drops its old listener before it shows this country's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(country);
        checkBox.setChecked(checkedCountry.contains(country));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkedCountry.add(country);
                } else {
                    checkedCountry.remove(country);
                }
            }
        });
        return checkBox;
    }

    /**
     * 获取选中的国家
     */
    public HashSet<String> getCheckedCountry() {
        // Returns the adapter's own set, not a copy, so a caller's changes show in the boxes on
        // their next getView.
        return checkedCountry;
    }
}
