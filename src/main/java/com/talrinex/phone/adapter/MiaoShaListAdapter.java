/*
 * Binds a list of flash-sale course rows to a ListView-style widget and styles every row by one
 * sale state shared by the whole list. The state in isIng is set through setDatas or setIng. It
 * decides how the buy button and the quota line read: 1 shows the remaining stock and allows
 * buying only while stock is positive, 0 shows the ended label, and 2 shows the total quota with
 * the upcoming label. getView reuses row views through a ViewHolder, so each bind resets every
 * view it touches, and tapping a row opens the course detail screen.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaListAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeMiaoCourseListBean.ListBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * Defaults to 2, so a new adapter draws its rows in the upcoming state until setDatas or
     * setIng supplies another value.
     */
    private int isIng = 2;
    private int status;

    public MiaoShaListAdapter(Context context, List<HomeMiaoCourseListBean.ListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The constructor can store a null list, so a null list counts as zero rows.
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 0;
        }
    }

    public List<HomeMiaoCourseListBean.ListBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list and the sale state together and redraws; a null list becomes an empty one
     * so later size and get calls stay valid.
     */
    public void setDatas(List<HomeMiaoCourseListBean.ListBean> data, int status) {
        if (data == null) {
            data = new ArrayList<>();
        }
        isIng = status;
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Changes only the sale state and keeps the rows, then redraws so every visible button and
     * quota line is restyled.
     */
    public void setIng(int ing) {
        isIng = ing;
        notifyDataSetChanged();
    }

    @Override
    public HomeMiaoCourseListBean.ListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its child views; a recycled row reuses
        // the holder kept in its tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_miaosha_course_list_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeMiaoCourseListBean.ListBean item = mDatas.get(position);
        if (item.isTryStudyFlag()) {
            holder.courset_title.setText(StringUtil.setLookTagText(mContext, item.getCourseName()));
        } else {
            holder.courset_title.setText(item.getCourseName());
        }
        // States 1 and 0 reset the button text to buyText, the layout's own label, because a
        // recycled row may still show the upcoming text set by state 2.
        if (isIng == 1) {
            //进行中  剩余名额
            holder.buyBt.setText(holder.buyText);
            // With a stock of 3 the row reads 仅剩3个名额 and the button is enabled; with a stock of 0
            // or less the quota line turns grey and the button is disabled.
            if (item.getStockNum() > 0) {
                holder.buyBt.setEnabled(true);
                holder.buyBt.setBackgroundResource(R.drawable.bg_eb4b35_coner_2);
                holder.remainning.setText("仅剩" + item.getStockNum() + "个名额");
                holder.remainning.setTextColor(mContext.getResources().getColor(R.color.miaosha_yellow));
            } else {
                holder.remainning.setTextColor(mContext.getResources().getColor(R.color.gray_a1a1a3));
                holder.remainning.setText("名额已抢完,下次早点来哦");
                holder.buyBt.setEnabled(false);
                holder.buyBt.setBackgroundResource(R.drawable.bg_a1a1a3_coner_2);
            }
        } else if (isIng == 0) {
            //已经结束
            holder.buyBt.setText(holder.buyText);
            holder.buyBt.setEnabled(false);
            holder.buyBt.setBackgroundResource(R.drawable.bg_a1a1a3_coner_2);
            holder.remainning.setTextColor(mContext.getResources().getColor(R.color.miaosha_yellow));
            holder.remainning.setText("已结束");
        } else if (isIng == 2) {
            //即将开抢  总名额
            holder.buyBt.setBackgroundResource(R.drawable.bg_35bf10_coner_2);
            holder.remainning.setTextColor(mContext.getResources().getColor(R.color.miaosha_yellow));
            holder.remainning.setText("共" + item.getStockNum() + "个名额");
            holder.buyBt.setText("即将开抢");
        }
        // Both prices get a yen-sign prefix; the current price goes through PriceTextView's
        // formatter, while the old price is set as plain text.
        PriceTextView.setTextPrice("\u00a5" + item.getCourseLowPrice(), holder.tv_price);
        holder.tv_price_old.setText("\u00a5" + item.getCoursePrice());
        // OR-ing the strike flag into the existing flags keeps the other paint flags, and
        // repeating this on a recycled row changes nothing.
        holder.tv_price_old.setPaintFlags(holder.tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
        // The cover loads only for a non-empty URL, with 15-pixel rounded corners and a
        // placeholder. Any exception from the load is swallowed, so one row cannot break the list.
        if (!TextUtils.isEmpty(item.getCourseCoverImage())) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .placeholder(R.mipmap.load_img_banner);
            try {
                Glide.with(mContext).load(item.getCourseCoverImage()).apply(options).into(holder.iv_cover);
            } catch (Exception e) {
            }
        }
        // A new listener is set on every bind so that it captures this row's item and not the item
        // a recycled view last showed.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When UIUtils.isFastClick(1000) reports a fast click, the tap is dropped instead
                // of opening the detail screen.
                if (!UIUtils.isFastClick(1000)) {
                    CourseInfoActivity.start(mContext, item.getCourseId());
                }
            }
        });
        // Only the last row hides its divider. The else branch is needed because a recycled view
        // that was once the last row would otherwise keep its divider hidden.
        if (position == mDatas.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_cover;
        TextView remainning;
        TextView tv_price;
        TextView tv_price_old;
        TextView courset_title;
        TextView tag_shixue;
        TextView buyBt;
        CharSequence buyText;
        RelativeLayout parentView;
        View line;

        public ViewHolder(View convertView) {
            iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            remainning = (TextView) convertView.findViewById(R.id.remainning);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
            courset_title = (TextView) convertView.findViewById(R.id.courset_title);
            tag_shixue = (TextView) convertView.findViewById(R.id.tag_shixue);
            buyBt = (TextView) convertView.findViewById(R.id.buy_bt);
            // The button's layout text is captured once here so getView can restore it after the
            // upcoming state has overwritten it.
            buyText = buyBt.getText();
            parentView = (RelativeLayout) convertView.findViewById(R.id.parcent_view);
            line = convertView.findViewById(R.id.line);
        }
    }
}
