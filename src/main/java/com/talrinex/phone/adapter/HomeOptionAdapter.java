/*
 * Renders category options as a name with a flag icon. The entry whose isClick is true gets a
 * visible flag and the get_text color, and all others hide the flag and use the grey color.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.HomeFootDataResponse;

import java.util.List;

public class HomeOptionAdapter extends BaseQuickAdapter<HomeFootDataResponse.Category,BaseViewHolder> {

    public HomeOptionAdapter(Context mContext,@Nullable List<HomeFootDataResponse.Category> data) {
        super(R.layout.item_home_option, data);
        // Stores the caller's context in the inherited mContext, which convert reads to resolve
        // the two text colors.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFootDataResponse.Category item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_flag = helper.getView(R.id.iv_flag);
        // Both branches set the flag's visibility and the text color, so a reused row never keeps
        // a stale highlight.
        if (item.isClick()){
            iv_flag.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.get_text));
        }else{
            iv_flag.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.youhui_hui));
        }

    }
}
