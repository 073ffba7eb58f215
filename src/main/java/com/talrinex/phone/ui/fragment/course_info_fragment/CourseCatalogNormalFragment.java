/*
 * Shows a course's chapter directory as an expandable list, where each chapter header holds its
 * videos and an optional homework entry. Pages are fetched through CourseChapterPagePresenter and
 * appended to mClassChapters. After each page, and whenever the playing position changes,
 * generateData rebuilds the whole list from that store. mChapterId and mVideoId are shared state
 * that mark the highlighted item. A video tap goes through CheckUserVideoItemPresenter, and a
 * successful check reaches playAfterCheckAuth, which either hands playback to CourseInfoActivity
 * or posts a sticky play event. Download records from PolyvDownloadSQLiteHelper are handed to the
 * adapter as a map keyed by video id.
 */
package com.talrinex.phone.ui.fragment.course_info_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.HomeWorkBean;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.VideosBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.adapter.NormalExpandableItemAdapter;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.module.CourseHomeWorkItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.ClassChapterPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 章节目录
 */
public class CourseCatalogNormalFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        StatusLayout.OnReloadListener{
    private ClassListPresenter mClassListPresenter;
    private SwipeRefreshLayout listRefresh;
    private RecyclerView mRecyclerView;
    private ClassChapterPresenter mClassChapterPresenter;
    private List<ChapterItem> mClassChapters;
    private NormalExpandableItemAdapter mExpandableItemVideoAdapter;
    private CustomPopWindow classPopWindow;
    private CourseDirectoryItemInfo mNextCourseItemInfo;
    private CourseBean course;
    static Context context;
    private Map<String, PolyvDownloadInfo> map;
    private int pageIndex = 1;
    private boolean isLast;
    private int mAllCount;
    public static final String COURSE_BEAN = "CourseChapterFragment_bean";
    private CourseChapterPagePresenter mCourseChapterPagePresenter;
    private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
    private static int DP_15;
    private StatusLayout mStatusLayout;
    private int oneIndex = -1;
    private int secondIndex = -1;
    private String classId;
    private String mVideoId = "-1";
    private String mChapterId = "-1";
    private Boolean isBuyCourse = null;//Adapter 先于setBuyCourse 初始化，默认情况下需要等待外面传进来正确的值传入给Adapter，否则默认不标记已购页面的某个条目
    private boolean isLivingCourse = true;
    /**
     * Stores the flag so initAdapter can apply it to an adapter created later, and forwards it
     * immediately when the adapter already exists.
     */
    public void setBuyCourse(boolean buyCourse) {
        isBuyCourse = buyCourse;
        if (isBuyCourse != null && mExpandableItemVideoAdapter != null) {
            mExpandableItemVideoAdapter.setBuyCourse(buyCourse);
        }
    }

