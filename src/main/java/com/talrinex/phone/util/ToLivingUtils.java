/*
 * Opens a course's live chat room through a chain of asynchronous presenter calls, each started
 * from the previous step's success callback: course info, then class permission (signing up first
 * if needed), then stream push status, then live auth, then live room info. The callbacks live in
 * the anonymous view fields and share state through the instance fields, so ids, course bean,
 * permission and the live flag set early are read by later steps. The progress dialog is shown
 * when a start begins and dismissed on the final success and on each branch that ends the chain.
 * Passing a course bean starts the chain at the push status step.
 */
package com.talrinex.phone.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.core.course.presenter.ApplyPresenter2;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.ApplyView2;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.core.live.presenter.LiveAuthPresenter;
import com.talrinex.phone.core.live.presenter.LiveRoomInfoPresenter;
import com.talrinex.phone.core.live.view.LiveAuthView;
import com.talrinex.phone.core.live.view.LiveRoomInfoView;
import com.talrinex.phone.core.play.presenter.StreamPushStatusPresenter;
import com.talrinex.phone.core.play.view.PushStatuslView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.model.PermissionEnum;
import com.talrinex.phone.player.chatroom.activity.ChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.HDChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.PolyvChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.ULChatRoomActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;

import org.json.JSONObject;

public class ToLivingUtils {
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    private StreamPushStatusPresenter mStreamPushStatusPresenter;
    private LiveAuthPresenter mLiveAuthPresenter;
    private Context mContext;
    private String mCourseId;
    private String mClassId;
    /**
     * Set by the three-argument toLivingRoom or by the course info callback; LiveRoomInfoSuccess
     * and the start methods read title, cover, teacher and contact data from it, so it must be
     * non-null by then.
     */
    private CourseBean mCourseInfo;
    private LiveRoomInfoPresenter mLiveRoomInfoPresenter;
    private CheckAuthPresenter mCheckAuthPresenter;
    private ApplyPresenter2 applyPresenter;

    private LiveRoomInfo mLiveRoomInfo;
    /**
     * Written by liveAuthSuccess and read in vipStart, which runs only after that callback has
     * fired.
     */
    private String mPermission;
    /**
     * Stays true unless the push status step reports courseNotIsLiving; it becomes the isLive
     * argument of whichever chat room is started.
     */
    private boolean isLiving = true;
    private boolean isPush = false;
    /**
     * Shared by every callback; touching outside the dialog does not cancel it.
     */
    protected ProgressDialog progressDialog;
    /**
     * Each presenter is bound to its view here; the view fields are already set because Java runs
     * field initializers before the constructor body, so attachView never receives null.
     */
    public ToLivingUtils(Context context) {
        this.mContext = context;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(mContext);
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);

        mStreamPushStatusPresenter = new StreamPushStatusPresenter(mContext);
        mStreamPushStatusPresenter.attachView(pushStatuslView);

        mLiveAuthPresenter = new LiveAuthPresenter(mContext);
        mLiveAuthPresenter.attachView(mLiveAuthView);

        mLiveRoomInfoPresenter = new LiveRoomInfoPresenter(mContext);
        mLiveRoomInfoPresenter.attachView(mLiveRoomInfoView);

        mCheckAuthPresenter = new CheckAuthPresenter(mContext);
        mCheckAuthPresenter.attachView(checkAuthView);

