/*
 * Shows a course's chapter directory as an expandable list, with one row per chapter and, under
 * each, its videos and then an optional homework entry, loaded page by page from a presenter. init
 * builds the two popup menus, reads local download records into a map keyed by video id, attaches
 * the presenters, then requests the class list and the first chapter page. Each successful page is
 * appended to mClassChapters, and the whole tree is rebuilt by generateData. The adapter is
 * created on the first page and its data is swapped on later ones. Picking a class, changing the
 * chapter filter or reloading resets paging and re-queries. Tapping play goes through the
 * user-video check; on success the host activity plays the video and the tree is rebuilt with that
 * chapter and video highlighted.
 */
package com.talrinex.phone.ui.fragment.course_info_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.HomeWorkBean;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VideosBean;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.adapter.NormalExpandableItemAdapter;
import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.module.CourseHomeWorkItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.presenter.GetClassVideoPresenter;
import com.talrinex.phone.core.course.presenter.PutClassVideoPresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.course.view.ClassListView;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.core.course.view.CourseChapterPageView2;
import com.talrinex.phone.core.course.view.GetClassVideoView;
import com.talrinex.phone.customview.ChapterSelectyPopuWindow;
import com.talrinex.phone.customview.ClassSelectPopuWindow;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课程目录
public class CourseChapterSelectFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Anchor view that both the class popup and the chapter-filter popup are shown against.
     */
    @BindView(R.id.ll_chapter_content)
    FrameLayout llChapterContent;
    @BindView(R.id.rv_course_chapter)
    RecyclerView rvCourseChapter;
    /**
     * Holds the inflated empty or error view; it is shown and hidden by toggling mScrollView
     * rather than this layout.
     */
    @BindView(R.id.fl_error_content)
    FrameLayout mFrameLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
    private ClassSelectPopuWindow classSelectPopuWindow;
    /**
     * Bundle key under which newInstance stores the CourseBean and init reads it back; init needs
     * it present.
     */
    public static final String COURSEBEAN = "CourseChapterFragment_bean";
    private CourseChapterPagePresenter mCourseChapterPagePresenter;
    private GetClassVideoPresenter mGetClassVideoPresenter;
    private ClassListPresenter mClassListPresenter;//班次列表
    private PutClassVideoPresenter mPutClassVideoPresenter;
    private View mDataError;
    private NormalExpandableItemAdapter mExpandableItemVideoAdapter;
    private View mHeadView;
    private List<ChapterInfoItem> mInfos;
    private List<ClassBean> mClassList;
    private CourseBean mCourseBean;
    private String mNode;
    /**
     * Currently selected class; init copies it from the CourseBean only when empty, so a class
     * picked in the popup survives the view being recreated.
     */
    private String mClassId;
    private String mPeriod;//期数
    private String mChapterType;//章节类型
    private int lastStudyIndex = -1;
    private int toVideoIndex = -1;
    /**
     * Next page to request. It starts at 1, advances only after a page arrives and more remain,
     * and returns to 1 together with clearing mClassChapters whenever the class, filter or reload
     * restarts the list.
     */
    private int pageIndex = 1;//页码
    private int mAllCount;//总条数
    /**
     * Set once the last page has arrived, so that onLoadMoreRequested stops querying.
     */
    private boolean mIsLast;
    /**
     * "-1" means no video is highlighted; generateData calls equals on this and mChapterId, so
     * both must stay non-null.
     */
    private String mVideoId="-1";
    private String mChapterId="-1";
    /**
     * Chapter and video index of the highlighted row, written by generateData; they keep their old
     * values when no row matches.
     */
    private int oneIndex = -1;
    private int secondIndex = -1;

    private VideosBean mVideosBean;
    /**
     * Chapters from every page loaded so far for the current class and filter; generateData
     * rebuilds the full tree from this list each time.
     */
    private List<ChapterItem> mClassChapters;

    /**
     * Download records keyed by video id and passed to the adapter; a duplicate video id keeps the
     * last record read.
     */
    private Map<String, PolyvDownloadInfo> mMap;
    private ChapterSelectyPopuWindow chapterPopuWindow;
    private TextView tv_date_hint;
    private ImageView tv_logo;
    private TextView bt_refresh;
    private TextView mTvClassSelect;
    private TextView mTvSelectStyle;

    Unbinder unbinder;
    @BindView(R.id.sv_error)
    NestedScrollView mScrollView;

    /**
     * Returns the class chosen in the class popup, or the course's own class if none was picked.
     */
    public String getClassId() {
        return mClassId;
    }

    /**
     * Stores the course in the arguments so that init can read it when the view is created.
     */
    public static CourseChapterSelectFragment newInstance(CourseBean courseBean) {
        Bundle args = new Bundle();
        args.putSerializable(CourseChapterSelectFragment.COURSEBEAN, courseBean);
        CourseChapterSelectFragment fragment = new CourseChapterSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs init after the base class has inflated the view and onCreateView has bound the
     * ButterKnife fields that init uses.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs on every view creation. It clears the adapter and header so that the first page builds
     * them afresh for the new view, and it attaches every presenter before issuing the first
     * queries.
     */
    private void init() {
        mClassChapters = new ArrayList<>();
        // initAdapter only creates an adapter when this is null and pageIndex is 1, and initHead
        // only inflates when the header is null, so both must be cleared here.
        mExpandableItemVideoAdapter = null;
        mHeadView = null;
        pageIndex = 1;
        mClassChapters.clear();
        mCourseBean = (CourseBean) getArguments().getSerializable(CourseChapterSelectFragment.COURSEBEAN);
        if (TextUtils.isEmpty(mClassId)) {
            mClassId = mCourseBean.getClassId();
        }
        //管理器
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvCourseChapter.setLayoutManager(mLinearLayoutManager);
        classSelectPopuWindow = new ClassSelectPopuWindow(getActivity());
        // Switching class updates the id and period label, then restarts paging from page 1 with
        // the current filter. mTvClassSelect is set by then, because this popup can only be opened
        // from the header row.
        classSelectPopuWindow.setOnClickHisListener(new ClassSelectPopuWindow.onItemClickListener() {

            @Override
            public void onClick(ClassBean classBean) {
                mClassId = classBean.getId();
                classSelectPopuWindow.setCurClassId(mClassId);
                mPeriod = classBean.getPeriod();
                mTvClassSelect.setText(String.format("当前班期: 第%s期", mPeriod));
                pageIndex = 1;
                mClassChapters.clear();
                mCourseChapterPagePresenter.queryCourseChapterInfo(mCourseBean.getCourseId(), mClassId, mChapterType, pageIndex, "8010");


            }
        });

        //章节筛选的弹出菜单
        chapterPopuWindow = new ChapterSelectyPopuWindow(getActivity());
        chapterPopuWindow.setOnClickListener(this);

        //查询数据库中的下载信息
        mMap = new HashMap<>(16);
        // Read failures are only printed, so the list still loads, just without download state.
        try {
            List<PolyvDownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
            for (PolyvDownloadInfo polyvDownloadInfo : all) {
                mMap.put(polyvDownloadInfo.getVideoId(), polyvDownloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //加载课程目录数据
        mCourseChapterPagePresenter = new CourseChapterPagePresenter(getContext());
        mCourseChapterPagePresenter.attachView(mCourseChapterPageView);

        //加载课程班次信息
        mClassListPresenter = new ClassListPresenter(getContext());
        mClassListPresenter.attachView(mClassListView);

        //读取视频配置信息
        mGetClassVideoPresenter = new GetClassVideoPresenter(getContext());
        mGetClassVideoPresenter.attachView(mGetClassVideoView);

        //判断是否已报名,是否可播放以及视频链接
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(getContext());
        mCheckUserVideoPresenter.attachView(mVideoCheckUserVideoView);
        // Evaluation updates are forwarded only when the hosting context is a
        // VideoCourseInfoActivity; otherwise they are dropped.
        mCheckUserVideoPresenter.attachListener(new CheckUserVideoItemPresenter.UserVideoEvalutionListener() {
            @Override
            public void onUserVideoEvalutionUpdated(String videoId, VideoEvalutionResponse.DataBean data) {
                Context context = getContext();
                if (context != null && context instanceof VideoCourseInfoActivity) {
                    ((VideoCourseInfoActivity) context).updateVideoEvalution(videoId, data);
                }
            }
        });
        if (mCourseBean != null) {
            mCheckUserVideoPresenter.setProp("5310".equals(mCourseBean.getCourseType()));
        }

        // Fetches the class list for the popup, then the first page with chapter type "3", which
        // onClick labels as all chapters.
        mClassListPresenter.getClassList(mCourseBean.getCourseId());
        mChapterType = "3";
        mCourseChapterPagePresenter.queryCourseChapterInfo(mCourseBean.getCourseId(), mClassId, mChapterType, pageIndex, "8010");

    }


    /**
     * Fills the class popup and marks the current class; a failure only shows a toast, and the
     * other outcomes are ignored.
     */
    ClassListView mClassListView = new ClassListView() {
        @Override
        public void getClassListSuccess(List<ClassBean> classBeans) {
            mClassList = classBeans;
            classSelectPopuWindow.setListData(mClassList);
            classSelectPopuWindow.setCurClassId(mClassId);
        }

        @Override
        public void getClassListFailed(String msg) {
            ToastUtils.showShort(msg);
        }

        @Override
        public void emptyData() {
        }

        @Override
        public void netError() {
        }

        @Override
        public void systemError() {
        }

    };


    /**
     * Records which chapter and video to highlight. The tree is rebuilt now only if the adapter
     * and chapters already exist; otherwise the ids are applied when the next page is built.
     */
    public void initFirstShow(PlayVideoInfo playVideoInfo) {
        this.mVideoId = playVideoInfo.getVideoId();
        this.mChapterId = playVideoInfo.getChapterId();
        if (!TextUtils.isEmpty(mVideoId) && !TextUtils.isEmpty(mChapterId) && playVideoInfo != null && mExpandableItemVideoAdapter != null && mClassChapters != null && mClassChapters.size() > 0) {
            mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
            mExpandableItemVideoAdapter.expandAll();
        }
    }

    /**
     * Restores the "-1" markers and rebuilds the tree, so that no chapter or video stays
     * highlighted.
     */
    public void clearPlayTag() {
        this.mVideoId = "-1";
        this.mChapterId = "-1";
        if (mExpandableItemVideoAdapter != null && mClassChapters != null && mClassChapters.size() > 0) {
            mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
            mExpandableItemVideoAdapter.expandAll();
        }
    }

    //章节列表信息加载回调接口
    CourseChapterPageView2 mCourseChapterPageView2 = new CourseChapterPageView2() {

        @Override
        public void getCourseChapterSuccess(List<ChapterInfoItem> pageInfos) {
            mScrollView.setVisibility(View.GONE);
            mInfos = pageInfos;
            mAllCount = pageInfos.size();
            if (SPUtils.getIsLogin()) {
                // For course "12" and class "34", the node is "video_12_34"; getClassVideoSuccess
                // also uses it to strip the key prefix from the reply.
                mNode = "video_" + mCourseBean.getCourseId() + "_" + mClassId;
                mGetClassVideoPresenter.getVideoConfigRead(mNode);
            } else {
                initChapterRv();

            }
        }

        @Override
        public void getCourseChapterFailed(String msg) {
            ToastUtils.showShort(msg);
            onError();
        }

        @Override
        public void netError() {
            ToastUtils.showShort("网络异常");
        }

        // The isAdded check guards the inflation, which needs the activity. The empty state shows
        // the empty image and hides the refresh button.
        @Override
        public void emptyData() {
            if (!isAdded()) {
                return;
            }
            initErrorView();
            tv_logo.setImageResource(R.mipmap.empty_view);
            tv_date_hint.setText("暂无章节!");
            bt_refresh.setText("重新刷新");
            bt_refresh.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }

        @Override
        public void systemError() {
            onError();
        }


    };

    //加载数据异常时,展示异常界面
    private void onError() {
        if (!isAdded()) {
            return;
        }
        initErrorView();
        tv_logo.setImageResource(R.mipmap.system_error);
        tv_date_hint.setText("哎呀，系统异常！");
        bt_refresh.setText("重新刷新");
        bt_refresh.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
    }


    /**
     * Inflates the error view once and puts it in mFrameLayout. A tap anywhere on it reloads.
     * findView must run here before callers set tv_logo, tv_date_hint or bt_refresh.
     */
    private void initErrorView() {
        if (mDataError == null) {
            mDataError = LayoutInflater.from(getActivity()).inflate(R.layout.item_system_error, null);
            mDataError.setVisibility(View.VISIBLE);
            findView();
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDataError);
            mDataError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }
    }


    /**
     * Restarts from page 1 with the current class and filter, discarding the chapters already
     * loaded.
     */
    public void reload() {
        pageIndex = 1;
        mClassChapters.clear();
        mCourseChapterPagePresenter.queryCourseChapterInfo(mCourseBean.getCourseId(), mClassId, mChapterType, pageIndex, "8010");
    }

    private void findView() {
        tv_logo = mDataError.findViewById(R.id.tv_logo);
        tv_date_hint = mDataError.findViewById(R.id.tv_system_hint);
        bt_refresh = mDataError.findViewById(R.id.bt_refresh);
    }

    //视频配置读取回调
    GetClassVideoView mGetClassVideoView = new GetClassVideoView() {


        // The reply wraps the config as a string under the node key. Removing the prefix leaves,
        // for example, "{\"k\":1}"} ; dropping the first character and the last two gives
        // {\"k\":1}, and unescaping gives {"k":1}.
        @Override
        public void getClassVideoSuccess(String result) {
            try {
                String tempStr = "{\"" + mNode + "\":";
                result = result.replace(tempStr, "");
                // Replies of three characters or fewer, and any parse failure, leave mVideosBean
                // unchanged.
                if (result.length() > 3) {
                    result = result.substring(1, result.length() - 2).replace("\\\"", "\"");
                    mVideosBean = new Gson().fromJson(result, VideosBean.class);
                }
            } catch (Exception e) {
            }
            // Every outcome of this callback ends in initChapterRv, so the list is drawn even when
            // the config cannot be read.
            initChapterRv();

        }

        @Override
        public void getClassVideoFailed(final String msg) {
            initChapterRv();
        }

        @Override
        public void netError() {
            initChapterRv();
        }

        @Override
        public void systemError() {
            initChapterRv();
        }

        @Override
        public void emptyData() {
            initChapterRv();
        }

    };

    //信息加载回调接口
    CheckUserVideoItemView mVideoCheckUserVideoView = new CheckUserVideoItemView() {
        //验证成功:可播放以及视频链接
        @Override
        public void CheckUseVideoSuccess(CheckVid checkVid, CourseDirectoryItemInfo pageInfo, boolean isDown) {
            ((CourseInfoActivity) getActivity()).startPlay(mClassId, pageInfo);
            mChapterId = pageInfo.getChapterId();
            mVideoId = pageInfo.getId();
            ArrayList<MultiItemEntity> data = generateData(mClassChapters);
            mExpandableItemVideoAdapter.setNewData(data);
            mExpandableItemVideoAdapter.expandAll();
        }

        @Override
        public void CheckUseVideoFailed(String code, String msg) {
            // Only this exact not-enrolled message, on a course whose type is "5311", sends the
            // user to enrollment. Every other failure just shows the message, whatever the code.
            if ("您还没有报名此课程,不能观看或下载此视频.".equals(msg) && "5311".equals(mCourseBean.getCourseType())) {
                ((CourseInfoActivity) getActivity()).studentApply(mCourseBean.getCourseId(), mClassId);
            } else {
                if ("4".equals(code)) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(msg);
                }

            }


        }

        @Override
        public void CheckUseVideoSuccess(CheckVid checkVid, Map<String, Object> pageInfo) {
        }

        @Override
        public void netError() {
            ToastUtils.showShort(R.string.net_broken);

        }

        @Override
        public void systemError() {
            ToastUtils.showShort(R.string.error_system);
        }
    };


    /**
     * A null item is ignored. Otherwise the presenter verifies enrollment and playability for this
     * course, class and video, with isDown false, before any playback starts.
     */
    public void startPlayFixedVideo(CourseDirectoryItemInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        mCheckUserVideoPresenter.checkUserVideo(mCourseBean.getCourseId(), mClassId, pageInfo.getId(), pageInfo, false);
    }


    //加载信息
    CourseChapterPageView mCourseChapterPageView = new CourseChapterPageView() {


        // Returns early once the view is gone, because the bound views would no longer be valid.
        @Override
        public void getCourseChapterSuccess(ClassCateChapters pageInfo, int pageCount, int resultCount) {
            if (getView() == null) {
                return;
            }
            mScrollView.setVisibility(View.GONE);
            mAllCount = resultCount;
            // New chapters are appended, and the whole tree is rebuilt from all pages, not only
            // the new one.
            mClassChapters.addAll(pageInfo.getChapters());
            // This must run before pageIndex is advanced, because initAdapter creates the adapter
            // only while pageIndex is still 1.
            initChapterRv();
            //判断是否是最后一页
            if (pageCount <= pageIndex) {
                // With pageCount 3, page 1 moves pageIndex to 2 and page 2 moves it to 3. When
                // page 3 arrives, 3 <= 3 ends loading and sets mIsLast.
                mExpandableItemVideoAdapter.loadMoreEnd(true);
                mIsLast = true;
            } else {
                pageIndex++;
                mIsLast = false;
                mExpandableItemVideoAdapter.loadMoreComplete();
            }


        }

        @Override
        public void getCourseChapterFailed(String msg) {
            ToastUtils.showShort(msg);
            onError();
        }

        // A network error only marks the load-more attempt as failed, so the user can retry it; no
        // error view is shown.
        @Override
        public void netError() {
            ToastUtils.showShort("网络异常");
            if (mExpandableItemVideoAdapter != null) {
                mExpandableItemVideoAdapter.loadMoreFail();
            }
        }

        @Override
        public void emptyData() {
            if (!isAdded()) {
                return;
            }
            initErrorView();
            tv_logo.setImageResource(R.mipmap.empty_view);
            tv_date_hint.setText("暂无章节!");
            bt_refresh.setText("重新刷新");
            bt_refresh.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

        }

        @Override
        public void systemError() {
            onError();
        }


    };


    /**
     * Builds one level-0 item per chapter, holding its videos and then its homework. Items are
     * created anew on each call, so the highlight flags and last-item flags are recomputed from
     * mChapterId and mVideoId every time. Each chapter's video list must be non-null.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> infoList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        LevelCate0Item lv0;
        CourseDirectoryItemInfo lv1;
        CourseHomeWorkItemInfo lv2;
        //最后一章的最后一个视频
        CourseDirectoryItemInfo lastLv1 = null;
        for (int i = 0; i < infoList.size(); i++) {
            lv0 = new LevelCate0Item(infoList.get(i), i);
            if (mChapterId.equals(lv0.getId())) {
                lv0.setClick(true);
                oneIndex = i;
            } else {
                lv0.setClick(false);
            }
            // The final chapter is first marked as the last row; this is undone below if the
            // chapter turns out to have any child.
            if (i == infoList.size() - 1) {
                lv0.setLastV0Item(true);
            }
            for (int j = 0; j < infoList.get(i).getVideos().size(); j++) {
                lv1 = new CourseDirectoryItemInfo(infoList.get(i).getVideos().get(j), lv0.getTitle(), i, j);
                if (mVideoId.equals(lv1.getId())) {
                    lv1.setClick(true);
                    secondIndex = j;
                } else {
                    lv1.setClick(false);
                }
                lv1.setPeriod(mCourseBean.getPeriod());
                lv1.setChapterId(infoList.get(i).getId());
                // For a final chapter with two videos, the video at j = 1 takes the last-item flag
                // and is remembered, in case a homework entry follows.
                if (i == infoList.size() - 1 && j == infoList.get(i).getVideos().size() - 1) {
                    lv0.setLastV0Item(false);
                    lv1.setLastItem(true);
                    lastLv1 = lv1;
                }
                lv0.addSubItem(lv1);
            }
            //作业
            HomeWorkBean homework = infoList.get(i).getHomework();
            if (homework != null) {
                lv2 = new CourseHomeWorkItemInfo(homework.getCompleteFlag(), infoList.get(i).getId(), homework.getRemarkFlag(), homework.getSubmitDeadline(), homework.getTitle());
                // A homework entry in the final chapter becomes the last row, taking the last-item
                // flag from the final video.
                if (i == infoList.size() - 1) {
                    lv0.setLastV0Item(false);
                    lv2.setLastItem(true);
                    if (lastLv1 != null) {
                        lastLv1.setLastItem(false);
                    }
                }
                lv0.addSubItem(lv2);
            }
            res.add(lv0);
        }

        return res;
    }

    /**
     * 加载并刷新数据
     */
    private void initChapterRv() {
        ArrayList<MultiItemEntity> datas = generateData(mClassChapters);
        initAdapter(mMap, datas);
    }

    /**
     * The first branch runs once per view: it creates the adapter, wires its listeners and header,
     * and attaches it to the RecyclerView. Later calls swap in the new data and re-read the
     * download records, so that download state is refreshed on each rebuild.
     */
    private void initAdapter(Map<String, PolyvDownloadInfo> map, ArrayList<MultiItemEntity> datas) {
        if (pageIndex == 1 && mExpandableItemVideoAdapter == null) {
            mExpandableItemVideoAdapter = new NormalExpandableItemAdapter(datas, getActivity(), map, mCourseBean);
            // Scrolling to the end triggers onLoadMoreRequested, which requests pageIndex.
            mExpandableItemVideoAdapter.setOnLoadMoreListener(this, rvCourseChapter);
            mExpandableItemVideoAdapter.setClassId(mCourseBean.getClassId());
            // Rows are expanded after every data set, so that chapters always appear opened.
            mExpandableItemVideoAdapter.expandAll();
            mExpandableItemVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            mExpandableItemVideoAdapter.setOnPlayListener(new NormalExpandableItemAdapter.mOnPlayListener() {
                @Override
                public void onPlay(CourseDirectoryItemInfo pageInfo) {
                    startPlayFixedVideo(pageInfo);
                }
                @Override
                public void onNoPay() {
                    //未付款
                }
                @Override
                public void onLing() {
                    //衔接直播
                    if(getParentFragment() instanceof PublicCourseInfoFragment){
                        ((PublicCourseInfoFragment) getParentFragment()).nextLiveClick();
                    }
                }

                @Override
                public void onHomeWork(String homeWorkId) {
                    // For homework id "7", the URL is Constant.webUnbind followed by
                    // "i/homework/detail/7".
                    String mHomeWorkUrl = Constant.webUnbind + "i/homework/detail/" + homeWorkId;
                    WebViewForHomeWorkActivity.start( getActivity(), mHomeWorkUrl, true);
                }
            });

            // The header is added after the adapter exists, because initHead calls addHeaderView
            // on it.
            initHead();
            rvCourseChapter.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCourseChapter.setAdapter(mExpandableItemVideoAdapter);
        } else {
            mExpandableItemVideoAdapter.setNewData(datas);
            mExpandableItemVideoAdapter.expandAll();
            mMap = new HashMap<>();
            try {
                List<PolyvDownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
                for (PolyvDownloadInfo polyvDownloadInfo : all) {
                    mMap.put(polyvDownloadInfo.getVideoId(), polyvDownloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mExpandableItemVideoAdapter.setMap(mMap);
        }
    }

    /**
     * Inflates the header once. Its class row opens the class popup, and its filter row opens the
     * chapter-filter popup. The period label starts from the CourseBean and later changes when a
     * class is picked.
     */
    private void initHead() {
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_course_select_new, null);
            RelativeLayout rlClassSelect = mHeadView.findViewById(R.id.rl_class_select);
            mTvClassSelect = mHeadView.findViewById(R.id.tv_class_select);
            mTvSelectStyle = mHeadView.findViewById(R.id.tv_select_style);
            mTvClassSelect.setText(String.format("当前班期:  第%s期", mCourseBean.getPeriod()));
            RelativeLayout rlSelectStyle = mHeadView.findViewById(R.id.rl_select_style);
            rlClassSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    classSelectPopuWindow.showPopupWindow(llChapterContent);
                }
            });
            rlSelectStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chapterPopuWindow.showPopupWindow(llChapterContent);
                }
            });
            mExpandableItemVideoAdapter.addHeaderView(mHeadView);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the ButterKnife fields to the view the base class inflated; onDestroyView releases
        // the binding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Handles the three options of chapterPopuWindow, which is registered with this fragment
        // as its listener. Each option sets chapter type "3", "2" or "1" with its label, syncs and
        // closes the popup, then restarts paging from page 1.
        switch (v.getId()) {
            case R.id.all_chapter:
            case R.id.has_vod_chapter:
            case R.id.not_start_chapter:
                if (v.getId() == R.id.all_chapter) {
                    mChapterType = "3";
                    mTvSelectStyle.setText("全部章节");
                } else if (v.getId() == R.id.not_start_chapter) {
                    mChapterType = "2";
                    mTvSelectStyle.setText("未开始章节");
                } else if (v.getId() == R.id.has_vod_chapter) {
                    mChapterType = "1";
                    mTvSelectStyle.setText("有视频章节");
                }
                chapterPopuWindow.setChapterType(mChapterType);
                chapterPopuWindow.dismiss();
                pageIndex = 1;
                mClassChapters.clear();
                mCourseChapterPagePresenter.queryCourseChapterInfo(mCourseBean.getCourseId(), mClassId, mChapterType, pageIndex, "8010");
                break;
        }


    }

    @Override
    public int getlayoutId() {
        // Layout that the base class inflates in onCreateView.
        return R.layout.fragment_chapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex already points to the next page, because the success callback advanced it;
        // once the last page has arrived, this only marks loading as ended again.
        if (!mIsLast) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(mCourseBean.getCourseId(), mClassId, mChapterType, pageIndex, "8010");
        } else {
            mExpandableItemVideoAdapter.loadMoreEnd(true);
        }
    }
}
