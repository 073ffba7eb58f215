/*
 * Shows one page-state view at a time (login prompt, loading, network error, empty data, system
 * error) inside a hidden inner linear layout. There are two sets of state layouts: showStatusView
 * uses switchEnum, and showScrollStatusView uses switchScrollEnum with the alternate layouts; both
 * give the same texts and icons. Each call removes the previous state view, inflates a fresh one,
 * fills its icon, hint and button, adds it and shows the container. Tapping the state view calls
 * the registered OnReloadListener, and hideStatusView removes it and hides the container. setHint
 * and setEmptyView only affect the DATA state, and only when called before it is shown.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.StringUtil;

/**
 * 所有页面加载状态信息的统一切换管理。
 */
public class StatusScrollLayout extends LinearLayout {

    /**
     * 传入的上下文。
     */
    private Activity mContext;
    /**
     * Children of the current state view; findView refreshes them after each inflate, but the
     * LOADING cases do not call it, so they keep the previous view's children.
     */
    private ImageView tv_logo;
    private TextView tv_date_hint;
    private TextView bt_refresh;
    /**
     * The state view now shown; null until a state is first shown, and still set after
     * hideStatusView.
     */
    public View dataError;
    private LinearLayout llayoutStatus;
    /**
     * Used only by the DATA state; an empty hint falls back to the default course prompt.
     */
    private String hint = "";
    /**
     * Drawable resource for the DATA icon; 0 means the default empty icon.
     */
    private int mEmptyId = 0;
    /**
     * 接口回调， 判断是否登录、网络、服务器异常、正常状态下的回调请求。
     */
    private OnReloadListener mOnReloadListener;

    /**
     * LayoutInflater.
     */
    private LayoutInflater inflater;


    public StatusScrollLayout(Context context) {
        // Sets neither the inflater nor the inner container; only the two-argument constructor
        // inflates the layout and assigns both.
        super(context);
    }

