/*
 * Binds message entries to rows. The strategy type picks the leading icon: types 0 and 1 have
 * their own icons, and every other value, empty or null included, uses the class-tip icon. Each
 * row shows the title, the content, an optional send time, a "look more" link for any type other
 * than 0, an unread dot and a selection checkbox that appears only when the item's change flag is
 * set. Checkbox taps pass the item itself, not its position, to the ItemSelectInterface. The
 * adapter does not toggle the selection, so the receiver must update the item and refresh.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.PullListBean;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class PullListAdapter extends BaseQuickAdapter<PullListBean, BaseViewHolder> {
    ItemSelectInterface itemSelectInterface;

    public PullListAdapter(@Nullable List<PullListBean> data) {
        super(R.layout.item_pull_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PullListBean item) {
        if (!TextUtils.isEmpty(item.getStrategyType())) {
            switch (item.getStrategyType()) {
                case "0":
                    helper.setImageResource(R.id.iv_pull_style, R.mipmap.icon_pull_normal_tip);
                    break;
                case "1":
                    helper.setImageResource(R.id.iv_pull_style, R.mipmap.icon_pull_homework);
                    break;
                case "2":
                    helper.setImageResource(R.id.iv_pull_style, R.mipmap.icon_pull_classtip);
                    break;
                default:
                    helper.setImageResource(R.id.iv_pull_style, R.mipmap.icon_pull_classtip);
                    break;
            }
        } else {
            helper.setImageResource(R.id.iv_pull_style, R.mipmap.icon_pull_classtip);
        }
        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_content, item.getContent());
        // When the send time is null, the text view is left untouched, so a recycled row keeps the
        // previous item's time.
        if (item.getSendDateTime() != null) {
            // The stamp is converted with String.valueOf and then formatted as month-day
            // hour:minute.
            helper.setText(R.id.tv_message_time, DateUtils.stampToDate(String.valueOf(item.getSendDateTime()), "MM-dd HH:mm"));
        }
        // A null type is also not "0", so it shows the link too.
        if (!"0".equals(item.getType())) {//有-->显示查看更多
            helper.getView(R.id.tv_look_more).setVisibility(View.VISIBLE);
        } else {//没有-->不显示
            helper.getView(R.id.tv_look_more).setVisibility(View.GONE);
        }
        ImageView ivSelect = helper.getView(R.id.tv_select_tag);
        ivSelect.setSelected(item.isSelect());
        ivSelect.setVisibility(item.isChange() ? View.VISIBLE : View.GONE);
        // The unread dot shows only when getRead() is exactly "1".
        helper.setVisible(R.id.v_unread_tip, "1".equals(item.getRead()));
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectInterface != null) {
                    itemSelectInterface.ivSelect(item);
                }
            }
        });
    }

    public interface ItemSelectInterface {
        void ivSelect(PullListBean data);
    }

    public ItemSelectInterface getItemSelectInterface() {
        return itemSelectInterface;
    }

    public void setItemSelectInterface(ItemSelectInterface itemSelectInterface) {
        this.itemSelectInterface = itemSelectInterface;
    }


}
