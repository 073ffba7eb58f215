/*
 * Backs a ListView of downloaded courses. Each row is inflated from one given layout, and its
 * child views are cached in a Holder stored as the row's tag, so reused rows skip the lookups.
 * Each bind fills the cover, a framed label in front of the title, and the teacher and cache
 * counts from a PolyvDownloadInfo. It then attaches fresh click listeners: the cover opens the
 * course info screen, while the title area and the swipe-menu delete button report to the
 * registered OnSwipeListener.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.FrameSpan;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class ListViewUserDownloadAdapter extends BaseAdapter {
    private Context context;                        // 运行上下文
    /**
     * Held by reference, not copied. A caller that changes it must call notifyDataSetChanged
     * itself, and a null list makes getCount throw.
     */
    private List<PolyvDownloadInfo> listItems;            // 下载信息集合
    private LayoutInflater listContainer;           // 视图容器
    /**
     * Every row is inflated from this layout, which must contain each id looked up when a row is
     * created. A missing id leaves that Holder field null, and the first use of the field throws.
     */
    private int itemViewResource;                    // 自定义项视图源


    /**
     * Constructor:
     * @param context  The current context.
     * @param  listItem The data of view
     *
     */
    public ListViewUserDownloadAdapter(Context context, List<PolyvDownloadInfo> listItem, int resource) {
        this.context = context;
        listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
        this.itemViewResource = resource;
        this.listItems = listItem;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position equal to the size moves back to the last item; for example, with 3 items
        // position 3 becomes 2. An empty list or a position still out of range returns convertView
        // unchanged, which may be null.
        if (position == listItems.size()) --position;
        if (listItems.size()==0) {
            return convertView;
        }
        if (position >= listItems.size()){
            return convertView;
        }
        final PolyvDownloadInfo info = listItems.get(position);
        final Holder viewHolder;
        if (convertView == null) {

            viewHolder = new Holder();
            // With a null parent, the root view's layout_ attributes from the XML are not applied.
            convertView = listContainer.inflate(itemViewResource,null);//创建视图
            viewHolder.tv_course_title=(TextView)convertView.findViewById(R.id.tv_course_title);
            viewHolder.tv_prieo=(TextView) convertView.findViewById(R.id.tv_prieo);
            viewHolder.rl_prieo=(RelativeLayout)convertView.findViewById(R.id.rl_prieo);
            viewHolder.sm_layout=(SwipeMenuLayout)convertView.findViewById(R.id.sm_layout);
            viewHolder.tv_history_watch=(TextView) convertView.findViewById(R.id.tv_history_watch);
            viewHolder.tv_chapter_total=(TextView)convertView.findViewById(R.id.tv_chapter_total);
            viewHolder.iv_course_cover=(ImageView)convertView.findViewById(R.id.iv_course_cover);
            viewHolder.btDelele = (Button) convertView.findViewById(R.id.btnDelete);
            viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.llayout_title);

            // The tag carries the Holder, so a reused row finds its child views without another
            // lookup.
            convertView.setTag(viewHolder);//绑定ViewHolder对象

        }else {
            viewHolder = (Holder) convertView.getTag();//获取ViewHolder对象
        }
        // Swiping is enabled again on every bind, because the SwipeMenuLayout is reused from
        // earlier rows.
        viewHolder.sm_layout.setSwipeEnable(true);
        // A 7 dp corner, converted to pixels, is used for both the default cover and the remote
        // one.
        int corner = DensityUtil.dip2px(context,7);
        if(StringUtil.isEmpty(info.getCover())) {
            PicassoHelp.loadRoundImg2(R.mipmap.download_cover_defaul,viewHolder.iv_course_cover,corner);
        } else {
            PicassoHelp.loadRoundImg(info.getCover(),viewHolder.iv_course_cover,corner);
        }

        // A duration containing "8011" gives "视频课"; otherwise an empty period gives "公开课", and a
        // period such as "12" gives "12期 ". A null duration throws NullPointerException here.
        String preiodStr = info.getDuration().contains("8011") ? "视频课" : TextUtils.isEmpty(info.getPreiod()) ? "公开课" : (info.getPreiod() + "期 ");

        String title = preiodStr + " " + info.getClassTitle();

        //添加动态框线 textSpan
        SpannableString spanTitle = new SpannableString(title);
        // The framed span covers the whole label prefix. For example, period "12" gives "12期 "
        // and a span of 4.
        int spanPos = preiodStr.length();
        spanTitle.setSpan(new FrameSpan(context),0,spanPos,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        viewHolder.tv_course_title.setText(spanTitle);
        // With no teacher name, both detail lines are cleared and "" is written back into the list
        // item itself. Otherwise a row with, say, 8 chapters and 3 cached reads "共8课时/已缓存3视频".
        if (StringUtil.isEmpty(info.getTeacherName())) {
            info.setTeacherName("");
            viewHolder.tv_chapter_total.setText("");
            viewHolder.tv_history_watch.setText("");
        } else {
            viewHolder.tv_chapter_total.setText("主讲: " + info.getTeacherName());
            String tipStr = "共" + info.getChapterNum() + "课时/已缓存" + info.getDownloadSize() + "视频";
            viewHolder.tv_history_watch.setText(tipStr);
        }

        info.getPreiod();

        // New listeners replace the old ones on each bind, so each captures this row's info. The
        // course page opens only after duration.split("-")[1] succeeds. A duration with no "-"
        // throws, the empty catch swallows it, and nothing opens.
        viewHolder.iv_course_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String durationEnd = info.getDuration().split("-")[1];
                    CourseInfoActivity.start(context,info.getCourseId());
                } catch (Exception e) {}
            }
        });

        // 跳转
        viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, tapping the title does nothing.
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onItemClick(info);
                }
            }
        });

        viewHolder.btDelele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener!=null){
                    // The menu is closed before onDel runs. With no listener registered, the tap
                    // does nothing and the menu stays open.
                    viewHolder.sm_layout.quickClose();
                    mOnSwipeListener.onDel(info);
                }
            }
        });

        return convertView;
    }


    public OnSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(OnSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    /**
     * Shared by all rows. It stays null until setOnDelListener is called, and until then title and
     * delete taps are ignored.
     */
    private OnSwipeListener mOnSwipeListener;

    public interface OnSwipeListener {
        void onDel(PolyvDownloadInfo info);

        void onItemClick(PolyvDownloadInfo info);
    }

    /**
     * Holds the child views of one inflated row, looked up once when the row is created and reused
     * on every later bind.
     */
    class Holder{
        TextView tv_course_title;
        TextView tv_history_watch;
        TextView tv_chapter_total;
        TextView tv_prieo;
        ImageView iv_course_cover;

        RelativeLayout rl_prieo;
        SwipeMenuLayout sm_layout;
        Button btDelele;
        LinearLayout titleLayout;

    }


}