    /**
     * onViewCreated reads the course back from these arguments under COURSE_BEAN, so the fragment
     * needs to be created through this factory to have a course.
     */
    public static CourseCatalogNormalFragment newInstance(CourseBean courseBean) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_BEAN,courseBean);
        CourseCatalogNormalFragment fragment = new CourseCatalogNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // course and classId belong to this instance and are read from its own arguments; context
        // is static and shared by every instance of this fragment.
        course = (CourseBean) getArguments().getSerializable(COURSE_BEAN);
        // DP_15 is static, so the value last computed here is shared by every instance.
        DP_15 = DensityUtil.dip2px(getContext(), 15);
        // isLivingCourse is false only when the teaching method string equals "8011", and true for
        // any other value, including null.
        if ("8011".equals(course.getTeachingMethod())) {
            isLivingCourse = false;
        } else {
            isLivingCourse = true;
        }
        listRefresh = view.findViewById(R.id.list_refresh);
        listRefresh.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.lv_chapter);

        mStatusLayout = view.findViewById(R.id.status_layout);
        mStatusLayout.setOnReloadListener(this);

        if (null == course) {
            showStatusView(LoadEnum.SYSTEM);
        }

        classId = course.getClassId();
        init();
    }

    /**
     * Resets paging to page 1 and starts a fresh chapter store, then builds the download map and
     * attaches both presenters. Only after that does it request the first page, whose result
     * arrives in mCourseChapterPageView.
     */
    public void init() {
        pageIndex = 1;
        mClassChapters = new ArrayList<>();
        map = new HashMap<>();
        // Any exception while reading the download records is only printed, which leaves the map
        // empty or partly filled.
        try {
            List<PolyvDownloadInfo> infos = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
            for (PolyvDownloadInfo bean : infos) {
                // When two records share a video id, the one read later replaces the earlier one
                // in the map.
                map.put(bean.getVideoId(), bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCourseChapterPagePresenter = new CourseChapterPagePresenter(getContext());
        mCourseChapterPagePresenter.attachView(mCourseChapterPageView);
        mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(getContext());
        mCheckUserVideoPresenter.attachView(mVideoCheckUserVideoView);
        // Evaluation updates are forwarded only when the host context is a
        // VideoCourseInfoActivity; otherwise they are dropped.
        mCheckUserVideoPresenter.attachListener(new CheckUserVideoItemPresenter.UserVideoEvalutionListener() {
            @Override
            public void onUserVideoEvalutionUpdated(String vid, VideoEvalutionResponse.DataBean dataBean) {
                Context ct = CourseCatalogNormalFragment.this.getContext();
                if (ct != null && ct instanceof VideoCourseInfoActivity) {
                    ((VideoCourseInfoActivity)ct).updateVideoEvalution(vid,dataBean);
                }
            }
        });
        if (null != course) {
            // The presenter property is true only when the course type equals "5310".
            mCheckUserVideoPresenter.setProp("5310".equals(course.getCourseType()));
        }
        mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), course.getClassId(), "3", pageIndex, course.getTeachingMethod());
    }
    /**
     * Stores the playing ids even when the adapter does not exist yet, so the next generateData
     * call highlights them. The list is rebuilt here only when the adapter exists and chapters are
     * loaded.
     */
    public void initFirstShow(PlayVideoInfo playVideoInfo) {
        mVideoId = playVideoInfo.getVideoId();
        mChapterId = playVideoInfo.getChapterId();
        if(!TextUtils.isEmpty(mVideoId) && !TextUtils.isEmpty(mChapterId) && playVideoInfo != null && null != mExpandableItemVideoAdapter) {
            if(null != mClassChapters && mClassChapters.size() > 0){
                mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
                mExpandableItemVideoAdapter.expandAll();

            }
        }
    }

    /**
     * "-1" is the sentinel that marks no playing item, and startPlayOneVideo relies on it.
     * Rebuilding the list here removes the highlight.
     */
    public void clearPlayTag(){
        mVideoId = "-1";
        mChapterId = "-1";
        if(null != mExpandableItemVideoAdapter){
            if(null != mClassChapters && mClassChapters.size() > 0){
                mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
                mExpandableItemVideoAdapter.expandAll();
            }
        }
    }

    /**
     * Builds from the whole accumulated mClassChapters rather than only the page just received,
     * and then stops the pull-to-refresh spinner.
     */
    private void initChapterRv(ClassCateChapters cates) {
        ArrayList<MultiItemEntity> res = generateData(mClassChapters);
        initAdapter(map, res);
        listRefresh.setRefreshing(false);
    }

    private void initAdapter(Map<String, PolyvDownloadInfo> map, ArrayList<MultiItemEntity> res) {
        // pageIndex is still the number of the page just loaded here, because
        // getCourseChapterSuccess increments it only after this call. The adapter is therefore
        // created on the first successful page and reused afterwards.
        if (pageIndex == 1 && null == mExpandableItemVideoAdapter) {
            mExpandableItemVideoAdapter = new NormalExpandableItemAdapter(res, getActivity(), map, course);
            // Applies a purchase flag that setBuyCourse may have stored before the adapter
            // existed.
            if (null != isBuyCourse) {
                mExpandableItemVideoAdapter.setBuyCourse(isBuyCourse);
            }
            // Registers this fragment, so scrolling to the end of the list calls
            // onLoadMoreRequested.
            mExpandableItemVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mExpandableItemVideoAdapter.setClassId(course.getClassId());
            mExpandableItemVideoAdapter.expandAll();
            mExpandableItemVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) { 
                }
            });
            mExpandableItemVideoAdapter.setOnPlayListener(new NormalExpandableItemAdapter.mOnPlayListener() {
                @Override
                public void onNoPay() {

                }

                @Override
                public void onPlay(CourseDirectoryItemInfo info) {
                    startPlayFixedVideo(info);
                }

                @Override
                public void onLing() {
                    // The next-step action reaches nextButtomClick only when the parent fragment
                    // is a PublicCourseInfoFragment.
                    if (getParentFragment() instanceof PublicCourseInfoFragment) {
                        PublicCourseInfoFragment parentFragment = (PublicCourseInfoFragment) getParentFragment();
                        parentFragment.nextButtomClick();
                    }

                }

                @Override
                public void onHomeWork(String ids) {
                    // The homework page URL is Constant.webUnbind followed by the detail path and
                    // the ids passed by the adapter.
                    String url = Constant.webUnbind + "i/homework/detail/" + ids;
                    WebViewForHomeWorkActivity.start(getActivity(), url, true);

                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mExpandableItemVideoAdapter);
        } else {
            // On later pages and reloads the data is replaced and the download map is re-read, so
            // the adapter sees records saved since the last load.
            mExpandableItemVideoAdapter.setNewData(res);
            mExpandableItemVideoAdapter.expandAll();
            map = new HashMap<>();
            try {
                List<PolyvDownloadInfo> infos = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
                for (PolyvDownloadInfo bean : infos) {
                    map.put(bean.getVideoId(), bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mExpandableItemVideoAdapter.setMap(map);
        }
    }

    /**
     * Produces one LevelCate0Item per chapter, in chapter order. Each header holds that chapter's
     * videos and then its homework entry if there is one. Example: the last chapter has three
     * videos and homework, so the header's last flag is set and then cleared, video 2 is marked
     * last and then unmarked, and the homework entry ends up last. A last chapter with no videos
     * and no homework keeps setLastV0Item(true).
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> cate1s) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        CourseDirectoryItemInfo lastInfo = null;//最新的视频目录 判断是否最后一条
        for (int i = 0; i < cate1s.size(); i++) {
            ChapterItem cate1 = cate1s.get(i);
            LevelCate0Item cate0 = new LevelCate0Item(cate1,  i);
            // mChapterId defaults to "-1", so no header is marked until a play position is set.
            if (mChapterId.equals(cate0.getId())) {
                cate0.setClick(true);
                // oneIndex and secondIndex are overwritten only on a match, so they keep earlier
                // values when nothing matches. When several entries match, the last one seen wins.
                oneIndex = i;
            } else {
                cate0.setClick(false);
            }
            if (i == cate1s.size() - 1) {
                cate0.setLastV0Item(true);
            }
            for (int j = 0; j < cate1s.get(i).getVideos().size(); j++) {
                CourseDirectoryItemInfo secondItem = new CourseDirectoryItemInfo(
                        cate1s.get(i).getVideos().get(j), cate0.getTitle(), i, j);
                if (mVideoId.equals(secondItem.getId())) {
                    secondItem.setClick(true);
                    secondIndex = j;
                } else {
                    secondItem.setClick(false);
                }

                // Every video item carries the course period and its chapter id, and
                // playAfterCheckAuth later copies that chapter id into mChapterId.
                secondItem.setPeriod(course.getPeriod());
                secondItem.setChapterId(cate1s.get(i).getId());

                // lastInfo is assigned only for the final video of the final chapter, so the
                // homework branch below can only clear that one item's last flag.
                if (i == cate1s.size() - 1 && j == cate1s.get(i).getVideos().size() - 1) {
                    cate0.setLastV0Item(false);
                    secondItem.setLastItem(true);
                    lastInfo = secondItem;
                }

                cate0.addSubItem(secondItem);


            }


            HomeWorkBean homeWorkBean = cate1s.get(i).getHomework();
            if (homeWorkBean != null) {
                CourseHomeWorkItemInfo homeItem = new CourseHomeWorkItemInfo(homeWorkBean.getCompleteFlag(), cate1s.get(i).getId(),
                        homeWorkBean.getRemarkFlag(), homeWorkBean.getSubmitDeadline(), homeWorkBean.getTitle());
                if (i == cate1s.size() - 1) {
                    cate0.setLastV0Item(false);

                    homeItem.setLastItem(true);
                    if (lastInfo != null) {
                        lastInfo.setLastItem(false);
                    }
                }
                cate0.addSubItem(homeItem);

            }
            res.add(cate0);
        }
        return res;
    }

    /**
     * Shared by pull-to-refresh and the status layout's reload. The existing adapter is kept, so
     * the next success takes the replace branch of initAdapter. A sticky NET_REFRESH_VOD_LIST
     * event is also posted.
     */
    public void reloadListData() {
        if (null != mClassChapters) {
            mClassChapters.clear();
        }
        pageIndex = 1;
        hideStatusView();
        if(null != course) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), course.getClassId(), "3", pageIndex, course.getTeachingMethod());
            EventBus.getDefault().postSticky(new MessageEvent(null,EventConstant.NET_REFRESH_VOD_LIST));
        }
    }


    CourseChapterPageView mCourseChapterPageView = new CourseChapterPageView() {

        @Override
        public void getCourseChapterSuccess(ClassCateChapters o, int lastVal, int allCount) {
            mAllCount = allCount;
            // Pages accumulate, so the store holds every chapter loaded since the last reset.
            mClassChapters.addAll(o.getChapters());
            initChapterRv(o);
            hideStatusView();
            // lastVal is compared with the page just loaded. Example: with lastVal 3 and pageIndex
            // 1, pageIndex becomes 2 and loading continues. When page 3 arrives, loading ends and
            // isLast is set.
            if (lastVal <= pageIndex) {
                mExpandableItemVideoAdapter.loadMoreEnd(true);
                isLast = true;
            } else {
                pageIndex++;
                isLast = false;
                mExpandableItemVideoAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseChapterFailed(String message) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(message);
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
            showStatusView(LoadEnum.DATA, "暂无章节");
        }
    };


    @Override
    public int getlayoutId() {
        return R.layout.item_video_catalog_fragment;
    }


    @Override
    public void onRefresh() {
        reloadListData();

    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onReloadData() {
        reloadListData();
    }

    public void showStatusView(LoadEnum loadEnum) {
        mStatusLayout.showStatusView(loadEnum);
    }

    public void showStatusView(LoadEnum loadEnum, String loadingMsg) {
        mStatusLayout.showStatusView(loadEnum, loadingMsg);
    }

    public void hideStatusView() {
        mStatusLayout.hideStatusView();
    }


    /**
     * Requests pageIndex, which the previous success has already advanced to the next page. Once
     * isLast is set, it only repeats the end-of-loading signal.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLast) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(course.getCourseId(), course.getClassId(), "3", pageIndex, course.getTeachingMethod());
        } else {
            mExpandableItemVideoAdapter.loadMoreEnd(true);
        }

    }

    /**
     * Does nothing if a play position is already set or no chapters are loaded. Otherwise it picks
     * the first video of the first chapter that has any. Example: with chapters of 0 and 2 videos,
     * it picks chapter index 1, video 0. It then sends that item through the access check with
     * autoplay false, and success continues in playAfterCheckAuth.
     */
    public void startPlayOneVideo() {
        if (!"-1".equals(mVideoId)) {
            return;
        }
        if (null == mClassChapters || mClassChapters.size() == 0) {
            return;
        }

        for (int i = 0; i < mClassChapters.size(); i++) {
            ChapterItem info = mClassChapters.get(i);
            if (info.getVideos().size() > 0) {
                CourseDirectoryItemInfo secondItem = new CourseDirectoryItemInfo(
                        info.getVideos().get(0), info.getTitle(), i, 0);
                secondItem.setClick(true);

                secondItem.setPeriod(course.getPeriod());
                secondItem.setChapterId(info.getId());
                mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId,
                        mClassChapters.get(i).getVideos().get(0).getVideoId(), secondItem, false);
                break;
            }
        }
    }

    public void startPlayFixedVideoForLocal(CourseDirectoryItemInfo itemInfo, Map<String, Object> extData) {
        if (null == itemInfo) return;
        // extData is handed to the check, and the matching success callback reads its "vid" and
        // "CourseDirectoryItemInfo" keys.
        mCheckUserVideoPresenter.checkUserVideoForLocal(course.getCourseId(), classId, itemInfo.getId(), extData);
    }


    public void startPlayFixedVideo(CourseDirectoryItemInfo itemInfo) {
        if (null == itemInfo) return;
        checkUserVideo(itemInfo, false);
    }


    CheckUserVideoItemView mVideoCheckUserVideoView = new CheckUserVideoItemView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid checkVid, CourseDirectoryItemInfo itemInfo, boolean isAutoPlay) {
            playAfterCheckAuth(checkVid.getVid(),checkVid.getPlayDuration(),itemInfo);
        }

        @Override
        public void CheckUseVideoSuccess(CheckVid checkVid, Map<String, Object> extData) {
            LogUtil.d("##### CheckUseVideoSuccess checkVid =" +checkVid);
            int playDuration = 0;
            String vId = (String) extData.get("vid");
            if (null != checkVid) {
                 vId = checkVid.getVid();
                 playDuration = checkVid.getPlayDuration();
            }
            CourseDirectoryItemInfo itemInfo = (CourseDirectoryItemInfo) extData.get("CourseDirectoryItemInfo");
            playAfterCheckAuth(vId,playDuration,itemInfo);
        }

        @Override
        public void CheckUseVideoFailed(String resultCode, String failMes) {
            // Result code "4" leads to endGoBuy only when the host is a CourseInfoActivity. Any
            // other host, or any other code, just shows the failure message.
            if ("4".equals(resultCode)) {
                if (getActivity() instanceof CourseInfoActivity) {
                    CourseInfoActivity courseInfoActivity = (CourseInfoActivity) getActivity();
                    courseInfoActivity.endGoBuy();
                } else {
                    ToastUtils.showShort(failMes);
                }
            } else {
                ToastUtils.showShort(failMes);
            }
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

    private void checkUserVideo(CourseDirectoryItemInfo itemInfo,boolean isAutoPlay ) {
        mCheckUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, itemInfo.getId(), itemInfo, isAutoPlay);
    }

    /**
     * The ids need to be updated before generateData so the rebuilt list highlights the new item,
     * and before initNextVodInfo, which searches by mVideoId. When the teaching method equals
     * "8010", playback goes to CourseInfoActivity with only classId and the item.
     */
    private void playAfterCheckAuth(String vId,int playDuration,CourseDirectoryItemInfo itemInfo) {
        if ("8010".equals(course.getTeachingMethod())) {
            ((CourseInfoActivity)getActivity()).startPlay(classId, itemInfo);
            mChapterId = itemInfo.getChapterId();
            mVideoId = itemInfo.getId();
            ArrayList<MultiItemEntity> res = generateData(mClassChapters);
            mExpandableItemVideoAdapter.setNewData(res);
            mExpandableItemVideoAdapter.expandAll();
        }
        else {
            mChapterId = itemInfo.getChapterId();
            mVideoId = itemInfo.getId();
            ArrayList<MultiItemEntity> res = generateData(mClassChapters);
            mExpandableItemVideoAdapter.setNewData(res);
            mExpandableItemVideoAdapter.expandAll();
            initNextVodInfo(res);
            itemInfo.setPolyvVid(vId);
            String definition = itemInfo.getVideoDf();
            // An empty definition defaults to "2". A definition that is not numeric makes
            // Integer.parseInt throw NumberFormatException.
            if (TextUtils.isEmpty(itemInfo.getVideoDf())) {
                definition = "2";
            }
            PlayVideoInfo playVideoInfo = new PlayVideoInfo(vId,
                    Integer.parseInt(definition), itemInfo.getVideoName(), course.getCourseId(), course.getClassId(), itemInfo.getChapterId(), itemInfo.getId());
            // playDuration is multiplied by 1000 for the start position, so 90 becomes 90000.
            playVideoInfo.setCurrentPosition(playDuration * 1000);
            EventBus.getDefault().postSticky(new MessageEventPlay(playVideoInfo, EventConstant.CATEPLAY));
        }
    }
    /**
     * Walks the entries in order and keeps the first CourseDirectoryItemInfo after the one whose
     * id equals mVideoId, skipping every other entry type. It stays null when there is no match or
     * the match is the last such item.
     */
    private void initNextVodInfo(ArrayList<MultiItemEntity> newData) {
        mNextCourseItemInfo = null;
        boolean findNext = false;
        for (MultiItemEntity multiItemEntity : newData) {
            if (multiItemEntity instanceof CourseDirectoryItemInfo) {
                if (findNext) {
                    mNextCourseItemInfo = ((CourseDirectoryItemInfo) multiItemEntity);
                    break;
                }
                if (mVideoId.equals(((CourseDirectoryItemInfo) multiItemEntity).getId())) {
                    findNext = true;
                }
            }
        }

    }
}
