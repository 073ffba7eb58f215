/*
 * Adapts a list of DownLoadChapter groups, each with PolyvDownloadInfo children, to an
 * ExpandableListView. setExpandableListView() must be called before rows are drawn, because both
 * row types use list_downlad. Group rows toggle expansion. Child rows show a numbered title, watch
 * progress and a check icon in edit mode. A child click either toggles selection and posts a
 * sticky EventBus event, or marks the item read in the database and starts playback.
 */
package com.talrinex.phone.polyv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.DownLoadChapter;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.util.CountUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadedExpandListViewAdapter extends BaseExpandableListAdapter {
    private ExpandableListView list_downlad;
    private List<DownLoadChapter> datas;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Static, so all instances share it; each constructor call reassigns it from getInstance().
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Read by getChildView() and the child-click listener. setEdit() only stores the value, so
     * rows change on their next redraw.
     */
    private boolean isEdit = false;

    public DownloadedExpandListViewAdapter(Context context, List<DownLoadChapter> datas) {
        this.mContext = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(mContext);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.mContext);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).getPolyvDownloadInfos().size();
    }

    public void setExpandableListView(ExpandableListView list_downlad) {
        this.list_downlad = list_downlad;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getPolyvDownloadInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds() returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        DownLoadChapter chapter = datas.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_class_item, null);
            holder = new GroupViewHolder();
            holder.tv_class_title = (TextView) convertView.findViewById(R.id.tv_class_title);

            holder.llayout_group = (LinearLayout) convertView.findViewById(R.id.llayout_group);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tv_class_title.setText(chapter.getTitle());
        // The listener is reattached on every bind because a recycled view may now show a
        // different groupPosition.
        holder.llayout_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (list_downlad.isGroupExpanded(groupPosition)) {
                        list_downlad.collapseGroup(groupPosition);
                    } else {
                        list_downlad.expandGroup(groupPosition);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        PolyvDownloadInfo downloadInfo = datas.get(groupPosition).getPolyvDownloadInfos().get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_chapter_item, null);
            holder = new ChildViewHolder();
            holder.tv_course_read = (TextView) convertView.findViewById(R.id.tv_course_read);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.iv_style = (ImageView) convertView.findViewById(R.id.iv_style);
            holder.tv_course_size = (TextView) convertView.findViewById(R.id.tv_course_size);
            holder.tv_course_title = (TextView) convertView.findViewById(R.id.tv_course_title);
            holder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);


        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        int num = downloadInfo.getNum();

        // Prefix the title with "chapter.index" once
        if (num > 0) {
            String s = downloadInfo.getTitle();
            if (!s.contains(".")) {
                downloadInfo.setTitle(num + "." + (childPosition + 1) + "  " + s);
            }
        }
        String title = downloadInfo.getTitle();

        String replace;
        // A literal "null" in the title is replaced by a zero-based group and one-based child, so
        // group 0, child 1 gives "0.2".
        if (title.contains("null")) {
            replace = title.replace("null", groupPosition + "." + (childPosition + 1));
            holder.tv_course_title.setText(replace);
        } else {
            replace = title;
            holder.tv_course_title.setText(replace);
        }
        if (isEdit) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

        // There are three cases. Empty or "未观看" shows in gray. "已看完" is shown as is. Any other
        // value gets the "已观看" prefix. The last two use the normal color and icon.
        String chapterPercent = PolyvUtils.getChapterPercent(downloadInfo.getVideoId());

        if (!TextUtils.isEmpty(chapterPercent) && !chapterPercent.equals("未观看")) {
            if (chapterPercent.equals("已看完")) {
                holder.tv_course_read.setText(chapterPercent);
                holder.tv_course_title.setTextColor(mContext.getResources().getColor(R.color.get_text));
                holder.tv_course_read.setTextColor(mContext.getResources().getColor(R.color.get_text));
                holder.iv_style.setImageResource(R.mipmap.black_play_min_icon);
            } else {
                holder.tv_course_read.setText("已观看" + chapterPercent);
                holder.tv_course_title.setTextColor(mContext.getResources().getColor(R.color.get_text));
                holder.tv_course_read.setTextColor(mContext.getResources().getColor(R.color.get_text));
                holder.iv_style.setImageResource(R.mipmap.black_play_min_icon);
            }

        } else {
            holder.tv_course_read.setText(chapterPercent);
            holder.tv_course_title.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
            holder.tv_course_read.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
            holder.iv_style.setImageResource(R.mipmap.gray_play_min_icon);
        }

        if (downloadInfo.isSelect()) {
            holder.iv_check.setImageResource(R.mipmap.fuxuan_icon);
        } else {
            holder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
        }

        // Resets the single list-wide listener on every child bind. It looks items up by click
        // position and reads the current isEdit, so whichever copy is installed behaves the same.
        list_downlad.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                PolyvDownloadInfo info = datas.get(groupPosition).getPolyvDownloadInfos().get(childPosition);

                if (isEdit) {
                    if (!info.isSelect()) {
                        info.setSelect(true);
                        // Sticky, so a subscriber registered later still receives the latest check
                        // event. The activity's onDestroy() removes these events.
                        EventBus.getDefault().postSticky(new MessageEvent(info.getVid(), EventConstant.CHECK_DOWNLOADED));

                    } else {
                        info.setSelect(false);
                        EventBus.getDefault().postSticky(new MessageEvent(info.getVid(), EventConstant.UNCHECK_DOWNLOADED));
                    }
                    return false;
                }
                // Marks the item read in the database and in memory before playback starts, so the
                // next redraw can reflect it.
                downloadSQLiteHelper.update(info, 1);
                info.setIsread(1);
                PolyvUtils.playByPolyv(mContext, info.getVid(), info.getBitrate(), info.getTitle(), true, info.getCourseId(), info.getClassId(), info.getChapterId(),info.getVideoId());
                CountUtils.addAppCount(mContext, AppCountEnum.C10021);
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks to the listener set in
        // getChildView().
        return true;
    }


    private class GroupViewHolder {
        TextView tv_class_title;
        LinearLayout llayout_group;
    }

    private class ChildViewHolder {
        TextView tv_course_title, tv_course_read, tv_dot, tv_time, tv_course_size;
        ImageView iv_check, iv_style;
    }
}
