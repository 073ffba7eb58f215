/*
 * Builds the signed-in user's profile tab: name, account, avatar, badge counts on the message and
 * homework entries, and a set of entries that open other screens. The view refreshes through
 * initView, which runs from onViewCreated, from onResume or an entering animation while isGetData
 * is false, and from sticky LOGIN/LOGOUT events. When logged in, it asks ContactPresenter for the
 * profile and HomeworkTipPresenter for the tip count. The tip count then goes to
 * GetStudyPresenter, whose callbacks set the red dot on MainActivity. Badges are created by a
 * delayed Handler task, and on first view creation it may offer to delete expired downloaded
 * videos larger than 50 MB.
 */
package com.talrinex.phone.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.homework.presenter.HomeworkTipPresenter;
import com.talrinex.phone.core.homework.view.HomeworkTipView;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.presenter.GetStudyPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.core.mine.view.GetStudyView;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.greenDao.DaoUtil;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.kotlin.AccountInfoActivity;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.activity.DownloadCenterActivity2;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.MyCollectionActivity;
import com.talrinex.phone.ui.activity.SessionActivity;
import com.talrinex.phone.ui.activity.SettingActivity;
import com.talrinex.phone.ui.activity.TeacherManagerWebViewActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.FileUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Butter Knife fills these bound fields from the fragment_mine_new layout returned by
     * getlayoutId, so they must stay non-private.
     */
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_account)
    public TextView tvAccount;

    /**
     * Used only from the tip callback, which passes it the parsed tip count.
     */
    private GetStudyPresenter getStudyPresenter;
    @BindView(R.id.tv_login_status)
    public TextView tvLoginStatus;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNumber;


    private ContactPresenter mContactPresenter;
    private HomeworkTipPresenter mHomeworkTipPresenter;
    @BindView(R.id.fl_message)
    public FrameLayout flMessage;
    @BindView(R.id.fl_message_zuoye)
    public FrameLayout flMessageZuoye;
    /**
     * Badge on flMessage showing IM unread plus stored unread pull messages; stays null until
     * badgeTask runs.
     */
    private Badge homeBadge;
    /**
     * Badge on flMessageZuoye showing the homework tip count; created either by badgeTask or by
     * the first tip result, whichever comes first.
     */
    private Badge homeBadgeHome;
    private String url;



    //是否已加载过页面数据
    private boolean isGetData = false;

    @BindView(R.id.v_red_tag)
    public View vRedTag;

    /**
     * Order matters: presenters get their views before registration or initView can trigger a
     * request whose callback touches them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContactPresenter = new ContactPresenter(mContext);
        mContactPresenter.attachView(contactView);
        mHomeworkTipPresenter = new HomeworkTipPresenter(mContext);
        mHomeworkTipPresenter.attachView(mHomeworkTipView);
        getStudyPresenter = new GetStudyPresenter(mContext);
        getStudyPresenter.attachView(getStudyView);
        // Registering here can deliver a pending sticky event at once, which calls initView, so
        // views must be bound and presenters attached already.
        EventBus.getDefault().register(this);
        initView();
        // Runs on every view creation, but the stored flag stops it from prompting again once a
        // dialog button has been tapped.
        showExpiredVods();
    }


    /**
     * An entering transition loads data once and sets the flag, so a following onResume skips a
     * second load. Any other call (exit animation, or enter while already loaded) clears the flag,
     * so the next resume or entry loads again.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (enter && !isGetData) {
            isGetData = true;
            //处理数据
            initView();

        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void onResume() {
        // Covers resumes with no fragment transition, such as returning from another activity;
        // onPause clears the flag so each return reloads.
        if (!isGetData) {
            initView();
            isGetData = true;
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }



    /**
     * Every call reschedules the badge task and hides the local red tag until GetStudySuccess
     * shows it again.
     */
    private void initView() {
        mineSelect();
        vRedTag.setVisibility(View.GONE);
        if (SPUtils.getIsLogin()) {
            // Shows the cached nick at once; getInfoSuccess overwrites it with the server value
            // and stores the new nick.
            String nickName = SPUtils.getNick();
            tvLoginStatus.setText(nickName);
            // Resetting to 0 makes the 3000 ms gap check in initData pass for any real clock
            // value.
            lastTime = 0;
            initData();
        } else {
            // Null when no tip result has come in yet and badgeTask has not run.
            if (homeBadgeHome != null)
                homeBadgeHome.setBadgeNumber(0);
            tvLoginStatus.setText("登录/注册");
            tvAccount.setText("知识海洋任遨游");
            // initView can also run from an event handler, so the context lookup is done only
            // while attached.
            if (isAdded())
                ivAvatar.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.morentouxiang));
        }
    }

    /**
     * The same set instance is passed to the expired-size lookup and to the delete call in
     * showExpiredVods.
     */
    private HashSet<String> vidSet = new HashSet<>();

    private long lastTime = 0;

    /**
     * The request is sent only when more than 3000 ms have passed since lastTime; with lastTime at
     * 0 that always holds. The profile result fills the header, and the tip result chains into
     * GetStudyPresenter.
     */
    private void initData() {
        if (System.currentTimeMillis() - 3000 > lastTime) {
            mContactPresenter.getMyInfo(SPUtils.getToken());
            mHomeworkTipPresenter.getUnreadTip();
        }
    }

    /**
     * Receives the outcome of getStudy(tipCount) and decides whether MainActivity shows its red
     * dot.
     */
    GetStudyView getStudyView = new GetStudyView() {
        @Override
        public void GetStudySuccess(int tipCount) {
            vRedTag.setVisibility(View.VISIBLE);
            if (isAdded())
                ((MainActivity) getActivity()).setRedDot(true);
        }

        // On failure the dot is still set from other sources: IM unread, then stored unread pull
        // messages, then tipCount. For example, 0 unread, no pull messages and tipCount 2 give
        // true; all zero give false.
        @Override
        public void GetStudyFailed(int tipCount) {
            vRedTag.setVisibility(View.GONE);
            int unReadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();

            List<PullMessage> pullMessageList = DaoUtil.queryAllUnread(getActivity());

            try {
                // The casts assume the host activity is MainActivity.
                if (isAdded() && getActivity() != null) {

                    if (unReadCount > 0) {
                        ((MainActivity) getActivity()).setRedDot(true);
                    } else {
                        if (pullMessageList.size() > 0) {
                            ((MainActivity) getActivity()).setRedDot(true);
                        } else {
                            if (tipCount == 0) {
                                ((MainActivity) getActivity()).setRedDot(false);
                            } else {
                                ((MainActivity) getActivity()).setRedDot(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception here, such as a failed cast, is printed and the dot is left
                // unchanged.
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getlayoutId() {
        return R.layout.fragment_mine_new;
    }


    HomeworkTipView mHomeworkTipView = new HomeworkTipView() {
        @Override
        public void getTipSuccess(String data) {

            // A null or empty value counts as 0; a non-numeric value makes parseInt throw.
            int tipCount = StringUtil.isNull(data) ? 0 : Integer.parseInt(data);
            getStudyPresenter.getStudy(tipCount);
            // The tip can arrive before the delayed badgeTask, so the badge is created here on
            // demand; initHomeBadge then leaves it as it is because it is no longer null.
            if (homeBadgeHome == null) {
                homeBadgeHome = new QBadgeView(getContext()).bindTarget(flMessageZuoye).setBadgeNumber(0).setShowShadow(false);
                homeBadgeHome.setBadgeGravity(Gravity.START | Gravity.TOP);
            }
            //设置角标显示数量
            homeBadgeHome.setBadgeNumber(tipCount);
        }

        @Override
        public void getTipFaild() {

        }
    };


    /**
     * Every entry except downloads, homework and contract records a count event, whether or not
     * the user is logged in. When logged out, startAndTo passes the target class name and any
     * extras to the login screen, and the other entries open plain login.
     */
    @OnClick({R.id.ll_order_count,
            R.id.ll_course_count,
            R.id.rl_collect,
            R.id.ll_zuoye,
            R.id.rl_feedback,
            R.id.rl_download,
            R.id.ll_interest_count,
            R.id.rl_enter_book,
            R.id.rl_teacher_manager,
            R.id.rl_info,
            R.id.ll_contract})

    public void click(View view) {
        switch (view.getId()) {


            case R.id.ll_course_count:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.startAndTo(mContext, SessionActivity.class.getName(), null);
                } else {
                    SessionActivity.start(mContext);
                }
                CountUtils.addAppCount(getContext(), AppCountEnum.C10060);
                break;
            case R.id.ll_interest_count:
                if (!SPUtils.getIsLogin()) {
                    Intent intent = new Intent();
                    // Carries the same "1" type the logged-in branch passes to
                    // InterestSelectActivity.start.
                    intent.putExtra("TYPE", "1");
                    LoginMainActivity.startAndTo(mContext, InterestSelectActivity.class.getName(), intent);
                } else {
                    InterestSelectActivity.start(mContext, "1");
                }
                CountUtils.addAppCount(getContext(), AppCountEnum.C10058, "module", "我的");
                break;
            case R.id.ll_order_count:
                // When UIUtils.isFastClick(1200) returns true, navigation is skipped, but the
                // count below is still recorded.
                if (!UIUtils.isFastClick(1200)) {
                    if (!SPUtils.getIsLogin()) {
                        LoginMainActivity.start(mContext);
                    } else {
                        MyFlutterActivity.startFlutterActivity(getActivity(), "ORDER_LIST", null);
                    }
                }

                CountUtils.addAppCount(getContext(), AppCountEnum.C10057);
                break;

            case R.id.rl_collect:
                if (!SPUtils.getIsLogin()) {

                    LoginMainActivity.startAndTo(mContext, MyCollectionActivity.class.getName(), null);
                } else {
                    MyCollectionActivity.start(mContext);
                }
                CountUtils.addAppCount(getContext(), AppCountEnum.C10062, "name", "我的");
                break;
            // The early return skips the count step; this entry records none.
            case R.id.ll_zuoye:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                // Web entries build their URL from Constant.webUnbind plus a path under "i/".
                String homeworkUrl = Constant.webUnbind + "i/homework";
                WebViewForHomeWorkActivity.start(mContext, homeworkUrl, "");
                break;
            case R.id.rl_feedback:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", Constant.webUnbind + "i/problemFeedback");
                    startActivity(intent);
                }
                CountUtils.addAppCount(getContext(), AppCountEnum.C10064);
                break;
            case R.id.rl_download:
                if (SPUtils.getIsLogin()) {
                    DownloadCenterActivity2.start(getActivity());
                } else {
                    LoginMainActivity.start(mContext);
                }

                break;

            case R.id.rl_enter_book:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                String manualUrl = Constant.webUnbind + "i/manual";
                WebViewActivity.start(getActivity(), manualUrl, "入学手册", false);
                break;

            case R.id.rl_teacher_manager:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                TeacherManagerWebViewActivity.start(getActivity());
                break;
            case R.id.rl_info:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, AccountInfoActivity.class);
                startActivity(intent);
                break;


            case R.id.ll_contract:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                String contractUrl = Constant.webUnbind + "i/contract";
                WebViewActivity.start(mContext, contractUrl, "我的合同", false);
                break;
            default:
                break;
        }
    }

    /**
     * These entries work without login.
     */
    @OnClick({R.id.rl_setting, R.id.rl_tou_su})
    public void clickNoLogin(View view) {
        switch (view.getId()) {
            case R.id.rl_setting:
                SettingActivity.start(mContext);
                CountUtils.addAppCount(getContext(), AppCountEnum.C10064);
                break;
            case R.id.rl_tou_su:
                // Without CALL_PHONE the tap only requests the permission and returns; the user
                // has to tap again to dial.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getPermissions();
                   return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * On API levels below 23 nothing is requested. A grant shows nothing, and both denial branches
     * show the same toast.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                    .subscribe(permission -> {
                        if (!permission.granted) {
                            // Permission is denied
                            if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                                MyToast.show(mContext, "请开启拨打电话权限");
                            } else {

                                // Denied permission with ask never again
                                // Need to go to the settings
                                MyToast.show(mContext, "请开启拨打电话权限");
                            }
                        }
                    });
        }
    }



    /**
     * Being sticky, the last posted MessageEvent is delivered as soon as register runs in
     * onViewCreated, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(MessageEvent messageEvent) {
        //登录状态或用户信息变化时刷新页面
        if (messageEvent.type == EventConstant.LOGIN || messageEvent.type == EventConstant.LOGOUT) {
            if (isAdded())
                initView();
        } else if (messageEvent.type == EventConstant.UPDATE_USER_INFO) {
            // Reads the nick and the "icon" key that getInfoSuccess stores; an empty icon leaves
            // the current avatar in place.
            tvLoginStatus.setText(SPUtils.getNick());
            String icon = SPUtils.getString("icon", "");
            if (!StringUtil.isNull(icon)) {
                PicassoHelp.initIconImage(icon, ivAvatar);
            }
        }
    }

    void setCount() {

    }

    /**
     * On success it updates the header and caches "icon" and "nick" in SPUtils for initView and
     * the UPDATE_USER_INFO handler. It also sets the account as the Polyv viewer id.
     */
    ContactView contactView = new ContactView() {
        @Override
        public void getInfoSuccess(MyInfoNew data) {
            MyInfoNew.UserDetailBean myInfoDetail = data.getUserDetail();
            setCount();
            String HeadImg = myInfoDetail.getHeadImg();
            String nickName = myInfoDetail.getNickname();
            tvLoginStatus.setText(nickName);
            tvAccount.setText(myInfoDetail.getAccount());
            SPUtils.put(mContext, "icon", HeadImg);
            SPUtils.put(mContext, "nick", nickName);
            PicassoHelp.initIconImageNew(myInfoDetail.getHeadImg(), ivAvatar);
            PolyvSDKClient.getInstance().setViewerId(myInfoDetail.getAccount());

        }

        @Override
        public void getInfoFailed(String message) {


        }
    };

    /**
     * Adds one to the current message badge value; needs homeBadge created first by badgeTask.
     */
    public void initMessageAdd() {

        homeBadge.setBadgeNumber(homeBadge.getBadgeNumber() + 1);
    }

    /**
     * The badge shows IM unread plus stored unread pull messages, for example 3 + 2 = 5, or 0 when
     * logged out. It does nothing while homeBadge is null.
     */
    public void initMessage() {

        int unReadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (homeBadge != null) {
            if (SPUtils.getIsLogin()) {
                List<PullMessage> pullMessageList = DaoUtil.queryAllUnread(getActivity());
                homeBadge.setBadgeNumber(unReadCount + pullMessageList.size());
            } else {
                homeBadge.setBadgeNumber(0);
            }
        }

    }

    /**
     * Creates either badge only if missing, so repeated badgeTask runs reuse the same views, then
     * fills the message count.
     */
    private void initHomeBadge() {

        if (homeBadge == null) {
            homeBadge = new QBadgeView(getContext()).bindTarget(flMessage).setBadgeNumber(0).setShowShadow(false);
            homeBadge.setBadgeGravity(Gravity.START | Gravity.TOP);
        }

        if (homeBadgeHome == null) {
            homeBadgeHome = new QBadgeView(getContext()).bindTarget(flMessageZuoye).setBadgeNumber(0).setShowShadow(false);
            homeBadgeHome.setBadgeGravity(Gravity.START | Gravity.TOP);
        }

        initMessage();
    }

    /**
     * Like initHomeBadge but creates only the message badge before refreshing its count.
     */
    private void initHomeworkBadge() {

        if (homeBadge == null) {
            homeBadge = new QBadgeView(getContext()).bindTarget(flMessage).setBadgeNumber(0).setShowShadow(false);
            homeBadge.setBadgeGravity(Gravity.START | Gravity.TOP);
        }

        initMessage();
    }

    /**
     * Built during field initialization on the main thread, so posted tasks run on the main
     * looper.
     */
    private final Handler badgeHandler = new Handler();

    private final Runnable badgeTask = new Runnable() {
        @Override
        public void run() {
            // Runs a second after scheduling, when the fragment may be detached or its view gone,
            // so it checks first.
            if (isAdded() && getView() != null)
                initHomeBadge();
        }
    };

    private void mineSelect() {
        // The badges are created 1000 ms later on the main looper, so a badge reference can
        // still be null when a tip or login result arrives.
        badgeHandler.removeCallbacks(badgeTask);
        badgeHandler.postDelayed(badgeTask, 1000);

    }


    /**
     * Cancels the pending badge task so it cannot run after destroy. removeAllStickyEvents clears
     * every sticky event on the default bus, not only MessageEvent, so the next registration
     * receives nothing stale.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        badgeHandler.removeCallbacks(badgeTask);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * SPUtils key recording that a button of the expired-video prompt was tapped.
     */
    public static final String ALREADY_SHOW_EXPRED = "show_expired";

    //清理过期视频
    private void showExpiredVods() {
        // The flag is written only inside the two button listeners, so the check repeats on each
        // view creation until one is tapped.
        Boolean isShow = (Boolean) SPUtils.get(getContext(), ALREADY_SHOW_EXPRED, false);

        if (!isShow) {
            long filesSize = FileUtils.getExpiredVodSizeL(getContext(), vidSet);
            // The threshold is 52,428,800 bytes; 60 MB of expired files shows the prompt, while 40
            // MB shows nothing and is checked again next time.
            if (filesSize > 50 * 1024 * 1024) {
                // Formats the byte count into a readable size string for the dialog text.
                String strSize = Formatter.formatFileSize(getContext(), filesSize);

                SelectDialog customDialog = new SelectDialog(mContext, R.style.CustomDialog);
                customDialog.setTitle("提示");
                customDialog.setSureText("清理");
                customDialog.setContent("T仔检测到您当前应用内有" + strSize + "过期视频~，在'个人设置'页面底部也可以清除~");
                customDialog.setOnNegateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        SPUtils.put(getContext(), ALREADY_SHOW_EXPRED, true);

                    }
                });
                customDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Deletes using the same vidSet that was passed to the size lookup, then
                        // marks the prompt as shown.
                        FileUtils.deleteDepressedVods(getContext(), vidSet);
                        MyToast.show(mContext, "清理过期视频成功");
                        customDialog.dismiss();
                        SPUtils.put(getContext(), ALREADY_SHOW_EXPRED, true);

                    }
                });
                customDialog.show();
            }
        }
    }

}
