/*
 * Builds preset AlertDialog.Builder and ProgressDialog objects for message, confirm,
 * single-choice, input, list and progress dialogs. Every alert method starts from getDialog. The
 * shorter overloads pass defaults on to a few full-argument versions: the labels "确定" and "取消", an
 * empty title or null listeners. Builders come back unshown, so callers can add more settings and
 * must call show() or create() themselves. Progress dialogs come from getProgressDialog(Context)
 * and are then set up. The class keeps no state, and each call makes a new object.
 */
package com.talrinex.phone.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

/**
 * 弹窗工具类
 **/
public final class DialogHelper {

    /**
     * Every alert builder in this class comes from here, so a change of builder type or theme here
     * reaches all of them.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The positive button has a null listener. AlertDialog still dismisses after a button click,
     * so the button only closes the dialog.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message,
                                                       boolean isCancelable) {
        return getDialog(context).setCancelable(isCancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null);
    }

    /**
     * Cancelable defaults to true, so back or an outside touch closes it.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message) {
        return getMessageDialog(context, title, message, true);
    }

    /**
     * The title is passed as the empty string, not null.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        return getMessageDialog(context, "", message, true);
    }

    /**
     * Same as the four-argument form above, but the caller picks the button label. Cancelable is
     * always true here.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message,
                                                       String okButtonText) {
        return getDialog(context).setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonText, null);
    }

    /**
     * Shows a caller-made view instead of a message. setCancelable is never called, so the
     * builder's default of cancelable applies. The cancel button only dismisses.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, View view,
                                                       DialogInterface.OnClickListener okButton) {
        return getDialog(context).setTitle(title)
                .setView(view)
                .setPositiveButton("确定", okButton)
                .setNegativeButton("取消", null);
    }

    /**
     * Full confirm form that most getConfirmDialog overloads below pass on to. A null listener
     * turns its button into a plain dismiss.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okButtonText, String cancelButtonText,
                                                       boolean cancelable,
                                                       DialogInterface.OnClickListener okButton,
                                                       DialogInterface.OnClickListener cancelButton) {
        return getDialog(context).setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonText, okButton)
                .setNegativeButton(cancelButtonText, cancelButton);
    }

    /**
     * No title, and setCancelable is not called, so the builder default stays.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener okButton,
                                                       DialogInterface.OnClickListener cancelButton) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", okButton)
                .setNegativeButton("取消", cancelButton);
    }

    /**
     * checkedItem is the index shown as selected, or -1 for none. The listener gets the tapped
     * index. Picking an item does not close the dialog, so the caller dismisses it in the listener
     * if needed.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setSingleChoiceItems(items, checkedItem, listener);
        // A null or empty title is skipped, so the dialog has no title area text.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Only the positive button has a callback; cancel just dismisses.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okButtonText, String cancelButtonText,
                                                       boolean cancelable, DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, title, message, okButtonText, cancelButtonText, cancelable,
                listener, null);
    }

    /**
     * Always cancelable, with no cancel callback.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okButtonText, String cancelButtonText,
                                                       DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, title, message, okButtonText, cancelButtonText,
                true, listener, null);
    }

    /**
     * Both buttons only dismiss; use this when only the labels matter.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okButtonText, String cancelButtonText,
                                                       boolean cancelable) {
        return getConfirmDialog(context, title, message, okButtonText, cancelButtonText,
                cancelable, null, null);
    }

    /**
     * Title defaults to "", with the labels given by the caller.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       String okButtonText, String cancelButtonText,
                                                       boolean cancelable) {
        return getConfirmDialog(context, "", message, okButtonText, cancelButtonText,
                cancelable, null, null);
    }

    /**
     * Uses the default labels; the caller sets only the title, the message and cancelable.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       boolean cancelable) {
        return getConfirmDialog(context, title, message, "确定", "取消", cancelable,
                null, null);
    }

    /**
     * No title and default labels, with a positive callback only.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, boolean cancelable,
                                                       DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, "", message, "确定", "取消", cancelable,
                listener, null);
    }

    /**
     * Goes through the six-argument overload, so it ends up cancelable.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener listener) {
        return getConfirmDialog(context, "", message, "确定", "取消",
                listener);
    }

    /**
     * Not cancelable: back and outside touches do nothing, and the user must press one of the two
     * buttons, which both only dismiss.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message) {
        return getConfirmDialog(context, title, message, "确定", "取消", false,
                null, null);
    }

    /**
     * Puts the caller's edit text in as the dialog view; the caller reads its text inside the
     * listener. A View can have only one parent, so the same AppCompatEditText instance cannot sit
     * in two dialogs at once.
     */
    public static AlertDialog.Builder getInputDialog(
            Context context, String title, AppCompatEditText inputEditText, String okButtonText,
            String cancelButtonText, boolean cancelable, DialogInterface.OnClickListener okButton,
            DialogInterface.OnClickListener cancelButton) {
        return getDialog(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setView(inputEditText)
                .setPositiveButton(okButtonText, okButton)
                .setNegativeButton(cancelButtonText, cancelButton);
    }

    /**
     * Cancel button gets no callback.
     */
    public static AlertDialog.Builder getInputDialog(
            Context context, String title, AppCompatEditText inputEditText, String okButtonText,
            String cancelButtonText, boolean cancelable, DialogInterface.OnClickListener listener) {
        return getInputDialog(context, title, inputEditText, okButtonText, cancelButtonText,
                cancelable, listener, null);
    }

    /**
     * Default labels, positive callback only.
     */
    public static AlertDialog.Builder getInputDialog(Context context,
                                                     String title,
                                                     AppCompatEditText inputEditText,
                                                     boolean cancelable,
                                                     DialogInterface.OnClickListener listener) {
        return getInputDialog(context, title, inputEditText, "确定", "取消", cancelable,
                listener, null);
    }

    /**
     * Custom positive label, default cancel label, and both callbacks.
     */
    public static AlertDialog.Builder getInputDialog(Context context,
                                                     String title,
                                                     AppCompatEditText inputEditText,
                                                     String okButtonText,
                                                     boolean cancelable,
                                                     DialogInterface.OnClickListener listener,
                                                     DialogInterface.OnClickListener cancelButton) {
        return getInputDialog(context, title, inputEditText, okButtonText, "取消", cancelable,
                listener, cancelButton);
    }

    /**
     * Default labels, with both callbacks passed through.
     */
    public static AlertDialog.Builder getInputDialog(Context context,
                                                     String title,
                                                     AppCompatEditText inputEditText,
                                                     boolean cancelable,
                                                     DialogInterface.OnClickListener listener,
                                                     DialogInterface.OnClickListener cancelButton) {
        return getInputDialog(context, title, inputEditText, "确定", "取消", cancelable,
                listener, cancelButton);
    }


    /**
     * Plain ProgressDialog; every overload below creates its dialog here and then sets fields on
     * it.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * Sets only cancelable; the message stays empty.
     */
    public static ProgressDialog getProgressDialog(Context context, boolean isCancelable) {
        ProgressDialog progressDialog = getProgressDialog(context);
        progressDialog.setCancelable(isCancelable);
        return progressDialog;
    }

    /**
     * Leaves cancelable at the dialog default.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = getProgressDialog(context);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * Sets cancelable, title and message in that order.
     */
    public static ProgressDialog getProgressDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog progressDialog = getProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog progressDialog = getProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        return progressDialog;
    }


    /**
     * With setItems, a tap on a row calls the listener with that row's index and closes the
     * dialog. The positive button only dismisses.
     */
    public static AlertDialog.Builder getSelectDialog(Context context,
                                                      String title
            , String[] items, String okButtonText,
                                                      DialogInterface.OnClickListener listener) {
        return getDialog(context).setTitle(title).setItems(items, listener).setPositiveButton(okButtonText, null);
    }

    /**
     * Same list dialog without a title.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String[] items,
                                                      String okButtonText,
                                                      DialogInterface.OnClickListener listener) {
        return getDialog(context).setItems(items, listener).setPositiveButton(okButtonText, null);
    }

    /**
     * Here the listener is attached to the positive button instead of to list items, since the
     * content is a custom view.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, View contentView,
                                                      String okButtonText,
                                                      DialogInterface.OnClickListener listener) {
        return getDialog(context).setView(contentView).setPositiveButton(okButtonText, listener);
    }

}
