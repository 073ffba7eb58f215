/*
 * Runs the course search screen. On creation it makes two HTTP requests: one fetches the keyword
 * list into dbData, and one fetches a hot-keyword list. Suggestions and results are built from
 * dbData by substring match. The hot-keyword response calls initHisData, which creates mHisDatas
 * and the history adapters; until then, searches do not touch history. Searches arrive from
 * SearchView callbacks or from EventBus string events, and those events can also delete history
 * entries or show the finish panel. On destroy, up to four history entries are saved to
 * preferences as one comma-joined string, which initHisData reads back.
 */
package com.talrinex.phone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.CourseKey;
import com.renlerio.common.domain.Curriculum;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.CurriculumPullToRefreshAdapter;
import com.talrinex.phone.adapter.HistroyAdapter;
import com.talrinex.phone.adapter.MainGridAdapter;
import com.talrinex.phone.adapter.SearchAdapter;
import com.talrinex.phone.base.BaseCoursesActivity;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.ui.NoScrollGridView;
import com.talrinex.phone.ui.SearchBean;
import com.talrinex.phone.ui.SearchView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MySearchActivity extends BaseCoursesActivity implements SearchView.SearchViewListener {

    private static String TAG = MySearchActivity.class.getSimpleName();
    private static int DEFAULT_HINT_SIZE = 5;
    //自动补全最多显示条数
    private static int hintSize = DEFAULT_HINT_SIZE;
    private List<String> hintData;
    //自动补全适配器
    private ArrayAdapter<String> autoCompleteAdapter;
    //自动补全数据
    private List<String> autoCompleteData;
    //提示框 结果数据
    private List<SearchBean> resultData;
    /**
     * Holds every keyword loaded by getDbData. Both the suggestion list and the result list are
     * filtered from it, so they stay empty until that request has answered.
     */
    private List<SearchBean> dbData;
    //提示框 适配器
    private SearchAdapter resultAdapter;
    private EditText mResultText;//搜索框输入
    private SearchView searchView;//搜索框自定义控件
    private ListView lvHis;
    private NoScrollGridView mainGridView;
    //搜索历史与热搜词
    private ArrayList<ArrayList<String>> mHisDatas;
    private int page = 1;
    //热搜词
    private ArrayList<String> hostStr;
    private MainGridAdapter mainGridAdapter;
    private HistroyAdapter histroyAdapter;
    //列表的适配器
    private CurriculumPullToRefreshAdapter pullToRefreshAdapter;

    /**
     * The limit is static, so a new value applies to every instance and is read on each later
     * getAutoCompleteData call.
     */
    public static void setHintSize(int hintSize) {
        MySearchActivity.hintSize = hintSize;
    }

    private List<CourseKey> hostRec;
    private List<Curriculum> list;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;

    }

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering also delivers any sticky String event already posted to onMessageEvent.
        EventBus.getDefault().register(this);
        // initData must run before initViews: it creates autoCompleteAdapter synchronously, and
        // initViews hands that adapter to the search view. The HTTP calls it starts only answer
        // later.
        initData();
        initViews();
    }

    private Bundle bundle;

    private void initViews() {
        // The button hides this panel, and the "finish" event in onMessageEvent shows it again.
        finishll = (LinearLayout) findViewById(R.id.ll_main);
        finishbtn = (Button) findViewById(R.id.main_fhbtn);

        mainGridView = (NoScrollGridView) findViewById(R.id.main_gv);
        lvHis = (ListView) findViewById(R.id.main_lv_search_his);


        searchView = (SearchView) findViewById(R.id.main_search_layout);
        searchView.setSearchViewListener(this);

        finishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishll.setVisibility(View.GONE);
            }
        });

        //设置自动补全数据
        searchView.setAutoCompleteAdapter(autoCompleteAdapter);
    }

    private void initHisData() {
        // The default "no,no,no,no" fills four empty slots. "no" entries are dropped, so
        // "a,b,no,no" yields history [a, b] and the default yields an empty list.
        String history = SPUtils.getString("history", "no,no,no,no");
        mHisDatas = new ArrayList<>();
        // Always builds two lists: index 0 is search history and index 1 is the hot keywords,
        // which is an empty list if hostStr is null. temp is never null here, so mHisDatas always
        // ends up with both lists.
        int length = 2;
        for (int i = 0; i < length; i++) {
            ArrayList<String> temp = new ArrayList<String>();
            if (i == 0) {
                String[] split = history.split(",");
                for (int i1 = 0; i1 < split.length; i1++) {
                    if (!"no".equals(split[i1])) {
                        temp.add(split[i1]);
                    }
                }
            } else {
                if (hostStr != null) {
                    temp = hostStr;
                }

            }
            if (temp != null) {
                mHisDatas.add(temp);
            }
        }
        // The grid shows only the history list, while the list view's adapter gets both lists.
        // onSearch and onMessageEvent edit mHisDatas.get(0) in place and then notify these
        // adapters.
        mainGridAdapter = new MainGridAdapter(this, mHisDatas.get(0));
        mainGridView.setAdapter(mainGridAdapter);
        histroyAdapter = new HistroyAdapter(this, mHisDatas);
        lvHis.setAdapter(histroyAdapter);
        lvHis.setDivider(null);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        getDbData();
        getAutoCompleteData(null);
        getResultData(null);
        //获取热数据
        initHostRec();
    }

    /**
     * 初始化数据库数据
     */
    private void getDbData() {
        dbData = new ArrayList<>(100);

        Map<String, String> params = new HashMap<>();
        // Same endpoint as initHostRec, but without the limit of 10 sent there.
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.queryAllKey)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An unknown host is shown as a network error; any other failure is also
                        // reported through LogManager together with the request parameters.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.queryAllKey);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "0" marks success; any other status is reported as a data
                            // error along with the raw response.
                            if ("0".equals(jsonObject.optString("status"))) {
                                String keyWord = jsonObject.getJSONObject("data").getJSONArray("keyWordList").toString();
                                List<CourseKey> courseKeys = new Gson().fromJson(keyWord, new TypeToken<ArrayList<CourseKey>>() {
                                }.getType());
                                for (int i = 0; i < courseKeys.size(); i++) {
                                    // Each keyword becomes a SearchBean with the launcher icon, a
                                    // fixed subtitle and a count string. 2 + 20 * i is added as an
                                    // int before the concatenation, so i = 0 gives "2", i = 1
                                    // gives "22" and i = 2 gives "42".
                                    dbData.add(new SearchBean(R.mipmap.ic_launcher, courseKeys.get(i).getName(), "Android自定义view——自定义搜索view", 2 + 20 * i + ""));

                                }
                            } else {
                                UIUtils.showSystemErorrToast();
                                LogManager.reportDataError(params, response, Constant.queryAllKey);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.queryAllKey);
                        }
                    }
                });
    }

    /**
     * Called with null only at start-up, while autoCompleteData is still null. After that the list
     * exists, so text must be non-null for the trim below.
     */
    private void getAutoCompleteData(String text) {
        if (autoCompleteData == null) {
            //初始化
            autoCompleteData = new ArrayList<String>(hintSize);
        } else {
            autoCompleteData.clear();
            int length = 0;
            for (int i = 0; i < dbData.size(); i++) {
                // Stops at hintSize matches. With hintSize 5 and eight titles containing "ja",
                // only the first five in dbData order are offered.
                if (length >= hintSize) {
                    break;
                }
                // A case-sensitive substring match on the trimmed input. A blank input matches
                // every title.
                if (dbData.get(i).title.contains(text.trim())) {
                    autoCompleteData.add(dbData.get(i).title);
                    length++;
                }
            }
        }

        // The adapter wraps this same list object, so clearing and refilling it in place and then
        // notifying is enough to refresh the view.
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new ArrayAdapter<String>(this, R.layout.auto_item, autoCompleteData);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }

    //从网络获取热数据
    private void initHostRec() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.queryAllKey)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.queryAllKey);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0".equals(jsonObject.optString("status"))) {
                                String keyWord = jsonObject.getJSONObject("data").getJSONArray("keyWordList").toString();
                                Gson gson = new Gson();
                                hostRec = gson.fromJson(keyWord, new TypeToken<ArrayList<CourseKey>>() {
                                }.getType());
                                ArrayList<String> temp = new ArrayList<String>();
                                if (hostRec.size() > 0) {
                                    for (int i = 0; i < hostRec.size(); i++) {
                                        temp.add(hostRec.get(i).getName());
                                    }
                                }
                                hostStr = temp;
                                // History setup waits for this response, so mHisDatas,
                                // mainGridAdapter and histroyAdapter stay null until the hot
                                // keywords arrive with status "0".
                                initHisData();
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.queryAllKey);

                            }
                        } catch (Exception e) {
                            // Failures here are only reported; unlike getDbData, no toast is
                            // shown.
                            LogManager.reportSystemError(params, e, Constant.queryAllKey);
                        }
                    }
                });


    }

    /**
     * Same pattern as getAutoCompleteData, but with no cap, and it collects whole beans rather
     * than titles.
     */
    private void getResultData(String text) {
        if (resultData == null) {
            //初始化
            resultData = new ArrayList<>();
        } else {
            resultData.clear();
            //循环匹配获取符合要求的提示数据
            for (int i = 0; i < dbData.size(); i++) {
                if (dbData.get(i).title.contains(text.trim())) {
                    resultData.add(dbData.get(i));
                }
            }
        }


        if (resultAdapter == null) {
            resultAdapter = new SearchAdapter(this, resultData, R.layout.item_bean_list);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        //更新自动补全数据
        lvHis.setVisibility(View.VISIBLE);
        getAutoCompleteData(text);
    }

    @Override
    public void onSearch(String text) {
        //更新result数据
        lvHis.setVisibility(View.GONE);
        sendRequest(text);
        //第一次获取结果 还未配置适配器
        if (mHisDatas != null) {
            // Moves the term to the front of the history, so a repeated term is never stored
            // twice.
            if (!mHisDatas.get(0).contains(text)) {
                mHisDatas.get(0).add(0, text);
            } else {
                mHisDatas.get(0).remove(text);
                mHisDatas.get(0).add(0, text);
            }

            // Keeps at most four entries, matching the four slots saved in onDestroy. [a,b,c,d]
            // plus a search for e becomes [e,a,b,c,d], and then d is dropped; searching b again
            // gives [b,a,c,d] with nothing dropped.
            if (mHisDatas.get(0).size() >= 5) {
                mHisDatas.get(0).remove(mHisDatas.get(0).size() - 1);
            }
        }

        searchView.lvTips.setVisibility(View.GONE);

        if (histroyAdapter != null) {
            histroyAdapter.notifyDataSetChanged();
        }
        if (mainGridAdapter != null) {
            mainGridAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String informText) {
        // "N#biedazi" for N from 0 to 3 removes history entry N and refreshes the grid, so that
        // index must exist in the history list.
        if ("0#biedazi".equals(informText)) {
            mHisDatas.get(0).remove(0);
            mainGridAdapter.notifyDataSetChanged();
        } else if ("1#biedazi".equals(informText)) {
            mHisDatas.get(0).remove(1);
            mainGridAdapter.notifyDataSetChanged();
        } else if ("2#biedazi".equals(informText)) {
            mHisDatas.get(0).remove(2);
            mainGridAdapter.notifyDataSetChanged();
        } else if ("3#biedazi".equals(informText)) {
            mHisDatas.get(0).remove(3);
            mainGridAdapter.notifyDataSetChanged();
        } else if ("finish".equals(informText)) {
            finishll.setVisibility(View.VISIBLE);
        } else {
            // Any other string is treated as a search term: it fills the input, moves the cursor
            // to the end and takes the same path as a typed search.
            searchView.etInput.setText(informText);
            searchView.etInput.setSelection(informText.length());//将光标移至文字末尾
            onSearch(informText);
        }


    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHisDatas != null) {
            // Pads the history with "no" up to four slots so that get(0) to get(3) below stay in
            // range. For example, [x] becomes [x, no, no, no] and is saved as "x,no,no,no". Only
            // the first four entries are written.
            for (int i = mHisDatas.get(0).size(); i < 4; i++) {
                mHisDatas.get(0).add(i, "no");
            }

            String s = mHisDatas.get(0).get(0);
            String s1 = mHisDatas.get(0).get(1);
            String s2 = mHisDatas.get(0).get(2);
            String s3 = mHisDatas.get(0).get(3);
            String str = s + "," + s1 + "," + s2 + "," + s3;
            SPUtils.saveString("history", str);
        }

        super.onDestroy();
    }


    LinearLayout finishll;
    Button finishbtn;

    /**
     * 模拟搜索请求
     *
     * @param text
     */
    private void sendRequest(String text) {


    }

}
