/*
 * Shows a course outline as an expandable list of chapters and their videos, with a header for
 * switching the class period and the chapter filter. Setup in init reads the CourseBean argument,
 * loads downloaded-video records into a map, attaches three presenters and requests both the class
 * list and the chapter list. A chapter result is stored in mInfos. For logged-in users the
 * last-watched video record is fetched first, and every outcome of that fetch then builds the list
 * through initChapterRv, generateData and initAdapter. Choosing a class or a filter reissues the
 * chapter request with the current mClassId and mChapterType, and errors swap in a tap-to-reload
 * panel.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.VideosBean;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.VipExpandableCourseItemAdapter;
import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterListPresenter;
import com.talrinex.phone.core.course.presenter.GetClassVideoPresenter;
import com.talrinex.phone.core.course.presenter.PutClassVideoPresenter;
import com.talrinex.phone.core.course.view.ClassListView;
import com.talrinex.phone.core.course.view.CourseChapterPageView2;
import com.talrinex.phone.core.course.view.GetClassVideoView;
import com.talrinex.phone.customview.ChapterSelectyPopuWindow;
import com.talrinex.phone.customview.ClassSelectPopuWindow;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelChapter0Item;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.PublicCourseInfoActivity;
import com.talrinex.phone.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程大纲页
 */
