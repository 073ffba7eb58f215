/*
 * Base for course detail fragments. It adds playback, bottom-button and authorization state on top
 * of the status-layout fragment, and keeps a reference to its host when that host is
 * CourseInfoActivity. It declares the callbacks a concrete detail page must supply, such as
 * authorization results, play and buy actions and back-press handling. addFriend sends a direct
 * friend request through the NIM SDK's FriendService.
 */
package com.talrinex.phone.base;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.renlerio.common.domain.PlayVideoInfo;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.fragment.course_info_fragment.CourseCatalogNormalFragment;
import com.talrinex.phone.ui.fragment.course_info_fragment.CourseChapterSelectFragment;

import java.util.List;

public abstract class BaseCourseDetailFragment extends BaseStatus2Fragment {
  /**
   * Null when the fragment is attached to any other activity, so every use must allow for null.
   */
  protected CourseInfoActivity mActivity;
  /**
   * Both authorization flags start false; this class never changes them.
   */
  protected boolean checkAuthSuccessDone = false;
  protected boolean hasInitAuth = false;
  protected String smallPlayVideoId = null;
  protected int buttonNext = 0;//标识底部按钮的事件：购买/播放
  protected String buttonHint = "";//标识底部按钮显示文字
  protected boolean isStartLive = false;  //标识是否正在直播
  protected boolean isVideo = false;    //标识直播是否为视频直播
  /**
   * Starts false; this class only declares it.
   */
  protected boolean canOnlyDownload=false;
  protected boolean mBackVideo;
  protected String status_ac ;
  protected String placementStatus_ac ;
  protected String sign_ac ;

  @Override public void onAttach(Context context) {
    LogUtil.d("BaseCourseDetailFragment","###### onAttach onAttach");

    super.onAttach(context);
    // The cast happens only after the type check, so a different host leaves mActivity unset
    // instead of throwing.
    if (context instanceof CourseInfoActivity){
      mActivity = (CourseInfoActivity) context;
    }
  }

  public abstract void setCoursBean(CourseBean bean);
  public abstract void vodPlaySuccess(String videoId);
  public abstract void nextButtomClick();
  public abstract List<String> getMiaoShaActivityParams();
  public abstract boolean hasMiaoShaActivity();
  public abstract void onZiXunClick();
  public abstract void onCenterPlayClick();
  public abstract boolean onBackPressed();
  public abstract void checkAuthSuccess(String auth_key,String videoId,String videoType,
                                        boolean isShowThirdAD,
                                        String placeholderImage,boolean preview);
  public abstract void endGoBuy();
  //检测授权和检测是否支持播放拆分出来
  public abstract void checkedAndPlay(PlayVideoInfo info);
  //拆分出来,初始化授权相关参数
  public abstract void initAuthParams();
  public abstract CourseChapterSelectFragment getChapterSelectFragment();
  public abstract CourseCatalogNormalFragment getCatelogFragment();

  /**
   * VerifyType.DIRECT_ADD asks to add the friend without a verification step. The request is
   * asynchronous, so this method returns before it finishes, and the callbacks for success,
   * failure code and exception do nothing.
   */
  public void addFriend(String account) {
    final FriendService friendService = NIMClient.getService(FriendService.class);
    AddFriendData data = new AddFriendData(account, VerifyType.DIRECT_ADD);
    friendService.addFriend(data).setCallback(new RequestCallback<Void>() {
      @Override
      public void onSuccess(Void v) {

      }

      @Override
      public void onFailed(int i) {

      }

      @Override
      public void onException(Throwable throwable) {

      }
    });
  }



}
