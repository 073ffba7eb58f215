/*
 * Shows one category as a heading above a flow of tag chips for its child categories, and reports
 * a tap on either as an id and name pair. The constructor inflates tag_grid_view and finds the
 * dot, heading, flow layout and divider views; initData then fills them from a Category and its
 * direct children. The map field links each chip's label back to its Category, so the flow
 * layout's string callback can be turned into an id. setLast and setOnClickListener only store
 * state that is read later, so setLast must be called before initData to take effect.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonGridView extends LinearLayout{


    private TextView tvHead;
    private OnClickListener mOnClickListener = null;
    private com.yang.flowlayoutlibrary.FlowLayout flKeyword;
    /**
     * Keyed by child category name and rebuilt on every initData call.
     */
    private Map<String,Category> map = null;
    private View divider;
    private boolean isLast;
    private ImageView imageView;
    public ButtonGridView(Context context) {
        this(context,null);
    }

    public ButtonGridView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ButtonGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context,R.layout.tag_grid_view,this);

        imageView=findViewById(R.id.iv_dot);
        tvHead = (TextView) findViewById(R.id.tv_head);
        flKeyword = (com.yang.flowlayoutlibrary.FlowLayout) findViewById(R.id.fl_keyword);
        divider = findViewById(R.id.v_divider);
    }

    /**
     * 初始化控件
     * @param head  头部的item内容
     * @param level 层级，决定圆点图标
     */
    public void initData(final Category head, boolean flag, String title,int level) {
        // Levels 0 to 3 each pick a dot drawable. Any other level leaves whatever image the layout
        // or an earlier call already set.
        if (level==0){
          imageView.setImageDrawable(getResources().getDrawable(R.mipmap.dot_bg_cate));
        }else if (level==1){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.dot_bg_two));
        }else if (level==2){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.dot_bg_third));
        }else if (level==3){
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.dot_bg_four));
        }
        // The divider is only ever hidden here and never made visible again, so once setLast(true)
        // has applied, the divider stays gone for this view.
        if (isLast){
            divider.setVisibility(GONE);
        }

        //加载头部数据
        tvHead.setText(head.getName());
        //加载标签的数据
        map = new HashMap<>();
        final List<String> list = new ArrayList<>();
        // A duplicate child name overwrites the earlier map entry, so a tap on any chip with that
        // name reports the last category that had it.
        for (Category category : head.getCategorys()) {
            list.add(category.getName());
            map.put(category.getName(),category);
        }

        tvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(head.getId(),head.getName());
                }
            }
        });
        flKeyword.setBackgroundResource(R.drawable.bg_login_input_ok);
        flKeyword.setFlowLayout(list, new com.yang.flowlayoutlibrary.FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                if (mOnClickListener != null) {
                    // The flow layout hands back only the label text, so the map turns it back
                    // into the Category whose id is reported.
                    Category category = map.get(data);
                    mOnClickListener.onItemClick(category.getId(),category.getName());
                }
            }
        });
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setOnClickListener(OnClickListener l) {
        this.mOnClickListener = l;
    }


    /**
     * 标签列表列的item的点击接口
     */
    public interface OnClickListener {
        void onItemClick(String id, String name);
    }
}
