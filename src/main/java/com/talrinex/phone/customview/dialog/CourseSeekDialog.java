/*
 * Inflates pop_item, pins the window to the bottom at full width, and fills the phone and QQ rows
 * from the CourseBean. Each contact tap is recorded through CountUtils under C10032 with a type
 * value, then hands off to the SystemUtil call helper or to the QQ app. The QQ group list is built
 * with ItemAdapter only when the course has groups.
 */
package com.talrinex.phone.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ItemAdapter;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SystemUtil;

import java.util.List;

/**
 * Course consultation sheet (pop_item) shown from the bottom: call the course phone, chat with
 * its QQ, or join one of its QQ groups; the group section is hidden when there are none.
 */
public class CourseSeekDialog extends Dialog {

    public CourseSeekDialog(final Context context, final CourseBean course) {
        super(context, R.style.common_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_item, null);
        setContentView(view);
        // Bottom gravity with match-parent width makes the dialog span the screen along its lower
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_call_iphone)).setText("拨打电话 : " + course.getPhone());
        ((TextView) view.findViewById(R.id.tv_call_qq)).setText("QQ咨询 : " + course.getQq());
        view.findViewById(R.id.rl_qq_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens QQ through a custom-scheme intent; if no app handles it, startActivity
                    // throws and the toast asks whether QQ is installed. The count comes after the
                    // launch, so it is recorded only when the launch succeeded.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + course.getQq())));
                    CountUtils.addAppCount(context, AppCountEnum.C10032, "type", "QQ");
                } catch (Exception e) {
                    Toast.makeText(context, "你是否安装了QQ?", Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.rl_call_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the count is recorded before the call is attempted, whatever
                // SystemUtil.call then does.
                CountUtils.addAppCount(context, AppCountEnum.C10032, "type", "电话");
                SystemUtil.call(course.getPhone(), context);
            }
        });
        List<CourseBean.QqGroups> groups = course.getQqGroups();
        // A null list and an empty list both hide the group heading; the RecyclerView then gets no
        // adapter and shows nothing.
        if (groups != null && groups.size() > 0) {
            RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_qun);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(new ItemAdapter(groups, context));
        } else {
            view.findViewById(R.id.tv_addqun).setVisibility(View.GONE);
        }
    }
}
