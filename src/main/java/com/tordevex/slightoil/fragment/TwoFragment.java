/*
 * Fetches the calendar events for one date over HTTP with xUtils and shows them in a
 * pull-to-refresh list. Optional filters narrow the request by currency and by an importance or
 * publish flag. The date, currency and select fields come from the fragment arguments in
 * onCreateView, and refreshTwo replaces them later. Every request rebuilds eventList and then
 * posts a success or failure code to myHandler. myHandler either installs a new adapter over that
 * list or clears the list and shows the empty-data panel.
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
import com.tordevex.slightoil.adapter.CaijingEventAdapter;
import com.tordevex.slightoil.beans.EventBean;
import com.tordevex.slightoil.utils.CountryUtils;
import com.tordevex.slightoil.utils.DateTools;
import com.tordevex.slightoil.view.SmoothListView.SmoothListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TwoFragment extends Fragment implements SmoothListView.ISmoothListViewListener {

    private SmoothListView listview;
    private CaijingEventAdapter adapter;

    private String date;
    private String currency;
    private String select;

    /**
     * A new list is assigned at the start of every successful response, and myHandler reads this
     * field when the success message arrives.
     */
    private ArrayList eventList;  //事件列表
    private LinearLayout caijing_sms_null;  //空数据提示
    /**
     * Success means at least one event was parsed. Failure covers a network error, an empty body,
     * malformed JSON, a bad levelvalue and an empty info array.
     */
    public final int GET_DATA_SUCCESS = 1;
    public final int GET_DATA_FAILURE = 2;

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * fragment. Every list and empty-panel change goes through it, and onRefresh also uses it to
     * schedule stopping the refresh indicator.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    // A new adapter is built on every success rather than updating the old one, so
                    // the rows always match the most recently parsed eventList.
                    adapter = new CaijingEventAdapter(getActivity(), eventList);
                    listview.setAdapter(adapter);
                    caijing_sms_null.setVisibility(View.GONE);

                    break;
                case GET_DATA_FAILURE:
                    // Removing the adapter clears rows left from an earlier load, so only the
                    // empty panel remains visible.
                    listview.setAdapter(null);
                    caijing_sms_null.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_caijing_fragment2, container, false);
        listview = (SmoothListView) view.findViewById(R.id.listview);
        caijing_sms_null = (LinearLayout) view.findViewById(R.id.caijing2_sms_null);
        // Only pull-to-refresh is enabled. Load-more is switched off, so onLoadMore is never
        // needed.
        listview.setRefreshEnable(true);
        listview.setLoadMoreEnable(false);
        listview.setSmoothListViewListener(this);
        init();
        return view;
    }

    /**
     * Stores the new filters so that a later pull refresh repeats the same query, then starts a
     * request at once.
     */
    public void refreshTwo(String date, String currency, String select) {
        this.date = date;
        this.currency = currency;
        this.select = select;
        onInitData(date, currency, select);
    }

    private void init() {
        // The fragment must have an arguments Bundle. A missing key yields null, which onInitData
        // treats like an empty filter.
        date = getArguments().getString("date"); //日期
        currency = getArguments().getString("currency"); //币种
        select = getArguments().getString("select"); //控制重要不重要或者非公布
        onInitData(date, currency, select);
    }

    private void onInitData(String date, String currency, String select) {
        RequestParams params = new RequestParams("http://www.datafeed.example/apis/Public/tjjy/?service=Caiji.getCaijiData");
        params.addBodyParameter("c", "event");
        params.addBodyParameter("date", date);
        // Currency is sent only when it is non-empty, while date is always added, even when it is
        // null.
        if (currency != null && !"".equals(currency)) {
            params.addBodyParameter("currency", currency);
        }
        if (select != null && !"".equals(select)) {
            // Only "important" and "publish" add a flag parameter set to "1". Any other select
            // value sends no flag, the same as having no filter.
            if ("important".equals(select)) {
                params.addBodyParameter("important", "1");
            } else if ("publish".equals(select)) {
                params.addBodyParameter("publish", "1");
            }
        }
        x.http().get(params,new Callback.CommonCallback<String>()  {
            @Override
            public void onSuccess(String receive) {
                try {
                    eventList = new ArrayList();
                    if (strIsNullOrEmpty(receive)) {
                        Message message = new Message();
                        message.what = GET_DATA_FAILURE;
                        myHandler.sendMessage(message);
                    } else {
                        JSONObject obj = new JSONObject(receive);
                        // Events must sit under data.info. If either key is missing, a
                        // JSONException is thrown and the catch below reports failure.
                        JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("info");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EventBean eventBean = new EventBean();
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            // Each field is copied only when its key is present, so a missing key
                            // leaves the bean's default value.
                            if (objJson.has("id")) {
                                eventBean.setId(objJson.getString("id"));
                            }
                            if (objJson.has("country")) {
                                eventBean.setCountry(objJson.getString("country"));
                                // An unmatched or unusual country name produces an empty flag
                                // string.
                                eventBean.setCountryFlag(CountryUtils.checkCountry(eventBean.getCountry()));
                            }
                            if (objJson.has("time")) {
                                // time is a timestamp in seconds. timestampToDate turns it into
                                // HH:mm:ss in the device time zone.
                                eventBean.setTime(DateTools.timestampToDate(objJson.getString("time")));
                            }
                            if (objJson.has("detailed")) {
                                eventBean.setDetailed(objJson.getString("detailed"));
                            }
                            if (objJson.has("levelvalue")) {
                                // A non-numeric levelvalue throws NumberFormatException, which
                                // discards the whole response and not just this item.
                                eventBean.setLevelvalue(Integer.parseInt(objJson.getString("levelvalue")));
                            }
                            eventList.add(eventBean);
                        }
                        // An empty info array counts as failure so that the empty panel shows.
                        if (eventList != null && !eventList.isEmpty()) {
                            Message message = new Message();
                            message.what = GET_DATA_SUCCESS;
                            myHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = GET_DATA_FAILURE;
                            myHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or conversion error in the block above ends here and is shown as
                    // the empty-data state.
                    Message message = new Message();
                    message.what = GET_DATA_FAILURE;
                    myHandler.sendMessage(message);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On cancellation nothing is sent, so the list keeps whatever it showed before.
                Message message = new Message();
                message.what = GET_DATA_FAILURE;
                myHandler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Treats null and "" alike, while a string of spaces counts as non-empty.
     */
    protected boolean strIsNullOrEmpty(String str){
        return (str == null || str.isEmpty());
    }

    @Override
    public void onRefresh() {
        onInitData(date, currency, select);
        // The refresh indicator stops after a fixed 2000 ms whether or not the response has
        // arrived. The rows change whenever myHandler receives the result.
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
