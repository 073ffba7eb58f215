/*
 * Provides the same loading, error and content switching as the activity base, but for fragments.
 * showLayout shows the panel for the given ViewType and sets the other panels and the content view
 * to GONE, so hidden views give up their layout space. BaseStatusFragment_ViewBinding binds the
 * fields. It treats the hint texts and the loading panel as optional but requires all three error
 * panels. A tap on any error panel calls click, which calls the refresh hook.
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

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.util.StringUtil;

public abstract class BaseStatusFragment extends BaseFragment {

    /**
     * Null when the layout lacks tv_date_hint; the hint setters below then skip the update.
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
    /**
     * Declared nullable, but the binding requires this view, so it is set while bound; the same
     * applies to the next two fields.
     */
    @Nullable
    @BindView(R.id.rl_data_error)
    protected RelativeLayout rlDataError;
    @Nullable
    @BindView(R.id.rl_system_error)
    protected RelativeLayout rlSystemError;
    @Nullable
    @BindView(R.id.rl_network_error)
    protected RelativeLayout rlNetworkError;

    protected void setDateErrorHint(String hint) {
        if(tvDateHint != null)
        tvDateHint.setText(hint);
    }

    protected void setSystemErrorHint(String hint) {
        if(tvSystemHint != null)
        tvSystemHint.setText(hint);
    }

    protected void showLayout(ViewType type, View successView) {
        showLayout(type, successView, null);
    }

    /**
     * Unlike the activity version, hidden views are set to GONE rather than INVISIBLE. successView
     * may be null, in which case only the panels change. A type that matches no branch, including
     * null, leaves everything as it was.
     */
    protected void showLayout(ViewType type, View successView, String errorInfo) {
        if (type == ViewType.DATA_ERROR) {
            if(rlDataError != null)
            rlDataError.setVisibility(View.VISIBLE);
            if(llLoading != null)
            llLoading.setVisibility(View.GONE);
            if(rlSystemError != null)
            rlSystemError.setVisibility(View.GONE);
            if(rlNetworkError != null)
            rlNetworkError.setVisibility(View.GONE);
            if(successView != null)
            successView.setVisibility(View.GONE);
            // Only a message that StringUtil.isNull does not reject replaces the hint.
            // showLayout(DATA_ERROR, v) with no message keeps whatever text the data-error hint
            // showed before.
            if (!StringUtil.isNull(errorInfo)) {
                setDateErrorHint(errorInfo);
            }
        } else if (type == ViewType.SYSTEM_ERROR) {
            if(rlSystemError != null)
            rlSystemError.setVisibility(View.VISIBLE);
            if(llLoading != null)
            llLoading.setVisibility(View.GONE);
            if(rlDataError != null)
            rlDataError.setVisibility(View.GONE);
            if(rlNetworkError != null)
            rlNetworkError.setVisibility(View.GONE);
            if(successView != null)
            successView.setVisibility(View.GONE);
            if (!StringUtil.isNull(errorInfo)) {
                setSystemErrorHint(errorInfo);
            }
        } else if (type == ViewType.SUCCEED) {
            if(rlSystemError != null)
            rlSystemError.setVisibility(View.GONE);
            if(llLoading != null)
            llLoading.setVisibility(View.GONE);
            if(rlDataError != null)
            rlDataError.setVisibility(View.GONE);
            if(rlNetworkError != null)
            rlNetworkError.setVisibility(View.GONE);
            // This is the only branch that makes the content visible; every other state hides it.
            if(successView != null)
            successView.setVisibility(View.VISIBLE);
        } else if (type == ViewType.LOAD) {
            if(llLoading != null)
            llLoading.setVisibility(View.VISIBLE);
            if(rlSystemError != null)
            rlSystemError.setVisibility(View.GONE);
            if(rlDataError != null)
            rlDataError.setVisibility(View.GONE);
            if(rlNetworkError != null)
            rlNetworkError.setVisibility(View.GONE);
            if(successView != null)
            successView.setVisibility(View.GONE);
        } else if (type == ViewType.NETWORK_ERROR){
            if(rlNetworkError != null)
            rlNetworkError.setVisibility(View.VISIBLE);
            if(llLoading != null)
            llLoading.setVisibility(View.GONE);
            if(rlSystemError != null)
            rlSystemError.setVisibility(View.GONE);
            if(rlDataError != null)
            rlDataError.setVisibility(View.GONE);
            if(successView != null)
            successView.setVisibility(View.GONE);
        }
    }

    /**
     * Not marked Optional, so the binding requires all three ids in the fragment layout.
     */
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
     * Sets the child of view's parent that has view's id to VISIBLE and all others to GONE. The
     * parent must be a FrameLayout. Any sibling that shares the id is shown as well, for example
     * another view with no id when view has none.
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
