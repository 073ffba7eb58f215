/*
 * Fills and clears the view fields of the live-course list's shared ViewHolder. The constructor
 * runs on the UI thread when a holder is created. It looks up each field's id in the inflated row
 * and stores either the view or null, because the date-header layout and the course-card layout
 * share one holder class. unbind() can succeed only once: it drops the holder reference and sets
 * every field to null, so the binding no longer reaches any row view.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

import pl.droidsonroids.gif.GifImageView;

public class ListViewLiveCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets this to null and checks it on later calls to detect a
   * repeated unbind.
   */
  private ListViewLiveCourseAdapter.ViewHolder target;

  @UiThread
  public ListViewLiveCourseAdapter$ViewHolder_ViewBinding(ListViewLiveCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent from the row. It throws
    // IllegalStateException, naming the quoted field, when the view has a different class. On a
    // date-header row every course-card field is therefore left null.
    target.courseDate = Utils.findOptionalViewAsType(source, R.id.course_date, "field 'courseDate'", TextView.class);
    target.will_soon = Utils.findOptionalViewAsType(source, R.id.will_soon, "field 'will_soon'", TextView.class);
    target.livingTime = Utils.findOptionalViewAsType(source, R.id.living_time, "field 'livingTime'", TextView.class);
    target.timeLayout = Utils.findOptionalViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.cardLayout = Utils.findOptionalViewAsType(source, R.id.rl_card_content, "field 'cardLayout'", RelativeLayout.class);
    // Fields typed as plain View need no cast, so they are read with findViewById, which also
    // gives null when the id is missing.
    target.footLayout = source.findViewById(R.id.foot_layout);
    target.date_gap = source.findViewById(R.id.date_gap);
    target.tv_live_title = Utils.findOptionalViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
    target.tv_live_chapter = Utils.findOptionalViewAsType(source, R.id.tv_live_chapter, "field 'tv_live_chapter'", TextView.class);
    target.iv_avatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_live_teacher = Utils.findOptionalViewAsType(source, R.id.tv_live_teacher, "field 'tv_live_teacher'", TextView.class);
    target.tv_day = Utils.findOptionalViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.livingTag = source.findViewById(R.id.living_tag);
    target.rl_wave = Utils.findOptionalViewAsType(source, R.id.wave_layout, "field 'rl_wave'", LinearLayout.class);
    target.rl_wave_video = Utils.findOptionalViewAsType(source, R.id.huifang_layout, "field 'rl_wave_video'", LinearLayout.class);
    target.tv_prieo = Utils.findOptionalViewAsType(source, R.id.tv_prieo, "field 'tv_prieo'", TextView.class);
    target.iv_wave = Utils.findOptionalViewAsType(source, R.id.iv_wave, "field 'iv_wave'", GifImageView.class);
    target.ivCover = Utils.findOptionalViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivTime = Utils.findOptionalViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewLiveCourseAdapter.ViewHolder target = this.target;
    // A second unbind() fails here instead of setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a failure partway through still counts as
    // unbound.
    this.target = null;

    target.courseDate = null;
    target.will_soon = null;
    target.livingTime = null;
    target.timeLayout = null;
    target.cardLayout = null;
    target.footLayout = null;
    target.date_gap = null;
    target.tv_live_title = null;
    target.tv_live_chapter = null;
    target.iv_avatar = null;
    target.tv_live_teacher = null;
    target.tv_day = null;
    target.livingTag = null;
    target.rl_wave = null;
    target.rl_wave_video = null;
    target.tv_prieo = null;
    target.iv_wave = null;
    target.ivCover = null;
    target.ivTime = null;
  }
}
