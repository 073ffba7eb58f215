/*
 * Switches one screen between a loading panel, three error panels and a content view the caller
 * passes in. Subclasses call showLayout with a ViewType. It makes the matching panel visible,
 * hides the rest, and for the two error types may also replace a hint text. The generated binding
 * fills the panel fields, and any of them may be absent from the layout, so each access goes
 * through a null check. Tapping an error panel goes through click to refresh, which subclasses
 * override to retry.
 */
package com.talrinex.phone.base;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.util.StringUtil;

public abstract class BaseStatusActivity extends BaseActivity {

    /**
     * Null when the layout has no view with this id; the same holds for the five fields below.
     */
    @Nullable
    @BindView(R.id.tv_date_hint)
    protected TextView tvDateHint;
    @Nullable
    @BindView(R.id.tv_system_hint)
    protected TextView tvSystemHint;
    @Nullable
    @BindView(R.id.ll_loading)
    protected LinearLayout llLoading;
    @Nullable
    @BindView(R.id.rl_data_error)
    protected RelativeLayout rlDataError;
    @Nullable
    @BindView(R.id.rl_system_error)
    protected RelativeLayout rlSystemError;
    @Nullable
    @BindView(R.id.rl_network_error)
    protected RelativeLayout rlNetworkError;

    @Override
    protected void setDateErrorHint(String hint) {
        if (tvDateHint != null) {
            tvDateHint.setText(hint);
        }
    }

    protected void setSystemErrorHint(String hint) {
        if (tvSystemHint != null) {
            tvSystemHint.setText(hint);
        }
    }

    protected void showLayout(ViewType type, View successView) {
        showLayout(type, successView, null);
    }

    /**
     * Hidden views are set to INVISIBLE, which keeps their space in the layout, so showing a
     * different panel does not shift other views. successView is used without a check, so callers
     * must pass a non-null view. A type that matches no branch, including null, leaves every
     * visibility unchanged.
     */
    protected void showLayout(ViewType type, View successView, String errorInfo) {
        if (type == ViewType.DATA_ERROR) {
            setPanelVisibility(rlDataError, View.VISIBLE);
            setPanelVisibility(llLoading, View.INVISIBLE);
            setPanelVisibility(rlSystemError, View.INVISIBLE);
            setPanelVisibility(rlNetworkError, View.INVISIBLE);
            successView.setVisibility(View.INVISIBLE);
            // The hint is replaced only when StringUtil.isNull does not report errorInfo as null.
            // Otherwise the text from an earlier call stays, so showLayout(DATA_ERROR, v) with no
            // message keeps the older hint.
            if (!StringUtil.isNull(errorInfo)) {
                setDateErrorHint(errorInfo);
            }
        } else if (type == ViewType.SYSTEM_ERROR) {
            setPanelVisibility(rlSystemError, View.VISIBLE);
            setPanelVisibility(llLoading, View.INVISIBLE);
            setPanelVisibility(rlDataError, View.INVISIBLE);
            setPanelVisibility(rlNetworkError, View.INVISIBLE);
            successView.setVisibility(View.INVISIBLE);
            if (!StringUtil.isNull(errorInfo)) {
                setSystemErrorHint(errorInfo);
            }
        } else if (type == ViewType.SUCCEED){
            setPanelVisibility(rlSystemError, View.INVISIBLE);
            setPanelVisibility(llLoading, View.INVISIBLE);
            setPanelVisibility(rlDataError, View.INVISIBLE);
            setPanelVisibility(rlNetworkError, View.INVISIBLE);
            successView.setVisibility(View.VISIBLE);
        }else if(type == ViewType.LOAD){
            setPanelVisibility(llLoading, View.VISIBLE);
            setPanelVisibility(rlSystemError, View.INVISIBLE);
            setPanelVisibility(rlDataError, View.INVISIBLE);
            setPanelVisibility(rlNetworkError, View.INVISIBLE);
            successView.setVisibility(View.INVISIBLE);
        }else if (type == ViewType.NETWORK_ERROR){
            setPanelVisibility(rlNetworkError, View.VISIBLE);
            setPanelVisibility(llLoading, View.INVISIBLE);
            setPanelVisibility(rlSystemError, View.INVISIBLE);
            setPanelVisibility(rlDataError, View.INVISIBLE);
            successView.setVisibility(View.INVISIBLE);
        }
    }

    private static void setPanelVisibility(@Nullable View panel, int visibility) {
        if (panel != null) {
            panel.setVisibility(visibility);
        }
    }

    /**
     * Optional lets binding succeed when some of these panels are missing; each panel that is
     * present forwards its tap here.
     */
    @Optional
    @OnClick({R.id.rl_system_error, R.id.rl_data_error, R.id.rl_network_error})
    public void click(View v) {
        refresh();
    }

    /**
     * Empty by default; subclasses override it to reload after an error panel is tapped.
     */
    protected void refresh() {
    }

    /**
     * Shows each child of view's parent whose id equals view's id and sets every other child to
     * GONE. The parent must be a FrameLayout or the cast fails. Siblings that share the id are
     * shown too: if view has no id, every sibling without an id is shown as well.
     */
    public void showViewType(View view){
        FrameLayout frameLayout = (FrameLayout) view.getParent();
        for(int i = 0; i < frameLayout.getChildCount(); i++){
            View child = frameLayout.getChildAt(i);
            if(child.getId() != view.getId()){
                child.setVisibility(View.GONE);
            }else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }
}
