/*
 * Lets the user pick up to five interest categories and submit them. init first asks the server
 * for the categories already chosen (initSelect), which fill selectMap, and only then calls
 * initData, so setUpData can pre-check those tags. initData takes a cached category response or
 * posts for a new one, and initView builds one tag group per parent category. Tag clicks keep
 * allTags matched to the checked tags. The next button calls complete, which sends the joined
 * category ids and, on success, stores the joined titles and posts a sticky SHOW_LABEL event
 * before finishing.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Category;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.manager.HintManager;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatusActivity;
import com.talrinex.phone.customview.TagListView;
import com.talrinex.phone.customview.TagView;
import com.talrinex.phone.customview.TitleTagListView;
import com.talrinex.phone.domain.Tag;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.CacheManager;
import com.talrinex.phone.manager.LogManager;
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
import org.json.JSONObject;

/***
 * 选择标签
 *
 */
public class InterestActivity extends BaseStatusActivity {


    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Written by both initSelect and initView, so the last parse wins; initData reads it after
     * initView to tell whether parsing succeeded, since initView sets it to null on failure.
     */
    private List<Category> list;
    /**
     * Checked tags across all groups, in the order they were checked or pre-checked; complete
     * sends their category ids in this order.
     */
    private List<Tag> allTags;
    /**
     * Category id to name for categories the server reports as already chosen; setUpData checks a
     * tag when its cateId is a key here.
     */
    private Map<String, String> selectMap = new HashMap<>();
    /**
     * Comma-joined titles built by cateIdToString alongside the id list and saved under "labels"
     * once the server accepts the update.
     */
    private String labels;

    @Override
    public void init() {
        // Must run before the requests because the callbacks write into allTags and llRootView.
        initView();
        // Category loading starts from this request's callback, so selectMap is filled before any
        // tag is built.
        initSelect();

    }

