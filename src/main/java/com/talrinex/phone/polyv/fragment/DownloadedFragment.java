/*
 * Shows finished video downloads grouped by class and chapter, and lets the user select and delete
 * them. On every resume, initData regroups the flat downloadedList, read from the fragment
 * arguments, into datas. bindData then sorts the first class's chapters and their items by the
 * number leading each title and gives them to a new adapter. Selection is held in selectList as
 * video ids, fed by check and uncheck events from EventBus and by the select-all label. Deleting
 * removes those ids from datas and downloadedList, saves the list as JSON, rebuilds the page and
 * posts sticky events. The host must be a DownloadedActivity, because bindData casts to it.
 */
package com.talrinex.phone.polyv.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.TzAlertDialog;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.activity.DownloadedActivity;
import com.talrinex.phone.polyv.adapter.DownloadedExpandListViewAdapter;
import com.talrinex.phone.polyv.bean.DownLoadChapter;
import com.talrinex.phone.polyv.bean.DownloadClass;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.widget.DownloadListView;
import com.talrinex.phone.util.SPUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedFragment extends BaseStatus2Fragment {
    @BindView(R.id.download_listview)
    public DownloadListView download_listview;
    @BindView(R.id.downloaded_empty)
    public LinearLayout downloaded_empty;
    @BindView(R.id.llayout_delete_download)
    public LinearLayout llayout_delete_download;
    @BindView(R.id.tv_delete_download)
    public TextView tv_delete_download;
    /**
     * Read once from the arguments in onViewCreated; removeVideo shrinks it, savePre persists it,
     * and its size is the total the check handlers compare selectList against.
     */
    private List<PolyvDownloadInfo> downloadedList;//下载完成的列表
    private DownloadedExpandListViewAdapter downloadedAdapter;
    /**
     * Grouping of downloadedList into classes, each holding chapters that hold download infos;
     * cleared and rebuilt by reloadPage and after a delete, and empty means there is nothing to
     * edit.
     */
    private List<DownloadClass> datas = new ArrayList<>();

    /**
     * Video ids chosen for deletion; its size is the count shown on the delete label.
     */
    private List<String> selectList = new ArrayList<>();//选择的列表
    @BindView(R.id.llayout_check)
    public LinearLayout llayout_check;
    @BindView(R.id.iv_check)
    public ImageView iv_check;
    @BindView(R.id.tv_check_all)
    TextView tv_check_all;
    /**
     * Written together with the check icon and label by both event handlers and by onClickCheck.
     */
    private boolean isAllSelect = false;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view is hidden on a fixed 800 ms timer, independent of when reloadPage in
        // onResume fills the list.
        showStatusView(LoadEnum.LOADING);
        // The arguments must carry a serializable list under "downloadedlist"; a null arguments
        // bundle throws here.
        downloadedList = (List<PolyvDownloadInfo>) getArguments().getSerializable("downloadedlist");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideStatusView();
            }
        }, 800);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is regrouped and a new adapter built on every resume, so the list always reflects
        // the current downloadedList.
        reloadPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy; the two @Subscribe handlers receive events only
        // while registered.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onReloadData() {

    }

    private void bindData() {
        List<DownLoadChapter> chapters = new ArrayList<>();
        // Only the first class's chapters reach the adapter; when datas is empty the adapter gets
        // an empty list.
        if (datas != null && datas.size() != 0) {
            chapters = datas.get(0).getDownLoadChapter();
        }
        List<DownLoadChapter> sortData = sortData(chapters);

        // A fresh adapter is built on each call, so any edit state held by the previous one is
        // dropped, and both edit bars are hidden to match.
        downloadedAdapter = new DownloadedExpandListViewAdapter(getActivity(), sortData);
        downloadedAdapter.setExpandableListView(download_listview);
        download_listview.setAdapter(downloadedAdapter);
        llayout_delete_download.setVisibility(View.GONE);
        llayout_check.setVisibility(View.GONE);
        ((DownloadedActivity) getActivity()).statusReset();

    }

    /**
     * 第一项对应第一章 第一个大节
     */
    private List<DownLoadChapter> sortData(List<DownLoadChapter> downLoadChapters) {
        // Chapters are ordered by the integer before the first space in the title, so "3 Intro"
        // gets key 3. A title without such a number, or a null title, gets key (index + 1) * 100,
        // so the second chapter gets 200 and can land among the numbered ones. Chapters with
        // equal keys are all kept, in their original order.
        List<DownLoadChapter> result = new ArrayList<>();
        // Because the comparator never reports two keys equal, put always adds an entry and never
        // overwrites one.
        TreeMap<Integer, DownLoadChapter> treeMap = new TreeMap<Integer, DownLoadChapter>(DownloadedFragment.<Integer>keepingEqualKeys());
        for (int i = 0; i < downLoadChapters.size(); i++) {
            try {
                Integer titleNumber = Integer.parseInt(downLoadChapters.get(i).getTitle().split(" ")[0]);
                treeMap.put(titleNumber, downLoadChapters.get(i));
            } catch (Exception e) {
                treeMap.put((i + 1) * 100, downLoadChapters.get(i));
            }

        }
        Set<Map.Entry<Integer, DownLoadChapter>> entrySet = treeMap.entrySet();  //通过treeMap.entrySet遍历key和value
        // Entries come out in ascending key order; titles "2 B", "Intro", "1 A" get keys 2, 200
        // and 1 and are returned as "1 A", "2 B", "Intro".
        for (Map.Entry<Integer, DownLoadChapter> entry : entrySet) {
            DownLoadChapter downLoadChapterWrapDown = entry.getValue();
            // Each chapter's items are reordered by sortInnerItem and stored back on the same
            // chapter object; a null or empty item list is left as it is.
            if (downLoadChapterWrapDown.getPolyvDownloadInfos() != null && downLoadChapterWrapDown.getPolyvDownloadInfos().size() > 0) {
                downLoadChapterWrapDown.setPolyvDownloadInfos(sortInnerItem(downLoadChapterWrapDown.getPolyvDownloadInfos()));
            }
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            result.add(entry.getValue());
        }
        return result;
    }


    /** Orders keys ascending and keeps entries with equal keys, in the order they were put. */
    public static <K extends Comparable<K>> Comparator<K> keepingEqualKeys() {
        return new Comparator<K>() {
            @Override
            public int compare(K a, K b) {
                int c = a.compareTo(b);
                // On a tie the new key is reported as greater, so it is placed after any equal key
                // already in the map, which keeps insertion order among duplicates.
                return c != 0 ? c : 1;
            }
        };
    }

    /**
     * Works like sortData but with float keys, so "1.10 X" (1.1) sorts before "1.2 Y" (1.2).
     * Unnumbered items get (index + 1) * 100, so the third gets 300.0. Items with equal keys
     * are all kept, in their original order.
     */
    private List<PolyvDownloadInfo> sortInnerItem(List<PolyvDownloadInfo> downloadInfos) {
        List<PolyvDownloadInfo> result = new ArrayList<>();
        TreeMap<Float, PolyvDownloadInfo> treeMap = new TreeMap<Float, PolyvDownloadInfo>(DownloadedFragment.<Float>keepingEqualKeys());
        for (int i = 0; i < downloadInfos.size(); i++) {
            try {
                // "1.10" and "1.1" both parse to 1.1f and so tie, keeping their original order; a
                // title such as "Lesson 3" fails to parse and falls into the catch.
                Float titleNumber = Float.parseFloat(downloadInfos.get(i).getTitle().split(" ")[0]);
                treeMap.put(titleNumber, downloadInfos.get(i));
            } catch (Exception e) {
                treeMap.put((i + 1) * 100f, downloadInfos.get(i));
            }

        }
        Set<Map.Entry<Float, PolyvDownloadInfo>> entrySet = treeMap.entrySet();  //通过treeMap.entrySet遍历key和value

        for (Map.Entry<Float, PolyvDownloadInfo> entry : entrySet) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            result.add(entry.getValue());
        }
        return result;
    }


    /**
     * 下载管理界面是否显示
     *
     * @param isShow
     */
    public boolean showEditList(boolean isShow) {
        // Returns false without touching any view when there is nothing to edit, so the caller can
        // tell that edit mode was not entered.
        if (datas == null || datas.size() == 0) {
            return false;
        }
        // Entering edit mode shows only the delete bar; leaving it hides both the delete bar and
        // the select-all bar.
        if (isShow) {
            llayout_delete_download.setVisibility(View.VISIBLE);
        } else {
            llayout_delete_download.setVisibility(View.GONE);
            llayout_check.setVisibility(View.GONE);
        }
        notifyAdapter(isShow);
        return true;
    }

    public void cancelEditList() {
        llayout_delete_download.setVisibility(View.GONE);
        llayout_check.setVisibility(View.GONE);
        // The adapter leaves edit mode now, through notifyAdapter below, and again after 500 ms;
        // downloadedAdapter must already exist, so bindData has to have run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadedAdapter.setEdit(false);
                downloadedAdapter.notifyDataSetChanged();
            }
        }, 500);
        notifyAdapter(false);
    }

    private void initData() {
        // With nothing downloaded, datas stays empty and a sticky CANCEL_EDIT with message "1" is
        // posted; bindData then finds no classes.
        if (downloadedList == null || downloadedList.size() == 0) {//判断是否有下载项目
            showEmptyView();
            EventBus.getDefault().postSticky(new MessageEvent("1", EventConstant.CANCEL_EDIT));
            return;
        }
        List<String> downloadCourseName = new ArrayList<>();
        //装载classtitle
        for (PolyvDownloadInfo polyvDownloadInfo : downloadedList) {
            // First pass creates one DownloadClass per distinct class title, in first-seen order.
            String classTitle = polyvDownloadInfo.getClassTitle();
            if (!downloadCourseName.contains(classTitle)) {
                downloadCourseName.add(classTitle);
                DownloadClass downloadClass = new DownloadClass(classTitle);
                downloadClass.setDownLoadChapter(new ArrayList<DownLoadChapter>());
                datas.add(downloadClass);
            }
        }

        //每个classtitle对应的chaptertitle
        for (int i = 0; i < downloadedList.size(); i++) {
            // Second pass adds each info's chapter title to its class if not yet listed, with an
            // empty DownLoadChapter; setShowTitle ends up holding the last new chapter title of
            // each class.
            PolyvDownloadInfo polyvDownloadInfo = downloadedList.get(i);
            for (DownloadClass downloadClass : datas) {
                String classTitle = polyvDownloadInfo.getClassTitle();
                String chapterTitle = polyvDownloadInfo.getChapterTitle();
                // classTitle is the receiver of equals, so an info with a null class title throws
                // here.
                if (classTitle.equals(downloadClass.getClassTitle())) {
                    List<String> tmpList = downloadClass.getChapterTitle();
                    if (!tmpList.contains(chapterTitle)) {
                        tmpList.add(chapterTitle);
                        DownLoadChapter downloadChapter = new DownLoadChapter();
                        downloadChapter.setTitle(chapterTitle);
                        downloadChapter.setPolyvDownloadInfos(new ArrayList<PolyvDownloadInfo>());
                        downloadClass.getDownLoadChapter().add(downloadChapter);
                        downloadClass.setShowTitle(chapterTitle);

                    }
                }
            }
        }

        //每个classtitle中chaptertitle对应的 polyvDownloadInfos
        for (int i = 0; i < downloadedList.size(); i++) {
            // Third pass appends each info to the chapter whose class and chapter titles both
            // match; infos A (X, "1 a"), B (X, "2 b") and C (X, "1 a") give class X with chapter
            // "1 a" holding A and C, and chapter "2 b" holding B.
            PolyvDownloadInfo polyvDownloadInfo = downloadedList.get(i);
            for (DownloadClass downloadClass : datas) {
                String tmpClassTitle = downloadClass.getClassTitle();
                List<DownLoadChapter> downloadChapterList = downloadClass.getDownLoadChapter();
                for (int j = 0; j < downloadChapterList.size(); j++) {
                    DownLoadChapter downloadChapter = downloadChapterList.get(j);
                    String tmpChapterTitle = downloadChapterList.get(j).getTitle();
                    if (tmpClassTitle.equals(polyvDownloadInfo.getClassTitle()) && tmpChapterTitle.equals(polyvDownloadInfo.getChapterTitle())) {
                        downloadClass.getDownLoadChapter().get(j).getPolyvDownloadInfos().add(polyvDownloadInfo);
                    }
                }
            }
        }
    }

    private void showEmptyView() {
        // Swaps the list for the empty placeholder; reached when downloadedList is empty or a
        // delete leaves no class.
        downloaded_empty.setVisibility(View.VISIBLE);
        download_listview.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        downloaded_empty.setVisibility(View.GONE);
        download_listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes sticky events of every type from the default bus, not only those this fragment
        // posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckEvent(MessageEvent event) {
        // Every MessageEvent reaches both handlers, so each one filters by type; here message
        // carries the checked vid.
        if (event.type == EventConstant.CHECK_DOWNLOADED) {
            selectList.add(event.message);
            tv_delete_download.setText("删除" + "(" + selectList.size() + ")");
            // Once the selection size equals the total number of downloads, the screen enters the
            // all-selected state: checked icon, plus the "取消选择" label that onClickCheck reads as
            // the toggle back.
            if (selectList.size() == downloadedList.size()) {
                isAllSelect = true;
                iv_check.setImageResource(R.mipmap.icon_q2);
                tv_check_all.setText("取消选择");
            } else {
                tv_check_all.setText("当前全选");
            }

            downloadedAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUncheckEvent(MessageEvent event) {
        if (event.type == EventConstant.UNCHECK_DOWNLOADED) {
            // Removes one occurrence of the vid; any uncheck leaves the all-selected state, so the
            // label goes back to "当前全选" and the icon to unchecked.
            selectList.remove(event.message);
            if (selectList.size() > 0) {
                tv_delete_download.setText("删除" + "(" + selectList.size() + ")");
            } else {
                tv_delete_download.setText("删除");
            }
            if (tv_check_all.getText() != null && tv_check_all.getText().toString().equals("取消选择")) {
                tv_check_all.setText("当前全选");
            }

            isAllSelect = false;
            iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
            downloadedAdapter.notifyDataSetChanged();
        }
    }


    private void notifyAdapter(boolean isEdit) {
        // Requires bindData to have created the adapter.
        downloadedAdapter.setEdit(isEdit);
        downloadedAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete_download)
    public void deleteLocalVideos() {
        // With nothing selected, no dialog is shown.
        if (selectList.isEmpty()) {
            return;
        }
        new TzAlertDialog.Builder(mContext)
                .setContent("确定删除所选视频吗？")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .onPositiveClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Each selected vid is removed from datas and downloadedList, and the
                        // shrunken list is saved after every removal.
                        for (int i = 0; i < selectList.size(); i++) {
                            String vid = selectList.get(i);
                            removeVideo(vid);
                            //删除后保存
                            savePre();
                        }
                        tv_delete_download.setText("删除");
                        selectList.clear();
                        // The page is rebuilt from downloadedList the same way as on resume;
                        // bindData creates a new adapter, so the notify call below targets that
                        // new one.
                        datas.clear();
                        initData();
                        bindData();
                        downloadedAdapter.notifyDataSetChanged();//删除后更新界面
                        cancelEditList();
                        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.MODIFY_MEMORY));
                        // The sticky CANCEL_EDIT carries "1" only when no class remains, matching
                        // what initData posts for an empty list; MODIFY_MEMORY is posted first in
                        // both cases.
                        if (datas.size() == 0) {// 没有下载任务了
                            showEmptyView();
                            EventBus.getDefault().postSticky(new MessageEvent("1", EventConstant.CANCEL_EDIT));
                        } else {
                            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.CANCEL_EDIT));
                        }
                        dialog.dismiss();

                    }
                })
                .onNegativeClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

    private void savePre() {
        // The whole remaining list is serialized with Gson and stored under "listStr", replacing
        // the previous value.
        String listStr = new Gson().toJson(downloadedList);
        SPUtils.put(getActivity(), "listStr", listStr);

    }

    private void removeVideo(String vid) {
        PolyvDownloadInfo polyvDownloadInfo;
        int bitRate;
        for (DownloadClass downloadClass : datas) {
            List<DownLoadChapter> downloadChapterList = downloadClass.getDownLoadChapter();
            for (DownLoadChapter downloadChapter : downloadChapterList) {
                for (PolyvDownloadInfo polyvDownloadInfoTmp : downloadChapter.getPolyvDownloadInfos()) {
                    // Stops at the first info whose vid matches; vid must be non-null, since it is
                    // the receiver of equals.
                    if (vid.equals(polyvDownloadInfoTmp.getVid())) {
                        polyvDownloadInfo = polyvDownloadInfoTmp;
                        bitRate = polyvDownloadInfoTmp.getBitrate();
                        // The stored task is deleted using this info's bitrate, then the same info
                        // is dropped from the flat list and from its chapter.
                        PolyvUtils.deleteTask(getContext(), vid, bitRate);
                        downloadedList.remove(polyvDownloadInfo);
                        downloadChapter.getPolyvDownloadInfos().remove(polyvDownloadInfoTmp);
                        // Returning right after the chapter list changes means the enclosing
                        // for-each loops never advance over a modified list; a vid not found in
                        // datas changes nothing.
                        return;
                    }
                }
            }
        }
    }

    private void reloadPage() {
        datas.clear();
        initData();
        bindData();
    }

    @OnClick(R.id.tv_check_all)
    public void onClickCheck() {
        // The label text itself is the toggle state: "当前全选" means select all, and any other text
        // clears the selection.
        if (tv_check_all.getText() != null && tv_check_all.getText().toString().equals("当前全选")) {
            isAllSelect = true;
            // Clearing first keeps vids from being listed twice, since resetDataSelect appends
            // every vid when selecting.
            selectList.clear();
            resetDataSelect(isAllSelect);
            iv_check.setImageResource(R.mipmap.icon_q2);
            tv_delete_download.setText("删除" + "(" + selectList.size() + ")");
            tv_check_all.setText("取消选择");
        } else {
            isAllSelect = false;
            selectList.clear();
            resetDataSelect(isAllSelect);
            iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
            tv_delete_download.setText("删除");
            tv_check_all.setText("当前全选");
        }
    }

    private void resetDataSelect(boolean isAllSelect) {
        // Sets the select flag on every item of downloadedList, not only the first class shown by
        // the adapter, and refills selectList with all their vids when selecting.
        for (int i = 0; i < downloadedList.size(); i++) {
            PolyvDownloadInfo downloadInfo = downloadedList.get(i);
            downloadInfo.setSelect(isAllSelect);
            if (isAllSelect) {
                selectList.add(downloadInfo.getVid());
            }
        }
        downloadedAdapter.notifyDataSetChanged();
    }

}
