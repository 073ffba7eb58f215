/*
 * Connects views in the LiveVideoPlayActivity layout to that activity's fields and routes clicks
 * on four views to its onViewClicked method. iv_back and iv_share are both stored on the target
 * and made clickable, while iv_down_video and iv_play only receive a listener. Private fields keep
 * the four clickable views so unbind can detach their listeners once it has nulled the target's
 * eleven fields.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class LiveVideoPlayActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind is detected and rejected.
   */
  private LiveVideoPlayActivity target;

  /**
   * Kept solely for unbind to clear this view's listener.
   */
  private View view2131362331;

  private View view2131362464;

  private View view2131362386;

  private View view2131362443;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  @UiThread
  public LiveVideoPlayActivity_ViewBinding(LiveVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideoPlayActivity_ViewBinding(final LiveVideoPlayActivity target, View source) {
    // The parent binding goes first so the base-class views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw IllegalStateException with
    // the quoted field text.
    target.rvChapterList = Utils.findRequiredViewAsType(source, R.id.rv_chapter_list, "field 'rvChapterList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.titleHide = Utils.findRequiredViewAsType(source, R.id.rl_title_hide, "field 'titleHide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362331 = view;
    // A tap arriving before the debouncing listener has finished the previous one is ignored;
    // onViewClicked distinguishes the four views by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131362464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.rl_tab_content, "field 'tabContent'", RelativeLayout.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.rlPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_play_content, "field 'rlPlayContent'", RelativeLayout.class);
    target.tvVideoMessage = Utils.findRequiredViewAsType(source, R.id.tv_video_message, "field 'tvVideoMessage'", TextView.class);
    target.llStartContent = Utils.findRequiredViewAsType(source, R.id.ll_start_content, "field 'llStartContent'", LinearLayout.class);
    // No target field here: only the listener is attached, and view2131362386 keeps the view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_down_video, "method 'onViewClicked'");
    view2131362386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    view2131362443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first makes any later call fail at the
    // check.
    LiveVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChapterList = null;
    target.swipeLayout = null;
    target.titleHide = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCover = null;
    target.tabContent = null;
    target.fragmentContent = null;
    target.rlPlayContent = null;
    target.tvVideoMessage = null;
    target.llStartContent = null;

    // Detaching listeners drops the views' references to the anonymous listeners, each of which
    // captures target.
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362464.setOnClickListener(null);
    view2131362464 = null;
    view2131362386.setOnClickListener(null);
    view2131362386 = null;
    view2131362443.setOnClickListener(null);
    view2131362443 = null;

    // Parent unbinding is last, mirroring the constructor.
    super.unbind();
  }
}
