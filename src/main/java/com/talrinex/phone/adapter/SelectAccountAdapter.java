/*
 * Lists user accounts for selection, one row per User in the given list. getView reuses row views
 * through a holder kept in the view's tag, then fills the row from the user. It sets a checked or
 * unchecked circle from the check flag, the account name with the nickname, a binding label chosen
 * by login type, and a red-highlighted VIP course count when there is one. getItem and getItemId
 * return fixed values, so a caller that needs the user must read it from the list by position.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlerio.common.domain.User;
import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

/**
 * 选择账号适配器
 */

public class SelectAccountAdapter extends BaseAdapter {
    /**
     * These are the login type codes compared in getView, where 1 is marked as QQ login. Any value
     * other than these three gets the generic account label.
     */
    private int QQ=1,WEIXIN=2,WEIBO = 3;
    private List<User> mList;
    private Context mContext;

    public SelectAccountAdapter(List<User> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHolder mHolder = null;
        // A recycled row already carries its holder as the tag, so its views are looked up only
        // once, when the row is first inflated.
        if (convertView != null) {
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(UIUtils.getContext(), R.layout.select_account_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        User user = mList.get(position);
        if(user.isCheck()){
            mHolder.iv1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.circle_select));
        }else{
            mHolder.iv1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.circle_unselect));
        }

        // A null nickname shows as the text null inside the parentheses.
        mHolder.tv1.setText(user.getAccount()+"("+user.getNickname()+")");
        String text="";
        if(QQ==user.getLoginType()){//QQ登陆
            text="QQ绑定";
        }else if(WEIXIN == user.getLoginType()){
            text="微信绑定";
        }else if(WEIBO == user.getLoginType()){
            text="微博绑定";
        }else{
            text="账号绑定";
        }
        mHolder.tv2.setText(text);

        // For example, a count of 3 renders the sentence with the 3 in red. A count of zero or
        // less hides the line, so a recycled row loses the previous account's text.
        if(user.getVipcount()>0){//有vip课程
            Spanned htmlStr = Html.fromHtml("该账号包含<font color='red'>"+user.getVipcount()+"</font>个VIP课程");
            mHolder.tv3.setText(htmlStr);
            mHolder.tv3.setVisibility(View.VISIBLE);
        }else{
            mHolder.tv3.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
