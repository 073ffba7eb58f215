/*
 * Screen listing finished downloads. On init it reads old download records on a background thread,
 * keeps those whose progress equals their total and reformats their chapter titles. A Handler then
 * passes them to a FragmentOldDownloaded on the main thread. The header's next button switches the
 * fragment in and out of edit mode, and a CANCEL_EDIT event on EventBus resets the button label.
 * The Handler holds the activity only through a weak reference and is cleared in onDestroy.
 */
package com.talrinex.phone.polyv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.OnClick;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.old.FragmentOldDownloaded;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载中心
 */
public class DownloadCenterActivity2 extends BaseStatus2Activity {

    /**
     * Set in init and nulled in onDestroy; the loader thread checks it to decide whether to post
     * its result.
     */
    private MyHandler myHandler;
    /**
     * All old records, filled by the loader thread; handleMessage uses its size to decide whether
     * the edit button stays.
     */
    List<PolyvDownloadInfo> polyvDownloadInfos=new ArrayList<>();
    /**
     * The completed subset, handed to the fragment as the downloadedlist argument.
     */
    List<PolyvDownloadInfo>polyvDownloadedInfos=new ArrayList<>();
    /**
     * Null until the load completes, so edit clicks before then do nothing.
     */
    FragmentOldDownloaded fragmentOldDownloaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_download;
    }

    @Override
    public void init() {
        setTitle("我的下载");
        setTvNext("编辑");
        // Registration pairs with unregister in onDestroy and lets onCalcelEdit receive events.
        EventBus.getDefault().register(this);
        myHandler = new MyHandler(this);
        // Loading starts last, so the handler already exists when the worker thread looks for it.
        getDownloadData();

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadCenterActivity2.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_next)
    public void onHeadNextClick() {
        if (fragmentOldDownloaded==null){
            return;
        }
        if (fragmentOldDownloaded==null){
            return;
        }
        // The button text itself holds the edit state. While it reads the edit label, a click asks
        // the fragment to enter edit mode, and the label changes to cancel only if the fragment
        // reports success. Otherwise the label goes back to edit and the fragment leaves edit
        // mode.
        if(getTvNext().getText().equals("编辑")){
            boolean isSuccess=fragmentOldDownloaded.showEditList(true);
            if(isSuccess){
                setTvNext("取消");
            }
        }else{
            setTvNext("编辑");
            fragmentOldDownloaded.showEditList(false);
        }
    }

    @Override
    public void onReloadData() {

    }

    private void getDownloadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Database reads run off the main thread; the lists are filled here and read on
                // the main thread only after the handler message.
                LinkedList<PolyvDownloadInfo> oldDownListInfos = PolyvDownloadSQLiteHelper.getInstance(mContext).getOldDownList();
                LinkedList<PolyvDownloadInfo> oldDownloadListInfos = PolyvDownloadSQLiteHelper.getInstance(mContext).getOldAll();
                polyvDownloadInfos.addAll(oldDownloadListInfos);
                polyvDownloadInfos.addAll(oldDownListInfos);

                for (PolyvDownloadInfo polyvDownloadInfo: polyvDownloadInfos) {
                    long percent = polyvDownloadInfo.getPercent();
                    long total = polyvDownloadInfo.getTotal();
                    // A record counts as downloaded when its percent equals its total and is
                    // non-zero: 100 of 100 qualifies, while 0 of 0 and 40 of 100 do not.
                    if(percent==total&&percent!=0){
                        String chapterTitle = polyvDownloadInfo.getChapterTitle();
                        try {
                            // "第3节:Intro" becomes "03Intro" with num 3, and "第12节:Intro" becomes
                            // "12Intro". A title with nothing after the marker or a non-numeric
                            // prefix throws. The exception is caught, so the title stays unchanged
                            // and the record is still listed.
                            if (chapterTitle.contains("节:")) {//第00节:
                                String[] split = chapterTitle.split("节:");
                                if(split.length>0){

                                    int num=Integer.parseInt(split[0].replace("第","").trim());
                                    if(num<10){
                                        polyvDownloadInfo.setChapterTitle("0"+num+split[1]);
                                    }else{
                                        polyvDownloadInfo.setChapterTitle(num+split[1]);
                                    }
                                    polyvDownloadInfo.setNum(num);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        polyvDownloadedInfos.add(polyvDownloadInfo);
                    }
                }

                // 页面可能已销毁
                MyHandler handler = myHandler;
                // The field is copied to a local first because onDestroy can null it on the main
                // thread while this thread runs.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }


    /**
     * Runs on the main thread when message 1 arrives and builds the fragment with the completed
     * list as its argument. The edit label is cleared only when no old records exist at all; if
     * records exist but none are complete, the label stays.
     */
    public void handleMessage() {
        Bundle bundle = new Bundle();
        // The cast works because the field was created as an ArrayList, which is Serializable.
        bundle.putSerializable("downloadedlist", (Serializable) polyvDownloadedInfos);
        if(polyvDownloadInfos.size()==0){
            setTvNext("");
        }
        fragmentOldDownloaded = new FragmentOldDownloaded();
        fragmentOldDownloaded.setArguments(bundle);
        addFragment(R.id.container, fragmentOldDownloaded);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalcelEdit(MessageEvent event) {
        // Only a CANCEL_EDIT event resets the header label to edit; other event types are ignored.
        if (event.type == EventConstant.CANCEL_EDIT) {
            setTvNext("编辑");
        }
    }

    /**
     * Because the class is static and keeps only a weak reference, a queued message does not keep
     * a closed activity alive.
     */
    static class MyHandler extends Handler {

        WeakReference<DownloadCenterActivity2> mWeakReference;

        public MyHandler(DownloadCenterActivity2 activity) {
            mWeakReference = new WeakReference<DownloadCenterActivity2>(activity);

        }

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after the activity has been collected are dropped.
            if (mWeakReference == null || mWeakReference.get() == null) {
                return;
            }
            if (mWeakReference.get() != null) {
                DownloadCenterActivity2 activity = mWeakReference.get();
                if (activity != null) {
                    activity.handleMessage();
                }

            }

        }

    }

    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            // Removing pending messages stops a queued result from adding a fragment to a
            // destroyed screen, and nulling the field tells the loader thread not to post.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        // Every sticky event on the default bus is removed, not only ones this screen used, before
        // it unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
