/*
 * Loads the market holiday list for one query with xUtils and shows it in a SmoothListView. The
 * date, currency and select first come from the fragment's arguments in onCreateView, then from
 * refreshThree, and are stored so that onRefresh can resend them. The HTTP callback fills
 * holidayList from the JSON info array and posts only a message code. myHandler then sets a new
 * adapter or shows the empty hint, using views that exist only after onCreateView.
 */
package com.tordevex.slightoil.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordevex.slightoil.R;
import com.tordevex.slightoil.adapter.CaijingHolidayAdapter;
import com.tordevex.slightoil.beans.HolidayBean;
import com.tordevex.slightoil.utils.CountryUtils;
import com.tordevex.slightoil.view.SmoothListView.SmoothListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Shows the market holiday list for the date, currency and filter it is given; pull-to-refresh
 * repeats the last query, and load-more is switched off.
 */
public class ThreeFragment extends Fragment implements SmoothListView.ISmoothListViewListener {

    private SmoothListView listview;
    private CaijingHolidayAdapter adapter;

    private String date;
    private String currency;
    private String select;

    private ArrayList<HolidayBean> holidayList;  //假期列表
    /**
     * Shown instead of the list on any failure, including an info array with no entries.
     */
    private LinearLayout caijing_sms_null;  //空数据提示
    /**
     * Message codes read by myHandler; every error path in the callback posts GET_DATA_FAILURE.
     */
    public final int GET_DATA_SUCCESS = 1;
    public final int GET_DATA_FAILURE = 2;

    /**
     * Network results are posted here so the views are only touched on the main thread. Each
     * success shows the list of that response; a failure clears the list and shows the hint.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // Each success wraps the current holidayList in a new adapter instead of
                    // updating the previous one.
                    adapter = new CaijingHolidayAdapter(getActivity(), holidayList);
                    listview.setAdapter(adapter);
                    caijing_sms_null.setVisibility(View.GONE);
                    break;
                case GET_DATA_FAILURE:
                    listview.setAdapter(null);
                    caijing_sms_null.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_caijing_fragment3, container, false);
        listview = (SmoothListView) view.findViewById(R.id.listview);
        caijing_sms_null = (LinearLayout) view.findViewById(R.id.caijing3_sms_null);
        // Pull-to-refresh only; onLoadMore is empty, so the footer stays hidden.
        listview.setRefreshEnable(true);
        listview.setLoadMoreEnable(false);
        listview.setSmoothListViewListener(this);
        // Requires an arguments Bundle; init reads date, currency and select from it and sends the
        // first request.
        init();
        return view;
    }

    /**
     * Stores the query so a later pull-to-refresh repeats it, then loads at once.
     */
    public void refreshThree(String date, String currency, String select) {
        this.date = date;
        this.currency = currency;
        this.select = select;
        onInitData(date, currency, select);
    }

    private void init() {
        date = getArguments().getString("date"); //日期
        currency = getArguments().getString("currency"); //币种
        select = getArguments().getString("select"); //控制重要不重要或者非公布
        onInitData(date, currency, select);
    }

    /**
     * Builds the same filters as the data query: currency only when non-empty, and important=1 or
     * publish=1 only for those exact select values.
     */
    private void onInitData(String date, String currency, String select) {
        RequestParams params = new RequestParams("http://www.datafeed.example/apis/Public/tjjy/?service=Caiji.getCaijiData");
        // c=holiday selects the holiday list from the same service the data tab uses.
        params.addBodyParameter("c", "holiday");
        params.addBodyParameter("date", date);
        if (currency != null && !"".equals(currency)) {
            params.addBodyParameter("currency", currency);
        }
        if (select != null && !"".equals(select)) {
            if ("important".equals(select)) {
                params.addBodyParameter("important", "1");
            } else if ("publish".equals(select)) {
                params.addBodyParameter("publish", "1");
            }
        }
        // Asynchronous: the list changes only when the posted message is handled, after this
        // method has returned.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String receive) {
                try {
                    // Rebuilt for each response, so no rows from a previous query remain.
                    holidayList = new ArrayList<>();
                    if (strIsNullOrEmpty(receive)) {
                        myHandler.sendEmptyMessage(GET_DATA_FAILURE);
                    } else {
                        JSONObject obj = new JSONObject(receive);
                        // A response without data or info throws JSONException, and the catch
                        // shows the empty hint.
                        JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("info");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HolidayBean holidayBean = new HolidayBean();
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            if (objJson.has("country")) {
                                holidayBean.setCountry(objJson.getString("country"));
                                // The flag value is derived from the name just stored, so both
                                // fields are set together or both stay null.
                                holidayBean.setCountryflag(CountryUtils.checkCountry(holidayBean.getCountry()));
                            }
                            if (objJson.has("holidayname")) {
                                holidayBean.setHolidayname(objJson.getString("holidayname"));
                            }
                            if (objJson.has("detailed")) {
                                holidayBean.setDetailed(objJson.getString("detailed"));
                            }
                            // A row is added even when every key is missing, giving a bean whose
                            // fields are all null.
                            holidayList.add(holidayBean);
                        }
                        // An empty info array shows the empty-data hint.
                        myHandler.sendEmptyMessage(holidayList.isEmpty() ? GET_DATA_FAILURE : GET_DATA_SUCCESS);
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(GET_DATA_FAILURE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                myHandler.sendEmptyMessage(GET_DATA_FAILURE);
            }

            // Neither cancellation nor completion touches the views; the previous list stays
            // visible.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    protected boolean strIsNullOrEmpty(String str) {
        // Only null or zero length counts as empty; a whitespace-only body is handed to the JSON
        // parser.
        return (str == null || str.isEmpty());
    }

    @Override
    public void onRefresh() {
        onInitData(date, currency, select);
        // The header closes after a fixed 2000 ms, independent of when the response arrives.
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listview.stopRefresh();
                listview.stopLoadMore();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {

    }
}
