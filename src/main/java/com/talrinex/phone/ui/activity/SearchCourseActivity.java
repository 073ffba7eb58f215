/*
 * Course search screen that shows the user's saved search history and server-supplied hot keywords
 * as tag rows, plus a horizontal row of interest categories for logged-in users. Picking a tag or
 * submitting text from the search view goes through onSearch, which first records the term in a
 * comma-separated history string in SPUtils and then opens the results screen. History is rebuilt
 * from storage on every resume, and hot keywords are fetched once in init. The interest row is
 * filled from TempData at start and refreshed when the interest picker returns with request code
 * 1001.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.CourseKey;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.HomeBottomAdapter;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.main.presenter.HomeInterentPresenter;
import com.talrinex.phone.core.main.view.HomeInterentView;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.SearchView;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.TempData;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchCourseActivity extends BaseActivity implements SearchView.SearchViewListener {
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.main_search_layout)
    SearchView main_search_layout;
    @BindView(R.id.tf_history)
    TagFlowLayout tf_history;
    @BindView(R.id.tf_hot)
    TagFlowLayout tf_hot;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_xq_hint)
    TextView tvXqHint;
    @BindView(R.id.rv_xq)
    RecyclerView rvXq;
    @BindView(R.id.tv_home_hint)
    TextView tvHomeHint;

    /**
     * Saved under "hintmd5" when the close icon is tapped.
     */
    String hintMd5 = "";
    String oldHintMd5 = "";
    String currentMd5 = "";
    private long lastTime;
    /**
     * Backs the hot-keyword tags; the whole list is replaced when the keyword request succeeds,
     * and tag clicks index into the current list.
     */
    private List<CourseKey> hotTabsList = new ArrayList<>();
    /**
     * Backs the history tags; initHistoryTags rebuilds it from storage, and clicks read getName
     * from it.
     */
    private List<CourseKey> historyTabsList = new ArrayList<>();


    /**
     * Plain launcher; the screen takes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {

        // attachView runs before the query so that a view is in place when the result arrives.
        HomeInterentPresenter mHomeInterentPresenter = new HomeInterentPresenter(SearchCourseActivity.this);
        mHomeInterentPresenter.attachView(mHomeInterentView);

        mHomeInterentPresenter.queryHomeInterent();

        main_search_layout.setSearchViewListener(this);
        // Starts the hot-keyword request; the hot tag row stays empty until the response comes
        // back.
        initHostRec();

        tf_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The history term goes through onSearch, so saveHistoryTag sees it again; because
                // it already exists there, the stored order stays the same.
                String key = historyTabsList.get(position).getName();
                onSearch(key);
                //统计搜索
                CountUtils.addAppCount(SearchCourseActivity.this,AppCountEnum.C10006,"name",key);
                return false;
            }
        });
        tf_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Hot keywords are read with getKeyword, whereas history entries use getName.
                String key = hotTabsList.get(position).getKeyword();
                onSearch(hotTabsList.get(position).getKeyword());
                //统计搜索
                CountUtils.addAppCount(SearchCourseActivity.this,AppCountEnum.C10004,"name",key);
                return false;
            }
        });
        // Runs after the tag listeners are set, and does nothing for logged-out users.
        setInterest();
    }

    /**
     * Turns the cached interest list into category items for the horizontal row; if the user is
     * logged out or the cache is null or empty, the row keeps its layout defaults.
     */
    private void setInterest() {
        if (!SPUtils.getIsLogin()) {
            return;
        }
        if (TempData.MY_INTEREST_LIST != null && TempData.MY_INTEREST_LIST.size() > 0) {
            List<HomeHeadDataResponse.Categorys> categoryList = new ArrayList<>();
            for (HomeInterentBean.CategoryListBean categoryListBean : TempData.MY_INTEREST_LIST) {
                HomeHeadDataResponse.Categorys categoryKey = new HomeHeadDataResponse.Categorys();
                categoryKey.setCateName(categoryListBean.getName());
                categoryKey.setCateId(categoryListBean.getId());
                categoryList.add(categoryKey);
            }
            showInterest(categoryList);
        }
    }

    /**
     * Sets a new horizontal layout manager and adapter on each call and swaps the hint for the
     * list; a null or empty list changes nothing.
     */
    private void showInterest(List<HomeHeadDataResponse.Categorys> categoryList) {
        if (categoryList != null && categoryList.size() > 0) {
            rvXq.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            HomeBottomAdapter mAdapter = new HomeBottomAdapter(categoryList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeHeadDataResponse.Categorys bottomList = (HomeHeadDataResponse.Categorys) adapter.getData().get(position);
                    CountUtils.addAppCount(SearchCourseActivity.this,AppCountEnum.C10005,"name",bottomList.getCateName());

                    // A category id of "0" opens the full classification screen; any other id
                    // opens the course list filtered to that category.
                    if ("0".equals(bottomList.getCateId())) {
                        CourseClassifyActivity.start(SearchCourseActivity.this.mContext);
                    } else {
                        CourseFilterSearchParams params = new CourseFilterSearchParams();
                        params.setCateId(bottomList.getCateId());
                        NewAllCoursesActivity.start(SearchCourseActivity.this.mContext, params);
                    }
                }
            });

            rvXq.setAdapter(mAdapter);
            tvXqHint.setVisibility(View.GONE);
            rvXq.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only opens the results screen, passing null as the first argument and the text as the
     * second; this class runs no query here.
     */
    private void sendRequest(String content) {
        CourseFilterSearchParams params = new CourseFilterSearchParams(null, content);
        SearchScrollResultActivity.start(mContext, params);
    }


    HomeInterentView mHomeInterentView = new HomeInterentView() {
        @Override
        public void success(HomeInterentBean result) {
            List<HomeInterentBean.CategoryListBean> categoryList = result.getCategoryList();
            List<HomeHeadDataResponse.Categorys> showCategorys = new ArrayList<>();

            if (showCategorys.size() == 0) return;

            for (int i = 0; i < showCategorys.size(); i++) {
                HomeHeadDataResponse.Categorys categoryKey = new HomeHeadDataResponse.Categorys();
                categoryKey.setCateName(categoryList.get(i).getName());
                categoryKey.setCateId(categoryList.get(i).getId());
                showCategorys.add(categoryKey);
            }
        }

        @Override
        public void failed(ViewType type) {

        }
    };


    /**
     * One handler serves four ids, and layout_change shares its branch with iv_change.
     */
    @OnClick({R.id.iv_delete, R.id.iv_change, R.id.layout_change, R.id.iv_close})
    public void onDelete(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                clearHistoryTags();
                break;
            case R.id.iv_close:
                // Closing stores the current hintMd5 in the config under "hintmd5".
                SPUtils.saveConfigString("hintmd5", hintMd5);
                break;
            case R.id.layout_change:
            case R.id.iv_change:
                // Logged-in users open the interest picker with request code 1001, which
                // onActivityResult handles; everyone else is sent to login.
                if (SPUtils.getIsLogin()) {
                    InterestSelectActivity.startForResult(this, "2", 1001);
                    //统计搜索
                    CountUtils.addAppCount(this,AppCountEnum.C10058,"module","搜索");
                } else {
                    LoginMainActivity.start(mContext);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the input every time the screen starts, including when it comes back from the
        // results screen.
        main_search_layout.setEtInput("");
    }

    @Override
    public void onSearch(String content) {
        saveHistoryTag(content);
        sendRequest(content);
    }

    @Override
    public void onRefreshAutoComplete(String text) {

    }

    private void initHostRec() {
        // 请求接口，获取热搜词，
        Map<String, String> params = new HashMap<>();
        // Asks the server for a limit of 10 keywords.
        params.put("limit", "10");
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.getKeywords)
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
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            if ("0".equals(status)) {
                                // The data.keywords array is turned back into a string and parsed
                                // with Gson into CourseKey items; a missing data object or array
                                // throws and lands in the catch below.
                                JSONObject data = object.getJSONObject("data");
                                String keywords = data.getJSONArray("keywords").toString();
                                Gson gson = new Gson();
                                hotTabsList = gson.fromJson(keywords, new TypeToken<ArrayList<CourseKey>>() {
                                }.getType());

                                // The adapter is built on the same new list object that hot tag
                                // clicks read from.
                                tf_hot.setAdapter(new TagAdapter<CourseKey>(hotTabsList) {
                            @Override
                            public View getView(FlowLayout parent, int position, CourseKey courseKey) {
                                View view = View.inflate(mContext, R.layout.search_item, null);
                                TextView tv = (TextView) view.findViewById(R.id.tv_tag);
                                tv.setText(courseKey.getKeyword());

                                return view;
                            }
                        });

                            } else {
                                // A non-zero status shows the server's msg text to the user.
                                UIUtils.showToast(object.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.queryAllKey);
                            }
                        } catch (Exception e) {
                            // Parse failures are only reported; the user sees no message.
                            LogManager.reportSystemError(params, e, Constant.queryAllKey);
                        }

                    }
                });

    }

    /**
     * 保存搜索历史
     *
     * @param content
     */
    private void saveHistoryTag(String content) {
        // History is stored newest first as one comma-joined string. With "a,b,c,d,e" and the new
        // term "f", five keys trigger the trim and the saved value becomes "f,a,b,c,d"; with "a,b"
        // it becomes "f,a,b".
        String searchHistorys = SPUtils.getString("searchhistory");
        if (StringUtil.isEmpty(searchHistorys)) {
            // 说明没有历史，直接保存当前内容
            SPUtils.saveString("searchhistory", content);
        } else {
            // 说明内容已经存在
            String[] keys = searchHistorys.split(",");
            // 查看历史数据里包不包含当前的
            for (String key : keys) {
                // A term that already exists returns early and is not moved to the front.
                if (key.equals(content)) {
                    return;
                }
            }
            // 说明历史数据里不存在 那么查看历史数据是否已有5个
            if (keys.length >= 5) {
                // 说明已有5个，那么去掉最后一个
                String newHistorys = TextUtils.join(",", Arrays.copyOf(keys, 4));
                // Keeps the four newest terms and drops the older ones.
                SPUtils.saveString("searchhistory", content + "," + newHistorys);
            } else {
                // 说明小于5个，那么直接加在内容之前
                SPUtils.saveString("searchhistory", content + "," + searchHistorys);
            }
        }

    }

    private void initHistoryTags() {
        // Reads the same comma-joined string that saveHistoryTag writes.
        String historyString = SPUtils.getString("searchhistory");

        if (StringUtil.isEmpty(historyString)) {
            rl_search.setVisibility(View.GONE);
            tf_history.setVisibility(View.GONE);
            // 如果历史为空，隐藏历史区域
        } else {
            // split drops trailing empty pieces; the check below skips any empty piece left
            // between two commas.
            String[] history = historyString.split(",");
            // A new list replaces the old one, so history tag clicks index this rebuilt list.
            historyTabsList = new ArrayList<>();
            for (String content : history) {
                if (!content.equals("")) {
                    // 如果数据不为空，并不为"" 说明可以添加
                    CourseKey key = new CourseKey();
                    key.setName(content);
                    historyTabsList.add(key);
                }
            }
            tf_history.setAdapter(new TagAdapter<CourseKey>(historyTabsList) {
                @Override
                public View getView(FlowLayout parent, int position, CourseKey courseKey) {
                    View view = View.inflate(mContext, R.layout.search_item, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_tag);
                    tv.setText(courseKey.getName());

                    return view;
                }
            });
            // The tags and the header row with the delete icon become visible only when history
            // was found.
            tf_history.setVisibility(View.VISIBLE);
            rl_search.setVisibility(View.VISIBLE);
        }
    }

    private void clearHistoryTags() {
        // initHistoryTags then re-reads storage, so the section updates at once.
        SPUtils.saveString("searchhistory", "");
        initHistoryTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up terms that onSearch saved before the results screen
        // opened.
        initHistoryTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the interest picker started with code 1001 updates the
        // row.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picked categories come from InterestSelectActivity.ResultKeeper, not from the
            // result intent.
            List<HomeHeadDataResponse.Categorys> categoryList = InterestSelectActivity.ResultKeeper.get(this);
            // An adapter exists only if setInterest found interests during init; otherwise the
            // row is built here from the returned list.
            if (rvXq != null && rvXq.getAdapter() != null && rvXq.getAdapter() instanceof BaseQuickAdapter) {
                ((BaseQuickAdapter) rvXq.getAdapter()).setNewData(categoryList);
            } else if (rvXq != null) {
                showInterest(categoryList);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course;
    }
}
