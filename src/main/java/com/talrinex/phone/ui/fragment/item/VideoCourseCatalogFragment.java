/*
 * Shows a course's chapters and videos as an expandable list, loading chapters page by page and
 * starting playback checks for chosen videos. init builds the presenters and queries the first
 * page. Each page result is appended to mClassChapters, turned into list rows by generateData and
 * handed to one shared adapter, while pull-to-refresh and the reload button restart from page one.
 * Choosing a video goes through the check presenter; its success callback records the current
 * chapter and video ids, re-marks the list, finds the next video and posts a sticky play event.
 * The host activity must be VideoCourseInfoActivity, since initFirstShow casts to it.
 */
package com.talrinex.phone.ui.fragment.item;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.adapter.VideoExpandableItemAdapter;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.course.presenter.ClassChapterPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.VideoCourseInfoActivity;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoCourseCatalogFragment
    extends Fragment
    implements
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    StatusLayout.OnReloadListener {


  /**
   * Read back in onCreateView from the arguments that newInstance sets, so each instance keeps
   * its own course.
   */
  private CourseBean course;
  /**
   * Only compared against the total count once the last page is reached. The chapter query itself
   * is given just the page number.
   */
  private static final int PAGE_SIZE = 6;
  private SwipeRefreshLayout listRefresh;

  private RecyclerView mRecyclerView;

  /**
   * Next page to request, starting at 1. getCourseChapterSuccess advances it only while more pages
   * remain, and both init and reloadListData reset it.
   */
  private int pageIndex = 1;

  private VideoExpandableItemAdapter mExpandableItemVideoAdapter;
  /**
   * Every chapter loaded so far, across pages. The list rows are always rebuilt from this whole
   * list rather than from the latest page.
   */
  private List<ChapterItem> mClassChapters;

  //最后一页
  private boolean mIsLast;

  //总数
  private int mAllCount;

  /**
   * Positions of the chapter, and of the video within its chapter, last matched by generateData.
   * They stay -1 until a match occurs and are not reset when a later build finds none.
   */
  private int oneIndex = -1;
  private int secondIndex = -1;
  private CustomPopWindow classPopWindow;
  private ClassChapterPresenter mClassChapterPresenter;
  /**
   * The string "-1" marks that no video or chapter is selected; startPlayOneVideo only acts while
   * mVideoId still holds it.
   */
  private String mVideoId = "-1";
  private String mChapterId = "-1";
  /**
   * Downloaded videos keyed by video id, read from the local download database in init and handed
   * to the adapter.
   */
  private Map<String, PolyvDownloadInfo> mMap;
  private String classId;
  /**
   * Null until setBuyCourse is first called, so initAdapter can tell an unknown purchase state
   * from false.
   */
  private Boolean isBuyCourse = null;

  private StatusLayout mStatusLayout;

  private CourseChapterPagePresenter mCourseChapterPagePresenter;
  private CheckUserVideoItemPresenter mCheckUserVideoPresenter;
  private ClassListPresenter mClassListPresenter;
  private CourseDirectoryItemInfo mNextCourseItemInfo;

  /**
   * May be called before the list exists. The value is then kept here and applied by initAdapter
   * when it creates the adapter.
   */
  public void setBuyCourse(boolean isBuy) {
    isBuyCourse = isBuy;
    if (isBuyCourse != null && mExpandableItemVideoAdapter != null) {
      mExpandableItemVideoAdapter.setBuyCourse(isBuy);
    }
  }

  static Context context;

  /**
   * The course travels in the arguments Bundle, so it must be Serializable and comes back with the
   * fragment's arguments when the fragment is recreated.
   */
  public static VideoCourseCatalogFragment newInstance(CourseBean course) {
    VideoCourseCatalogFragment catalogueFragment = new VideoCourseCatalogFragment();
    Bundle args = new Bundle();
    args.putSerializable("course", course);
    catalogueFragment.setArguments(args);
    return catalogueFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    View v = inflater.inflate(R.layout.item_video_catalog_fragment, container, false);

    listRefresh = (SwipeRefreshLayout) v.findViewById(R.id.list_refresh);
    mRecyclerView = (RecyclerView) v.findViewById(R.id.lv_chapter);
    mStatusLayout = (StatusLayout) v.findViewById(R.id.status_layout);
    mStatusLayout.setOnReloadListener(this);
    listRefresh.setOnRefreshListener(this);
    course = (CourseBean) getArguments().getSerializable("course");

    // Without a course, init is skipped, so no presenter exists and the view stays on the system
    // error status.
    if (course == null) {
      showStatusView(LoadEnum.SYSTEM);
      return v;
    }
    classId = course.getClassId();
    init();
    return v;
  }

  /**
   * Can run again on the same instance. It resets the page and replaces the chapter list and
   * download map, so earlier pages are dropped before the first page is queried.
   */
  public void init() {

    pageIndex = 1;
    mClassChapters = new ArrayList<>();
    mMap = new HashMap<>();
    //获取下载的视频
    try {
      // A failure here is only printed. The map stays empty or partly filled, and the list still
      // loads.
      List<PolyvDownloadInfo> list = PolyvDownloadSQLiteHelper.getInstance(getContext()).getAll();
      for (int i = 0; i < list.size(); i++) {

        mMap.put(list.get(i).getVideoId(), list.get(i));
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    mCourseChapterPagePresenter = new CourseChapterPagePresenter(getContext());
    mCourseChapterPagePresenter.attachView(mCourseChapterPageView);
    mCheckUserVideoPresenter = new CheckUserVideoItemPresenter(getContext());
    mCheckUserVideoPresenter.attachView(mVideoCheckUserVideoView);
    mCheckUserVideoPresenter.attachListener(new CheckUserVideoItemPresenter
        .UserVideoEvalutionListener() {
      @Override
      public void onUserVideoEvalutionUpdated(String videoId, VideoEvalutionResponse.DataBean data) {
        Context context = getContext();
        if (context != null && context instanceof VideoCourseInfoActivity) {
          ((VideoCourseInfoActivity) context).updateVideoEvalution(videoId, data);
        }
      }
    });
    if (course != null) {
      mCheckUserVideoPresenter.setProp("5310".equals(course.getCourseType()));
    }

    // Runs after the presenters are built, so its evaluation fetch can take place.
    initFirstShow();

    mCourseChapterPagePresenter.queryCourseChapterInfo(
        course.getCourseId(), course.getClassId(), "3",
        pageIndex, "8011");
  }

  /**
   * Adopts the activity's pending play message as the current selection once the activity has
   * started. When called from init on first creation the adapter is still null, so only the
   * evaluation fetch runs there; the marking happens when the first page is built from the stored
   * ids.
   */
  public void initFirstShow() {
    if (((VideoCourseInfoActivity) getActivity()).mIsStart) {
      PlayVideoInfo playMessage = ((VideoCourseInfoActivity) getActivity()).mPlayMessage;
      if (playMessage != null) {
        mVideoId = playMessage.getVideoId();
        mChapterId = playMessage.getChapterId();
        if (mExpandableItemVideoAdapter != null) {
          mExpandableItemVideoAdapter.setNewData(generateData(mClassChapters));
          mExpandableItemVideoAdapter.expandAll();
        }

        if (mCheckUserVideoPresenter != null) {
          mCheckUserVideoPresenter.fetchEvalutionInfo(mChapterId);
        }
      }
    }
  }

  /**
   * Page results arrive here. mClassChapters must already exist, which init ensures before the
   * first query.
   */
  CourseChapterPageView mCourseChapterPageView = new CourseChapterPageView() {
    @Override
    public void getCourseChapterSuccess(ClassCateChapters classCateChapters, int pageCount,
                                        int allCount) {


      mAllCount = allCount;
      // Appended before initChapterRv, which rebuilds the rows from the full list.
      mClassChapters.addAll(classCateChapters.getChapters());
      initChapterRv(classCateChapters);
      hideStatusView();

      // Example: with pageCount 3, the reply for page 1 moves pageIndex to 2 and completes the
      // load-more, and the reply for page 3 ends paging. loadMoreEnd gets true when allCount is
      // below PAGE_SIZE, such as 4, and false for, say, 20.
      if (pageCount <= pageIndex) {
        //最后一页
        mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE ? true : false);
        mIsLast = true;
      } else {
        pageIndex++;
        mIsLast = false;
        mExpandableItemVideoAdapter.loadMoreComplete();
      }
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
      showStatusView(LoadEnum.DATA, "暂无章节");
    }
  };

  /**
   * Receives the answers to checkUserVideo requests made by startPlayOneVideo and checkUserVideo.
   */
  CheckUserVideoItemView mVideoCheckUserVideoView = new CheckUserVideoItemView() {
    @Override
    public void CheckUseVideoSuccess(CheckVid checkVid, CourseDirectoryItemInfo info, boolean
        isBuy) {


      // Storing the ids before generateData makes the rebuilt list mark this chapter and video as
      // clicked. initNextVodInfo then searches for the video after this one.
      mChapterId = info.getChapterId();
      mVideoId = info.getId();
      ArrayList<MultiItemEntity> data = generateData(mClassChapters);
      mExpandableItemVideoAdapter.setNewData(data);
      mExpandableItemVideoAdapter.expandAll();
      initNextVodInfo(data);

      info.setPolyvVid(checkVid.getVid());
      String videoDf = info.getVideoDf();

      // An empty definition value falls back to "2". Any text that is not a whole number makes
      // Integer.parseInt throw.
      if (TextUtils.isEmpty(videoDf)) {
        videoDf = "2";
      }
      PlayVideoInfo item = new PlayVideoInfo(checkVid.getVid(), Integer.parseInt
          (videoDf), info.getVideoName(), course.getCourseId(), course.getClassId(), info
          .getChapterId(), info.getId());
      // Posted sticky, so a subscriber that registers later still receives the latest play
      // request.
      EventBus.getDefault().postSticky(new MessageEventPlay(item, EventConstant.CATEPLAY));

    }

    @Override
    public void CheckUseVideoSuccess(CheckVid checkVid, Map<String, Object> info) {

    }

    @Override
    public void CheckUseVideoFailed(String code, String info) {

      // For course type "5311", the server's not-enrolled message calls the activity's
      // studentApply instead of showing a toast.
      if ("您还没有报名此课程,不能观看或下载此视频.".equals(info) && "5311".equals
          (course.getCourseType())) {
        ((VideoCourseInfoActivity) getActivity()).studentApply();
        return;
      }
      // Code "4" leads to endGoBuy only when the host activity's mCanAuditions is set. Every other
      // failure just shows the server's text.
      if ("4".equals(code)) {
        if (getActivity() instanceof VideoCourseInfoActivity && ((VideoCourseInfoActivity)
            getActivity()).mCanAuditions) {
          //去支付
          ((VideoCourseInfoActivity) getActivity()).endGoBuy();
        } else {
          ToastUtils.showShort(info);
        }
      } else {
        ToastUtils.showShort(info);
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
  /*-----------------------------------VIEW-------------------------------------------*/

  private void initChapterRv(ClassCateChapters classCateChapters) {

    // Builds rows from all loaded chapters rather than only the classCateChapters argument, then
    // stops the refresh spinner.
    ArrayList<MultiItemEntity> res = generateData(mClassChapters);
    initAdapter(mMap, res);

    listRefresh.setRefreshing(false);
  }

  /**
   * Does nothing until a check has succeeded and found a video after the current one.
   */
  public void playNextVod() {
    if (getActivity() instanceof VideoCourseInfoActivity && mNextCourseItemInfo != null) {
      ((VideoCourseInfoActivity) getActivity()).clickItemVod(mNextCourseItemInfo, true);
    }
  }

  private void initAdapter(Map<String, PolyvDownloadInfo> mMap, ArrayList<MultiItemEntity> res) {
    // The adapter is created on the first page for each new list view; later pages and reloads
    // only replace its data.
    if (pageIndex == 1 && (mExpandableItemVideoAdapter == null
        || mRecyclerView.getAdapter() != mExpandableItemVideoAdapter)) {
      mExpandableItemVideoAdapter = new VideoExpandableItemAdapter(res,
          getActivity(), mMap, course);
      if (isBuyCourse != null) {
        mExpandableItemVideoAdapter.setBuyCourse(isBuyCourse);
      }
      mExpandableItemVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
      mExpandableItemVideoAdapter.setClassId(course.getClassId());
      mExpandableItemVideoAdapter.expandAll();
      mExpandableItemVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        }
      });

      mExpandableItemVideoAdapter.setOnPlayListener(new VideoExpandableItemAdapter.mOnPlayListener() {
        @Override
        public void onPlay(CourseDirectoryItemInfo courseVideo) {
          startPlayFixedVideo(courseVideo);
        }

        @Override
        public void onNoPay() {
        }
      });
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

      mRecyclerView.setAdapter(mExpandableItemVideoAdapter);
    } else {
      // On later pages the whole row list is replaced, so expansion is applied again each time.
      mExpandableItemVideoAdapter.setNewData(res);
      mExpandableItemVideoAdapter.expandAll();
    }
  }

  /**
   * Produces one level-0 row per chapter, each holding one level-1 row per video, and marks the
   * rows whose ids equal mChapterId and mVideoId. Example: if mVideoId equals the second video of
   * the third chapter, that row is marked and secondIndex becomes 1. oneIndex becomes 2 only if
   * mChapterId also matches the third chapter.
   */
  private ArrayList<MultiItemEntity> generateData(List<ChapterItem> classChapters) {
    int lv0Count = classChapters.size();

    ArrayList<MultiItemEntity> res = new ArrayList<>();
    for (int i = 0; i < lv0Count; i++) {
      LevelCate0Item lv0 = new LevelCate0Item(classChapters.get(i), i);
      if (mChapterId.equals(lv0.getId())) {
        lv0.setClick(true);
        oneIndex = i;
      } else {
        lv0.setClick(false);
      }
      for (int j = 0; j < classChapters.get(i).getVideos().size(); j++) {

        CourseDirectoryItemInfo lv1 = new CourseDirectoryItemInfo(classChapters.get(i)
            .getVideos().get(j), lv0.getTitle(), i, j);
        if (mVideoId.equals(lv1.getId())) {
          lv1.setClick(true);
          secondIndex = j;
        } else {
          lv1.setClick(false);
        }

        // Each video row also takes the course period and the id of its own chapter.
        lv1.setPeriod(course.getPeriod());
        lv1.setChapterId(classChapters.get(i).getId());
        lv0.addSubItem(lv1);

      }
      res.add(lv0);
    }
    return res;
  }

  /**
   * Clearing the chapters and resetting to page 1 means the next success rebuilds the list from
   * the first page alone. The sticky refresh event goes out together with the query whenever a
   * course is present.
   */
  private void reloadListData() {
    if (mClassChapters != null) {
      mClassChapters.clear();
    }
    pageIndex = 1;
    hideStatusView();
    showStatusView(LoadEnum.LOADING);
    if (course != null) {
      mCourseChapterPagePresenter.queryCourseChapterInfo(
          course.getCourseId(), course.getClassId(), "3",
          pageIndex, "8011");
      EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant
          .NET_REFRESH_VOD_LIST));
    }
  }

  /*-----------------------------------CALLBACK-------------------------------------------*/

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

  public void showStatusView(LoadEnum type) {
    mStatusLayout.showStatusView(type);
  }

  public void showStatusView(LoadEnum type, String msg) {
    mStatusLayout.showStatusView(type, msg);
  }

  public void hideStatusView() {
    mStatusLayout.hideStatusView();
  }

  @Override
  public void onLoadMoreRequested() {
    // While more pages remain, asks for pageIndex, which the last success already advanced. After
    // the last page, it ends loading again with the same footer rule as getCourseChapterSuccess.
    if (!mIsLast) {
      //查询课程章节目录
      mCourseChapterPagePresenter.queryCourseChapterInfo(
          course.getCourseId(), course.getClassId(), "3",
          pageIndex, "8011");
    } else {
      mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE ? true : false);
    }
  }

  //播放一个视频
  public void startPlayOneVideo() {
    // Picks a video only when none is selected yet and chapters are loaded. It checks the first
    // video of the first chapter that has any, skipping chapters without videos.
    if (!"-1".equals(mVideoId)) {
      return;
    }
    if (mClassChapters == null || mClassChapters.size() == 0) {
      return;
    }
    for (int i = 0; i < mClassChapters.size(); i++) {
      ChapterItem chapterItem = mClassChapters.get(i);
      if (chapterItem.getVideos().size() > 0) {
        CourseDirectoryItemInfo lv1 = new CourseDirectoryItemInfo(chapterItem.getVideos()
            .get(0), chapterItem.getTitle(), i, 0);
        lv1.setClick(true);

        lv1.setPeriod(course.getPeriod());
        lv1.setChapterId(chapterItem.getId());
        // The check runs without a tip. On success, the callback above records the selection and
        // posts the play event.
        mCheckUserVideoPresenter.checkUserVideo(
            course.getCourseId(), classId, mClassChapters.get(i).getVideos().get(0).getVideoId(),
            lv1, false);
        break;
      }
    }
  }

  /**
   * A null item is ignored; otherwise the same check without a tip runs for the given video row.
   */
  public void startPlayFixedVideo(CourseDirectoryItemInfo courseItemInfo) {
    if (courseItemInfo == null) {
      return;
    }
    checkUserVideo(courseItemInfo, false);
  }

  private void checkUserVideo(CourseDirectoryItemInfo courseItemInfo, boolean withtip) {
    mCheckUserVideoPresenter.checkUserVideo(
        course.getCourseId(), classId, courseItemInfo.getId(), courseItemInfo, withtip);
  }

  /**
   * Scans data in order and picks the first video row after the one whose id equals mVideoId. For
   * rows A, B and C with B current, it picks C. It stays null when the current video is last or
   * not found.
   */
  private void initNextVodInfo(ArrayList<MultiItemEntity> data) {
    mNextCourseItemInfo = null;
    int current = 0;
    for (MultiItemEntity it : data) {
      if (it instanceof CourseDirectoryItemInfo) {
        if (current != 0) {
          mNextCourseItemInfo = (CourseDirectoryItemInfo) it;
          return;
        }
        if (mVideoId.equals(((CourseDirectoryItemInfo) it).getId())) {
          current = 1;
        }
      }
    }
  }
}
