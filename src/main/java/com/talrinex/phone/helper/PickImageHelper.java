/*
 * Opens image pickers in three ways: straight from an activity, or from a fragment or any activity
 * context through a bottom menu dialog whose two buttons launch the picker with different
 * settings. The fragment and context paths share one static dialog field. Each new call dismisses
 * any dialog still showing before it builds a new one, and a dismiss listener clears the field
 * only while the field still points to that dialog. Every launch is driven by a PickImageOption,
 * whose crop flag chooses between a multi-select argument set and a single-image crop set that
 * carries the output width and height.
 */
package com.talrinex.phone.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.customview.BottomMenuDialog;
import com.talrinex.phone.ui.activity.PickImageActivity;

/**
 * PickImage封装
 */

public class PickImageHelper {
    /**
     * Holds the current menu. The button listeners read it at click time, so each click dismisses
     * whichever dialog the field holds at that moment.
     */
    private static BottomMenuDialog dialog;

    /**
     * Activity
     * option.crop 为 true 时不做任何处理
     * option.outputPath 图片输出路径
     * option.multiSelect 是否可以多选
     * option.multiSelectMaxCount 多选最大数量
     * 以上方法最终获取图片 是通过onActivityResult
     */
    public static void pickImage(final BaseActivity activity, final int requestCode, final PickImageOption option) {
        // Passes 1 as the third argument together with the option's multi-select settings; the two
        // trailing sizes are 0 because no crop is requested.
        if (!option.crop) {
            PickImageActivity.start(activity, requestCode, 1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
        }
    }

    public static void pickImage(final BaseFragment fragment, final int requestCode, final PickImageOption option) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Built on the fragment's host activity, so the fragment must be attached when this is
        // called.
        dialog = new BottomMenuDialog(fragment.getActivity());
        releaseOnDismiss(dialog);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Confirm button: passes 2 and caps the count at 1 even when multiSelect is true.
                // The crop branch instead forces single selection, swaps the two flags to
                // false/true and hands over cropOutputImageWidth and cropOutputImageHeight.
                if (!option.crop) {
                    PickImageActivity.start(fragment, requestCode, 2, option.outputPath, option.multiSelect, 1, true, false, 0, 0);
                } else {
                    PickImageActivity.start(fragment, requestCode, 2, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                }
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Middle button: passes 1 and, unlike the confirm button, keeps
                // option.multiSelectMaxCount, which is 9 with default options.
                if (!option.crop) {
                    PickImageActivity.start(fragment, requestCode, 1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
                } else {
                    PickImageActivity.start(fragment, requestCode, 1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                }
            }
        });
        dialog.show();
    }

    /**
     * Both listeners cast the context to Activity, so a non-Activity context such as the
     * application fails with ClassCastException on the first button press.
     */
    public static void pickImage(final Context context, final int requestCode, final PickImageOption option) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(context);
        releaseOnDismiss(dialog);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!option.crop) {
                    PickImageActivity.start((Activity) context, requestCode, 2, option.outputPath, option.multiSelect, 1, true, false, 0, 0);
                } else {
                    PickImageActivity.start((Activity) context, requestCode, 2, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                }
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!option.crop) {
                    com.netease.nim.uikit.common.media.picker.activity.PickImageActivity.start((Activity) context, requestCode, 1, option.outputPath, option.multiSelect, option.multiSelectMaxCount, true, false, 0, 0);
                } else {
                    com.netease.nim.uikit.common.media.picker.activity.PickImageActivity.start((Activity) context, requestCode, 1, option.outputPath, false, 1, false, true, option.cropOutputImageWidth, option.cropOutputImageHeight);
                }
            }
        });
        dialog.show();
    }

    /**
     * Ties the static field's lifetime to this menu's dismissal. The identity check matters when a
     * new menu replaces an old one: if the old menu's dismiss callback runs after the field
     * already points to the new menu, the new reference stays in place instead of being nulled.
     */
    private static void releaseOnDismiss(final BottomMenuDialog menu) {
        menu.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == menu) {
                    dialog = null;
                }
            }
        });
    }

    /**
     * Mutable launch settings read by the pickImage overloads. The defaults allow multi-select of
     * up to 9 images without cropping, and a 720 by 720 crop size once crop is turned on.
     */
    public static class PickImageOption {
        public int titleResId = R.string.choose;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /**
         * Evaluated once per instance, so each new option names a different .jpg under the temp
         * storage path; reusing one instance reuses that path.
         */
        public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }
}