    /**
     * Launches this screen with no extras from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InterestActivity.class);
        context.startActivity(intent);

    }

    private void initView() {
        allTags = new ArrayList<>();
        tvTitle.setText("类目设置");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setTextColor(ContextCompat.getColor(mContext, R.color.blue_sg));
    }

    //获取标签列表
    private void initData() {
        // A cached response is rendered directly without checking its status; only responses with
        // status "0" that initView parsed are written to the cache below.
        String resultJson = CacheManager.getCache("queryCate");
        if (resultJson != null) {
            initView(resultJson);
            return;
        }
        OkHttpUtils
                .post()
                .url(Constant.queryCate)
                .addParams("terminalType", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof UnknownHostException) {
                            // An unknown host means no network, so the error layout is shown
                            // without a message and nothing is reported.
                            showLayout(ViewType.SYSTEM_ERROR, llRootView);
                        } else {
                            showLayout(ViewType.SYSTEM_ERROR, llRootView, HintManager.SYSTEM_ERROR);
                            LogManager.reportSystemError(new HashMap<String, String>(), e, Constant.queryCate);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                initView(response);
                                // list is null here only when initView failed to parse, which
                                // keeps a broken response out of the cache.
                                if (list != null) {
                                    CacheManager.setCache("queryCate", response, 172800000L);
                                }

                            } else if ("6101".equals(status)) {
                                // Status "6101" logs the user out instead of showing the
                                // categories.
                                SystemHelp.logout(mContext);
                            } else {
                                LogManager.reportDataError(new HashMap<String, String>(), response, Constant.queryCate);
                                showLayout(ViewType.SYSTEM_ERROR, llRootView);
                                UIUtils.showToast(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(new HashMap<String, String>(), response, e, Constant.queryCate);
                            showLayout(ViewType.SYSTEM_ERROR, llRootView);
                        }
                    }
                });
    }

    /**
     * Builds one titled tag group per top-level category that has children. A parse failure ends
     * the loop, keeps any groups already added, clears list and shows the error layout.
     */
    private void initView(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String listString = jsonObject.getJSONObject("data").getJSONArray("list").toString();
            Gson gson = new Gson();
            list = gson.fromJson(listString, new TypeToken<ArrayList<Category>>() {
            }.getType());
            for (Category category : list) {
                List<Category> categorys = new ArrayList<>();
                List<Tag> tags = new ArrayList<>();
                // Parents with no children get no group at all.
                if (category.getCategorys().size() == 0) continue;
                categorys.addAll(category.getCategorys());

                setUpData(categorys, tags);
                TitleTagListView titleTagListView = new TitleTagListView(mContext);

                TagListView tagListView = titleTagListView.getLvTag();

                TextView textView = titleTagListView.getTvHead();
                textView.setText(category.getName());
                tagListView.setTags(tags, true);
                titleTagListView.getLvTag().setOnTagClickListener(new TagListView.OnTagClickListener() {
                    @Override
                    public void onTagClick(TagView tagView, Tag tag) {
                        // The view has already toggled when this runs, so an unchecked view means
                        // the tag was just deselected.
                        if (!tagView.isChecked()) {
                            allTags.remove(tag);
                        } else {
                            // Caps the selection at five: with five tags held, a sixth click
                            // toggles the view on, finds size 5 and toggles it back off with a
                            // toast.
                            if (allTags.size() >= 5) {
                                tagView.setChecked(false);
                                UIUtils.showToast("只能选择5个标签");
                            } else {
                                allTags.add(tag);
                            }
                        }
                    }
                });
                llRootView.addView(titleTagListView);
            }

        } catch (Exception e) {
            list = null;
            showLayout(ViewType.SYSTEM_ERROR, llRootView);
        }

    }

    /**
     * 获取已选标签
     */
    private void initSelect() {
        final Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("terminalType", "2");
        OkHttpUtils
                .post()
                .url(Constant.queryIntrestCate)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof UnknownHostException) {
                    // Failing to load the current selection only shows a toast; categories are not
                    // loaded on this path, because initData is called only from onResponse.
                    UIUtils.showNetErorrToast();
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(map, e, Constant.queryIntrestCate);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        String listString = jsonObject.getJSONObject("data").getJSONArray("list").toString();
                        Gson gson = new Gson();
                        list = gson.fromJson(listString, new TypeToken<ArrayList<Category>>() {
                        }.getType());
                        // Replaces list with the chosen categories; initView overwrites it again
                        // once the full tree arrives.
                        for (Category category : list) {
                            selectMap.put(category.getId(), category.getName());
                        }
                    } else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);
                    } else {
                        LogManager.reportDataError(map, response, Constant.queryIntrestCate);
                        showLayout(ViewType.SYSTEM_ERROR, llRootView);
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                    // Categories load after any handled status, and after a parse failure in the
                    // catch below, so an unknown selection only means nothing starts checked.
                    initData();
                } catch (Exception e) {
                    initData();
                    LogManager.reportExceptionError(map, response, e, Constant.queryIntrestCate);
                    showLayout(ViewType.SYSTEM_ERROR, llRootView);
                }
            }
        });
    }

    /**
     * Converts one group's child categories into tags, pre-checking those found in selectMap and
     * adding them to allTags.
     */
    private void setUpData(List<Category> categorys, List<Tag> tags) {
        for (int i = 0; i < categorys.size(); i++) {
            Category category = categorys.get(i);
            Tag tag = new Tag();
            // Ids restart at 0 in each group, so only cateId tells tags from different groups
            // apart.
            tag.setId(i);
            tag.setCateId(category.getId());
            tag.setTitle(category.getName());
            if (selectMap.get(tag.getCateId()) == null) {
                tag.setChecked(false);
            } else {
                tag.setChecked(true);
                // Pre-checked tags are added without the five-tag cap, so allTags can start with
                // more than five if the server returned more.
                allTags.add(tag);
            }
            tags.add(tag);
        }
    }


    @OnClick(R.id.tv_next)
    @Override
    public void click(View view) {
        // tv_next is the only view wired to this handler.
        switch (view.getId()) {
            case R.id.tv_next:
                complete();
                break;
        }
    }

    private void complete() {
        final Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        // Reset so an empty selection saves an empty labels string; cateIdToString refills it
        // otherwise.
        labels = "";
        // cateIdToString is skipped when nothing is checked, because it trims the last character
        // and would fail on an empty string.
        map.put("cateIds", allTags.size() == 0 ? "" : cateIdToString());
        map.put("terminalType", "2");
        OkHttpUtils
                .post()
                .url(Constant.setInterestCate)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof UnknownHostException) {
                    UIUtils.showNetErorrToast();
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(map, e, Constant.setInterestCate);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if ("0".equals(status)) {
                        // labels is saved on status "0" even when result below is not "1".
                        SPUtils.saveString("labels", labels);
                        String result = jsonObject.getJSONObject("data").optString("result");
                        if ("1".equals(result)) {
                            new AlertDialog.Builder(InterestActivity.this)
                                    .setMessage("设置成功")
                                    .setCancelable(false)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sticky so a subscriber registered after this screen
                                            // closes still receives SHOW_LABEL.
                                            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.SHOW_LABEL));
                                            finish();
                                        }
                                    })
                                    .show();

                        } else {
                            UIUtils.showToast("设置失败");
                        }
                    } else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);
                    } else {
                        UIUtils.showToast("设置失败");
                        LogManager.reportDataError(map, response, Constant.setInterestCate);
                        showLayout(ViewType.SYSTEM_ERROR, llRootView);
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    UIUtils.showToast("设置失败");
                    LogManager.reportExceptionError(map, response, e, Constant.setInterestCate);
                    showLayout(ViewType.SYSTEM_ERROR, llRootView);
                }
            }
        });
    }

    /**
     * Joins cate ids and titles with commas and trims the trailing comma; ids "12" and "30" give
     * "12,30". Sets labels as a side effect, and the caller must ensure allTags is not empty.
     */
    private String cateIdToString() {
        String temp = "";
        labels = "";
        for (Tag tag : allTags) {
            temp += tag.getCateId() + ",";
            labels += tag.getTitle() + ",";
        }
        labels = labels.substring(0, labels.length() - 1);
        temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; it has to contain ll_root_view, tv_title and
        // tv_next for the binding to succeed.
        return R.layout.activity_interest;
    }
}
