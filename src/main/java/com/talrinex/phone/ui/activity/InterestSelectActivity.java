/*
 * Lets the user pick course interest categories from a two-level tree, keep at most ten selected
 * and upload the choice. First a category query fills list; its success callback then starts the
 * home-interest query, whose result fills mAllInterent with the ids already chosen.
 * initInterentData merges both into the mIntentBeans tree that the adapter renders. Taps on leaf
 * items change the tree and mAllInterent together. Saving posts mAllInterent as ids, and exit
 * caches the result in SharedPreferences through EditKeeper and ResultKeeper before closing.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Category;
import com.renlerio.common.domain.IniterentSecend;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.InterentSelectAdapter;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.category.presenter.QueryInterentPresenter;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.core.interent.presenter.AllInterentNewPresenter;
import com.talrinex.phone.core.main.presenter.HomeInterentPresenter;
import com.talrinex.phone.core.main.view.HomeInterentView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.GsonUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.TempData;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Receives leaf taps from InterentSelectAdapter through onThirdClick; second-level taps are
 * ignored.
 */
public class InterestSelectActivity extends BaseStatus2Activity implements InterentSelectAdapter.onSelectInterent {
    public static final String KEY_INTEREST_FIRST_SELECT = "interest_first_select";
    public static final String KEY_INTEREST_FIRST_SELECT_CATE = "interest_first_select_cate";

