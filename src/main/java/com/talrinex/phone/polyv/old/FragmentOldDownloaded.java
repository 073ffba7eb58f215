/*
 * Shows downloaded videos grouped by class and then chapter in an expandable list, and lets the
 * user select and delete them. The list of download infos comes from the fragment arguments and is
 * regrouped into class and chapter nodes by reloadPage, which clears the groups, runs initData and
 * then builds a new adapter in bindData. Selection is tracked as a list of vids that is kept in
 * step with the EventBus check and uncheck events, the select-all toggle and the delete button
 * label. A weakly bound handler runs delayed work: hiding the loading view, and refreshing the
 * list after edit mode ends.
 */
package com.talrinex.phone.polyv.old;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.TzAlertDialog;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.DownLoadChapter;
import com.talrinex.phone.polyv.bean.DownloadClass;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.DownloadEvent;
import com.talrinex.phone.polyv.widget.DownloadListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentOldDownloaded extends BaseStatus2Fragment {


    @BindView(R.id.download_listview)
    public DownloadListView download_listview;
    @BindView(R.id.llayout_delete_download)
    public LinearLayout llayout_delete_download;
    @BindView(R.id.downloaded_empty)
    public LinearLayout downloaded_empty;
    @BindView(R.id.tv_delete_download)
    public TextView tv_delete_download;
    @BindView(R.id.iv_check)
    public ImageView iv_check;
    @BindView(R.id.llayout_check)
    public LinearLayout llayout_check;

    /**
     * Grouped tree built from downloadedList: one node per class, each holding its chapters and
     * their download infos; rebuilt from scratch on every reload.
     */
    private List<DownloadClass> datas = new ArrayList<>();
    private OldDownloadedExpandListViewAdapter downloadedAdapter;
    /**
     * Flat source list of download infos; deletions and newly finished downloads change it, and
     * datas is then rebuilt from it.
     */
    private List<PolyvDownloadInfo> downloadedList;
    /**
     * Vids of the selected videos; its size is shown in the delete button label and compared with
     * downloadedList to detect select-all.
     */
    private List<String> selectList = new ArrayList<>();
    private boolean isAllSelect = false;
    /**
     * Created in onViewCreated and cleared in onDestroy, so it is null before the view exists and
     * after destruction.
     */
    private MyHandler myHandler;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showStatusView(LoadEnum.LOADING);
        // Requires arguments holding a serializable list under "downloadedlist"; a null value is
        // treated as empty by initData.
        downloadedList = (List<PolyvDownloadInfo>) getArguments().getSerializable("downloadedlist");
        reloadPage();
        myHandler=new MyHandler(FragmentOldDownloaded.this);
        // Message 1 hides the loading status view one second after the first build.
        myHandler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the subscribers only get
        // events while the fragment is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a new adapter over datas on every call instead of notifying the old one, so the list
     * picks up a rebuilt tree.
     */
    private void bindData() {
        downloadedAdapter = new OldDownloadedExpandListViewAdapter(getActivity(),datas);
        downloadedAdapter.setExpandableListView(download_listview);
        download_listview.setAdapter(downloadedAdapter);
    }


    /**
     * Returns false without touching the views when there are no grouped classes, so the caller
     * can tell edit mode could not start; otherwise shows or hides the delete and select-all bars
     * and switches the adapter's edit state.
     */
    public boolean showEditList(boolean isModify) {
        if (datas == null || datas.size() == 0) {
            return false;
        }
        if (isModify) {
            llayout_delete_download.setVisibility(View.VISIBLE);
            llayout_check.setVisibility(View.VISIBLE);
        } else {
            llayout_delete_download.setVisibility(View.GONE);
            llayout_check.setVisibility(View.GONE);
        }
        notifyAdapter(isModify);
        return true;
    }

    /**
     * Called by MyHandler on the main thread: 1 ends the loading state, 2 redraws the list in
     * non-edit mode.
     */
    public void handleMessage(int what) {
        switch (what) {
            case 1:
                hideStatusView();
                break;
            case 2:
                notifyAdapter(false);
                break;
        }
    }

    public void cancelEditList() {
        llayout_delete_download.setVisibility(View.GONE);
        llayout_check.setVisibility(View.GONE);
        // The bars are hidden at once, but the adapter leaves edit mode 500 ms later through
        // message 2.
        myHandler.sendEmptyMessageDelayed(2, 500);
    }

    @OnClick(R.id.llayout_check)
    public void onClickCheck() {
        // 已点击全选
        if (isAllSelect) {
            isAllSelect = false;
            resetDataSelect(isAllSelect);
            iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
            selectList.clear();
            tv_delete_download.setText("删除文件");
        } else {
            isAllSelect = true;
            selectList.clear();
            resetDataSelect(isAllSelect);
            iv_check.setImageResource(R.mipmap.icon_q2);
            tv_delete_download.setText("删除文件("+selectList.size()+")");
        }
    }

    private void notifyAdapter(boolean isModify) {
        downloadedAdapter.setEdit(isModify);
        downloadedAdapter.notifyDataSetChanged();
    }


    @Override
    public int getlayoutId() {
        return R.layout.old_down_fragment;
    }

    @Override
    public void onReloadData() {

    }

    /**
     * Groups in three passes. With infos (A,ch1), (B,ch1), (A,ch2): pass one gives classes A and B
     * in first-seen order, pass two gives A chapters ch1 and ch2 and B chapter ch1, pass three
     * puts each info into the chapter whose class and chapter titles both match. Empty input shows
     * the empty view and leaves datas empty.
     */
    private void initData() {
        // 判断下载的数据是否为空
        if (downloadedList == null || downloadedList.size() == 0) {
            showEmptyView();
            return;
        }

        // 把班级名存入datas
        List<String> classNames = new ArrayList<>();
        for (PolyvDownloadInfo downLoad : downloadedList) {
            String className = downLoad.getClassTitle();
            if (!classNames.contains(className)) {
                classNames.add(className);
                DownloadClass downloadClass = new DownloadClass(className);
                downloadClass.setDownLoadChapter(new ArrayList<DownLoadChapter>());
                datas.add(downloadClass);
            }
        }

        // 将章节名存入datas
        for (int i = 0; i < downloadedList.size(); i++) {
            PolyvDownloadInfo downLoadInfo = downloadedList.get(i);
            for (DownloadClass dc : datas) {
                String className=downLoadInfo.getClassTitle();
                String chapNmae=downLoadInfo.getChapterTitle();
                // Chapters are only added under a class with a non-null title that equals the
                // info's class title; the class's chapter-title list stops a chapter from being
                // added twice.
                if(className!=null && dc!=null && dc.getClassTitle()!=null && className.equals(dc.getClassTitle())){
                    List<String> chapterTemps=dc.getChapterTitle();
                    if(!chapterTemps.contains(chapNmae)){
                        chapterTemps.add(chapNmae);
                        DownLoadChapter downLoadChapter=new DownLoadChapter();
                        downLoadChapter.setTitle(chapNmae);
                        downLoadChapter.setPolyvDownloadInfos(new ArrayList<>());
                        dc.getDownLoadChapter().add(downLoadChapter);

                    }
                }
            }
        }

        // 在每个章节添加数据
        for (int i = 0; i < downloadedList.size(); i++) {
            PolyvDownloadInfo downLoadInfo = downloadedList.get(i);
            for (DownloadClass dc : datas) {
                String className=dc.getClassTitle();
                List<DownLoadChapter> downLoadChapter = dc.getDownLoadChapter();
                for(int j=0; j<downLoadChapter.size(); j++){
                    String chapterName=downLoadChapter.get(j).getTitle();
                    if(className.equals(downLoadInfo.getClassTitle()) && chapterName.equals(downLoadInfo.getChapterTitle())){
                        dc.getDownLoadChapter().get(j).getPolyvDownloadInfos().add(downLoadInfo);
                    }
                }
            }
        }

    }

    private void showEmptyView() {
        downloaded_empty.setVisibility(View.VISIBLE);
        download_listview.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        downloaded_empty.setVisibility(View.GONE);
        download_listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if(myHandler != null){
            // Drops pending messages so no delayed hide or refresh runs against a destroyed
            // fragment.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, including the CANCEL_EDIT and
        // MODIFY_MEMORY events posted after a delete.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEvent(MessageEvent messageEvent) {
        // The event message is taken as a vid. When the count reaches the size of downloadedList,
        // the select-all icon turns on.
        if (messageEvent.type == EventConstant.CHECK_DOWNLOADED) {
            selectList.add(messageEvent.message);
            tv_delete_download.setText("删除文件("+selectList.size()+")");
            if (selectList.size() == downloadedList.size()) {
                isAllSelect = true;
                iv_check.setImageResource(R.mipmap.icon_q2);
            }
            downloadedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by vid; returns null for an empty vid or when no download matches, for example
     * after that video was already removed.
     */
    private PolyvDownloadInfo getDownLoadInfoByVid(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        for (int i = 0; i < downloadedList.size(); i++) {
            if (downloadedList.get(i).getVid().equals(vid))
                return downloadedList.get(i);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUncheckEvent(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.UNCHECK_DOWNLOADED) {
            // Any single uncheck turns select-all off, whatever is still selected; the label drops
            // its count once the list is empty.
            selectList.remove(messageEvent.message);
            if (selectList.size() > 0) {
                tv_delete_download.setText("删除文件("+selectList.size()+")");
            }else {
                tv_delete_download.setText("删除文件");
            }
            isAllSelect = false;
            iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
            downloadedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the select flag on every download. Only selecting adds vids, so callers must clear
     * selectList first to avoid counting a vid twice.
     */
    private void resetDataSelect(boolean select) {
        for (int i = 0; i < downloadedList.size(); i++) {
            PolyvDownloadInfo downloadedInfo = downloadedList.get(i);
            downloadedInfo.setSelect(select);
            if (select) {
                selectList.add(downloadedInfo.getVid());
            }
        }
        downloadedAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete_download)
    public void deleteLocalVideos() {
        // The bare label without the parenthesised count is four characters long; it is set
        // whenever nothing is selected, so the dialog only opens when the label shows a count.
        if(tv_delete_download.getText().length()==4){
            return;
        }

        new TzAlertDialog.Builder(mContext)
                .setContent("确定删除所选视频吗？")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .onPositiveClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Each selected vid is looked up, its task is deleted, and it is removed
                        // from downloadedList; vids with no match are skipped.
                        for (int i = 0; i < selectList.size(); i++) {
                            PolyvDownloadInfo downloadedInfo = getDownLoadInfoByVid(selectList.get(i));
                            if (downloadedInfo == null) {
                                continue;
                            }
                            removeVideo(downloadedInfo);
                            downloadedList.remove(downloadedInfo);
                        }
                        selectList.clear();
                        isAllSelect = false;
                        iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
                        // After the loop the tree is rebuilt from the shortened list and the
                        // adapter replaced, then edit mode is left.
                        datas.clear();
                        initData();
                        bindData();
                        cancelEditList();
                        //完成编辑事件
                        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.CANCEL_EDIT));
                        // initData already shows the empty view when nothing is left; this check
                        // covers the same case again after the rebuild.
                        if (datas.size() == 0) {
                            showEmptyView();
                        }
                        // 刷新内存
                        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.MODIFY_MEMORY));
                        dialog.dismiss();
                    }
                }).onNegativeClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void removeVideo(PolyvDownloadInfo downloadedInfo) {
        if (downloadedInfo == null) {
            return;
        }
        // Deletion is keyed by vid together with bitrate.
        PolyvUtils.deleteTask(getContext(), downloadedInfo.getVid(), downloadedInfo.getBitrate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(DownloadEvent downloadEvent) {
        // A finished download is appended, a null list is replaced by a new one first, and the
        // grouped view is rebuilt with the list made visible again.
        if (downloadEvent.type == EventConstant.REF_DOWNLOADED) {
            if (downloadedList == null) {
                downloadedList = new ArrayList<>();
            }
            downloadedList.add(downloadEvent.polyvDownloadInfo);
            hideEmptyView();
            reloadPage();
        }
    }

    private void reloadPage() {
        datas.clear();
        initData();
        bindData();
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it in memory,
     * and passes only msg.what to the fragment's handleMessage.
     */
    static class MyHandler extends Handler {
        WeakReference<FragmentOldDownloaded> mWeakReference;

        public MyHandler(FragmentOldDownloaded baseActivity) {
            mWeakReference = new WeakReference<FragmentOldDownloaded>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected the message is dropped.
            if (mWeakReference.get() != null) {
                if (mWeakReference.get() != null) {
                    mWeakReference.get().handleMessage( msg.what);
                }
            }
        }
    }

}
