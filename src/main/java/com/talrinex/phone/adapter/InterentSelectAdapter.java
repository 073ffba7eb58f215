/*
 * Binds each interest category to a row of item_interent, with a heading, a spacer shown only on
 * the last row, and a TagFlowLayout that shows the category's children as tags. The tag views are
 * rebuilt from the child list every time the row is bound. Each tag tap is passed to the listener
 * set through setOnSelectInterent, which may stay unset.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.IniterentSecend;
import com.talrinex.phone.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class InterentSelectAdapter extends BaseQuickAdapter<IniterentSecend, BaseViewHolder> {


    //回调
    private onSelectInterent mOnSelectInterent;

    public interface onSelectInterent {

        void onSecondClick(IniterentSecend initerentSecend);

        //标签的回调
        void onThirdClick(IniterentSecend initerentSecend);
    }

    public InterentSelectAdapter(Context context, @Nullable List<IniterentSecend> data) {
        super(R.layout.item_interent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IniterentSecend item) {
        helper.setText(R.id.tv_cate_title, item.getName());
        final TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_interent);
        //判断是否是最后一个显示，相应控制隐藏显示
        if (item == getData().get(getData().size() - 1)) {
            // Reached only when item is the very object held at the end of the list, since ==
            // compares identity. The list cannot be empty when a row is being bound, so size() - 1
            // is a valid index.
            helper.getView(R.id.v_last_white).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_last_white).setVisibility(View.GONE);
        }
        //标题栏
        final String itemTitle = item.getTitle();
        if (TextUtils.isEmpty(itemTitle)) {
            // setGone with false hides the heading when the title is null or empty. Otherwise the
            // title replaces the name written at the top of convert.
            helper.setGone(R.id.tv_cate_title, false);

        } else {
            helper.setGone(R.id.tv_cate_title, true);
            helper.setText(R.id.tv_cate_title, itemTitle);//标题栏
        }

        helper.getView(R.id.layout_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        helper.setText(R.id.tv_cate_second_title, item.getName());
        //标签栏
        final List<IniterentSecend> childs = item.getChilds();
        // A new TagAdapter is made on each bind, so a changed isClick on a child shows only after
        // this row is bound again. isClick picks the highlighted tag layout over the plain one.
        tagFlowLayout.setAdapter(new TagAdapter<IniterentSecend>(childs) {
            @Override
            public View getView(FlowLayout parent, int position, IniterentSecend initerentThird) {
                String name = initerentThird.getName();
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                if (initerentThird.isClick()) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.interent_tv_third_click,
                            tagFlowLayout, false);
                    tv.setText(name);
                    return tv;
                } else {
                    TextView tv = (TextView) mInflater.inflate(R.layout.interent_tv_third,
                            tagFlowLayout, false);
                    tv.setText(name);
                    return tv;
                }
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same childs list given to the TagAdapter, so the reported
                // child is the one whose tag was tapped.
                IniterentSecend interentThird = childs.get(position);
                if (mOnSelectInterent != null) {
                    mOnSelectInterent.onThirdClick(interentThird);
                }
                return true;
            }
        });

    }

    /**
     * Replaces any listener set earlier; passing null stops the tag callbacks.
     */
    public void setOnSelectInterent(onSelectInterent onSelectInterent) {
        mOnSelectInterent = onSelectInterent;
    }
}
