/*
 * Runs as a background Android service that listens on the default EventBus for live-room,
 * attendance and video-progress events and turns them into presenter calls. It also republishes
 * network connectivity changes as sticky events. One MyHandler carries every delay: attendance
 * re-reports are posted as Runnables, and minute-by-minute watch-progress reports travel as what
 * == 0 messages that reschedule themselves through uploadStudyRecord. Attendance fields are shared
 * between onMessageReceive and the KaoQinView callbacks. The small-video fields record where a
 * session started, so its end event can compute a final position.
 */
package com.talrinex.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventHold;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.core.play.presenter.InToLiveRoomPresenter;
import com.talrinex.phone.core.play.presenter.KaoQinUploadPresenter;
import com.talrinex.phone.core.play.view.KaoQinView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.polyv.presenter.UploadWatchHeartPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 监听手机状态、处理事件。
 */
public class BackStayService extends Service {
    private final static String TAG = "BackStayService";

    private InToLiveRoomPresenter mInToLiveRoomPresenter;

    //考勤
    private String mClassId;
    private String mCourseId;
    private String mRoomId;
    private String mCourseName;

    /**
     * Created with the service, so it is bound to the thread that constructs the service. Every
     * delayed attendance and progress task goes through this one handler, so any
     * removeCallbacksAndMessages(null) call cancels both kinds at once.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Gates whether attendance callbacks schedule another report. It is cleared on leaving the
     * tracked room, on the end event and in onDestroy.
     */
    private boolean mStartKaoQin = false;

    private KaoQinUploadPresenter mKaoQinUploadPresenter;

    private UploadWatchHeartPresenter mUploadWatchHeartPresenter;
    private Disposable networkDisposable;


    /**
     * Holds the service weakly, so queued delayed messages do not keep a destroyed service
     * reachable. Only what == 0 messages are handled; they drive the watch-progress chain.
     */
    static class MyHandler extends Handler {
        WeakReference<BackStayService> mWeakReference;

        public MyHandler(BackStayService service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            BackStayService service = mWeakReference.get();
            if (service == null) {
                return;
            }

            if (msg.what == 0) {
                String vodId = null;
                // A non-String obj leaves vodId null, and the empty check below then drops the
                // message without uploading.
                try {
                    vodId = (String) msg.obj;
                } catch (Exception e) {

                }
                // Both values are milliseconds, since uploadStudyRecord steps progress by 60000
                // and waits 60000 ms between steps.
                int totalTime = msg.arg2;
                int progress = msg.arg1;
                LogUtil.d(TAG, "handleMessage vodId =" + vodId + "  totalTime =" + totalTime + "  progress =" + progress);
                if (!TextUtils.isEmpty(vodId)) {
                    service.uploadStudyRecord(vodId, progress, totalTime);
                }
            }
        }
    }

