/*
 * Shows one row per QQ group number, with a copy button that puts that number on the system
 * clipboard and shows a toast. Rows are recycled through convertView. A ViewHolder is kept in the
 * view's tag, so the two child views are looked up only when a row is first inflated.
 */
package com.talrinex.phone.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class QQGroupAdapter extends BaseAdapter {
    private List<String> qqList;

    public QQGroupAdapter(List<String> qqList) {
        this.qqList = qqList;
    }

    @Override
    public int getCount() {
        // qqList must not be null; its size is the row count.
        return qqList.size();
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
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_qq, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        String qq = qqList.get(position);
        viewHolder.tvQq.setText("QQ 交流群： " + qq);
        // The listener is replaced on every bind, so a recycled row copies its current number and
        // not the one it first showed.
        viewHolder.btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the bare number, without the label prefix shown in the row.
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", qq));
                UIUtils.showToast("已将QQ群号复制到剪切板");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.bt_copy)
        Button btCopy;
        @BindView(R.id.tv_qq)
        TextView tvQq;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
