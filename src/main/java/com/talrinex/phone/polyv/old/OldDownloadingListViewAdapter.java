/*
 * Fills one chapter's list of downloaded videos, shown nested inside an expandable list row. The
 * constructor stores the database helper in a shared static field and looks up a downloader for
 * each video. getView fills a row with title, size, read dot, type tag and check mark. It also
 * installs an item-click listener on the ListView it was given. In edit mode a tap toggles the
 * video's selection and posts a sticky EventBus event with its vid. Otherwise a tap records the
 * video as read in the database and in memory, starts playback, and refreshes the list.
 */
package com.talrinex.phone.polyv.old;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OldDownloadingListViewAdapter extends BaseAdapter {
    private Context context;
    private List<PolyvDownloadInfo> polyvDownloadInfos;
    private LayoutInflater inflater;
    /**
     * Static, so it is shared by all instances, and each constructor overwrites it with
     * getInstance for its context.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * The list this adapter fills. getView sets its item-click listener.
     */
    private  ListView lv_download;
    /**
     * Fixed at construction. Changing edit mode takes a new adapter.
     */
    private boolean isEdit;

    public OldDownloadingListViewAdapter(Context context, List<PolyvDownloadInfo> polyvDownloadInfos,ListView lv_download,boolean edit) {
        super();
        this.context = context;
        this.polyvDownloadInfos = polyvDownloadInfos;
        this.inflater = LayoutInflater.from(this.context);
        this.lv_download=lv_download;
        this.isEdit=edit;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
        init();
    }

    /*为每个视频预先获取下载器*/
    private void init() {
        for (int i = 0; i < polyvDownloadInfos.size(); i++) {
            PolyvDownloadInfo polyvDownloadInfo = polyvDownloadInfos.get(i);
            // The returned downloader is not stored. Only the lookup by vid and bitrate is made
            // for each video.
            PolyvDownloaderManager.getPolyvDownloader(polyvDownloadInfo.getVid(), polyvDownloadInfo.getBitrate());
        }

    }

    @Override
    public int getCount() {
        return polyvDownloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return polyvDownloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PolyvDownloadInfo downloadVideo = polyvDownloadInfos.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.old_down_list,null);
            holder = new ViewHolder();
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.iv_style = (ImageView) convertView.findViewById(R.id.iv_style);
            holder.tv_course_size = (TextView)convertView.findViewById(R.id.tv_course_size);
            holder.tv_course_title = (TextView)convertView.findViewById(R.id.tv_course_title);
            holder.tv_dot = (TextView)convertView.findViewById(R.id.tv_dot);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //添加课程标题前序号
        int num=downloadVideo.getNum();
        // Prefixes the title with the chapter number and the 1-based position. For example, num 3
        // at position 1 turns "Intro" into "3.2  Intro". The title is changed on the object
        // itself. Any title already holding a dot is left alone, which keeps later binds from
        // prefixing it twice. A num of zero or less adds no prefix.
        if(num>0){
            String title = downloadVideo.getTitle();

            if(!title.contains(".")){
                downloadVideo.setTitle(num+"."+(position+1)+"  "+title);
            }
        }
        String title = downloadVideo.getTitle();
        long filesize = downloadVideo.getFilesize();
        // Renders the byte count with a size unit for the context's locale.
        String fileSizeStr = Formatter.formatFileSize(context, filesize);
        holder.tv_course_size.setText(fileSizeStr);
        holder.tv_course_title.setText(title);

        // The check mark is shown only in edit mode. Outside it, the icon is still set below but
        // stays hidden.
        if(isEdit){
            holder.iv_check.setVisibility(View.VISIBLE);
        }else {
            holder.iv_check.setVisibility(View.GONE);
        }

        // An isread value of 1 means watched and hides the unread dot. Any other value shows it.
        if(downloadVideo.getIsread()==1){
            holder.tv_dot.setVisibility(View.GONE);
        }else {
            holder.tv_dot.setVisibility(View.VISIBLE);
        }
        if(downloadVideo.isSelect()){
            //当前选中
            holder.iv_check.setImageResource(R.mipmap.icon_q2);
        }else {
            holder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
        }
        // Cleared on each bind so a reused row does not keep earlier text.
        holder.tv_time.setText("");

        //添加标签
        if(downloadVideo.getVideoType()!=null){
            holder.iv_style.setVisibility(View.VISIBLE);
            switch (downloadVideo.getVideoType()){
                case "8010":
                    holder.iv_style.setImageResource(R.mipmap.item_icon_hf);
                    break;
                case "8011":
                    holder.iv_style.setImageResource(R.mipmap.item_icon_video);
                    break;
            }
        }else {
            holder.iv_style.setVisibility(View.GONE);
        }

        // The listener belongs to the whole ListView, so it is reset every time a row is bound.
        // The clicked row's index i picks the video.
        lv_download.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PolyvDownloadInfo downloadInfo=polyvDownloadInfos.get(i);
                // Sticky posting keeps the latest event of its type, so a subscriber that
                // registers later still receives it.
                if(isEdit){
                    if(!downloadInfo.isSelect()){
                        //选中
                        downloadInfo.setSelect(true);
                        EventBus.getDefault().postSticky(new MessageEvent(downloadInfo.getVid(), EventConstant.CHECK_DOWNLOADED));
                    }else {
                        //取消选中
                        downloadInfo.setSelect(false);
                        EventBus.getDefault().postSticky(new MessageEvent(downloadInfo.getVid(), EventConstant.UNCHECK_DOWNLOADED));
                    }
                }else {
                    // The read flag is saved to the database first and then mirrored in memory.
                    // notifyDataSetChanged then redraws the rows and hides the dot.
                    downloadSQLiteHelper.update(downloadInfo,1);
                    downloadInfo.setIsread(1);
                    PolyvUtils.playByPolyv(context,downloadInfo.getVid(),downloadInfo.getBitrate(),downloadInfo.getCourseTitle(),true,"","","","");
                    notifyDataSetChanged();
                }

            }

        });

        return convertView;
    }

    private class ViewHolder{
        ImageView iv_check;
        ImageView iv_style;
        TextView tv_course_size;
        TextView tv_course_title;
        TextView tv_dot;
        TextView tv_time;
    }


}
