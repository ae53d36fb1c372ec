/*
 * Shows a full-width popup for filtering finance data by display type and by area. The five area
 * checkboxes act as a single choice: checking one unchecks and unlocks the others and locks
 * itself, and a continent also fills the country grid with that continent's names. getArea turns
 * the grid's checked names into request codes, and getSelect turns the chosen radio button into a
 * type string. Confirm calls the optional commit listener and then dismisses; reset goes back to
 * all types in all areas.
 */
package com.tordevex.slightoil.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.adapter.CaijingCountryGVAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 财经首页数据筛选PopupWindow
 */
public class FilterPop extends PopupWindow implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

    private View contentView;
    private RadioGroup rg_select_type;
    private CheckBox cb_area_all;//地区全部选择
    private CheckBox cb_america;//美洲
    private CheckBox cb_europe;//欧洲
    private CheckBox cb_asia;//亚洲
    private CheckBox cb_australia;//大洋洲
    private RadioButton cb_select_all;//显示全部
    private RadioButton cb_important;//星标重要
    private RadioButton cb_unpublished;//最新未公布
    private TextView btnConfirm;
    private TextView btnReset;
    private GridView countryGv;
    private LinearLayout ll_country;
    private CaijingCountryGVAdapter adapter;

    private Context context;
    /**
     * Holds the code of the checked area box, 0 for all and 1 to 4 for America, Europe, Asia and
     * Australia; each check clears it first, so it holds at most one code.
     */
    private HashSet<Integer> areaSet = new HashSet<>(); //地区集合
    private String[] americaList = {"美国","加拿大"};
    private String[] europeList = {"德国","欧元区","英国","意大利","法国","西班牙","瑞士"};
    private String[] asiaList = {"中国","日本","印度","韩国","香港","台湾地区"};
    private String[] australiaList = {"新西兰","澳大利亚"};
    /**
     * Maps each display name to the code used in requests; initData fills it, and each name in the
     * four continent arrays has an entry.
     */
    private Map<String,String> countryMap = new HashMap<>();
    private Map<Integer,String> selectMap = new HashMap<>();
    private boolean isListVisible = false;//当前列表是否可见
    private OnCommitListener mCommitListener;

    /**
     * initView only needs the contentView field, so it can run before setContentView; countryMap
     * stays empty until initData, which runs last.
     */
    public FilterPop(Context context, int pHeight){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_filter,null);
        this.context = context;
        initView();

        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow弹出窗体的高
        this.setHeight(pHeight);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // As with the calendar popup, the non-null background set next lets outside touches and
        // the back key dismiss the popup on older platform versions.
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        initData();
    }

    /**
     * 初始化接口对应的国家简称
     */
    private void initData(){
        countryMap.put("中国","cny");
        countryMap.put("美国","usd");
        countryMap.put("欧元区","eur");
        countryMap.put("日本","jpy");
        countryMap.put("英国","gbp");
        countryMap.put("加拿大","cad");
        countryMap.put("澳大利亚","aud");
        countryMap.put("瑞士","chf");
        countryMap.put("新西兰","nzl");
        countryMap.put("德国","de");
        countryMap.put("法国","fa");
        countryMap.put("意大利","ita");
        countryMap.put("西班牙","es");
        countryMap.put("韩国","rok");
        countryMap.put("印度","iq");
        countryMap.put("香港","hk");
        countryMap.put("台湾地区","roc");
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent, int alignHeight, boolean visible) {
        isListVisible = visible;
        if (!this.isShowing()) {
            // From Android N (API 24) the popup is placed at the left edge, offset by alignHeight;
            // on older versions it drops down below parent and alignHeight is not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.showAtLocation(parent, Gravity.LEFT, 0, alignHeight);
            }else {
                this.showAsDropDown(parent);
            }
        }
    }

    public void initView(){
        rg_select_type = (RadioGroup) contentView.findViewById(R.id.rg_select_type);
        cb_select_all = (RadioButton) contentView.findViewById(R.id.cb_select_all);
        cb_important = (RadioButton) contentView.findViewById(R.id.cb_important);
        cb_unpublished = (RadioButton) contentView.findViewById(R.id.cb_unpublished);
        btnConfirm = (TextView) contentView.findViewById(R.id.btn_confirm);
        btnReset = (TextView) contentView.findViewById(R.id.btn_reset);
        countryGv = (GridView) contentView.findViewById(R.id.gv_country);

        cb_area_all = (CheckBox) contentView.findViewById(R.id.cb_area_all); //地区多选框
        cb_america = (CheckBox) contentView.findViewById(R.id.cb_america);
        cb_europe = (CheckBox) contentView.findViewById(R.id.cb_europe);
        cb_asia = (CheckBox) contentView.findViewById(R.id.cb_asia);
        cb_australia = (CheckBox) contentView.findViewById(R.id.cb_australia);
        ll_country = (LinearLayout) contentView.findViewById(R.id.ll_country); //选择国家栏目，当选择了美洲、欧洲等地区时才展示

        // All five area boxes share onCheckedChanged; the radio buttons get no listener because
        // getSelect reads their state when it is called.
        cb_area_all.setOnCheckedChangeListener(this);
        cb_america.setOnCheckedChangeListener(this);
        cb_europe.setOnCheckedChangeListener(this);
        cb_asia.setOnCheckedChangeListener(this);
        cb_australia.setOnCheckedChangeListener(this);

        btnConfirm.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    /**
     * 地区多选框的监听器
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Calling setChecked(false) on a checked box calls back into this method with isChecked
        // false, so each branch relies on the others' else part to drop their code from areaSet
        // and make them clickable again; boxes that are already unchecked fire no callback.
        switch (compoundButton.getId()){
            case R.id.cb_area_all:
                if (isChecked){
                    areaSet.clear();
                    cb_america.setChecked(false);
                    cb_europe.setChecked(false);
                    cb_asia.setChecked(false );
                    cb_australia.setChecked(false);
                    // Making the checked box unclickable stops the user from unchecking it, so a
                    // chosen area stays chosen until another one is picked.
                    cb_area_all.setClickable(false);
                    areaSet.add(0);
                    ll_country.setVisibility(View.GONE);
                    // With no adapter, getArea returns the empty string.
                    adapter = null;
                }else{
                    areaSet.remove(0);
                    cb_area_all.setClickable(true);
                }
                break;
            case R.id.cb_america:
                if (isChecked){
                    areaSet.clear();
                    cb_area_all.setChecked(false);
                    cb_europe.setChecked(false);
                    cb_asia.setChecked(false );
                    cb_australia.setChecked(false);
                    cb_america.setClickable(false);
                    areaSet.add(1);
                    // Each check builds a new adapter, so country ticks from an earlier continent
                    // are lost and getArea reads only the current grid.
                    adapter = new CaijingCountryGVAdapter(context,americaList);
                    countryGv.setAdapter(adapter);
                    ll_country.setVisibility(View.VISIBLE);
                }else{
                    areaSet.remove(1);
                    cb_america.setClickable(true);
                }
                break;
            // Europe, Asia and Australia repeat the America branch with their own code and name
            // array.
            case R.id.cb_europe:
                if (isChecked){
                    areaSet.clear();
                    cb_area_all.setChecked(false);
                    cb_america.setChecked(false);
                    cb_asia.setChecked(false );
                    cb_australia.setChecked(false);
                    cb_europe.setClickable(false);
                    areaSet.add(2);
                    adapter = new CaijingCountryGVAdapter(context,europeList);
                    countryGv.setAdapter(adapter);
                    ll_country.setVisibility(View.VISIBLE);
                }else{
                    areaSet.remove(2);
                    cb_europe.setClickable(true);
                }
                break;
            case R.id.cb_asia:
                if (isChecked){
                    areaSet.clear();
                    cb_area_all.setChecked(false);
                    cb_america.setChecked(false);
                    cb_europe.setChecked(false );
                    cb_australia.setChecked(false);
                    cb_asia.setClickable(false);
                    areaSet.add(3);
                    adapter = new CaijingCountryGVAdapter(context,asiaList);
                    countryGv.setAdapter(adapter);
                    ll_country.setVisibility(View.VISIBLE);
                }else{
                    areaSet.remove(3);
                    cb_asia.setClickable(true);
                }
                break;
            case R.id.cb_australia:
                if (isChecked){
                    areaSet.clear();
                    cb_area_all.setChecked(false);
                    cb_america.setChecked(false);
                    cb_europe.setChecked(false );
                    cb_asia.setChecked(false);
                    cb_australia.setClickable(false);
                    areaSet.add(4);
                    adapter = new CaijingCountryGVAdapter(context,australiaList);
                    countryGv.setAdapter(adapter);
                    ll_country.setVisibility(View.VISIBLE);
                }else{
                    areaSet.remove(4);
                    cb_australia.setClickable(true);
                }
                break;
        }
    }

    /**
     * 获取接口所需地区
     */
    public String getArea(){
        // Adds each checked name's code plus a comma; for example, checking 美国 and 加拿大 gives
        // usd,cad, or cad,usd, because HashSet order is not fixed.
        String countryStr = "";
        try {
            // When adapter is null, after 全部 is checked or after a reset, this call throws, the
            // catch swallows it, and the empty string is returned.
            HashSet<String> countrySET = adapter.getCheckedCountry();
            Iterator<String> iterator = countrySET.iterator();
            while (iterator.hasNext()){
                countryStr = countryStr + countryMap.get(iterator.next()) + ",";
            }
        }catch (Exception e){

        }
        return countryStr;
    }

    /**
     * 获取显示类型
     */
    public String getSelect(){
        String selectStr = "";
        // The important button is checked first, so it wins; with neither checked, including the
        // show-all case, the result is the empty string.
        if (cb_important.isChecked()){
            selectStr = "important";
        }else if (cb_unpublished.isChecked()){
            selectStr = "publish";
        }
        return selectStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_reset:
                // adapter is cleared here as well, because when 全部 is already checked the
                // setChecked below changes nothing and its listener does not run.
                adapter = null;
                cb_select_all.setChecked(true);
                // If the box was unchecked, this runs the 全部 branch, which unchecks every
                // continent and hides the country grid.
                cb_area_all.setChecked(true);
                break;
            case R.id.btn_confirm:
                // The listener is optional, and the popup closes on confirm whether or not one is
                // set.
                if (mCommitListener != null){
                    mCommitListener.onCommit();
                }
                dismiss();
                break;
        }
    }

    public void setOnCommitListener(OnCommitListener onCommitListener){
        mCommitListener = onCommitListener;
    }

    /**
     * Called when confirm is tapped, just before the popup is dismissed; it carries no data, and
     * the choices can be read through getArea and getSelect.
     */
    public interface OnCommitListener{
        public void onCommit();
    }
}
