/*
 * Shows a public course's chapter list in a RecyclerView, loading it through
 * CourseChapterListPresenter and drawing the rows with PublicChapterTitleAdapter. newInstance puts
 * a CourseBean into the arguments. onCreateView reads it back and wires the list, and if a course
 * is present it calls init. init fills a video-id map from the download database, attaches both
 * presenters to the anonymous view callbacks and starts the chapter request. Each outcome goes
 * through showStatusView, which either toasts or shows a lazily built error overlay whose tap
 * reloads the list. Tapping a row hands off to the host PublicCourseInfoActivity, and a successful
 * video check posts a sticky play event.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.PublicChapterTitleAdapter;
import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterListPresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.course.view.CourseChapterPageView2;
import com.talrinex.phone.customview.ChapterSelectyPopuWindow;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.PublicCourseInfoActivity;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublicCourseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, PublicChapterTitleAdapter.OnItemClickListener {


    /**
     * Argument key under which newInstance stores the CourseBean and onCreateView reads it back,
     * so both sides must use this same key.
     */
    public static final String COURSEBEAN = "CourseChapterFragment_bean";
    private static final int PAGE_SIZE = 6;

    /**
     * Set by onCreateView when it finds a course, and checkUserVideo reads it from here rather
     * than from course.
     */
    private String classId;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    private List<ChapterItem> mClassChapters;
    private PublicChapterTitleAdapter tileListAdapter;
    private CustomPopWindow classPopWindow;
    private ChapterSelectyPopuWindow chapterPopuWindow;

    /**
     * It is reassigned from the arguments on every onCreateView, including to null.
     */
    CourseBean course;
    private LinearLayoutManager mLinearLayoutManager;

    private Map<String, PolyvDownloadInfo> mMap;
    /**
     * Both stay "-1" until a video check succeeds, when CheckUseVideoSuccess copies the checked
     * item's video and chapter ids here.
     */
    private String mVideoId = "-1";
    private String mChapterId = "-1";


    /**
     * Sent as the string "2" by both init and reloadListData, so changing it changes both chapter
     * requests.
     */
    private int mReqType = 2;

    private CourseChapterListPresenter mCourseChapterListPresenter;
    /**
     * Receives chapter-list outcomes once init attaches it to mCourseChapterListPresenter. Success
     * hides the overlay and replaces the adapter's rows wholesale. Failure shows the system-error
     * overlay and also toasts the server message. A net error only toasts, leaving rows and
     * overlay as they were. An empty reply shows the no-chapters overlay.
     */
    CourseChapterPageView2 mCourseChapterPageView = new CourseChapterPageView2() {
        @Override
        public void getCourseChapterSuccess(List<ChapterInfoItem> list) {
            hideStatusView();
            tileListAdapter.setDatas(list);
        }

        @Override
        public void getCourseChapterFailed(String msg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            showStatusView(LoadEnum.DATA);
        }

    };
    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;

    @BindView(R.id.sv_error)
    NestedScrollView mScrollView;

    @BindView(R.id.fl_error_content)
    FrameLayout mFrameLayout;
    private View mDataError;

    private ImageView tv_logo;
    private TextView tv_date_hint;
    private TextView bt_refresh;

    private void showStatusView(LoadEnum anEnum) {
        // A reply can come after the user has left the screen. The overlay is then not shown, and
        // inflating it would throw on the detached fragment.
        if (!isAdded()) {
            return;
        }
        // NET leaves the screen as it is and only toasts. SYSTEM and DATA share one overlay view.
        // DATA swaps in the empty image and hint and hides the refresh button, though a tap
        // anywhere on the overlay still reloads.
        switch (anEnum) {
            case NET:
                ToastUtils.showShort("网络异常");
                break;
            case SYSTEM:
                onError();
                break;
            case DATA:
                initErrorView();
                tv_logo.setImageResource(R.mipmap.empty_view);
                tv_date_hint.setText("暂无章节!");
                bt_refresh.setText("重新刷新");
                bt_refresh.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Read again on each view creation from the Bundle that newInstance filled.
        course = (CourseBean) getArguments().getSerializable(COURSEBEAN);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_chapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        chapterPopuWindow = new ChapterSelectyPopuWindow(getActivity());
        chapterPopuWindow.setOnClickListener(this);
        tileListAdapter = new PublicChapterTitleAdapter(getContext(), new ArrayList<>());
        tileListAdapter.setListener(this);
        mRecyclerView.setAdapter(tileListAdapter);


        // Without a course the system-error overlay is shown and init does not run, so no
        // presenter is created on this pass. reloadListData checks course for this reason, and a
        // tap on the overlay then only hides it.
        if (course == null) {
            showStatusView(LoadEnum.SYSTEM);
            return view;
        }
        // Copied before init so that checkUserVideo can read it from the field.
        classId = course.getClassId();
        init();

        return view;
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_public_course_list;
    }

    /**
     * The course travels in the arguments Bundle, so it must be Serializable, and onCreateView
     * reads it back under COURSEBEAN.
     */
    public static PublicCourseListFragment newInstance(CourseBean courseBean) {

        Bundle args = new Bundle();
        args.putSerializable(COURSEBEAN, courseBean);
        PublicCourseListFragment fragment = new PublicCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a non-null course, because the first request reads its ids. The presenters are created
     * and attached before that request so that its reply has a view to reach.
     */
    public void init() {
        mClassChapters = new ArrayList<>();
        mMap = new HashMap<>();
        try {

            // Keys every stored download by video id, and a repeated id keeps the last row read.
            // Any exception stops the scan with the entries read so far, and the chapter request
            // still goes out.
            List<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
            for (PolyvDownloadInfo polyvDownloadInfo : polyvDownloadInfos) {
                mMap.put(polyvDownloadInfo.getVideoId(), polyvDownloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCourseChapterListPresenter = new CourseChapterListPresenter(getContext());
        mCourseChapterListPresenter.attachView(mCourseChapterPageView);
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(getContext());
        mCheckUserVideoPresenter.attachView(mVideoCheckUserVideoView);

        mCourseChapterListPresenter.courseChapterList(course.getCourseId(), course.getClassId(), "" + mReqType);
    }


    /**
     * Clears the chapter list, hides the overlay and asks for the chapters again. Rows already in
     * the adapter stay until a successful reply replaces them. mClassChapters is null before init,
     * hence the null check.
     */
    public void reloadListData() {

        if (mClassChapters != null) {
            mClassChapters.clear();
        }


        hideStatusView();

        if (course != null) {
            mCourseChapterListPresenter.courseChapterList(course.getCourseId(), course.getClassId(), "" + mReqType);
        }
    }


    private void hideStatusView() {
        mScrollView.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        reloadListData();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Builds the overlay first, because tv_logo, tv_date_hint and bt_refresh are null until
     * findView has run.
     */
    private void onError() {
        initErrorView();
        tv_logo.setImageResource(R.mipmap.system_error);
        tv_date_hint.setText("哎呀，系统异常！");
        bt_refresh.setText("重新刷新");
        bt_refresh.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the error layout only on the first call and reuses it afterwards. The reload click
     * listener is set once, together with the inflation.
     */
    private void initErrorView() {
        if (mDataError == null) {
            mDataError = getLayoutInflater().inflate(R.layout.item_system_error, null);
            mDataError.setVisibility(View.VISIBLE);
            findView();
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDataError);
            mDataError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadListData();
                }
            });
        }
    }

    /**
     * Valid only after mDataError has been inflated, since it looks up its three views inside that
     * layout.
     */
    private void findView() {
        tv_logo = mDataError.findViewById(R.id.tv_logo);
        tv_date_hint = mDataError.findViewById(R.id.tv_system_hint);
        bt_refresh = mDataError.findViewById(R.id.bt_refresh);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Uses the classId field rather than course.getClassId(). course must be non-null here.
     */
    private void checkUserVideo(CourseDirectoryItemInfo video, boolean showDialog) {
        // videoId and the item itself travel together, so the success callback gets back the same
        // item it was asked about.
        String courseId = course.getCourseId();
        String classId = this.classId;
        String videoId = video.getId();

        mCheckUserVideoPresenter.checkUserVideo(courseId, classId, videoId, video, showDialog);
    }

    /**
     * Receives video-check outcomes once init attaches it to mCheckUserVideoPresenter.
     */
    CheckUserVideoItemView mVideoCheckUserVideoView = new CheckUserVideoItemView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid vid, final CourseDirectoryItemInfo video, boolean showDialog) {


            mChapterId = video.getChapterId();
            mVideoId = video.getId();
            video.setPolyvVid(vid.getVid());
            // An empty definition falls back to "2". Any other non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            String videoDf = video.getVideoDf();
            if (TextUtils.isEmpty(videoDf)) {
                videoDf = "2";
            }
            // Unlike checkUserVideo, this takes the class id from course rather than from the
            // classId field.
            PlayVideoInfo playVideoInfo = new PlayVideoInfo(vid.getVid(), Integer.parseInt(videoDf), video.getVideoName(), course.getCourseId(), course.getClassId(), video.getChapterId(), video.getId());

            // Posted sticky, so a subscriber that registers after this call still receives the
            // latest play message.
            EventBus.getDefault().postSticky(new MessageEventPlay(playVideoInfo, EventConstant.CATEPLAY));
        }

        @Override
        public void CheckUseVideoSuccess(CheckVid vid, Map<String, Object> map) {

        }

        @Override
        public void CheckUseVideoFailed(String code, String msg) {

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
     * pos is ignored, and every tap starts the course-level live through the host. The fragment
     * must therefore be attached to a PublicCourseInfoActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(int pos) {
        ((PublicCourseInfoActivity) getActivity()).clickStartLive(course.getClassId(), false, false);
    }
}
