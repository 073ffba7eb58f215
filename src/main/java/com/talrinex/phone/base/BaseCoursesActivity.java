/*
 * Base for the public-course list screens. It adds a container holding the list and its refresh
 * layout, plus a hint label. showLayout switches between four panels (loading, data error, system
 * error, content) according to the ViewType passed in.
 */
package com.talrinex.phone.base;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.util.StringUtil;

/**
 * 公开课的基类
 */
public abstract class BaseCoursesActivity extends BaseActivity {

  // 轮播图和列表的布局
  @Nullable
  @BindView(R.id.ll_rv)
  protected LinearLayout llRv;

  // 公开课提示。。
  @Nullable
  @BindView(R.id.tv_hint)
  protected TextView tvHint;

  @Nullable
  @BindView(R.id.rv)
  protected RecyclerView mRecyclerView;

  @Nullable
  @BindView(R.id.swipeLayout)
  protected SwipeRefreshLayout mSwipeRefreshLayout;

  // 设置公开课提示。
  protected void setErrorHint(String hint) {
    // Needs tv_hint in the layout.
    tvHint.setText(hint);
  }

  /**
   * 根据不同的页面类型,展示不同的页面。
   *
   * @param viewType
   * @param errorStr
   */
  protected void showLayout(ViewType viewType, String errorStr) {
    showLayoutImpl(viewType, errorStr);
  }

  protected void showLayout(ViewType viewType) {
    showLayoutImpl(viewType, null);
  }

  /**
   * Makes one panel VISIBLE and the other three INVISIBLE, which keeps their space in the layout.
   * Any other ViewType changes nothing. All four panels must be in the layout. For example,
   * showLayout(DATA_ERROR, "none") shows rlDataError and sets tvDateHint to "none".
   */
  protected void showLayoutImpl(ViewType viewType, String errorStr) {
    // 加载中
    if (viewType == ViewType.LOAD) {
      llLoading.setVisibility(View.VISIBLE);
      rlDataError.setVisibility(View.INVISIBLE);
      rlSystemError.setVisibility(View.INVISIBLE);
      llRv.setVisibility(View.INVISIBLE);
    }
    // 数据错误。
    else if (viewType == ViewType.DATA_ERROR) {
      rlDataError.setVisibility(View.VISIBLE);
      rlSystemError.setVisibility(View.INVISIBLE);
      llLoading.setVisibility(View.INVISIBLE);
      llRv.setVisibility(View.INVISIBLE);

      // If StringUtil.isNull rejects errorStr, the earlier hint text stays. The one-argument
      // showLayout always passes null, so it takes this path.
      if (!StringUtil.isNull(errorStr)) {
        setDateErrorHint(errorStr);
      }
    }
    // 系统错误。
    else if (viewType == ViewType.SYSTEM_ERROR) {
      rlSystemError.setVisibility(View.VISIBLE);
      rlDataError.setVisibility(View.INVISIBLE);
      llLoading.setVisibility(View.INVISIBLE);
      llRv.setVisibility(View.INVISIBLE);
    }
    // 公开课布局。
    else if (viewType == ViewType.GRID) {
      llRv.setVisibility(View.VISIBLE);
      rlSystemError.setVisibility(View.INVISIBLE);
      rlDataError.setVisibility(View.INVISIBLE);
      llLoading.setVisibility(View.INVISIBLE);
    }
  }
}
