/*
 * Forwards a cancel of the wrapped platform dialog to the ExpandDialog's cancel listener, passing
 * the ExpandDialog itself; with no listener set, nothing happens.
 */
package com.melrifen.expanddialog;

import android.content.DialogInterface;

final class CancelDispatcher implements DialogInterface.OnCancelListener {
    final ExpandDialog dialog;


    CancelDispatcher(ExpandDialog dialog) {
        this.dialog = dialog;
    }


    public final void onCancel(DialogInterface dialog) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel(this.dialog);
        }
    }
}
