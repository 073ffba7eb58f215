/*
 * Lists chat group numbers from CourseBean.QqGroups in a RecyclerView. Tapping a row copies that
 * group number to the system clipboard, shows a toast and records a usage count event. joinQQGroup
 * separately builds a deep-link intent from a group key and returns whether an activity for it
 * could be started.
 */
package com.talrinex.phone.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private List<CourseBean.QqGroups> mData;
    /**
     * Used for the count event and for starting the join intent.
     */
    private Context context;

    public ItemAdapter(List<CourseBean.QqGroups> data,Context context) {
        mData = data;
        this.context = context;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * to redraw it.
     */
    public void setData(List<CourseBean.QqGroups> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_link, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).mTextView.setText(mData.get(position).getGroupNum());
        ((ViewHolder) holder).imageView.setImageResource(R.mipmap.img_qq_qun);
        ((ViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //得到剪切板管理器
                ClipboardManager cmb = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the group number bound at this row's position as plain text; "Label" is
                // only the clip's description.
                cmb.setPrimaryClip(ClipData.newPlainText("Label",mData.get(position).getGroupNum()));
                UIUtils.showToast("已将QQ群号复制到剪切板");
                // Logs the copy under C10032, with a type parameter marking it as a group-number
                // copy.
                CountUtils.addAppCount(context, AppCountEnum.C10032, "type", "QQ群");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with mData null.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView imageView;
        public RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_qun_qq);
            imageView = (ImageView) itemView.findViewById(R.id.tv_qun_img);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_qun_next);
        }
    }

    /****************
     *
     * 发起手Q客户端申请加群流程
     *
     * @param key 群的 key
     * @return 是否成功启动
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as it is to the end of the fixed deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
