/*
 * Shows a list of dialling area codes and returns the tapped one to the caller. The list is cached
 * as JSON in config storage together with a summary string. init shows the cached list at once if
 * there is one, and always asks the server for the current summary. getAreaCode compares that
 * summary with the cached one. Only when they differ does getAreaCodeData download the list from
 * the returned url, store it, and build the adapter if none exists yet. Both the cache path and
 * the download path turn JSON into list and adapter through parseData.
 */
package com.talrinex.phone.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ListViewAreaAdapter;
import com.talrinex.phone.area.AreaCode;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 区号选择
 */
public class SelectAreaActivity extends BaseActivity {
    @BindView(R.id.lv_area)
    ListView lv_area;

    private ListViewAreaAdapter listViewAreaAdapter;

    /**
     * Config keys: AREA_CODE holds the summary of the cached list, and AREA_CODE_DATA holds the
     * list JSON itself.
     */
    String AREA_CODE = "areacode";
    String areaCodeMd5 = "";
    String AREA_CODE_DATA = "areacodedata";
    String areaCodeMd5Data = "";
    /**
     * Backs both the adapter and the click lookup; parseData replaces it wholesale.
     */
    ArrayList<AreaCode> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    public void init() {
        //初始化界面
        ColorDrawable dw = new ColorDrawable(0);
        // 窗口设置透明
        this.getWindow().setBackgroundDrawable(dw);

        areaCodeMd5Data = SPUtils.getConfigString(AREA_CODE_DATA, "");
        areaCodeMd5 = SPUtils.getConfigString(AREA_CODE, "");
        // With no cache the list stays empty until the download finishes. With a cache, the list
        // is shown now and the request only refreshes storage.
        if (StringUtil.isNull(areaCodeMd5Data)) {
            getAreaCode();
        } else {
            parseData(areaCodeMd5Data);
            getAreaCode();
        }

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list the adapter was built from, so the code matches
                // the tapped row.
                intent.putExtra("natianal", list.get(position).getCode());
                ((SelectAreaActivity) mContext).setResult(Parameter.AREA_RESULT_CODE, intent);
                ((SelectAreaActivity) mContext).finish();
            }
        });
    }

    /**
     * Expects a JSON array of AreaCode objects, in the form stored under AREA_CODE_DATA. Each call
     * replaces both list and the adapter.
     */
    private void parseData(String areaCodeJson) {
        Gson gson = new Gson();
        list = gson.fromJson(areaCodeJson, new TypeToken<ArrayList<AreaCode>>() {
        }.getType());
        listViewAreaAdapter = new ListViewAreaAdapter(mContext, list, R.layout.area_item);
        lv_area.setAdapter(listViewAreaAdapter);
    }

    private void getAreaCode() {
        HashMap<String, String> paramsmap = new HashMap<String, String>(16);
        OkHttpUtils
                .get()
                .url(Constant.getAreaCode)
                .addHeader("terminalType", "2")
                .params(paramsmap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String summary = object.getJSONObject("data").optString("summary");
                            String url = object.getJSONObject("data").optString("url");
                            // Downloads only when the summary changed. With "a1" stored, a server
                            // summary of "a1" skips the download and "b2" fetches the list from
                            // url.
                            if (!areaCodeMd5.equals(summary)) {
                                getAreaCodeData(url, summary);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    private void getAreaCodeData(String url, final String newMd5) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // optJSONArray yields null when zoneList is absent, so toString throws
                            // and is caught before anything is saved.
                            JSONArray areaCodeJsons = object.optJSONArray("zoneList");
                            SPUtils.saveConfigString(AREA_CODE_DATA, areaCodeJsons.toString());
                            SPUtils.saveConfigString(AREA_CODE, newMd5);
                            // A cached list already on screen is kept. The new list appears on the
                            // next launch, when init reads it from storage.
                            if (listViewAreaAdapter == null) {
                                parseData(areaCodeJsons.toString());
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }
}
