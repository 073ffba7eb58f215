/*
 * Binds the teacher ListView of a TeacherListActivity by id, and clears that field again in unbind
 * before delegating to the base binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class TeacherListActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private TeacherListActivity target;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Searches the window's decor view, so lv_teacher must be in the activity's layout or binding
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvTeacher = Utils.findRequiredViewAsType(source, R.id.lv_teacher, "field 'lvTeacher'", ListView.class);
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // A second call to unbind fails fast instead of silently nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTeacher = null;

    super.unbind();
  }
}
