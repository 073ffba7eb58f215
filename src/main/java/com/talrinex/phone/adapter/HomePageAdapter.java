/*
 * Drives a RecyclerView home screen from a sorted list of HomePageDataItem sections, each with an
 * integer type that selects both its layout and how onBindViewHolder fills it. setData and
 * addMiaoShaData both write listItems; the type 4 item is cached in mMiaoShaItem so it is merged
 * into any list passed later to setData before sorting. Binding a type 4 section builds a tab
 * strip and pager whose per-page handles live in mMiaoShaViewPageAdapter. Tab taps report to
 * CallBack, and setMiaoShaItemView pushes course data into a page by index. The other types set up
 * banners, nested grids and click handlers that open activities and record counts.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.api.module.HomeMiaoShaCateBean;
import com.talrinex.phone.api.module.HomePageDataItem;
import com.talrinex.phone.api.module.HomeTopInfoBean;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.GlideImageLoader;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.NoScrollViewPagerAutoHeight;
import com.talrinex.phone.customview.RoundCornersTransformation;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.MiaoShaPagerTitleView;
import com.talrinex.phone.helper.GlideHelper;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.CourseClassifyActivity;
import com.talrinex.phone.ui.activity.HomeRecommendActivity;
import com.talrinex.phone.ui.activity.NewAllCoursesActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MiaoShaIemViewUtil;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.ViewHolder> {

    /**
     * Created once in the constructor from the same context, and used for every section and pager
     * page inflation.
     */
    private LayoutInflater listContainer;
    /**
     * Stays null until the first setData, so getItemCount reports zero and addMiaoShaData only
     * caches its item.
     */
    private List<HomePageDataItem> listItems;
    private Context mContext;
    /**
     * Last type 4 item given to addMiaoShaData. setData appends it to every new list, so it
     * survives list replacement.
     */
    private HomePageDataItem mMiaoShaItem;
    /**
     * Indicator dots from the most recent type 0 bind, read by that banner's page change listener
     * to enable the selected dot.
     */
    private List<View> mViews;
    /**
     * Replaced on every type 4 bind, so setMiaoShaItemView and tab clicks always reach the pages
     * of the newest pager.
     */
    private MiaoShaViewPageAdapter mMiaoShaViewPageAdapter;

    /**
     * Optional; both use sites check for null before calling it.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the tapped tab's activityRulesId and index. It is called after that page's handle
     * is set to loading and before the pager moves to it.
     */
    public interface CallBack {
        void onMiaoShaTimeClick(int activityRulesId, int position);
    }

    public HomePageAdapter(Context context) {
        this.mContext = context;
        this.listContainer = LayoutInflater.from(context);
    }

    /**
     * The caller's list receives the cached type 4 item, is sorted in place and is kept as
     * listItems, so later edits to that list change what the adapter holds. Synchronized with
     * addMiaoShaData because both read and write mMiaoShaItem and listItems.
     */
    public synchronized void setData(List<HomePageDataItem> items) {
        if (mMiaoShaItem != null) {
            items.add(mMiaoShaItem);
        }
        // HomePageDataItem must be Comparable; its ordering decides the order of the sections on
        // screen.
        Collections.sort(items);
        this.listItems = items;
        notifyDataSetChanged();
    }

    /**
     * Items that are null or not of type 4 are ignored without touching the cache.
     */
    public synchronized void addMiaoShaData(HomePageDataItem miaoShaItem) {
        if (miaoShaItem == null) {
            return;
        }
        if (miaoShaItem.getType() != 4) {
            return;
        }
        this.mMiaoShaItem = miaoShaItem;
        HomePageDataItem oldMiaoSha = null;
        // Before the first setData there is no list to update; the cached item is merged in when
        // setData runs.
        if (listItems != null) {
            for (HomePageDataItem listItem : listItems) {
                if (listItem.getType() == 4) {
                    oldMiaoSha = listItem;
                    break;
                }
            }
            // Only the first type 4 item is removed, so the list then holds the new item in that
            // item's place after sorting.
            if (oldMiaoSha != null) {
                listItems.remove(oldMiaoSha);
            }
            listItems.add(miaoShaItem);
            Collections.sort(listItems);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // Zero until setData provides a list.
        return listItems == null ? 0 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type is also the view type, so onCreateViewHolder and onBindViewHolder both
        // switch on the same value.
        return listItems.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = null;
        switch (viewType) {
            case 0:
                rootView = listContainer.inflate(R.layout.homepage_banner, parent, false);
                break;
            case 1:
                rootView = listContainer.inflate(R.layout.homepage_category_four, parent, false);
                break;
            case 2:
                rootView = listContainer.inflate(R.layout.homepage_category_five, parent, false);
                break;
            case 3:
                rootView = listContainer.inflate(R.layout.homepage_promotion, parent, false);
                break;
            case 4:
                rootView = listContainer.inflate(R.layout.homepage_miao_sha, parent, false);
                break;
            case 6:
                rootView = listContainer.inflate(R.layout.homepage_recommend_many, parent, false);
                break;
            case 7:
                rootView = listContainer.inflate(R.layout.homepage_hot_live, parent, false);
                break;
            case 8:
                rootView = listContainer.inflate(R.layout.homepage_classic_vod, parent, false);
                break;
            case 9:
                rootView = listContainer.inflate(R.layout.homepage_bottom_item, parent, false);
                break;
            default:
                LogUtil.e(" HomePageAdapter.ViewHolder onCreateViewHolder is error!!!" + " viewType =" + viewType);
        }
        // The tag must be set before the ViewHolder is built, because its constructor reads the
        // tag to give types 7 and 8 their grid layout managers.
        rootView.setTag(viewType);
        return new ViewHolder(rootView);
    }


    /**
     * position is the pager page index, not the adapter position. Nothing happens when no pager
     * has been built yet or that page has no handle. Non-null data is shown through setListDatas
     * with false; null data puts the page into its network-error state.
     */
    public void setMiaoShaItemView(HomeMiaoCourseListBean data, int position) {
        LogUtil.d("setMiaoShaItemView", "#### position =" + position);
        if (mMiaoShaViewPageAdapter != null && mMiaoShaViewPageAdapter.getChildHandle(position) != null) {
            MiaoShaIemViewUtil childHandle = mMiaoShaViewPageAdapter.getChildHandle(position);
            if (data != null) {
                childHandle.setListDatas(data, false);
            } else {
                childHandle.setNetError();
            }
        }
    }

    /**
     * Builds one tab and one pager page per entry of bean.getList(). A null list gives zero tabs
     * and zero pages.
     */
    private void initMagicIndicator(NoScrollViewPagerAutoHeight viewPage, MagicIndicator magicIndicator, HomeMiaoShaCateBean bean) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        List<HomeMiaoShaCateBean.ListBean> cateDatas = bean.getList();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cateDatas == null ? 0 : cateDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Tabs are built lazily by index, so cateDatas must keep the same size and order
                // while the navigator uses it.
                HomeMiaoShaCateBean.ListBean item = cateDatas.get(position);
                return initMiaoShaTitleView(context, viewPage, item, position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        List<View> viewPageViews = new ArrayList<>();
        for (int i = 0; cateDatas != null && i < cateDatas.size(); i++) {
            // Pages are inflated with no parent. Each is passed with its index to
            // setObjectForPosition and collected in order for the pager adapter.
            View rootView = listContainer.inflate(R.layout.item_miaosha_detial, null, false);
            viewPage.setObjectForPosition(rootView, i);
            viewPageViews.add(rootView);
        }
        // The new adapter replaces the field, so handles from a previous bind are no longer
        // reachable through setMiaoShaItemView.
        mMiaoShaViewPageAdapter = new MiaoShaViewPageAdapter(mContext, viewPageViews, viewPage, bean.getCourseListBean(), bean);
        viewPage.setAdapter(mMiaoShaViewPageAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The navigator is set on the indicator before bind links it to the pager;
        // setCurrentItem(0) then starts on the first tab.
        ViewPagerHelper.bind(magicIndicator, viewPage);
        viewPage.setCurrentItem(0);
    }

    /**
     * Returns null when the category entry is null, after logging it. Otherwise it returns a tab
     * that shows the entry's start time and status.
     */
    private MiaoShaPagerTitleView initMiaoShaTitleView(Context context, NoScrollViewPagerAutoHeight viewPage, final HomeMiaoShaCateBean.ListBean bean, final int position) {
        if (bean == null) {
            LogUtil.e("initMiaoShaTitleView", "initMiaoShaTitleView bean is null");
            return null;
        }
        MiaoShaPagerTitleView miaoShaPagerTitleView = new MiaoShaPagerTitleView(context, position);
        miaoShaPagerTitleView.textShow(bean.getStartTime(), bean.getStatus());
        miaoShaPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown returns early, so that page is not
                // reloaded.
                if (viewPage.getCurrentItem() == position) {
                    LogUtil.d("onClick", "is current");
                    return;
                }
                // When isFastClick(800) returns true the tap is ignored without any other effect.
                if (!UIUtils.isFastClick(800)) {
                    LogUtil.d("miaoShaPagerTitleView", "#### miaoShaPagerTitleView onClick position =" + position);
                    if (mMiaoShaViewPageAdapter != null && mMiaoShaViewPageAdapter.getChildHandle(position) != null) {
                        // The order matters: stop the timer, give the target page its new status
                        // and loading state, notify mCallBack, and only then switch the pager.
                        mMiaoShaViewPageAdapter.stopTimer();
                        MiaoShaIemViewUtil childHandle = mMiaoShaViewPageAdapter.getChildHandle(position);
                        childHandle.setmTopTimeStatus(bean.getStatus());
                        childHandle.startLoading();
                    }
                    if (mCallBack != null) {
                        mCallBack.onMiaoShaTimeClick(bean.getActivityRulesId(), position);
                    }
                    viewPage.setCurrentItem(position);
                }
            }
        });
        return miaoShaPagerTitleView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The view type comes from the item's type, and getRealItem is cast to that type's payload
        // class; a payload of another class throws ClassCastException.
        int itemViewType = getItemViewType(position);
        HomePageDataItem item = listItems.get(position);
        switch (itemViewType) {
            case 0:
                final List<HomeTopInfoBean.BannerListBean> listBanner = (List<HomeTopInfoBean.BannerListBean>) item.getRealItem();
                LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) holder.cd_content.getLayoutParams();
                // The card height is 35% of the screen width minus dp30. For example, a 1080 px
                // screen with dp30 = 90 px gives (1080 - 90) * 0.35 = 346.5, cast to 346 px.
                contentLp.height = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp30)) * 0.35);
                holder.cd_content.setLayoutParams(contentLp);
                List<String> list = new ArrayList<>();
                // Only each banner's cover URL goes to the Banner widget; listBanner stays in
                // scope for the click listener.
                for (int i = 0; i < listBanner.size(); i++) {
                    list.add(listBanner.get(i).getCover());
                }
                holder.bannerView.setImageLoader(new GlideImageLoader());
                holder.bannerView.setBannerStyle(0);
                holder.bannerView.setImages(list);
                // mViews and the dot row are rebuilt on each bind, giving one dot per image so the
                // page index can address them directly.
                mViews = new ArrayList<>();
                holder.ll_banner_tag.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setWidth((int) mContext.getResources().getDimension(R.dimen.dp14));
                    textView.setBackgroundResource(R.drawable.bg_home_banner_selecter);
                    textView.getWidth();
                    // Only the first dot starts enabled, matching the initial page 0.
                    if (i == 0) {
                        textView.setEnabled(true);
                    } else {
                        textView.setEnabled(false);
                    }
                    mViews.add(textView);
                    holder.ll_banner_tag.addView(textView);
                }
                // Four seconds between automatic page turns.
                holder.bannerView.setDelayTime(4000);
                //banner设置方法全部调用完毕时最后调用
                holder.bannerView.start();

                //设置点击事件
                holder.bannerView.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The listener's position is reduced by one before indexing listBanner. A
                        // null entry opens nothing; type 1 is passed to jumpTypeToActivity for
                        // banner jumps.
                        HomeTopInfoBean.BannerListBean bean = listBanner.get(position - 1);
                        if (bean != null) {
                            Utils.jumpTypeToActivity(bean.getJumpType(), bean.getJumpUrl(), mContext, 1);
                        }
                    }
                });
                //监听滑动页码
                holder.bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Enables the dot whose index equals the selected page and disables every
                        // other dot, so exactly one dot is enabled when i is within range.
                        for (int j = 0; j < mViews.size(); j++) {
                            View view = mViews.get(j);
                            if (j == i) {
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                break;
            case 1:

                List<HomeTopInfoBean.TopicListBean> listFour = (List<HomeTopInfoBean.TopicListBean>) item.getRealItem();
                // A null payload becomes an empty list, so initCateView hides all slots instead of
                // throwing.
                if (listFour == null) {
                    listFour = new ArrayList<>();
                }
                initCateView(holder.catelogLayout, listFour);
                break;
            case 2:

                List<HomeTopInfoBean.TopicListBean> listFive = (List<HomeTopInfoBean.TopicListBean>) item.getRealItem();
                if (listFive == null) {
                    listFive = new ArrayList<>();
                }
                initCateView(holder.catelogLayout, listFive);
                break;
            case 3:
                final List<HomeTopInfoBean.ActivityListBean> listPromotion = (List<HomeTopInfoBean.ActivityListBean>) item.getRealItem();
                // Copies the view's current params. The height is overwritten only when mContext
                // is an Activity; for example, a 1080 px window width gives 1080 * 0.24 = 259.2,
                // cast to 259 px.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(holder.iv_promotion.getLayoutParams());
                if (mContext instanceof Activity) {
                    layoutParams.height = (int) (DensityUtil.getWindowWidth((Activity) mContext) * 0.24);
                }
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(layoutParams);
                holder.iv_promotion.setLayoutParams(frameLayoutParams);
                // Only the first promotion is shown, so the list must hold at least one entry;
                // get(0) throws on an empty list.
                final HomeTopInfoBean.ActivityListBean activityListBean = listPromotion.get(0);
                Glide.with(mContext).load(activityListBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.load_img)).into(holder.iv_promotion);
                //设置点击事件
                holder.iv_promotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activityListBean != null) {
                            // Promotion jumps pass 2 to jumpTypeToActivity, where banner jumps
                            // pass 1.
                            Utils.jumpTypeToActivity(activityListBean.getJumpType(), activityListBean.getJumpUrl(), mContext, 2);
                        }
                    }
                });
                break;
            case 4:
                // Every bind of a type 4 row rebuilds the tabs, the pages and
                // mMiaoShaViewPageAdapter from the payload.
                HomeMiaoShaCateBean miaoShaCateBean = (HomeMiaoShaCateBean) item.getRealItem();
                initMagicIndicator(holder.mMiaoShaViewPage, holder.mMagicIndicator, miaoShaCateBean);
                break;
            case 5:
                HomeBottonInfoBean.RecommendCourseBean courseBean = (HomeBottonInfoBean.RecommendCourseBean) item.getRealItem();
                initRecommendOneView(courseBean, holder.recommendOneLayout);
                break;

            case 6:

                courseBean = (HomeBottonInfoBean.RecommendCourseBean) item.getRealItem();
                // isShowFirstGap selects between the bg_home_center_page drawable and the plain
                // gray_bg color for this section.
                if (item.isShowFirstGap()) {
                    holder.recommendGridLayout.setBackgroundResource(R.drawable.bg_home_center_page);
                } else {
                    holder.recommendGridLayout.setBackgroundResource(R.color.gray_bg);
                }
                initRecommendManyViewMany(courseBean, holder.recommendRecycle, holder.recommendAllTv, holder.recommendTitle);
                break;

            case 7:
                if (item.isShowFirstGap()) {
                    holder.hotLiveLayout.setBackgroundResource(R.drawable.bg_home_center_page);
                } else {
                    holder.hotLiveLayout.setBackgroundResource(R.color.gray_bg);
                }
                List<HomeBottonInfoBean.HotLiveCoursesBean> listHot = (List<HomeBottonInfoBean.HotLiveCoursesBean>) item.getRealItem();
                // The two initNormalCourseView overloads both take a List, and erasure makes their
                // list parameters the same type, so they are told apart by parameter count; the
                // extra int selects the hot-live version.
                initNormalCourseView(listHot, holder.rvHotData, 1, holder.hotLivingAll);
                break;
            case 8:

                List<HomeBottonInfoBean.QualityVideoCoursesBean> listVod = (List<HomeBottonInfoBean.QualityVideoCoursesBean>) item.getRealItem();
                initNormalCourseView(listVod, holder.rvVodData, holder.vodAllBt);
                break;
            case 9:

                List<HomeInterentBean.CategoryListBean> list9 = (List<HomeInterentBean.CategoryListBean>) item.getRealItem();
                initBottomView(list9, holder.rvBottom);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the type 8 grid. Its "all" button opens NewAllCoursesActivity with an empty filter and
     * mode 2.
     */
    private void initNormalCourseView(final List<HomeBottonInfoBean.QualityVideoCoursesBean> data, NoScrollRecyclerView normalCourseView, TextView hotAllView) {
        //设置点击事件
        if (hotAllView != null) {
            hotAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseFilterSearchParams searchParams = new CourseFilterSearchParams();
                    NewAllCoursesActivity.start(mContext, searchParams, 2);
                }
            });
        }
        // A null or empty list sets no adapter, so a reused holder keeps whatever adapter it had
        // before.
        if (data != null && data.size() > 0) {
            HomeVideoCoursesAdapter adapter = new HomeVideoCoursesAdapter(mContext, data);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes data directly, which is the same list handed to the
                    // adapter. The two addAppCount calls record the tap before and after
                    // selectCourse opens the course.
                    HomeBottonInfoBean.QualityVideoCoursesBean qualityVideoCoursesBean = data.get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "首页");
                    SystemUtil.selectCourse(mContext, qualityVideoCoursesBean.getTeachingMethod(), qualityVideoCoursesBean.getCourseId());
                    CountUtils.addAppCount(AppCountEnum.C10009, mContext, "module&精品录播", "courseName&" + qualityVideoCoursesBean.getTitle());
                }
            });
            normalCourseView.setAdapter(adapter);
        }
    }

    /**
     * Fills the type 7 grid. Its "all" button opens NewAllCoursesActivity with an empty filter and
     * mode 1; the type argument is not read.
     */
    private void initNormalCourseView(final List<HomeBottonInfoBean.HotLiveCoursesBean> data, NoScrollRecyclerView normalCoursesView, int type, TextView hotAllView) {
        //设置点击事件
        if (hotAllView != null) {
            hotAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseFilterSearchParams searchParams = new CourseFilterSearchParams();
                    NewAllCoursesActivity.start(mContext, searchParams, 1);
                }
            });
        }
        if (data != null && data.size() > 0) {
            HomeCoursesAdapter adapter = new HomeCoursesAdapter(mContext, data);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeBottonInfoBean.HotLiveCoursesBean bean = data.get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "首页");
                    SystemUtil.selectCourse(mContext, bean.getTeachingMethod(), bean.getCourseId());
                    // The live status code is mapped to a text label for the count event: "6101"
                    // and "6102" each have their own label, and any other value, including null,
                    // falls back to the first label.
                    String status = "未开始";
                    if ("6101".equals(bean.getLiveStatus())) {
                        status = "制播中";
                    } else if ("6102".equals(bean.getLiveStatus())) {
                        status = "已结束";
                    }
                    CountUtils.addAppCount(AppCountEnum.C10009, mContext, "module&热门直播", "courseName&" + bean.getTitle(),
                            "liveStatus&" + status);
                }
            });
            normalCoursesView.setAdapter(adapter);
        }
    }

    /**
     * Hides every slot first, then fills one slot per list entry in order. Entries past index 4
     * are ignored, and slots with no entry stay invisible instead of gone, so they keep their
     * space.
     */
    private void initCateView(LinearLayout layout, List<HomeTopInfoBean.TopicListBean> listCate) {
        LinearLayout layout1 = layout.findViewById(R.id.ll_1);
        TextView tv1 = layout.findViewById(R.id.tv1);
        ImageView cateLayoutIv1 = layout.findViewById(R.id.iv1);

        LinearLayout layout2 = layout.findViewById(R.id.ll_2);
        TextView tv2 = layout.findViewById(R.id.tv2);
        ImageView cateLayoutIv2 = layout.findViewById(R.id.iv2);

        LinearLayout layout3 = layout.findViewById(R.id.ll_3);
        TextView tv3 = layout.findViewById(R.id.tv3);
        ImageView cateLayoutIv3 = layout.findViewById(R.id.iv3);

        LinearLayout layout4 = layout.findViewById(R.id.ll_4);
        TextView tv4 = layout.findViewById(R.id.tv4);
        ImageView cateLayoutIv4 = layout.findViewById(R.id.iv4);


        LinearLayout layout5 = layout.findViewById(R.id.ll_5);
        TextView tv5 = layout.findViewById(R.id.tv5);
        ImageView cateLayoutIv5 = layout.findViewById(R.id.iv5);
        // The fifth slot may be missing from the inflated layout, so it is null-checked here and
        // at index 4. Slots one to four are assumed present.
        if (layout5 != null) {
            layout5.setVisibility(View.INVISIBLE);
        }
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        layout3.setVisibility(View.INVISIBLE);
        layout4.setVisibility(View.INVISIBLE);
        for (int i = 0; i < listCate.size(); i++) {
            HomeTopInfoBean.TopicListBean bean = listCate.get(i);
            switch (i) {
                case 0:
                    initCate(tv1, cateLayoutIv1, layout1, bean);
                    break;
                case 1:
                    initCate(tv2, cateLayoutIv2, layout2, bean);
                    break;
                case 2:
                    initCate(tv3, cateLayoutIv3, layout3, bean);
                    break;
                case 3:
                    initCate(tv4, cateLayoutIv4, layout4, bean);
                    break;
                case 4:
                    if (layout5 != null && tv5 != null && cateLayoutIv5 != null) {
                        initCate(tv5, cateLayoutIv5, layout5, bean);
                    }
                    break;
            }
        }
    }

    private void initCate(TextView textView, final ImageView iv, LinearLayout linearLayout, HomeTopInfoBean.TopicListBean bean) {
    }


    /**
     * courses.getCourseList() must not be null. Its title labels both the header text and the
     * module field of count events.
     */
    private void initRecommendManyViewMany(final HomeBottonInfoBean.RecommendCourseBean courses, RecyclerView recommendRecycle, TextView recommendAll, TextView recommend) {
        final String title = courses.getTemplateNmae();
        recommend.setText(title);
        final List<HomeBottonInfoBean.RecommendCourseBean.CourseListBean> courseList = courses.getCourseList();
        List<HomeBottonInfoBean.RecommendCourseBean.CourseListBean> shownCourseList = courseList;
        // More than four courses shows only the first four and reveals tv_all. For example, 6
        // courses show 4 with the button visible, while 3 courses show all 3 with the button gone.
        if (courseList.size() > 4) {
            // subList returns a view of courseList, so the adapter's data is backed by the
            // original list.
            shownCourseList = courseList.subList(0, 4);
            recommendAll.setVisibility(View.VISIBLE);
        } else {
            recommendAll.setVisibility(View.GONE);
        }
        recommendRecycle.setLayoutManager(new GridLayoutManager(mContext, 2));
        final HomeRecommendCoursesAdapter recommendCoursesAdapter = new HomeRecommendCoursesAdapter(mContext, shownCourseList);
        recommendAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeRecommendActivity.start(mContext, courses.getId());
            }
        });
        recommendCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter's own data, which is the possibly truncated
                // shownCourseList.
                HomeBottonInfoBean.RecommendCourseBean.CourseListBean bean = (HomeBottonInfoBean.RecommendCourseBean.CourseListBean) adapter.getData().get(position);
                CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "首页");
                String courseId = bean.getCourseId();
                // An empty or null courseId falls back to the item's id before the course is
                // opened.
                if (TextUtils.isEmpty(courseId)) {
                    courseId = bean.getId();
                }
                SystemUtil.selectCourse(mContext, bean.getTeachingMethod(), courseId);
                CountUtils.addAppCount(AppCountEnum.C10009, mContext, "module&" + title, "courseName&" + bean.getCourseName());
            }
        });
        recommendRecycle.setAdapter(recommendCoursesAdapter);

    }

    /**
     * Shows the first course of the template in a single card. The course list must hold at least
     * one entry.
     */
    private void initRecommendOneView(final HomeBottonInfoBean.RecommendCourseBean courses, LinearLayout layout) {
        final String title = courses.getTemplateNmae();
        final HomeBottonInfoBean.RecommendCourseBean.CourseListBean course = courses.getCourseList().get(0);
        ImageView courseIv = layout.findViewById(R.id.iv_course_cover);
        ImageView videoIcon = layout.findViewById(R.id.iv_video_icon);
        LinearLayout liveStatus = layout.findViewById(R.id.ll_live_status);
        TextView nextLiveTime = layout.findViewById(R.id.tv_next_chapter_time);
        TextView tvRecommend = layout.findViewById(R.id.tv_recommend1);
        RelativeLayout nextCharpter = layout.findViewById(R.id.rl_next_chapter_time);

        LinearLayout layoutBt = layout.findViewById(R.id.card_view);
        layoutBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "首页");
                String courseId = course.getCourseId();
                if (TextUtils.isEmpty(courseId)) {
                    courseId = course.getId();
                }
                SystemUtil.selectCourse(mContext, course.getTeachingMethod(), courseId);
                CountUtils.addAppCount(AppCountEnum.C10009, mContext, "module&" + title, "courseName&" + course.getCourseName());
            }
        });
        TextView tvTitle = layout.findViewById(R.id.tv_title);

        TextView type = layout.findViewById(R.id.tv_apply);
        TextView price = layout.findViewById(R.id.tv_type);
        tvRecommend.setText(courses.getTemplateNmae());
        GlideHelper.initDefaultImage(course.getCover(), courseIv, RoundCornersTransformation.CornerType.LEFT);
        // When auditions is "1", the title goes through setLookTagText instead of being shown as
        // plain course name text.
        if ("1".equals(course.getAuditions())) {
            tvTitle.setText(StringUtil.setLookTagText(mContext, course.getCourseName()));
        } else {
            tvTitle.setText(course.getCourseName());
        }
        type.setText(course.getApplyNum());
        // Only teaching method "8010" uses the live-status and next-time widgets here, and it
        // hides the video icon; every other method shows the icon.
        if ("8010".equals(course.getTeachingMethod())) {
            if ("6101".equals(course.getLiveStatus())) {
                liveStatus.setVisibility(View.VISIBLE);
                nextLiveTime.setVisibility(View.GONE);
                nextCharpter.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtil.isEmpty(course.getNextLiveTime())) {
                    // getNextLiveTime must hold epoch milliseconds as digits, or Long.valueOf
                    // throws. With the default yyyy-MM-dd HH:mm:ss pattern, substring(5, length -
                    // 3) keeps MM-dd HH:mm, and the dashes become dots.
                    String time = TimeUtils.millis2String(Long.valueOf(course.getNextLiveTime()));
                    nextLiveTime.setText(time.substring(5, time.length() - 3).replaceAll("-", ".") + " 直播");
                } else {
                    nextLiveTime.setText("待更新");
                }
                nextLiveTime.setVisibility(View.VISIBLE);
                nextCharpter.setVisibility(View.VISIBLE);
                liveStatus.setVisibility(View.GONE);
            }
            videoIcon.setVisibility(View.GONE);
        } else {
            videoIcon.setVisibility(View.VISIBLE);
        }

        // This block runs after the teaching-method block, so for any type other than "5311" its
        // visibility settings overwrite the earlier ones. "5311" shows the free label in the
        // youhui_lu color; other types show ¥ plus the price in youhui_hong.
        if ("5311".equals(course.getType())) {
            price.setText("免费");
            price.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
        } else {
            if ("6101".equals(course.getLiveStatus())) {
                liveStatus.setVisibility(View.VISIBLE);
                nextLiveTime.setVisibility(View.GONE);
                nextCharpter.setVisibility(View.VISIBLE);
            } else {
                liveStatus.setVisibility(View.GONE);
                nextLiveTime.setVisibility(View.VISIBLE);
                nextCharpter.setVisibility(View.GONE);
            }
            price.setText("¥" + course.getPrice());
            price.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
        }
    }

    /**
     * Shows at most four category cells in a four-column grid, and the last cell is always the "0"
     * entry that opens the full classification screen.
     */
    private void initBottomView(final List<HomeInterentBean.CategoryListBean> list, RecyclerView rvBottom) {
        //只显示最后四个
        List<HomeInterentBean.CategoryListBean> newList = list;
        if (list.size() > 4) {//显示最后4个
            // For more than four entries, only the last four are kept, as a subList view backed by
            // list.
            newList = list.subList(list.size() - 4, list.size());
        }
        boolean isHaveMore = false;
        for (HomeInterentBean.CategoryListBean item : newList) {
            // Any kept entry with id "0" is renamed to the more label and counts as the existing
            // more entry.
            if ("0".equals(item.getId())) {
                isHaveMore = true;
                item.setName("更多");
            }
        }

        // Without a "0" entry, one is appended and the oldest kept entry is dropped if that makes
        // five. For example, 6 entries a to f keep c to f, add more to give c, d, e, f, more, then
        // drop c; 3 entries a to c become a, b, c, more.
        if (!isHaveMore) {//没有更多，需要重新添加
            newList.add(new HomeInterentBean.CategoryListBean("0", "更多"));
            if (newList.size() > 4) {
                newList.remove(0);//移除第一个
            }
        }

        rvBottom.setLayoutManager(new GridLayoutManager(this.mContext, 4));
        HomeBottomNewAdapter mAdapter = new HomeBottomNewAdapter(newList);
        // Captured for the click listener, so position indexes the same list the adapter displays.
        final List<HomeInterentBean.CategoryListBean> showList = newList;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HomeInterentBean.CategoryListBean item = showList.get(position);
                // The "0" entry opens CourseClassifyActivity; any other entry opens
                // NewAllCoursesActivity filtered by that entry's id as cateId.
                if ("0".equals(item.getId())) {
                    CourseClassifyActivity.start(mContext);
                } else {
                    CourseFilterSearchParams searchParams = new CourseFilterSearchParams();
                    searchParams.setCateId(item.getId());
                    NewAllCoursesActivity.start(mContext, searchParams);
                }
            }
        });
        rvBottom.setAdapter(mAdapter);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.banner)
        Banner bannerView;
        @Nullable
        @BindView(R.id.cd_content)
        CardView cd_content;
        @Nullable
        @BindView(R.id.iv_promotion)
        ImageView iv_promotion;
        @Nullable
        @BindView(R.id.item_tabs)
        MagicIndicator mMagicIndicator;
        @Nullable
        @BindView(R.id.miaosha_viewpager)
        NoScrollViewPagerAutoHeight mMiaoShaViewPage;

        @Nullable
        @BindView(R.id.ll_banner_tag)
        LinearLayout ll_banner_tag;

        @Nullable
        @BindView(R.id.rv_hot_data)
        NoScrollRecyclerView rvHotData;
        @Nullable
        @BindView(R.id.rv_vod_data)
        NoScrollRecyclerView rvVodData;
        @Nullable
        @BindView(R.id.rv_bottom)
        RecyclerView rvBottom;

        @Nullable
        @BindView(R.id.catelog_layout)
        LinearLayout catelogLayout;
        @Nullable
        @BindView(R.id.card_view)
        LinearLayout recommendOneLayout;

        @Nullable
        @BindView(R.id.recommend_layout)
        LinearLayout recommendGridLayout;
        @Nullable
        @BindView(R.id.hot_live_layout)
        LinearLayout hotLiveLayout;

        @Nullable
        @BindView(R.id.recommend_recycle)
        RecyclerView recommendRecycle;
        @Nullable
        @BindView(R.id.tv_all)
        TextView recommendAllTv;

        @Nullable
        @BindView(R.id.ll_hot_all)
        TextView hotLivingAll;
        @Nullable
        @BindView(R.id.ll_vod_all)
        TextView vodAllBt;
        @Nullable
        @BindView(R.id.tv_recommend1)
        TextView recommendTitle;

        public ViewHolder(View view) {
            super(view);
            // Binding must come first so the fields are set before the tag checks below use
            // rvHotData and rvVodData.
            ButterKnife.bind(this, view);
            //热门直播
            if (view.getTag() != null && (int) view.getTag() == 7) {
                rvHotData.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvHotData.setItemAnimator(new DefaultItemAnimator());
            }

            //精品录播
            if (view.getTag() != null && (int) view.getTag() == 8) {
                rvVodData.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvVodData.setItemAnimator(new DefaultItemAnimator());
            }
        }
    }
}
