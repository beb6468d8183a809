/*
 * Wraps a translucent platform Dialog so that showing and closing are animated by an
 * ExpandController. show() displays the dialog and then starts the enter animation. dismiss() and
 * cancel() start the exit animation and post message 1 to a DismissHandler, which closes the
 * platform dialog 300 ms later. The platform dialog's cancel, dismiss and show callbacks reach the
 * listeners stored here through dispatcher classes, and onKey handles the back key.
 */
package com.melrifen.expanddialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

public final class ExpandDialog implements DialogInterface, DialogInterface.OnKeyListener {
    private Context context;

    private ExpandController controller;
    protected boolean dismissed;
    private Dialog dialog;

    /**
     * DismissHandler uses this to reach the platform dialog it closes.
     */
    public static Dialog getDialog(ExpandDialog dialog) {
        return dialog.dialog;
    }

    /**
     * Each static setter returns its argument, so a call can be used as an expression.
     */
    public static OnCancelListener setCancelListener(ExpandDialog dialog, OnCancelListener listener) {
        dialog.cancelListener = listener;
        return listener;
    }

    OnCancelListener cancelListener;

    public static OnDismissListener setDismissListener(ExpandDialog dialog, OnDismissListener listener) {
        dialog.dismissListener = listener;
        return listener;
    }

    OnDismissListener dismissListener;

    public static OnShowListener setShowListener(ExpandDialog dialog, OnShowListener listener) {
        dialog.showListener = listener;
        return listener;
    }

    OnShowListener showListener;

    public ExpandDialog(Context context) {
        this(context, (byte) 0);
    }

    private ExpandDialog(Context context, byte b) {
        this.dismisser = new DismissCallback(this);
        this.handler = new DismissHandler(this);
        this.cancelable = true;
        this.context = context;
        this.dialog = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar);
        if (this.dialog != null) {
            this.dialog.getWindow().addFlags(2);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            // A dim amount of 0 keeps the window behind the dialog from being darkened.
            params.dimAmount = 0;
            this.dialog.getWindow().setAttributes(params);
        }
        // The controller receives this wrapper as its DialogInterface, so the list item listeners
        // hand the ExpandDialog, not the platform dialog, to client callbacks.
        this.controller = new ExpandController(this.context, this);
        this.dialog.setOnKeyListener(this);
        this.dialog.setOnCancelListener(new CancelDispatcher(this));
        this.dialog.setOnDismissListener(new DismissDispatcher(this));
        this.dialog.setOnShowListener(new ShowDispatcher(this));
    }

    public static boolean setCancelable(ExpandDialog dialog, boolean cancelable) {
        dialog.cancelable = cancelable;
        return cancelable;
    }

    private boolean cancelable;
    private Dismissable dismisser;

    public static Dismissable getDismisser(ExpandDialog dialog) {
        return dialog.dismisser;
    }

    public static ExpandController getController(ExpandDialog dialog) {
        return dialog.controller;
    }

    private Handler handler;

    public final void show() {
        this.dialog.show();
        // Clearing the flag on each show lets the back key close the dialog again after it is
        // reopened.
        dismissed = false;
        this.controller.animateTransition(0);
    }

    public final void cancel() {
        this.controller.animateTransition(1);
        this.handler.sendEmptyMessageDelayed(1, 300);
    }

    public final void dismiss() {
        dismissed = true;
        this.controller.animateTransition(1);
        // Posting message 1 after 300 ms lets the 300 ms fade finish before DismissHandler closes
        // the platform dialog, and that close then fires DismissDispatcher.
        this.handler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Returning true consumes every key, so the platform dialog never runs its own back-key
     * handling. Back starts an animated close only on a key release that was not canceled, while
     * cancelable is true and no close is under way.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
            && !event.isCanceled() && cancelable && !dismissed) {
            dismissed = true;
            this.controller.animateTransition(1);
            dismiss();
        }
        return true;
    }
}
