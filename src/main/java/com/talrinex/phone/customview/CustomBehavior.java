/*
 * AppBarLayout behavior that, when built from XML attributes, puts its own OverScroller into the
 * superclass's mScroller field by reflection. This lets it stop a running fling as soon as a new
 * nested pre-scroll arrives. onNestedPreScroll also stops a non-touch nested scroll once the bar's
 * offset is zero.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
	private OverScroller mScroller;

	public CustomBehavior() {
		super();
	}

	/**
	 * Only this constructor installs the scroller; with the no-argument one, mScroller stays null
	 * and the abort step is skipped.
	 */
	public CustomBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
		installParentScroller(context);

	}


	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		// computeScrollOffset returns true while the fling animation is still running; aborting it
		// keeps the bar from moving against the new scroll.
		if (mScroller != null && mScroller.computeScrollOffset()) {

			mScroller.abortAnimation();


		}
		if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
			ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
		}
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
	}

	@Override
	public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
		ev.getActionMasked();
		return super.onTouchEvent(parent, child, ev);
	}

	// Replaces the superclass scroller via reflection so fling animations can be aborted
	private void installParentScroller(Context context) {
		try {
			if (mScroller != null) {
				return;
			}
			mScroller = new OverScroller(context);
			Class<?> aClass = getClass();
			// Two getSuperclass steps climb past AppBarLayout.Behavior to the class holding
			// mScroller; any reflection failure is ignored and the local mScroller is still kept.
			Field declaredField = aClass.getSuperclass().getSuperclass().getDeclaredField("mScroller");
			declaredField.setAccessible(true);
			declaredField.set(this, mScroller);
		} catch (Exception e) {
		}
	}

}