public class CourseChapterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_course_chapter)
    RecyclerView rvCourseChapter;
    private VipExpandableCourseItemAdapter mVipExpandableCourseItemAdapter;
    public static final String COURSEBEAN = "CourseChapterFragment_bean";
    private LinearLayoutManager mLinearLayoutManager;
    private List<ChapterInfoItem> mInfos;
    /**
     * Number of chapters in the last result, not videos; it is passed to the adapter as its size.
     */
    private int mAllCount;
    private CourseChapterListPresenter mCourseChapterListPresenter;

    private CourseBean mCourseBean;
    /**
     * Filter code sent with every chapter request: "1" for all, "2" for not started and "3" for
     * chapters with video, as set in onClick.
     */
    private String mChapterType;
    private View mHeadView;
    private ChapterSelectyPopuWindow chapterPopuWindow;
    private ClassSelectPopuWindow classSelectPopuWindow;
    /**
     * Flattened row indexes computed in generateData; -1 means no matching chapter has been found.
     */
    private int lastStudyIndex = -1;
    private int toVideoIndex = -1;
    private List<ClassBean> mClassList;
    private String mClassId;
    private TextView mTvClassSelect;
    private TextView mTvSelectStyle;
    private ClassListPresenter mClassListPresenter;
    /**
     * Downloaded-video records keyed by video id, filled once in init and handed to the adapter.
     */
    private Map<String, PolyvDownloadInfo> mMap;
    @BindView(R.id.ll_chapter_content)
    FrameLayout llChapterContent;
    /**
     * Last-watched video, from the server record or from refreshLastStudy; its chapter id and
     * video id decide the highlighted row and the scroll target.
     */
    private VideosBean mVideosBean;

    /**
     * Returns the class picked in the popup, which can differ from the one in the CourseBean
     * argument.
     */
    public String getClassId() {
        return mClassId;
    }

    /**
     * The bean travels as a Serializable argument so init can read it again after the fragment is
     * recreated; a fragment created without this method has no arguments and init fails.
     */
    public static CourseChapterFragment newInstance(CourseBean courseBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSEBEAN, courseBean);
        CourseChapterFragment fragment = new CourseChapterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the ButterKnife fields used in init are already bound.
        init();
    }

    private void init() {
        mCourseBean = (CourseBean) getArguments().getSerializable(COURSEBEAN);
        mClassId = mCourseBean.getClassId();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvCourseChapter.setLayoutManager(mLinearLayoutManager);
        classSelectPopuWindow = new ClassSelectPopuWindow(getActivity());
        // Picking a class updates the popup's selection and the header text, then reloads chapters
        // for that class with the current filter; mTvClassSelect exists by then because this popup
        // is opened only from the header.
        classSelectPopuWindow.setOnClickHisListener(new ClassSelectPopuWindow.onItemClickListener() {
            @Override
            public void onClick(ClassBean bean) {
                mClassId = bean.getId();
                classSelectPopuWindow.setCurClassId(mClassId);
                mTvClassSelect.setText(String.format("当前班期: 第%s期", bean.getPeriod()));
                mCourseChapterListPresenter.courseChapterList(mCourseBean.getCourseId(), mClassId, mChapterType);
            }
        });
        chapterPopuWindow = new ChapterSelectyPopuWindow(getActivity());
        chapterPopuWindow.setOnClickListener(this);
        // A failed database read is only logged, so the list still builds with whatever records
        // were read before the failure.
        mMap = new HashMap<>(16);
        try {
            List<PolyvDownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
            for (PolyvDownloadInfo info : all) {
                mMap.put(info.getVideoId(), info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each presenter reports to one of the anonymous view fields declared below, which already
        // exist because field initialisers run when the fragment is constructed.
        mCourseChapterListPresenter = new CourseChapterListPresenter(getContext());
        mCourseChapterListPresenter.attachView(mCourseChapterPageView2);
        mClassListPresenter = new ClassListPresenter(getContext());
        mClassListPresenter.attachView(mClassListView);
        mGetClassVideoPresenter = new GetClassVideoPresenter(getContext());
        mGetClassVideoPresenter.attachView(mGetClassVideoView);
        // 获取班期
        mClassListPresenter.getClassList(mCourseBean.getCourseId());
        // The first request uses the all-chapters filter.
        mChapterType = "1";
        mCourseChapterListPresenter.courseChapterList(mCourseBean.getCourseId(), mClassId, mChapterType);
    }

    CourseChapterPageView2 mCourseChapterPageView2 = new CourseChapterPageView2() {
        @Override
        public void getCourseChapterSuccess(List<ChapterInfoItem> chapterInfos) {
            // mScrollView is nulled by unbind, so a result that arrives after onDestroyView is
            // dropped here.
            if (mScrollView == null) {
                return;
            }
            mScrollView.setVisibility(View.GONE);
            mInfos = chapterInfos;
            mAllCount = chapterInfos.size();
            // Logged-in users first fetch the last-watched record under a key such as video_12_5
            // for course 12 and class 5; the list is then drawn in that request's callbacks.
            if (SPUtils.getIsLogin()) {
                mNode = "video_" + mCourseBean.getCourseId() + "_" + mClassId;
                mGetClassVideoPresenter.getVideoConfigRead(mNode);
            } else {
                initChapterRv();
            }

        }

        @Override
        public void getCourseChapterFailed(String code) {
            ToastUtils.showShort(code);

            onError();

        }

        @Override
        public void netError() {
            ToastUtils.showShort("网络异常");
        }

        // An empty list shows the empty panel with its refresh button hidden, but tapping the
        // panel itself still reloads.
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
     * Shared by the failure and system-error callbacks; isAdded keeps it from touching views once
     * the fragment is detached.
     */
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

    private View mDataError;
    private TextView tv_date_hint;
    private TextView bt_refresh;
    private ImageView tv_logo;
    @BindView(R.id.sv_error)
    NestedScrollView mScrollView;
    @BindView(R.id.fl_error_content)
    FrameLayout mFrameLayout;

    /**
     * Inflates the error panel once and reuses it; callers only change its image, text and button
     * afterwards.
     */
    private void initErrorView() {
        if (mDataError == null) {
            mDataError = LayoutInflater.from(getActivity()).inflate(R.layout.item_system_error, null);
            mDataError.setVisibility(View.VISIBLE);
            findView();
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDataError);
            // The whole panel triggers reload, not just the button.
            mDataError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }

    }

    /**
     * Reissues the chapter request with the current class and filter; the result comes back
     * through mCourseChapterPageView2.
     */
    public void reload() {
        mCourseChapterListPresenter.courseChapterList(mCourseBean.getCourseId(), mClassId, mChapterType);
    }

    private void findView() {
        tv_logo = (ImageView) mDataError.findViewById(R.id.tv_logo);
        tv_date_hint = (TextView) mDataError.findViewById(R.id.tv_system_hint);
        bt_refresh = (TextView) mDataError.findViewById(R.id.bt_refresh);
    }

    /**
     * Rebuilds the rows so the given video is highlighted and becomes the scroll target; an
     * existing adapter gets the new data in place.
     */
    public void refreshLastStudy(VideosBean videosBean) {
        mVideosBean = videosBean;
        ArrayList<MultiItemEntity> multiItemEntities = generateData(mInfos);
        initAdapter(mMap, multiItemEntities);
    }

    /**
     * lastStudyIndex and toVideoIndex are the flattened row positions of the last-studied and
     * target chapters with every chapter expanded. For example, if chapters 0 and 1 hold 3 and 2
     * videos and the target is chapter 1, toVideoIndex = 1 + 3 = 4.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterInfoItem> chapterInfos) {
        String chapterId = null;
        if (mVideosBean != null) {
            chapterId = mVideosBean.getChapterId();
        }
        // Set only when the host is PublicCourseInfoActivity and that activity names a chapter to
        // open.
        String toVdieoChapterId = null;
        if (getActivity() instanceof PublicCourseInfoActivity) {
            if (!TextUtils.isEmpty(((PublicCourseInfoActivity) getActivity()).getChapterId())) {
                toVdieoChapterId = ((PublicCourseInfoActivity) getActivity()).getChapterId();
            }
        }

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Returns an empty list until a chapter result has been stored.
        if (mInfos == null) {
            return res;
        }
        int toVideoCount = 0;
        for (int i = 0; i < chapterInfos.size(); i++) {
            LevelChapter0Item level0Item = new LevelChapter0Item(chapterInfos.get(i), i);
            if (!TextUtils.isEmpty(chapterId) && chapterId.equals(chapterInfos.get(i).getId())) {
                // Taken before this chapter's videos are added to the count, so the index points
                // at the chapter row itself.
                lastStudyIndex = i + toVideoCount;
            }
            if (!TextUtils.isEmpty(toVdieoChapterId) && toVdieoChapterId.equals(chapterInfos.get(i).getId())) {
                toVideoIndex = i + toVideoCount;
            }
            toVideoCount = toVideoCount + chapterInfos.get(i).getVideos().size();
            for (int j = 0; j < chapterInfos.get(i).getVideos().size(); j++) {
                VideosBean videos = chapterInfos.get(i).getVideos().get(j);
                if (videos == null) {
                    continue;
                }
                CourseDirectoryItemInfo courseDirectoryItemInfo = new CourseDirectoryItemInfo(videos, level0Item.getTitle(), i, j);
                // Only the video whose id matches the last-watched video is marked clicked, and
                // only when that record carries a chapter id.
                if (!TextUtils.isEmpty(chapterId) && mVideosBean != null && !TextUtils.isEmpty(mVideosBean.getVideoId())
                        && mVideosBean.getVideoId().equals(videos.getVideoId())) {
                    courseDirectoryItemInfo.setClick(true);
                } else {
                    courseDirectoryItemInfo.setClick(false);
                }
                courseDirectoryItemInfo.setPeriod(mCourseBean.getPeriod());
                courseDirectoryItemInfo.setChapterId(chapterInfos.get(i).getId());
                level0Item.addSubItem(courseDirectoryItemInfo);
            }
            res.add(level0Item);
        }

        return res;
    }

    private void initChapterRv() {
        List<MultiItemEntity> data = generateData(mInfos);
        initAdapter(mMap, data);
    }

    /**
     * Reuses the adapter when it exists, only swapping data and re-expanding, so the header and
     * click listener are set up once per view; a failure while building is logged and skips the
     * scroll step.
     */
    private void initAdapter(Map<String, PolyvDownloadInfo> mMap, List<MultiItemEntity> data) {
        try {
            if (mVipExpandableCourseItemAdapter != null) {
                mVipExpandableCourseItemAdapter.setSize(mAllCount);
                mVipExpandableCourseItemAdapter.setNewData(data);
                mVipExpandableCourseItemAdapter.expandAll();
                return;
            }
            mVipExpandableCourseItemAdapter = new VipExpandableCourseItemAdapter(data, getContext(), mMap, mCourseBean, mAllCount);
            mVipExpandableCourseItemAdapter.setClassId(mCourseBean.getClassId());
            mVipExpandableCourseItemAdapter.setOnSelectClassListener(new VipExpandableCourseItemAdapter.onSelectClassListener() {
                // Both callbacks cast the host to PublicCourseInfoActivity and read mClassId at
                // tap time, so they follow later class changes.
                @Override
                public void onNoPay(CourseDirectoryItemInfo info) {
                    ((PublicCourseInfoActivity) getActivity()).startPlay(mClassId, info);
                }

                @Override
                public void onLiving() {
                    ((PublicCourseInfoActivity) getActivity()).clickStartLive(mClassId, true, false);
                }
            });
            mVipExpandableCourseItemAdapter.expandAll();
            if (mLinearLayoutManager == null) {
                mLinearLayoutManager = new LinearLayoutManager(getContext());
                rvCourseChapter.setLayoutManager(mLinearLayoutManager);
            }
            rvCourseChapter.setAdapter(mVipExpandableCourseItemAdapter);
            initHead();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Position 0 is the header, so rows shift by one: toVideoIndex 4 scrolls to position
            // 5, pinned to the top with zero offset. A requested chapter wins over the
            // last-studied one, lastStudyIndex 0 needs no scroll, and a list of one chapter never
            // scrolls.
            if (toVideoIndex >= 0 && data.size() > 1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvCourseChapter.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(toVideoIndex + 1, 0);
            } else if (lastStudyIndex >= 1 && data.size() > 1) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvCourseChapter.getLayoutManager();
                layoutManager.scrollToPosition(lastStudyIndex + 1);
            }
        } catch (Exception e) {
        }
    }

    private String mNode;
    private GetClassVideoPresenter mGetClassVideoPresenter;
    private PutClassVideoPresenter mPutClassVideoPresenter;
    /**
     * Every callback ends in initChapterRv, so the list appears whether or not the last-watched
     * record loads.
     */
    GetClassVideoView mGetClassVideoView = new GetClassVideoView() {
        @Override
        public void getClassVideoSuccess(String json) {
            try {
                // Unwraps a value stored as an escaped JSON string: with node video_7_3,
                // {"video_7_3":"{\"videoId\":\"a\"}"} loses its prefix, then the leading quote and
                // trailing "} are cut and \" becomes ", leaving {"videoId":"a"} for Gson.
                json = json.replace("{\"" + mNode + "\":", "");
                // A remainder of three characters or fewer is skipped and any parse error is
                // swallowed; both leave mVideosBean as it was.
                if (json.length() > 3) {
                    json = json.substring(1, json.length() - 2);
                    json = json.replace("\\\"", "\"");
                    mVideosBean = new Gson().fromJson(json, VideosBean.class);
                }
            } catch (Exception e) {
            }
            initChapterRv();
        }

        @Override
        public void getClassVideoFailed(String code) {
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

    /**
     * Builds the header once per view; onDestroyView clears mHeadView so a recreated view gets a
     * fresh header on its new adapter.
     */
    private void initHead() {
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_course_select, null);
            RelativeLayout classSelect = mHeadView.findViewById(R.id.rl_class_select);
            mTvClassSelect = mHeadView.findViewById(R.id.tv_class_select);
            mTvSelectStyle = mHeadView.findViewById(R.id.tv_select_style);
            mTvClassSelect.setText(String.format("当前班期: 第%s期", mCourseBean.getPeriod()));
            RelativeLayout selectStyleView = mHeadView.findViewById(R.id.rl_select_style);
            classSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both popups are anchored to llChapterContent.
                    classSelectPopuWindow.showPopupWindow(llChapterContent);
                }
            });
            selectStyleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chapterPopuWindow.showPopupWindow(llChapterContent);
                }
            });
            mVipExpandableCourseItemAdapter.addHeaderView(mHeadView);
        }
    }

    ClassListView mClassListView = new ClassListView() {
        @Override
        public void emptyData() {

        }

        // Only success fills the class popup and marks the current class; the other callbacks
        // leave it unfilled.
        @Override
        public void getClassListSuccess(List<ClassBean> classBeans) {
            mClassList = classBeans;
            classSelectPopuWindow.setListData(mClassList);
            classSelectPopuWindow.setCurClassId(mClassId);
        }

        @Override
        public void getClassListFailed(String msg) {

        }

        @Override
        public void netError() {

        }

        @Override
        public void systemError() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the superclass and keeps the Unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so the next view creates a new adapter and header instead of reusing ones tied
        // to the destroyed RecyclerView.
        mVipExpandableCourseItemAdapter = null;
        mHeadView = null;
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_chapter;
    }

    /**
     * Handles the three filter items of chapterPopuWindow and ignores other ids; each one sets the
     * filter code and header label, syncs and closes the popup, and reloads the chapter list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_chapter || v.getId() == R.id.has_vod_chapter || v.getId() == R.id.not_start_chapter) {
            // 全部章节
            if (v.getId() == R.id.all_chapter) {
                mChapterType = "1";
                mTvSelectStyle.setText("全部章节");
            } else if (v.getId() == R.id.not_start_chapter) {
                // 未开始章节
                mChapterType = "2";
                mTvSelectStyle.setText("未开始章节");
            } else if (v.getId() == R.id.has_vod_chapter) {
                // 有视频章节
                mChapterType = "3";
                mTvSelectStyle.setText("有视频章节");
            }
            chapterPopuWindow.setChapterType(mChapterType);
            chapterPopuWindow.dismiss();
            mCourseChapterListPresenter.courseChapterList(mCourseBean.getCourseId(), mClassId, mChapterType);
        }
    }
}
