/*
 * Binds interest categories to rows of item_interent_first: a heading, an icon loaded from the
 * category's URL, a spacer on the last row, and a TagFlowLayout of the category's children. Every
 * tag comes from one layout and is styled in code from its isClick flag. A selected child gets the
 * blue background with white bold text; the others get the white background, the get_text colour
 * and normal weight. Tag taps go to the listener given to setOnSelectInterent, if one is set.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.IniterentSecend;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class InterentSelectFirstAdapter extends BaseQuickAdapter<IniterentSecend, BaseViewHolder> {


    //回调
    private onSelectInterent mOnSelectInterent;

    public interface onSelectInterent {

        void onSecondClick(IniterentSecend initerentSecend);

        //标签的回调
        void onThirdClick(IniterentSecend initerentSecend);
    }

    public InterentSelectFirstAdapter(Context context, @Nullable List<IniterentSecend> data) {
        super(R.layout.item_interent_first, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IniterentSecend item) {
        helper.setText(R.id.tv_cate_title, item.getName());
        final TagFlowLayout tagFlowLayout = helper.getView(R.id.flow_interent);
        //判断是否是最后一个显示，相应控制隐藏显示
        if (item == getData().get(getData().size() - 1)) {
            // Shown only for the object that is identical to the last list element; the list is
            // non-empty whenever a row is bound.
            helper.getView(R.id.v_last_white).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_last_white).setVisibility(View.GONE);
        }
        //图标
        ImageView ivCateSecond = helper.getView(R.id.iv_cate_second);
        String iconUrl = item.getIcon();
        // The icon URL is passed to PicassoHelp exactly as the item stores it.
        PicassoHelp.initDefaultImage3(iconUrl, ivCateSecond);
        //标题栏
        final String itemTitle = item.getTitle();
        if (TextUtils.isEmpty(itemTitle)) {
            // With an empty or null title the heading is hidden. Otherwise the title overwrites
            // the name set at the start of convert.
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
        // The tag adapter is rebuilt on each bind, so a child's new isClick state appears only
        // once this row is bound again.
        tagFlowLayout.setAdapter(new TagAdapter<IniterentSecend>(childs) {
            @Override
            public View getView(FlowLayout parent, int position, IniterentSecend initerentThird) {
                String name = initerentThird.getName();
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                TextView tv = (TextView) mInflater.inflate(R.layout.interent_tv_third_click_first,
                        tagFlowLayout, false);
                tv.setText(name);
                // Both branches set the background, text colour and typeface, so each state is
                // fully defined here rather than by the inflated layout.
                if (initerentThird.isClick()) {// 判断是否点击状态.
                    tv.setBackgroundResource(R.drawable.shape_interent_blue);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.get_text));
                    tv.setBackgroundResource(R.drawable.shape_interent_third_white);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position points into the same childs list the TagAdapter was built from, so the
                // callback gets the tapped child.
                IniterentSecend interentThird = childs.get(position);
                if (mOnSelectInterent != null) {
                    mOnSelectInterent.onThirdClick(interentThird);
                }
                return true;
            }
        });

    }

    /**
     * Overwrites any earlier listener; null turns the tag callbacks off.
     */
    public void setOnSelectInterent(onSelectInterent onSelectInterent) {
        mOnSelectInterent = onSelectInterent;
    }
}