    public StatusScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast needs an Activity context; any other context throws ClassCastException.
        mContext = (Activity) context;
        inflater = mContext.getLayoutInflater();
        initView();
    }

    public void setHint(String str){
        this.hint = str;
    }

    private void initView() {
        // Attaches the layout's children directly to this view, then hides the inner container
        // until a state is shown.
        inflate(getContext(), R.layout.status_scroll_relativelayout, this);
        llayoutStatus = (LinearLayout) this.findViewById(R.id.llayout_status);
        llayoutStatus.setVisibility(GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours only the inner container; if llayoutStatus is null, the exception is swallowed
        // and the call does nothing.
        try {
            llayoutStatus.setBackgroundColor(color);
        } catch (Exception e) {
        }
    }

    public void setEmptyView(int id){
        mEmptyId = id;
    }


    /**
     * 显示对应的状态，点击状态视图后重新加载數據
     */
    public void showStatusView(LoadEnum status) {
        // Removes the previous state view so the container holds only one at a time.
        if (dataError != null) {
            llayoutStatus.removeView(dataError);
        }
        switchEnum(status);
    }

    /**
     * Same removal step as showStatusView, but switchScrollEnum builds the state from the
     * alternate layouts.
     */
    public void showScrollStatusView(LoadEnum status) {
        if (dataError != null) {
            llayoutStatus.removeView(dataError);
        }
        switchScrollEnum(status);
    }

    public void showStatusView(LoadEnum status, String hint) {
        if (dataError != null) {
            llayoutStatus.removeView(dataError);
        }
        switchEnum(status);
        // Set after switchEnum, so it overrides the default text. The fields are looked up in the
        // current view, and the text is skipped when that view has no hint field.
        findView();
        if (tv_date_hint != null) {
            tv_date_hint.setText(hint);
        }
    }

    private void switchScrollEnum(LoadEnum status) {
        // A null status throws NullPointerException here; for a constant with no case, dataError
        // keeps the view the caller just removed, and addView adds it again.
        switch (status) {
            case LOGIN:
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView gives it the container's default params.
                dataError = inflater.inflate(R.layout.item_system_error1, null);
                findView();
                tv_logo.setImageResource(R.mipmap.login_empty);
                tv_date_hint.setText("同学，你还没登录呀！");
                bt_refresh.setText("登录/注册");
                break;
            case LOADING:
                dataError = inflater.inflate(R.layout.item_loading1, null);
                break;
            case NET:
                dataError = inflater.inflate(R.layout.item_system_error1, null);
                findView();
                tv_logo.setImageResource(R.mipmap.net_error);
                tv_date_hint.setText("哦呦，网络异常！");
                bt_refresh.setText("重新刷新");
                break;
            case DATA:
                dataError = inflater.inflate(R.layout.item_system_error1, null);
                findView();
                // Example: with setEmptyView never called, mEmptyId is 0 and the default empty
                // icon is used; any non-zero id is used as the image resource.
                tv_logo.setImageResource(mEmptyId == 0 ? R.mipmap.empty_view : mEmptyId);
                tv_date_hint.setText(StringUtil.isEmpty(hint)?"你还未报名课程，快去报名一个课程试试呀！":hint);
                bt_refresh.setText("前往课程");
                // The button is hidden for DATA, but the whole view still responds to the click
                // listener set below.
                bt_refresh.setVisibility(GONE);
                break;
            case SYSTEM:
                dataError = inflater.inflate(R.layout.item_system_error1, null);
                findView();
                tv_logo.setImageResource(R.mipmap.system_error);
                tv_date_hint.setText("哎呀，系统异常！");
                bt_refresh.setText("重新刷新");
                break;
            default:
                break;
        }
        // Adds the new view and makes both it and the container visible before the click listener
        // is attached.
        addView();
        // A new listener is set on each fresh view; a click reaches mOnReloadListener only if one
        // is registered at click time.
        dataError.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                reload();
            }
        });
    }
    /**
     * 设置不同的状态信息。
     */
    private void switchEnum(LoadEnum status) {
        // Gives the same states, icons and texts as switchScrollEnum; only the inflated layouts
        // differ.
        switch (status) {
            case LOGIN:
                // Null parent here too, so the root's XML layout params are dropped.
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.login_empty);
                tv_date_hint.setText("同学，你还没登录呀！");
                bt_refresh.setText("登录/注册");
                break;
            case LOADING:
                dataError = inflater.inflate(R.layout.item_loading, null);
                break;
            case NET:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.net_error);
                tv_date_hint.setText("哦呦，网络异常！");
                bt_refresh.setText("重新刷新");
                break;
            case DATA:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                // Example: mEmptyId of 0 gives the default empty icon; any other value is used
                // directly.
                tv_logo.setImageResource(mEmptyId == 0 ? R.mipmap.empty_view : mEmptyId);
                tv_date_hint.setText(StringUtil.isEmpty(hint)?"你还未报名课程，快去报名一个课程试试呀！":hint);
                bt_refresh.setText("前往课程");
                bt_refresh.setVisibility(GONE);
                break;
            case SYSTEM:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.system_error);
                tv_date_hint.setText("哎呀，系统异常！");
                bt_refresh.setText("重新刷新");
                break;
            default:
                break;
        }
        addView();
        dataError.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                reload();
            }
        });
    }

    private void findView() {
        tv_logo = (ImageView) dataError.findViewById(R.id.tv_logo);
        tv_date_hint = (TextView) dataError.findViewById(R.id.tv_system_hint);
        bt_refresh = (TextView) dataError.findViewById(R.id.bt_refresh);
    }

    /**
     * 隐藏错误信息。
     */
    public void hideStatusView() {
        // Does nothing before a state is shown.
        if (llayoutStatus != null && dataError != null) {
            llayoutStatus.removeView(dataError);
            // dataError keeps its reference, so the next show call removes it again; removing a
            // view that is not a child does nothing.
            dataError.setVisibility(GONE);
            llayoutStatus.setVisibility(GONE);
        }
    }

    public void setOnReloadListener(OnReloadListener onReLoadListsner) {
        mOnReloadListener = onReLoadListsner;
    }

    /**
     * 添加View 到我们的根布局。
     */
    private void addView() {
        // The old view must already be removed; in the default case this adds that same view
        // again, which throws if it still has a parent.
        llayoutStatus.addView(dataError);
        llayoutStatus.setVisibility(VISIBLE);
        dataError.setVisibility(VISIBLE);
    }

    private void reload() {
        showReloadData();
    }

    /**
     * 数據重新加载。
     */
    private void showReloadData() {
        // Clicks are dropped when no listener is set.
        if (null != mOnReloadListener) {
            mOnReloadListener.onReloadData();
        }
    }

    public interface OnReloadListener {
        public void onReloadData();
    }
}
