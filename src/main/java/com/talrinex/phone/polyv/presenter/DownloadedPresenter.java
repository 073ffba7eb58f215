/*
 * Loads the saved download records for the downloaded-videos screen. The view handed to attachView
 * is kept as a DownloadedView. getDownloadInfo fetches every record through the SQLite helper on
 * the calling thread, then walks that list on a new background thread. The two list fields start
 * empty, and nothing in this class fills them.
 */
package com.talrinex.phone.polyv.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.polyv.bean.DownloadClass;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.view.DownloadedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的presenter
 * */

public class DownloadedPresenter extends BasePresenter {
    private List<PolyvDownloadInfo> downloadedBaseList = new ArrayList<>();// 下载完成的视频列表
    private List<DownloadClass> downloadedList = new ArrayList<>() ; //要显示的下载完成的课程列表数据
    DownloadedView downloadedView;
    public DownloadedPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The cast means attachView must receive a DownloadedView, or it throws
        // ClassCastException.
        downloadedView= (DownloadedView) baseView;
    }

    public void getDownloadInfo(String type){
        // getAll runs before the thread starts, so this fetch happens on whichever thread calls
        // getDownloadInfo.
        final List<PolyvDownloadInfo> tempList = PolyvDownloadSQLiteHelper.getInstance(mContext).getAll();
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        new Thread(){
            @Override
            public void run() {
                super.run();
                // If getAll returns null, the background work ends here.
                if (tempList == null ) {
                    return;
                }
                // 遍历已下载的视频，目前不做任何处理
                for (PolyvDownloadInfo info : tempList) {
                    if (info.getPercent() != 1 && info.getPercent() == info.getTotal()) {
                        info.getPercent();
                    }
                }
            }
        }.start();

    }
}