    private static final String KEY_INTEREST_SELECT = "KEY_INTEREST_SELECT";
    private static final String KEY_INTEREST_SELECT_TIME = "KEY_INTEREST_SELECT_TIME";
    private static final String KEY_INTEREST_RESULT = "KEY_INTEREST_RESULT";
    private static final String KEY_INTEREST_RESULT_TIME = "KEY_INTEREST_RESULT_TIME";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_interest)
    RecyclerView rvInterest;

    private List<Map<String, List<String>>> data;
    /**
     * Currently selected leaf categories; the upload body is built from it, and taps insert or
     * remove entries so it matches the click flags in mIntentBeans.
     */
    private List<HomeInterentBean.CategoryListBean> mAllInterent;
    private AllInterentNewPresenter mAllInterentNewPresenter;
    private QueryInterentPresenter mQueryInterentPresenter;
    private InterentSelectAdapter mInterentSelectAdapter;
    private List<IniterentSecend> mIntentBeans;

    /**
     * Starts at the number of matches found in initInterentData, then onTagUpdated recounts it
     * from the tree after each tap.
     */
    private int mSelectedCount = 0;
    /**
     * Ids that were already selected when the screen loaded; ResultKeeper uses it to put newly
     * chosen categories ahead of older ones.
     */
    private Set<String> mOldSelectedSet = new HashSet<>();
    private String mInterType;
    private boolean isInitState = true; // 返回时是否弹窗提醒用户，如果该值为 true 则直接推出

    @BindView(R.id.tv_select_ok)
    LinearLayout tvSelectOk;
    @BindView(R.id.select_count)
    TextView tvNext;
    private HomeInterentPresenter mHomeInterentPresenter;
    /**
     * Receives the user's saved interests. Since it calls initInterentData, it must arrive after
     * list is filled, which holds because queryHomeInterent is only issued from queryCateSuccess.
     */
    HomeInterentView mHomeInterentView = new HomeInterentView() {
        @Override
        public void success(HomeInterentBean homeInterentBean) {
            // Only an isDefault value of exactly "false" uses the server list; an empty, null or
            // any other value falls back to the locally stored categories.
            if (!TextUtils.isEmpty(homeInterentBean.getIsDefault()) && "false".equals(homeInterentBean.getIsDefault())) {
                mAllInterent = homeInterentBean.getCategoryList();
            } else {
                mAllInterent = TempData.getLocalInterestCate();
                // With no local categories nothing starts selected, so the finish button is
                // disabled until a tap re-enables it.
                if (mAllInterent == null) {
                    mAllInterent = new ArrayList<>();
                    tvSelectOk.setEnabled(false);
                }
            }
            initInterentData(homeInterentBean);
            hideStatusView();
        }

        @Override
        public void failed(ViewType type) {

        }
    };


    /**
     * Maps the TYPE extra "0", "1" or "2" to a module label that is sent with the tracking event;
     * any other value gets the same label as "0".
     */
    private void getInterType() {
        String type = getIntent().getStringExtra("TYPE");
        LogUtil.d("", "getInterType type =" + type);
        switch (type) {
            case "0":
                mInterType = "首页";
                break;
            case "1":
                mInterType = "我的";
                break;
            case "2":
                mInterType = "搜索";
                break;
            default:
                mInterType = "首页";
                break;
        }

    }


    @Override
    public void init() {
        tvTitle.setText("感兴趣的课程");
        rvInterest.setLayoutManager(new LinearLayoutManager(mContext));
        // mInterType is set here, before any upload can read it.
        getInterType();
        mQueryInterentPresenter = new QueryInterentPresenter(mContext);
        mQueryInterentPresenter.attachView(mQueryCateView);
        // Starts the load chain; the tree is built only once both queries have answered.
        mQueryInterentPresenter.getCate();

        mHomeInterentPresenter = new HomeInterentPresenter(this);
        mHomeInterentPresenter.attachView(mHomeInterentView);
    }

    /**
     * 有编辑且已选择时弹出保留确认框，否则直接退出
     */
    @Override
    public void onBackPressed() {
        // isInitState stays true until the first leaf tap, so an untouched screen closes without a
        // prompt.
        if (isInitState) {
            super.onBackPressed();
            return;
        }
        // An edited screen with nothing selected also closes without asking.
        if (mSelectedCount == 0) {
            super.onBackPressed(); // 选择条目为0的时候直接退出
            return;
        }
        showExitAlert();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showExitAlert() {
        final SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setContent("保留此次编辑？");
        customDialog.setSureText("保留", ContextCompat.getColor(this, R.color.blue1));
        customDialog.setCancleText("不保留", ContextCompat.getColor(this, R.color.cateTextColor));
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button passes 2, which exit treats as "cache nothing".
                exit(2);
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeping the edit caches the tree through EditKeeper without an upload timestamp,
                // so that cache does not expire.
                exit(0);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * type is 0 to keep an unsent edit, 1 after a successful upload, and any other value to
     * discard. super.onBackPressed is called instead of onBackPressed so the confirmation dialog
     * is not shown again.
     */
    private void exit(int type) {
        // 对更新数据进行缓存
        if (type == 0) {
            // 保留编辑结果
            new EditKeeper().save(this, mIntentBeans, false);
        } else if (type == 1) {
            // 保存上传后的选择结果
            new EditKeeper().save(this, mIntentBeans, true);
            // Only the uploaded result is written for other screens to read, ordered against the
            // selection the screen opened with.
            ResultKeeper.save(this, mOldSelectedSet, mIntentBeans);
        }

        if (type == 1) {
            // 发送标签
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.SHOW_LABEL));
            // Only an upload reports RESULT_OK, so callers using startForResult can tell a saved
            // choice from a cancelled one.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Builds the adapter's flat-with-children tree: each entry of list becomes a type-2 parent
     * followed by type-3 children. A child is clicked when its id appears in mAllInterent, and
     * each such match adds one to mSelectedCount and mOldSelectedSet.
     */
    private void initInterentData(HomeInterentBean bean) {
        EditKeeper keeper = new EditKeeper();
        List<String> oldSelectedIds = keeper.get(this);
        if (oldSelectedIds != null) {
            oldSelectedIds.isEmpty();
        }
        mIntentBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A parent starts as clicked and becomes unclicked as soon as one child is not
            // selected, so a parent with no children stays clicked.
            boolean isSecondClick = true;
            List<Category> thirdCates = list.get(i).getCategorys();
            IniterentSecend second = new IniterentSecend(list.get(i));
            second.setType(2);
            mIntentBeans.add(second);
            List<IniterentSecend> thirds = new ArrayList<>();
            for (int j = 0; j < thirdCates.size(); j++) {
                IniterentSecend third = new IniterentSecend(thirdCates.get(j));
                third.setParent(second);

                // 处理选中状态
                boolean isThirdClick = false;
                // All of mAllInterent is scanned with no break, so an id listed twice there counts
                // twice.
                for (HomeInterentBean.CategoryListBean bean1 : mAllInterent) {
                    if (TextUtils.equals(bean1.getId(), third.getId())) {
                        mOldSelectedSet.add(third.getId());
                        mSelectedCount++;
                        third.setClick(true);
                        isThirdClick = true;
                    }
                }
                if (!isThirdClick) {
                    isSecondClick = false;
                }
                third.setType(3);
                third.setShow(true);
                thirds.add(third);
                // The same thirds list is handed to the parent on every iteration; only the final
                // contents matter.
                second.setChilds(thirds);
            }
            second.setClick(isSecondClick);
        }
        updateCount();
        initAdapter();
    }

    private void updateCount() {
        // Shows the count against the limit of ten, e.g. "3/10".
        tvNext.setText(String.format("%d/10", mSelectedCount));
    }

    private void initAdapter() {
        mInterentSelectAdapter = new InterentSelectAdapter(this, mIntentBeans);
        mInterentSelectAdapter.setOnSelectInterent(this);
        rvInterest.setAdapter(mInterentSelectAdapter);
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent();
        intent.putExtra("TYPE", type);
        intent.setClass(context, InterestSelectActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String type, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("TYPE", type);
        intent.setClass(activity, InterestSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @OnClick({R.id.iv_back, R.id.tv_select_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The on-screen back icon closes directly with finish, skipping the keep-edit
                // dialog that onBackPressed shows.
                finish();
                break;
            case R.id.tv_select_ok:
                getUpData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interest_select;
    }

    @Override
    public void onReloadData() {

    }

    /**
     * Category tree from the first query, read by initInterentData; it stays null until
     * queryCateSuccess parses it.
     */
    public List<Category> list;
    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject jsonObject) {
            try {
                String str = jsonObject.getJSONObject("data").getJSONArray("categorys").toString();
                Gson gson = new Gson();
                // Parses data.categorys from the response; a missing key or bad JSON is caught and
                // logged, and the home query is then never started.
                list = gson.fromJson(str, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // The second query is chained here so it runs only after list is available.
                mHomeInterentPresenter.queryHomeInterent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void queryCateFailed(String data) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(data);
        }

        @Override
        public void readCacheSusccess(JSONObject jsonObject) {

        }

        @Override
        public void readCacheFaild() {

        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }
    };


    /**
     * The limit is checked again at submit because a loaded selection can already hold more than
     * ten entries.
     */
    public void getUpData() {
        if (mSelectedCount > 10) {
            showCountAlert();
            return;
        }
        CountUtils.addAppCount(this, AppThirdCountEnum.T10042);

        // 服务器设置兴趣接口
        Map<String, Object> params = new HashMap<>();
        List<Integer> cates = new ArrayList<>();
        params.put("twoLevelCateList", cates);
        // Each selected id goes into twoLevelCateList as an integer; an id that fails to parse is
        // sent as 0, so ids "12" and "ab" give [12, 0].
        for (HomeInterentBean.CategoryListBean bean : mAllInterent) {
            int id = 0;
            try {
                id = Integer.parseInt(bean.getId());

            } catch (Exception e) {
                e.printStackTrace();
            }
            cates.add(id);
        }
        // The body is the map itself, e.g. {"twoLevelCateList":[12,7]}, and the same string is
        // logged as the event name.
        String gu = new Gson().toJson(params);
        setInterest(gu);

        // 用户设置兴趣埋点
        Map<String, String> map = new HashMap<>(16);
        map.put("module", mInterType);
        map.put("name", gu);
        CountUtils.addAppCount(this, AppCountEnum.C10059, map);
    }

    private void setInterest(String gu) {
        // The token from SPUtils and the terminal type go in the query string, not the body.
        String url = Constant.setUserCates + "?terminalType=2&token=" + SPUtils.getToken();

        String jsoniString = "{\n" +
                "\"data\": " + gu
                + "}";
        progressDialog.show();
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(gu)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // UnknownHostException, which is what a failed DNS lookup throws, is
                        // reported as a network problem; every other failure gets the generic
                        // error toast.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            progressDialog.dismiss();
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            // Only status "0" counts as success; any other status shows the
                            // server's msg and the screen stays open.
                            if ("0".equals(status)) {
                                UIUtils.showToast("设置成功");
                                exit(1);
                            } else {
                                UIUtils.showToast(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.showToast("设置失败");
                        }
                    }
                });
    }

    @Override
    public void onSecondClick(IniterentSecend secend) {

    }

    @Override
    public void onThirdClick(IniterentSecend secend) {
        isInitState = false;
        tvSelectOk.setEnabled(true); // 用户操作过后才激活完成按钮

        // true means the tap selects the item. Adding is refused when it would pass ten, e.g. with
        // 10 selected isAddCountValid(1) checks 11 <= 10 and fails, while deselecting is always
        // allowed.
        boolean isInstantiateThirdCate = !secend.isClick();

        // 选中数据 && 只能选 10 个分类
        if (isInstantiateThirdCate && !isAddCountValid(1)) {
            showCountAlert();
            return;
        }

        // The item's flag changes first so checkSecondClick and onTagUpdated below see the new
        // state.
        secend.setClick(isInstantiateThirdCate);

        if (!isInstantiateThirdCate) {
            // 修改数据
            for (int i = 0; i < mAllInterent.size(); i++) {
                // Removes only the first entry with this id.
                if (mAllInterent.get(i).getId().equals(secend.getId())) {
                    mAllInterent.remove(i);
                    break;
                }
            }
        } else {
            // 修改数据
            mAllInterent.add(0, new HomeInterentBean.CategoryListBean(secend.getId(), secend.getName()));
        }
        // Recomputes the parent's checked state after this child changed.
        checkSecondClick(secend.getParent());

        // Recounts from the tree, not by adding or subtracting one, so the count follows the click
        // flags.
        this.onTagUpdated();
        mInterentSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 标签更新
     */
    private void onTagUpdated() {
        boolean isHasChecked = false;

        int count = 0;
        // 更新选择的数量
        for (IniterentSecend second : mIntentBeans) {
            List<IniterentSecend> seconds = second.getChilds();
            if (seconds != null) { // 数据有可能为 null
                for (IniterentSecend third : seconds) {
                    if (third.isClick()) {
                        count++;
                    }
                }
            }
        }
        mSelectedCount = count;
        updateCount();
        if (count > 0) {
            isHasChecked = true;
        }

        // The finish button stays usable only while at least one leaf is selected.
        tvSelectOk.setEnabled(isHasChecked);
    }

    /**
     * 检查二级选项是否全部选中
     */
    private void checkSecondClick(IniterentSecend parent) {
        if (parent == null) {
            return;
        }
        List<IniterentSecend> thirds = parent.getChilds();
        if (thirds == null) {
            return;
        }
        // The parent is checked only if every child is; an empty child list leaves it checked.
        boolean isAllFinded = true;
        for (IniterentSecend third : thirds) {
            if (!third.isClick()) {
                isAllFinded = false;
                break;
            }
        }
        parent.setClick(isAllFinded);
    }

    /**
     * 是否可以增加 count 个选择
     */
    private boolean isAddCountValid(int count) {
        // Adding is allowed while the total stays at most ten, e.g. 9 + 1 passes.
        return mSelectedCount + count <= 10;
    }

    /**
     * 显示个数超出警告框
     */
    private void showCountAlert() {
        Toast.makeText(this, "只能选择10个兴趣哦~", Toast.LENGTH_LONG).show();
    }

    /**
     * 缓存选择结果类
     */
    private class EditKeeper {
        /**
         * 使用sp读写选中记录。
         */
        public void save(@NonNull Context context, List<IniterentSecend> data, boolean isUpLoad) {
            // 记录为 id 数组
            List<String> ids = new ArrayList<>();
            // Stores only the ids of clicked children, in tree order, e.g. ["12","7"].
            if (data != null) {
                for (IniterentSecend second : data) {
                    List<IniterentSecend> seconds = second.getChilds();

                    if (seconds != null) { // 数据有可能为 null
                        for (IniterentSecend third : seconds) {
                            if (third.isClick()) {
                                ids.add(third.getId());
                            }
                        }
                    }
                }
            }
            // An empty selection is stored as an empty string, which get reads back as null.
            SPUtils.saveString(KEY_INTEREST_SELECT, ids.isEmpty() ? "" : GsonUtil.beanToString(ids));
            // A real timestamp marks an uploaded selection that expires; -1 marks a kept edit that
            // does not.
            if (isUpLoad) {
                SPUtils.putLong(context, KEY_INTEREST_SELECT_TIME, System.currentTimeMillis());
            } else {
                SPUtils.putLong(context, KEY_INTEREST_SELECT_TIME, -1);
            }
        }

        @Nullable
        public List<String> get(Context context) {
            long time = SPUtils.getLong(context, KEY_INTEREST_SELECT_TIME, -1);
            // A timestamp of -1 or no timestamp skips the age check, so kept edits are returned at
            // any time.
            if (time > 0) {
                // An uploaded selection is returned only within 15 seconds, e.g. read 20 000 ms
                // after saving it gives null.
                if (System.currentTimeMillis() - time > 15 * 1000) {
                    return null;
                }
            }

            String json = SPUtils.getString(KEY_INTEREST_SELECT, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            try {
                // A JSON parse failure is logged and returns null, the same as no record.
                return GsonUtil.fromJsonArray(json, String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * 兴趣选择结果记录
     */

    public static class ResultKeeper {
        private ResultKeeper() {
        }

        /**
         * Collects every clicked child as a Categorys with its id and name, then orders them new
         * first: with oldSelected {A} and clicked A and B, the stored list is [B, A]. It also
         * stamps the save time.
         */
        public static void save(Context context, Set<String> oldSelected, List<IniterentSecend> data) {
            List<HomeHeadDataResponse.Categorys> addedThirds = new ArrayList<>();
            List<HomeHeadDataResponse.Categorys> thirds = new ArrayList<>();
            if (data != null) {
                for (IniterentSecend parent : data) {
                    List<IniterentSecend> thirdList = parent.getChilds();
                    boolean isCateCleared = false;
                    for (IniterentSecend child : thirdList) {
                        if (child.isClick()) {
                            // isCateCleared makes each parent with a selection get added to
                            // addedThirds once.
                            if (!isCateCleared) {
                                isCateCleared = true;
                                addCategory(addedThirds, parent);
                            }
                            addCategory(thirds, child);
                        }
                    }
                }
            }
            // 新选中的排在前面，原有选中的排在后面
            List<HomeHeadDataResponse.Categorys> result = new ArrayList<>();
            // First pass keeps ids that were not selected when the screen opened.
            for (HomeHeadDataResponse.Categorys categorys : thirds) {
                if (!oldSelected.contains(categorys.getCateId())) {
                    result.add(categorys);
                }
            }
            // Second pass appends the ids that were already selected, keeping tree order within
            // each group.
            for (HomeHeadDataResponse.Categorys categorys : thirds) {
                if (oldSelected.contains(categorys.getCateId())) {
                    result.add(categorys);
                }
            }

            SPUtils.saveString(KEY_INTEREST_RESULT, GsonUtil.beanToString(result));
            SPUtils.putLong(context, KEY_INTEREST_RESULT_TIME, System.currentTimeMillis());
        }

        @Nullable
        public static List<HomeHeadDataResponse.Categorys> get(Context context) {
            // A missing or empty record returns null, and so does a parse failure.
            String json = SPUtils.getString(KEY_INTEREST_RESULT, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            List<HomeHeadDataResponse.Categorys> data = null;
            try {
                data = GsonUtil.fromJsonArray(json, HomeHeadDataResponse.Categorys.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // With no stored time the default 0 makes any record count as expired.
            long time = SPUtils.getLong(context, KEY_INTEREST_RESULT_TIME, 0);
            // After 15 seconds the record is cleared, but the data just read is still returned, so
            // one late read succeeds and later reads return null.
            if (System.currentTimeMillis() - time > 15 * 1000) {
                SPUtils.saveString(KEY_INTEREST_RESULT, "");
            }
            return data;
        }

        /**
         * Copies only the id and name of the item into a new Categorys entry.
         */
        private static void addCategory(List<HomeHeadDataResponse.Categorys> addedThirds, IniterentSecend third) {
            HomeHeadDataResponse.Categorys addedCate = new HomeHeadDataResponse.Categorys();
            addedCate.setCateName(third.getName());
            addedCate.setCateId(third.getId());
            addedThirds.add(addedCate);
        }

    }

}
