/*
 * Binds CourseVideoPlayActivity to its layout: the title bar, back and share icons, tab and
 * fragment containers, play area, message text and start panel are looked up into the activity's
 * fields. Taps on back, share and the play icon all go to onViewClicked, each passing the tapped
 * view. unbind clears the eight fields and removes the three listeners before the base binding
 * clears its own.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class CourseVideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseVideoPlayActivity target;

  private View view2131362331;

  private View view2131362464;

  private View view2131362443;

  @UiThread
  public CourseVideoPlayActivity_ViewBinding(CourseVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseVideoPlayActivity_ViewBinding(final CourseVideoPlayActivity target, View source) {
    // The BaseActivity binding runs first, so its fields are bound before these.
    super(target, source);

    this.target = target;

    View view;
    target.titleHide = Utils.findRequiredViewAsType(source, R.id.rl_title_hide, "field 'titleHide'", RelativeLayout.class);
    // Back and share are both fields and click targets: each is found once, cast to ImageView for
    // the field, and kept in view2131362331 or view2131362464 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131362464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is missing or the view is of a different type, so a layout
    // mismatch fails here.
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.rl_tab_content, "field 'tabContent'", RelativeLayout.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.rlPlayContent = Utils.findRequiredViewAsType(source, R.id.rl_play_content, "field 'rlPlayContent'", RelativeLayout.class);
    target.tvVideoMessage = Utils.findRequiredViewAsType(source, R.id.tv_video_message, "field 'tvVideoMessage'", TextView.class);
    target.llStartContent = Utils.findRequiredViewAsType(source, R.id.ll_start_content, "field 'llStartContent'", LinearLayout.class);
    // The play icon has no field; view2131362443 is the only reference kept, used by unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    view2131362443 = view;
    // Debounced like the others, so a quick repeat tap on play reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseVideoPlayActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHide = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tabContent = null;
    target.fragmentContent = null;
    target.rlPlayContent = null;
    target.tvVideoMessage = null;
    target.llStartContent = null;

    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362464.setOnClickListener(null);
    view2131362464 = null;
    view2131362443.setOnClickListener(null);
    view2131362443 = null;

    super.unbind();
  }
}
