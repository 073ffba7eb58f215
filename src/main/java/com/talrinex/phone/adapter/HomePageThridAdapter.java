/*
 * Binds a home-page list in which each row's view type number decides both its layout and the bean
 * class it is cast to. The top row holds a banner carousel with indicator dots, up to five topic
 * shortcuts and one promotion image. Other rows hold a nested live-course list, a two-column grid
 * of at most four small courses, a single course card, and a footer. Almost every click records an
 * AppThirdCountEnum counter through CountUtils.addAppCount and starts an activity. Live entries
 * open the living room when SPUtils reports a login, and the login screen otherwise.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeCenterBeanItem;
import com.talrinex.phone.api.module.HomeLittleCourseBean;
import com.talrinex.phone.api.module.HomeLittleCourseBeanItem;
import com.talrinex.phone.api.module.HomeNormalBeanItem;
import com.talrinex.phone.api.module.HomeTopBeanItem;
import com.talrinex.phone.api.module.HomeTopInfoBean;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.customview.BrandTextView;
import com.talrinex.phone.customview.GlideImageLoader;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.domain.MultipleItem;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.ui.activity.CanStudyCoursesActivity;
import com.talrinex.phone.ui.activity.CourseClassifyActivity;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.FreeLivingListActivity;
import com.talrinex.phone.ui.activity.HomeMiaoShaListActivity;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OneCoursesActivity;
import com.talrinex.phone.ui.activity.SmallCourseActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageThridAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Each number registered here is the same one convert switches on, so a new row kind needs
     * both an addItemType call and a matching case there.
     */
    public HomePageThridAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_home_top);
        addItemType(2, R.layout.item_home_center);
        addItemType(3, R.layout.item_home_bottom);
        addItemType(4, R.layout.homepage_recommend_many);
        addItemType(5, R.layout.item_main_home);
        addItemType(6, R.layout.home_foot_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // The cast in each case depends on the item's type number matching its bean class; for
        // example, a type-1 item that is not a HomeTopBeanItem fails with ClassCastException.
        switch (helper.getItemViewType()) {
            case 1:
                HomeTopBeanItem bean = (HomeTopBeanItem) item;
                //设置广告栏
                initBanner(helper, bean);
                //专题分类
                List<HomeTopInfoBean.TopicListBean> topicListBeans = bean.getHomeTopInfoBean().getTopicList();
                // A null topic list becomes empty so initCateView can call size() and simply leave
                // all topic slots hidden.
                if (topicListBeans == null) {
                    topicListBeans = new ArrayList<>();
                }
                LinearLayout ll_center = helper.getView(R.id.catelog_layout);
                initCateView(ll_center, topicListBeans);
                // 活动专场
                initMinActivity(helper, bean);
                break;
            case 2:
                // The list is final because the click listener below reads it by position;
                // positions from the nested adapter index straight into this same list.
                final List<HomeCenterInfoResponse.liveListItem> liveList = ((HomeCenterBeanItem) item).getHomeTopInfoBean();
                // 创建Adapter
                HomeLiveAdapter liveAdapter = new HomeLiveAdapter(liveList);
                liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the exact string "true" counts as live; null or any other value
                        // opens the course detail page. Every branch then records T10011.
                        if ("true".equals(liveList.get(position).getIsLive())) {
                            if(SPUtils.getIsLogin()){
                                new ToLivingUtils(mContext).toLivingRoom(liveList.get(position).getCourseId(),"");
                            }else{
                                // The context is cast to Activity here, so this adapter must be
                                // created with an Activity context for logged-out live clicks.
                                LoginMainActivity.startLive((Activity) mContext, liveList.get(position).getCourseId());
                            }
                        } else {
                            CourseInfoActivity.start(mContext, liveList.get(position).getCourseId());
                        }
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10011);
                    }
                });
                NoScrollRecyclerView rv_live_list = helper.getView(R.id.rv_live_list);
                rv_live_list.setLayoutManager(new LinearLayoutManager(mContext));
                rv_live_list.setAdapter(liveAdapter);
                // Setting the listener on each bind replaces the one from any earlier bind of this
                // view.
                helper.getView(R.id.tv_go_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FreeLivingListActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10012);
                    }
                });
                break;
            case 4:
                // tv_all is made visible only inside initRecommendManyViewMany, and only when
                // there are more than four small courses.
                TextView tv_all = helper.getView(R.id.tv_all);
                helper.setText(R.id.tv_recommend1, "精品小课");
                NoScrollRecyclerView recommendRecycle = helper.getView(R.id.recommend_recycle);
                HomeLittleCourseBean littleCourse = ((HomeLittleCourseBeanItem) item).getHomeLittleCourseBean();
                initRecommendManyViewMany(littleCourse, recommendRecycle, tv_all);
                break;
            case 5:
                initNormalItem(helper, (HomeNormalBeanItem) item);
                break;
            case 6:
                // The whole footer view is the click target. A logged-out user goes to login with
                // the interest page's class name and an intent carrying TYPE "3".
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.getIsLogin()) {
                            InterestSelectActivity.start(mContext, "0");
                            CountUtils.addAppCount(mContext, AppThirdCountEnum.T10015);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("TYPE", "3");
                            LoginMainActivity.startAndTo(mContext, InterestSelectActivity.class.getName(), intent);
                        }
                    }
                });

                break;
        }

    }

    /**
     * Fills one course card from its ResultsBean, choosing the price, the tags and the start-time
     * or lesson-count line from the bean's string codes. It also wires the card click to the
     * living room or the detail page.
     */
    private void initNormalItem(BaseViewHolder helper, HomeNormalBeanItem item) {
        final ResultsBean result = item.getResult();
        // The divider is inverted: it shows when isShowLine() is false.
        helper.setVisible(R.id.v_line,!result.isShowLine());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The living-room path needs both liveStatus "6101" and type "5311"; any other
                // pairing opens CourseInfoActivity. T10013 is recorded either way.
                if ("6101".equals(result.getLiveStatus()) && "5311".equals(result.getType())) {
                    if(SPUtils.getIsLogin()){
                        new ToLivingUtils(mContext).toLivingRoom(result.getCourseId(),"");
                    }else{
                        LoginMainActivity.startLive((Activity) mContext, result.getCourseId());
                    }
                } else {
                    CourseInfoActivity.start(mContext, result.getCourseId());
                }
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10013);
            }
        });
        BrandTextView tv_course_price = helper.getView(R.id.tv_course_price);
        BrandTextView tv_old_price = helper.getView(R.id.tv_old_price);
        // Price rule: a non-empty discount price is shown and the original price is struck through
        // beside it. Otherwise the plain price is shown and the old-price view is hidden. For
        // example, discount "99" and price "199" give "¥99" with a struck "¥199".
        String price = result.getDiscountsPrice();
        if (!TextUtils.isEmpty(result.getDiscountsPrice())) {
            tv_old_price.setText("¥"+result.getPrice());
            // The strike flag is ORed in, so other paint flags survive. The else branch hides the
            // view rather than clearing the flag.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间有删除线
            tv_old_price.setVisibility(View.VISIBLE);
        } else {
            price = result.getPrice();
            tv_old_price.setVisibility(View.GONE);
        }
        // Type "5311" overrides the price rule. It shows the free label and hides the old price
        // even when a discount was present.
        if ("5311".equals(result.getType())) {
            tv_course_price.setText("免费");
            tv_old_price.setVisibility(View.GONE);
            tv_course_price.setTextColor(ContextCompat.getColor(mContext, R.color.price_mianfei));
        } else {
            PriceTextView.setTextPrice("¥"+price, tv_course_price);
            tv_course_price.setTextColor(ContextCompat.getColor(mContext, R.color.price_color));
        }

        TextView tv_apply_count = helper.getView(R.id.tv_apply_count);
        // By operator precedence the "人在学" suffix applies only to the non-empty branch, so an
        // empty count shows a bare "0". A non-numeric count makes Integer.parseInt throw
        // NumberFormatException.
        tv_apply_count.setText(TextUtils.isEmpty(result.getApplyNum()) ? "0" : DataUtils.parseApplyCount(Integer.parseInt(result.getApplyNum())) + "人在学");

        TextView tv_tag_two = helper.getView(R.id.tv_tag_two);
        TextView tv_tag_third = helper.getView(R.id.tv_tag_third);
        // These two lines keep exactly one of the new-course tag and the apply count visible.
        tv_tag_third.setVisibility(result.isNewCourse() ? View.VISIBLE : View.GONE);
        tv_apply_count.setVisibility(result.isNewCourse() ? View.GONE : View.VISIBLE);

        LinearLayout ll_tag_one = helper.getView(R.id.ll_tag_one);
        // The first tag appears only for activityType "3".
        ll_tag_one.setVisibility("3".equals(result.getActivityType()) ? View.VISIBLE : View.GONE);
        TextView tv_course_title = helper.getView(R.id.tv_course_title);
        // Audition courses get their title decorated by StringUtil.setLookTagText; others show the
        // raw title.
        tv_course_title.setText(result.isAuditions() ? StringUtil.setLookTagText(mContext, result.getTitle()) : result.getTitle());

        LinearLayout ll_live_tag = helper.getView(R.id.ll_live_tag);
        LinearLayout ll_start_time= helper.getView(R.id.ll_start_time);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        // For teaching method "8010", a start time that is neither empty nor "0" is shown, and
        // liveStatus "6101" then replaces it with the live tag. Other methods always show the
        // video duration with a lesson suffix. For example, duration 12 shows "12课时".
        if("8010".equals(result.getTeachingMethod())){
            if (!TextUtils.isEmpty(result.getNextStartTime()) && !"0".equals(result.getNextStartTime())) {//开课时间
                // nextStartTime is formatted as a timestamp with the "MM.dd HH:mm" pattern,
                // followed by a start label.
                tv_start_time.setText(DateUtils.stampToDate(""+result.getNextStartTime(),"MM.dd HH:mm")+" 开课");
                ll_start_time.setVisibility(View.VISIBLE);
                ll_live_tag.setVisibility(View.GONE);
            } else {
                ll_start_time.setVisibility(View.GONE);
                ll_live_tag.setVisibility(View.GONE);
            }
            // This check runs after the start-time branch so the live tag wins even when a start
            // time exists.
            if("6101".equals(result.getLiveStatus())){//直播中
                ll_live_tag.setVisibility(View.VISIBLE);
                ll_start_time.setVisibility(View.GONE);
            }
        }else{
            tv_start_time.setText(result.getVideoDuration() + "课时");
            ll_start_time.setVisibility(View.VISIBLE);
            ll_live_tag.setVisibility(View.GONE);
        }

        ImageView civ_course_img = helper.getView(R.id.iv_cover);
        PicassoHelp.initDefaultImage(result.getCover(),civ_course_img);
    }

    //活动专场
    private void initMinActivity(BaseViewHolder helper, HomeTopBeanItem bean) {
        // Only the first activity in the list is displayed. An empty or null list hides the
        // promotion image entirely.
        final List<HomeTopInfoBean.ActivityListBean> listBanner = bean.getHomeTopInfoBean().getActivityList();
        ImageView iv_promotion = helper.getView(R.id.iv_promotion);
        if (listBanner == null || listBanner.size() == 0) {
            iv_promotion.setVisibility(View.GONE);
        } else {
            iv_promotion.setVisibility(View.VISIBLE);
            // The new FrameLayout params copy the current width, height and margins, so the parent
            // must be a FrameLayout. When the context is an Activity, the height becomes 24% of
            // the window width; for example, a 1080px width gives 259px. Otherwise the copied
            // height stays.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(new ViewGroup.MarginLayoutParams(iv_promotion.getLayoutParams()));
            if (mContext instanceof Activity) {
                layoutParams.height =(int)(DensityUtil.getWindowWidth((Activity) mContext)*0.24);
            }
            iv_promotion.setLayoutParams(layoutParams);
            final HomeTopInfoBean.ActivityListBean activityListBean = listBanner.get(0);
            Glide.with(mContext).load(activityListBean.getCover()).apply(new RequestOptions().placeholder(R.mipmap.bg_home_small_banner)).into(iv_promotion);
            iv_promotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountUtils.addAppCount(mContext, AppThirdCountEnum.T10010);
                    // The null check guards against the list holding a null first entry; the
                    // counter is recorded before it.
                    if (activityListBean != null) {
                        Utils.jumpTypeToActivity(activityListBean.getJumpType(), activityListBean.getJumpUrl(), mContext, 2);
                    }
                }
            });
        }
    }

    /**
     * Shows at most four small courses in a two-column grid, which makes two rows. It reveals the
     * "all" link only when more exist and routes item clicks through SystemUtil.selectCourse using
     * the course's teaching method.
     */
    private void initRecommendManyViewMany(HomeLittleCourseBean littleCourse, RecyclerView rv_course, TextView tv_all) {
        List<HomeLittleCourseBean.ResultsBean> littleResult = littleCourse.getResults();
        if (littleResult.size() > 4) {
            // subList is a view of the bean's list, not a copy. Five results become the first four
            // here and tv_all is shown.
            littleResult = littleResult.subList(0, 4);//截取4个
            tv_all.setVisibility(View.VISIBLE);
        }
        rv_course.setLayoutManager(new GridLayoutManager(mContext, 2));
        final HomeLittleCourseCoursesAdapter adapter = new HomeLittleCourseCoursesAdapter(mContext, littleResult);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmallCourseActivity.start(mContext);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10044);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The course is read from the nested adapter's own data, so the position refers to
                // the truncated list and never to a dropped fifth item.
                HomeLittleCourseBean.ResultsBean result = (HomeLittleCourseBean.ResultsBean) adapter.getData().get(position);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10043);
                String courseId = result.getCourseId();
                String teachingMethod = result.getTeachingMethod();
                SystemUtil.selectCourse(mContext, teachingMethod, courseId);// 去课程播放
            }
        });
        rv_course.setAdapter(adapter);
    }

    /**
     * Fills up to five fixed topic slots in list order and ignores any topics beyond the fifth.
     * Slots one to four start INVISIBLE, so an unused slot still takes its space. The fifth starts
     * GONE and is optional because the layout may lack it. With three topics, slots one to three
     * show, slot four stays invisible and slot five stays gone.
     */
    private void initCateView(LinearLayout ll, List<HomeTopInfoBean.TopicListBean> topicListBeans) {
        LinearLayout ll_1 = ll.findViewById(R.id.ll_1);
        TextView tv1 = ll.findViewById(R.id.tv1);
        ImageView iv1 = ll.findViewById(R.id.iv1);

        LinearLayout ll_2 = ll.findViewById(R.id.ll_2);
        TextView tv2 = ll.findViewById(R.id.tv2);
        ImageView iv2 = ll.findViewById(R.id.iv2);

        LinearLayout ll_3 = ll.findViewById(R.id.ll_3);
        TextView tv3 = ll.findViewById(R.id.tv3);
        ImageView iv3 = ll.findViewById(R.id.iv3);

        LinearLayout ll_4 = ll.findViewById(R.id.ll_4);
        TextView tv4 = ll.findViewById(R.id.tv4);
        ImageView iv4 = ll.findViewById(R.id.iv4);

        LinearLayout ll_5 = ll.findViewById(R.id.ll_5);
        TextView tv5 = ll.findViewById(R.id.tv5);
        ImageView iv5 = ll.findViewById(R.id.iv5);
        //先隐藏
        if (ll_5!=null) {
            ll_5.setVisibility(View.GONE);
        }
        ll_1.setVisibility(View.INVISIBLE);
        ll_2.setVisibility(View.INVISIBLE);
        ll_3.setVisibility(View.INVISIBLE);
        ll_4.setVisibility(View.INVISIBLE);
        for (int i = 0; i < topicListBeans.size(); i++) {
            final HomeTopInfoBean.TopicListBean categorys = topicListBeans.get(i);
            switch (i) {
                case 0:
                    initCate(tv1, iv1, ll_1, categorys);
                    break;
                case 1:
                    initCate(tv2, iv2, ll_2, categorys);
                    break;
                case 2:
                    initCate(tv3, iv3, ll_3, categorys);
                    break;
                case 3:
                    initCate(tv4, iv4, ll_4, categorys);
                    break;
                case 4:
                    // If the layout lacks any of the fifth slot's views, the fifth topic is
                    // skipped silently.
                    if(ll_5==null || tv5==null || iv5==null){
                        break;
                    }
                    // The fifth topic's tableId is forced to "0" on the bean itself, so initCate
                    // skips loading an empty icon for it.
                    categorys.setTableId("0");
                    initCate(tv5, iv5, ll_5, categorys);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the name and icon, shows the container and maps tableType to a target screen and
     * counter. Unknown types fall to the classify screen with T10005.
     */
    private void initCate(TextView categoryName, ImageView categoryIcon, LinearLayout llContainer, final HomeTopInfoBean.TopicListBean categorys) {
        categoryName.setText(categorys.getTableTitle());

        // An icon load is skipped only when tableId is "0" and the icon is empty. In every other
        // case Glide loads it, showing the grey placeholder.
        if("0".equals(categorys.getTableId())){
            if (!TextUtils.isEmpty(categorys.getTableIcon())) {
                Glide.with(mContext).load(categorys.getTableIcon()).apply(new RequestOptions().placeholder(R.mipmap.icon_home_item_grey)).into(categoryIcon);
            }//图标为空时只显示名称，名称已在上面设置
        }else{
            Glide.with(mContext).load(categorys.getTableIcon()).apply(new RequestOptions().placeholder(R.mipmap.icon_home_item_grey)).into(categoryIcon);
        }

        llContainer.setVisibility(View.VISIBLE);
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String switch on a null tableType throws NullPointerException when the item is
                // clicked.
                switch (categorys.getTableType()) {
                    case "1":
                        HomeMiaoShaListActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10001);
                        break;
                    case "2":
                        SmallCourseActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10002);
                        break;
                    case "3":
                        OneCoursesActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10003);
                        break;
                    case "4":
                        CanStudyCoursesActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10004);
                        break;
                    default:
                        CourseClassifyActivity.start(mContext);
                        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10005);
                        break;

                }
            }
        });
    }

    /**
     * Hides the banner block when there are no banners. Otherwise it sizes the card, feeds the
     * cover URLs to the carousel and builds one indicator dot per image, keeping the dots in step
     * with page changes.
     */
    private void initBanner(final BaseViewHolder helper, HomeTopBeanItem bean) {
        final List<HomeTopInfoBean.BannerListBean> listBanner = bean.getHomeTopInfoBean().getBannerList();
        //没数据的时候，隐藏该项
        if (listBanner == null || listBanner.size() == 0) {
            helper.getView(R.id.ll_banner_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_banner_content).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.cd_content).getLayoutParams();
            // The card height is 40% of the screen width minus the dp20 dimension. At a width of
            // 1080px with dp20 resolving to 60px, this is (1080 - 60) * 0.4 = 408px.
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp20)) * 0.4);
            helper.getView(R.id.cd_content).setLayoutParams(layoutParams);
            List<String> imageUrls = new ArrayList();
            for (int i = 0; i < listBanner.size(); i++) {
                imageUrls.add(listBanner.get(i).getCover());
            }
            Banner convenientBanner = helper.getView(R.id.banner);
            LinearLayout ll_banner_tag = helper.getView(R.id.ll_banner_tag);
            convenientBanner.setImageLoader(new GlideImageLoader());
            convenientBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            convenientBanner.setImages(imageUrls);
            // mViews holds the dots in image order so onPageSelected can find a dot by the same
            // index. The old dots are removed first because the row may be rebound.
            final List<View> mViews = new ArrayList<View>();
            ll_banner_tag.removeAllViews();
            for (int i = 0; i < imageUrls.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setWidth((int) mContext.getResources().getDimension(R.dimen.dp14));
                textView.setBackgroundResource(R.drawable.bg_home_banner_selecter);
                textView.getWidth();
                // Only the first dot starts enabled, matching the carousel's first image.
                if (i == 0) {
                    textView.setEnabled(true);
                } else {
                    textView.setEnabled(false);
                }
                mViews.add(textView);
                ll_banner_tag.addView(textView);
            }
            // Images, style and delay are all set before start(), so the carousel begins
            // auto-scrolling at a 4000 ms interval.
            convenientBanner.setDelayTime(4000);
            convenientBanner.start();
            convenientBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position is treated as 1-based and shifted down by one to index
                    // listBanner, so position 1 opens the first banner. T10009 is recorded even
                    // when the entry is null.
                    final HomeTopInfoBean.BannerListBean result = listBanner.get(position-1);
                    if (result != null) {
                        Utils.jumpTypeToActivity(result.getJumpType(), result.getJumpUrl(), mContext, 1);
                    }
                    CountUtils.addAppCount(mContext,AppThirdCountEnum.T10009);
                }
            });
            convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Dot j is enabled only when it matches the selected index i, and every other
                    // dot is disabled.
                    for (int j = 0; j < mViews.size(); j++) {
                        mViews.get(j).setEnabled(j == i);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }
}