    //每个一分钟上传一次观看进度
    public void uploadStudyRecord(final String vodId, int progress, final int totalTime) {
        // Reports the current position, then either queues the next message one minute later with
        // progress advanced by 60000, or posts one last report of totalTime after the remaining
        // gap. Example: progress 0 and total 150000 report 0, 60000 and 120000 a minute apart; at
        // 120000 the next value, 180000, reaches the total, so 150000 is reported 30000 ms later
        // and the chain stops.
        mUploadWatchHeartPresenter.uploadWatchHeart(vodId, progress);
        int newProgress = progress + 1000 * 60;
        if (newProgress >= totalTime) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "#### 最后上报时间点");
                    mUploadWatchHeartPresenter.uploadWatchHeart(vodId, totalTime);
                }
            }, totalTime - progress);
            return;
        }

        Message message = new Message();
        message.what = 0;
        message.obj = vodId;
        message.arg1 = newProgress;
        message.arg2 = totalTime;
        mHandler.sendMessageDelayed(message, 1000 * 60);
    }

    public BackStayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "BackStayService onCreate");
        initPresenter();
        EventBus.getDefault().register(this);

        // Subscribes on the io scheduler and delivers on the main thread; the subscription lives
        // until onDestroy disposes it.
        networkDisposable = ReactiveNetwork
                .observeNetworkConnectivity(LiveApplication.getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(final Connectivity connectivity) {
                        connectivity.getState();
                        String name = connectivity.getTypeName();

                        // Only the WIFI, MOBILE and NONE type names produce an event; any other
                        // name is ignored. Posting sticky lets a subscriber registered later still
                        // receive the latest state.
                        switch (name) {
                            case "WIFI":
                                System.out.println("xxxxxxxxx WIFI");
                                EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.NET_CHANGE_TO_WIFI));
                                break;
                            case "MOBILE":
                                System.out.println("xxxxxxxxx MOBILE");
                                EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.NET_CHANGE_TO_4G));
                                break;
                            case "NONE":
                                System.out.println("xxxxxxxxx NONE");
                                EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.NET_CHANGE_TO_NONE));
                                break;
                        }
                    }
                });


    }

    /**
     * Must run before any event arrives, because the event handler and the handler callbacks call
     * these presenters without null checks.
     */
    private void initPresenter() {
        mInToLiveRoomPresenter = new InToLiveRoomPresenter(this);
        mKaoQinUploadPresenter = new KaoQinUploadPresenter(this);
        mKaoQinUploadPresenter.attachView(kaoQinView);

        mUploadWatchHeartPresenter = new UploadWatchHeartPresenter(this);
    }

    private KaoQinView kaoQinView = new KaoQinView() {
        @Override
        public void kaoQinReportSuccess(int leastTime) {
            // A success resets the retry counter. leastTime is taken as minutes: for example, 5
            // gives a 300000 ms wait before the next attendance report. This chain repeats as long
            // as mStartKaoQin stays true.
            mTryTimes = 0;
            long delayMilis = leastTime * 60 * 1000;
            if (mStartKaoQin) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKaoQinUploadPresenter.recordKaoQin(mCourseId, mClassId, mCourseName);
                    }
                }, delayMilis);
            }
        }

        @Override
        public void kaoQinReportFailed() {
            // Allows at most five retries after consecutive failures. The sixth failure in a row
            // stops the chain until a success or a new report event resets the counter.
            if (mTryTimes >= 5) {
                return;
            } else {
                mTryTimes++;
            }
            long delayMilis = 5000;   //毫秒
            // Unlike the success path, a retry also requires non-empty course and class ids.
            if (mStartKaoQin && !TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mClassId)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKaoQinUploadPresenter.recordKaoQin(mCourseId, mClassId, mCourseName);
                    }
                }, delayMilis);
            }
        }
    };
    private int mTryTimes = 0;

    /**
     * -1 means no small-video session has started; the end event then skips its final report.
     */
    private int smallVideoReportTimeStart = -1;
    private long smallVideoCurrentTime = 0;
    private String smallVideoId = null;
    private int smallVodTotalTime = 0;

    //这里处理调用什么接口, 直播, 考勤.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMessageReceive(MessageEventHold event) {
        // Runs on the main thread and branches on event.type. Each branch either starts, stops or
        // clears the handler-driven chains.
        if (event == null)
            return;

        if (event.mInfoHold != null) {
            LogUtil.d(TAG, "#### onMessageReceive event =" + event.mInfoHold.toString());
        }


        JSONObject jsonObject = event.getmInfoHold();
        if (event.type == EventConstant.EXIST_LIVE_ROOM) {  //退出直播间的处理.
            if (jsonObject != null) {
                String roomId = jsonObject.optString("roomId");
                // Attendance stops only when the room being left is the one being tracked.
                // Clearing the handler then also cancels any pending video-progress messages.
                if (mStartKaoQin && !TextUtils.isEmpty(mRoomId) && mRoomId.equals(roomId)) {
                    mStartKaoQin = false;
                    mHandler.removeCallbacksAndMessages(null);
                }
                mInToLiveRoomPresenter.outOfLiveRoom(roomId);
            }
        } else if (event.type == EventConstant.KAO_QIN_REPORT) {  //考勤

            // jsonObject is used here without a null check. optString yields an empty string for a
            // missing key, which blocks the retry path but not the first report.
            mClassId = jsonObject.optString("classId");
            mCourseId = jsonObject.optString("courseId");
            mRoomId = jsonObject.optString("roomId");
            mCourseName = jsonObject.optString("courseName");
            mStartKaoQin = true;
            mTryTimes = 0;
            // Clears pending retries and scheduled reports first, so only one attendance chain
            // runs after the new ids are stored.
            mHandler.removeCallbacksAndMessages(null);
            mKaoQinUploadPresenter.recordKaoQin(mCourseId, mClassId, mCourseName);
        } else if (event.type == EventConstant.KAO_QIN_REPORT_END) { //考勤结束
            mStartKaoQin = false;
            mHandler.removeCallbacksAndMessages(null);
        } else if (event.type == EventConstant.UPLOAD_STUDY_RECORD_FOR_SMALL) {  //上报学习时间进度
            if (event.mInfoHold == null) {
                return;
            }
            LogUtil.d(TAG, "########### UPLOAD_STUDY_RECORD_FOR_SMALL =" + event.mInfoHold.toString());

            smallVideoReportTimeStart = event.mInfoHold.optInt("duration");
            smallVideoId = event.mInfoHold.optString("videoId");
            smallVodTotalTime = event.mInfoHold.optInt("totalTime");
            // Wall-clock start of this session; the end event adds the elapsed time to the
            // starting duration.
            smallVideoCurrentTime = System.currentTimeMillis();
            Message message = new Message();
            message.what = 0;
            message.obj = event.mInfoHold.optString("videoId");
            message.arg1 = event.mInfoHold.optInt("duration");
            message.arg2 = event.mInfoHold.optInt("totalTime");
            // Sent without delay, so the first report is immediate and later ones follow every
            // minute through uploadStudyRecord.
            mHandler.sendMessage(message);   //每个一分钟上报一次.
        } else if (event.type == EventConstant.UPLOAD_STUDY_RECORD_FOR_SMALL_END) {  //上报学习时间进度
            LogUtil.d(TAG, "########### UPLOAD_STUDY_RECORD_FOR_SMALL_END =");
            mHandler.removeMessages(0);
            // Example: start 30000, total 100000 and 90000 ms elapsed give 120000, which is
            // clamped to 100000. Totals of 1000 ms or less are not reported.
            if (smallVideoReportTimeStart != -1 && smallVodTotalTime > 1000) {
                long newProgress = System.currentTimeMillis() - smallVideoCurrentTime;
                int progress = (smallVideoReportTimeStart + (int) newProgress) > smallVodTotalTime ? (smallVodTotalTime) : (smallVideoReportTimeStart + (int) newProgress);
                mUploadWatchHeartPresenter.uploadWatchHeart(smallVideoId, progress);
                LogUtil.d(TAG, "########### UPLOAD_STUDY_RECORD_FOR_SMALL_END  smallVideoId=" + smallVideoId + " newProgress =" + progress);
            }
        } else if (event.type == EventConstant.UPLOAD_STUDY_RECORD_ONCE) {  //上报学习时间进度
            if (event.mInfoHold == null) {
                return;
            }
            // Stops the running progress chain, then sends this single position instead.
            mHandler.removeMessages(0);
            LogUtil.d(TAG, "########### UPLOAD_STUDY_RECORD_ONCE =" + event.mInfoHold.toString());
            mUploadWatchHeartPresenter.uploadWatchHeart(event.mInfoHold.optString("videoId"), event.mInfoHold.optInt("duration"));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w(TAG, "onStartCommand MyService:" + this);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default bus, including ones posted by other
        // components, not just the network events posted here.
        EventBus.getDefault().removeAllStickyEvents();
        // 停止网络监听, 避免服务销毁后继续发送粘性事件
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
        mStartKaoQin = false;
        // Cancels all scheduled attendance and progress work, so nothing runs against presenters
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started mode.
        return null;
    }

}