        applyPresenter=new ApplyPresenter2(mContext);
        applyPresenter.attachView(applyView);
    }

    /**
     * Only isApply is read; the courseId passed to the callback is ignored in favour of the stored
     * mCourseId.
     */
    CheckAuthView checkAuthView=new CheckAuthView() {
        @Override
        public void checkAuthSuccess(String courseId, String isApply, String payMsg, boolean isFree, String planMsg, boolean needsPhone, boolean applyButItem, boolean isApplyExcellentClass) {
            // "1" goes straight to the push status query; any other value, null included, calls
            // apply first, and only apply's success path resumes the chain.
            if("1".equals(isApply)){
                mStreamPushStatusPresenter.getPushStatus(mCourseId,mClassId);
            }else{
                applyPresenter.apply(mCourseId,mClassId);
            }
        }

        @Override
        public void checkAuthFailed(ViewType mCurrentType) {
            MyToast.show(mContext, "查询上课权限失败");
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))
                return;
        }
    };


    /**
     * Only a response status of "0" continues to the push status query; any other status dismisses
     * the dialog and stops. The catch also covers a null jsonObject, since optString would then
     * throw.
     */
    ApplyView2 applyView=new ApplyView2() {
        @Override
        public void applySuccess(JSONObject jsonObject, String content) {
            try {
                if ("0".equals(jsonObject.optString("status"))) {
                    mStreamPushStatusPresenter.getPushStatus(mCourseId,mClassId);
                    ToastUtils.showShort("报名成功");
                } else {
                    if (progressDialog != null) progressDialog.dismiss();
                }
            } catch (Exception e) {
                UIUtils.showSystemErorrToast();
                if (progressDialog != null) progressDialog.dismiss();
                if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))
                    return;
            }
        }

        @Override
        public void applyFailed(ViewType type) {
            UIUtils.showSystemErorrToast();
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))
                return;
        }
    };

    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean courseInfo) {
            // The ids from the returned bean replace the ones given to toLivingRoom before the
            // permission check uses them.
            mCourseInfo = courseInfo;
            mCourseId = courseInfo.getCourseId();
            mClassId = courseInfo.getClassId();
            //查询上课权限
            mCheckAuthPresenter.checkAuth(mCourseId,mClassId,false,false,false);
        }

        @Override
        public void queryCourseBaseInfoFailed(ViewType currentViewType) {
            // Only system and network errors get a specific toast; other view types just dismiss
            // the dialog.
            if (ViewType.SYSTEM_ERROR == currentViewType) {
                UIUtils.showToast("系统异常");
            } else if (ViewType.NETWORK_ERROR == currentViewType) {
                UIUtils.showToast("网络请求失败,请稍后重试");
            }
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))
                return;
        }

        @Override
        public void otherMessage(String content) {
            UIUtils.showToast(content);
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))return;
        }
    };

    LiveAuthView mLiveAuthView = new LiveAuthView() {
        @Override
        public void liveAuthSuccess(String courseId, String permission) {
            mPermission = permission;
            mLiveRoomInfoPresenter.getLiveRoomInfo(mCourseId, mClassId);
        }

        @Override
        public void liveAuthFailed(String msg) {
            ToastUtils.showShort(msg);
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))return;
        }

        @Override
        public void liveAuthError() {
            if (progressDialog != null) progressDialog.dismiss();
            if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))return;
        }

    };

    /**
     * Every outcome continues to live auth; only the live flag differs, so a failed status query
     * still opens the room as live while courseNotIsLiving opens it as not live.
     */
    PushStatuslView pushStatuslView = new PushStatuslView() {
        @Override
        public void outPushStatusSuccess(boolean isPush) {
            ToLivingUtils.this.isPush = isPush;
            isLiving = true;
            mLiveAuthPresenter.liveAuth(mCourseId, mClassId);

        }

        @Override
        public void courseNotIsLiving() {
            ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class);
            LogUtil.d("courseNotIsLiving", "视频没有在直播");
            isPush = false;
            isLiving = false;
            mLiveAuthPresenter.liveAuth(mCourseId, mClassId);

        }

        @Override
        public void outPushStatusFail(String msg) {
            ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class);
            isPush = false;
            isLiving = true;
            mLiveAuthPresenter.liveAuth(mCourseId, mClassId);
        }
    };


    LiveRoomInfoView mLiveRoomInfoView = new LiveRoomInfoView() {
        @Override
        public void LiveRoomInfoSuccess(LiveRoomInfo info) {
            // Final step: the dialog is dismissed before the teacher name, description, icon and
            // manager list JSON are saved and the room is started.
            progressDialog.dismiss();
            mLiveRoomInfo = info;
            //保存信息
            SPUtils.saveString("teacher_name", mCourseInfo.getTeacherName());
            SPUtils.saveString("teacher_desc", mCourseInfo.getDesc());
            SPUtils.saveString("teacher_icon", mCourseInfo.getTeacherIcon());
            SPUtils.saveString("teacherInfo", new Gson().toJson(mLiveRoomInfo.getManagers()));

            // QQ and WeChat come from the course bean, so the room info carries the course's
            // contacts into the started activity.
            mLiveRoomInfo.setQQ(mCourseInfo.getQq());
            mLiveRoomInfo.setWeChat(mCourseInfo.getWeChat());
            // Course type "5311" goes straight to startLiveActivity with playback and Polyv off;
            // any other type goes through vipStart, which depends on mPermission. Example: type
            // "5311" on a device where isPad is false opens ChatRoomActivity with isPlayBack
            // false.
            if (!"5311".equals(mCourseInfo.getCourseType())) {
                vipStart(isLiving, false, false);
            } else {
                startLiveActivity(mLiveRoomInfo, mContext, isLiving, false, false);
            }
        }

        @Override
        public void LiveRoomInfoFailed(String msg) {
            ToastUtils.showShort(msg);
            ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class);
            progressDialog.dismiss();
        }

        @Override
        public void LiveRoomInfoError() {
            ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class);
            progressDialog.dismiss();
        }

    };

    /**
     * Entry point for a caller that already has the course bean; it skips course info and the
     * permission check. A null bean delegates to the two-argument form, which runs its own
     * fast-click check, so the check here applies only when the bean is present.
     */
    public void toLivingRoom(String courseId, String classId, CourseBean courseBean) {
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        if (courseBean == null) {
            toLivingRoom(courseId, classId);
            return;
        }
        if (UIUtils.isFastClick(600))
            return;
        progressDialog.show();
        mCourseInfo = courseBean;
        mCourseId = courseId;
        mClassId = classId;
        mStreamPushStatusPresenter.getPushStatus(mCourseId, mClassId);
    }

    /**
     * Full entry point: after the empty-id and fast-click guards, shows the dialog and queries
     * course info; the classId kept here is overwritten by the bean's value if the query succeeds.
     */
    public void toLivingRoom(String courseId, String classId) {
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.showShort("数据异常");
            return;
        }
        if (UIUtils.isFastClick(600))
            return;
        progressDialog.show();
        mCourseId = courseId;
        mClassId = classId;
        mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
    }


    /**
     * mPermission equal to PermissionEnum.P007's value opens ULChatRoomActivity; otherwise
     * startLiveActivity runs with isPlayBack forced true.
     */
    private void vipStart(boolean isLive, boolean isPlayBack, boolean isPolyv) {
        if (mPermission.equals(PermissionEnum.P007.getValue())) {
            ULChatRoomActivity.start(mContext, mLiveRoomInfo, isLive, mCourseInfo.getTitle(), mCourseInfo.getCover());
        } else {
            startLiveActivity(mLiveRoomInfo, mContext, isLive, true, isPolyv);
        }
    }

    /**
     * The Polyv flag takes priority; otherwise HDChatRoomActivity is used when
     * LiveApplication.isPad is true, and ChatRoomActivity, which also receives the course's next
     * start time, in all other cases.
     */
    private void startLiveActivity(LiveRoomInfo info, Context context, boolean isLive, boolean isPlayBack, boolean isPolyv) {
        if (isPolyv) {
            PolyvChatRoomActivity.start(context, info, isLive, mCourseInfo.getTitle(), mCourseInfo.getCover(), isPlayBack);
        } else {
            if (LiveApplication.isPad(context)) {
                HDChatRoomActivity.start(context, info, isLive, mCourseInfo.getTitle(), mCourseInfo.getCover(), isPlayBack);
            } else {
                ChatRoomActivity.start(context, info, isLive, mCourseInfo.getTitle(), mCourseInfo.getCover(), isPlayBack,mCourseInfo.getNextStartTime());
            }
        }
        if(ActivityManager.getScreenManager().isActivityExist(LoginMainActivity.class))return;

    }
}
