/*
 * Shows a course's chapters as expandable groups, with each chapter's videos as child rows, for a
 * download screen. Group rows show a two-digit chapter number and the chapter name. Child rows
 * show a numbered title and a status that depends on the video's state: not downloaded (size in a
 * neutral colour), downloading (blue) or local. An edit flag, set by the caller, decides whether
 * selection checks appear; they appear only on videos that are not yet downloaded. Both row types
 * reuse recycled views through holder objects kept in each view's tag.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.common.domain.ChaptersBean;
import com.renlerio.common.domain.VideosBean;
import com.talrinex.phone.R;

import java.util.List;

/**
 * 下载Adapter
 */
public class ExpandbleListViewDownloadAdapter extends BaseExpandableListAdapter {

    /**
     * Starts true, so checks show for not-yet-downloaded videos until setEdit(false) is called;
     * getChildView reads it on every bind.
     */
    private boolean isEdit = true;
    private boolean hasVod =false;
    private LayoutInflater inflater;
    /**
     * Chapter list read directly by every count and lookup; each chapter's getVideos() must be
     * non-null because size() and get() are called on it.
     */
    private List<ChaptersBean> mClassChapters;
    private Context mContext;
    ExpandableListView list_downlad;
    public ExpandbleListViewDownloadAdapter(Context context, List<ChaptersBean> classChapterList,ExpandableListView list_downlad){
        this.mContext = context;
        this.mClassChapters = classChapterList;
        inflater = LayoutInflater.from(mContext);
        this.list_downlad =list_downlad;
    }

    /**
     * Only stores the flag, so visible rows change only when the caller triggers a rebind such as
     * notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getGroupCount() {
        return mClassChapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mClassChapters.get(groupPosition).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mClassChapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mClassChapters.get(groupPosition).getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group and child ids are plain list positions and change when data moves, which is why ids
     * are reported as not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ChaptersBean chaptersBean = mClassChapters.get(groupPosition);

        GroupViewHolder groupViewHolder;
        // A new view is inflated only when nothing is recycled; its holder is kept in the tag so
        // later binds skip the findViewById lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.download_class_item,null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_class_title = (TextView) convertView.findViewById(R.id.tv_class_title);
            groupViewHolder.llayout_group = (LinearLayout) convertView.findViewById(R.id.llayout_group);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String text = "";
        // Zero-pads the 1-based chapter number to two digits: position 0 gives "01", 8 gives "09",
        // 9 gives "10".
        if (groupPosition < 9){
            text = "0" + (groupPosition+1);
        }else{
            text = (groupPosition+1) + "";
        }
        groupViewHolder.tv_class_title.setText(text + " "+  chaptersBean.getChapterName());
        groupViewHolder.llayout_group.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View view) {
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        VideosBean bean = mClassChapters.get(groupPosition).getVideos().get(childPosition);
        final ChildViewHolder childViewHolder ;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.download_manager_item,null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_chapter_title = (TextView) convertView.findViewById(R.id.tv_course_title);
            childViewHolder.tv_course_read = (TextView) convertView.findViewById(R.id.tv_course_read);
            childViewHolder.tv_course_local = (TextView) convertView.findViewById(R.id.tv_course_local);
            childViewHolder.iv_check = (ImageView)convertView.findViewById(R.id.iv_check);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Writes the numbering into the bean itself before showing it, for example group 1, child
        // 0 gives "2.1" plus two spaces ahead of the video name.
        bean.setTitleNum((groupPosition + 1) + "." + (childPosition + 1) +"  ");
        childViewHolder.tv_chapter_title.setText(bean.getTitleNum() + bean.getVideoName());

        int videoState = bean.getVideoState();
        if (videoState == -1) {
            //等于 -1的时候,就是没有下载的状况
            childViewHolder.tv_course_local.setVisibility(View.GONE);
            childViewHolder.tv_course_read.setVisibility(View.VISIBLE);
            String fileCacheSize = Formatter.formatFileSize(mContext, bean.getSourceSize());
            childViewHolder.tv_course_read.setText(fileCacheSize);
            childViewHolder.tv_course_read.setTextColor(ContextCompat.getColor(mContext,R.color.text_bg));
            childViewHolder.tv_chapter_title.setTextColor(ContextCompat.getColor(mContext,R.color.text_bg));
        } else if (videoState == 0) {
            childViewHolder.tv_course_local.setVisibility(View.GONE);
            childViewHolder.tv_course_read.setVisibility(View.VISIBLE);
            childViewHolder.tv_course_read.setText("正在下载");
            childViewHolder.tv_course_read.setTextColor(ContextCompat.getColor(mContext,R.color.blue2));
            childViewHolder.tv_chapter_title.setTextColor(ContextCompat.getColor(mContext,R.color.blue2));
        } else if (videoState == 1) {
            // State 1 shows the local label view and hides the read view, so the text set on the
            // read view here is not visible.
            childViewHolder.tv_course_local.setVisibility(View.VISIBLE);
            childViewHolder.tv_course_read.setVisibility(View.GONE);
            childViewHolder.tv_course_read.setText("本地");
            childViewHolder.tv_chapter_title.setTextColor(ContextCompat.getColor(mContext,R.color.black_30));
            childViewHolder.tv_course_read.setTextColor(ContextCompat.getColor(mContext,R.color.black_30));
        }

        // The check appears only in edit mode and only for state -1; INVISIBLE rather than GONE
        // keeps the row layout the same width.
        if(isEdit){
            if (bean.getVideoState() == -1) {
                childViewHolder.iv_check.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.iv_check.setVisibility(View.INVISIBLE);
            }

        }else {
            childViewHolder.iv_check.setVisibility(View.INVISIBLE);
        }

        // The icon follows isSelect even while the check is hidden, so a row shows the right state
        // as soon as it becomes visible.
        if(bean.isSelect()){
            childViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_icon);
        }else {
            childViewHolder.iv_check.setImageResource(R.mipmap.fuxuan_uncheck_icon);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder{
        TextView tv_class_title;
        LinearLayout llayout_group;
    }

    /**
     * Field tv_chapter_title is bound to the view whose id is tv_course_title and carries the
     * numbered title.
     */
    private class ChildViewHolder{
        TextView tv_course_title;
        TextView tv_course_read;
        TextView tv_course_local;
        ImageView iv_check;
        TextView tv_chapter_title;
    }
}
