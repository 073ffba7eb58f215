/*
 * Shows one page-state view at a time (login prompt, loading, network error, empty data, system
 * error) inside an inner linear layout that starts hidden. Each showStatusView call removes the
 * previous state view and calls switchEnum, which inflates a fresh view, fills its icon, hint and
 * button text, adds it and makes the container visible. Tapping the state view calls the
 * registered OnReloadListener. hideStatusView removes the current view and hides the container
 * again. setHint and setEmptyView only affect the DATA state, and only when called before it is
 * shown.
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
public class StatusLayout  extends LinearLayout {

    /**
     * 传入的上下文。
     */
    private Activity mContext;
    /**
     * Children of the current state view; findView refreshes them after each inflate, but the
     * LOADING case does not call it, so they keep the previous view's children.
     */
    private ImageView tv_logo;
    private TextView tv_date_hint;
    private TextView bt_refresh;
    /**
     * The state view now shown; null until the first showStatusView call, and still set after
     * hideStatusView.
     */
    public View dataError;
    private LinearLayout llayoutStatus;
    /**
     * Used only by the DATA state; an empty hint falls back to the default empty-course text.
     */
    private String hint = "";
    /**
     * Drawable resource for the DATA icon; 0 means the default empty-data icon.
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


    /**
     * Builds the status container with an inflater taken from the given context.
     */
    public StatusLayout(Context context) {
        // Unlike the attribute constructor, mContext stays null here and the inflater can come
        // from any context, not only an Activity.
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
    }

    public StatusLayout(Context context, AttributeSet attrs) {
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
        inflate(getContext(), R.layout.status_relativelayout, this);
        llayoutStatus = (LinearLayout) this.findViewById(R.id.llayout_status);
        llayoutStatus.setVisibility(GONE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours only the inner container, not this view; if llayoutStatus is not yet set, the
        // exception is swallowed and the call does nothing.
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

    public void showStatusView(LoadEnum status, String hint) {
        if (dataError != null) {
            llayoutStatus.removeView(dataError);
        }
        switchEnum(status);
        // Runs after switchEnum, so it overrides the state's default text. It only applies when
        // the current state view has a hint field.
        TextView hintView = (TextView) dataError.findViewById(R.id.tv_system_hint);
        if (hintView != null) {
            hintView.setText(hint);
        }
    }
    /**
     * 设置不同的状态信息。
     */
    private void switchEnum(LoadEnum status) {
        // A null status throws NullPointerException here; for a constant with no case, dataError
        // keeps the view the caller just removed, and addView adds it again.
        switch (status) {
            case LOGIN:
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView gives it the container's default params.
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.icon_new_not_login);
                tv_date_hint.setText("-同学，请登录或注册-");
                bt_refresh.setText("登录/注册");
                break;
            case LOADING:
                dataError = inflater.inflate(R.layout.item_loading, null);
                break;
            case NET:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.icon_new_net_error);
                tv_date_hint.setText("-网络异常-");
                bt_refresh.setText("重新加载");
                break;
            case DATA:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                // Example: with setEmptyView never called, mEmptyId is 0 and the default icon is
                // used; any non-zero id is used as the image resource.
                tv_logo.setImageResource(mEmptyId == 0 ? R.mipmap.icon_new_no_data : mEmptyId);
                tv_date_hint.setText(StringUtil.isEmpty(hint)?"-暂无课程-":hint);

                bt_refresh.setText("前往课程");
                // The button is hidden for DATA, but the whole view still responds to the click
                // listener set below.
                bt_refresh.setVisibility(GONE);
                break;
            case SYSTEM:
                dataError = inflater.inflate(R.layout.item_system_error, null);
                findView();
                tv_logo.setImageResource(R.mipmap.icon_new_no_data);
                tv_date_hint.setText("系统异常");
                bt_refresh.setText("重新加载");
                break;
            default:
                break;
        }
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

    private void findView() {
        tv_logo = (ImageView) dataError.findViewById(R.id.tv_logo);
        tv_date_hint = (TextView) dataError.findViewById(R.id.tv_system_hint);
        bt_refresh = (TextView) dataError.findViewById(R.id.bt_refresh);
    }

    /**
     * 隐藏错误信息。
     */
    public void hideStatusView() {
        // Does nothing before the first state is shown.
        if (llayoutStatus != null && dataError != null) {
            llayoutStatus.removeView(dataError);
            // dataError keeps its reference, so the next showStatusView call removes it again;
            // removing a view that is not a child does nothing.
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
