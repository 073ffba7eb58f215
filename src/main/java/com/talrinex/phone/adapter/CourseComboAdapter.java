/*
 * Binds each course of a combo to a card with its cover image, title, sign-up count and price. The
 * count and price are appended to fixed text as returned by the bean.
 */
package com.talrinex.phone.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.CoursesBean;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;

import java.util.List;

public class CourseComboAdapter extends BaseQuickAdapter<CoursesBean, BaseViewHolder> {
    public CourseComboAdapter(List<CoursesBean> data) {
        super(R.layout.item_rv_combo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesBean item) {
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv_img));
        // String.valueOf turns a null title into the text "null" instead of throwing.
        helper.setText(R.id.tv_head, String.valueOf(item.getTitle()));
        helper.setText(R.id.tv_count, item.getApplyNum() + "人报名");
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
    }
}
