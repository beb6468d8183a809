/*
 * Forwards the platform dialog's show event to the ExpandDialog's show listener, handing it the
 * ExpandDialog; with no listener set, nothing happens.
 */
package com.melrifen.expanddialog;

import android.content.DialogInterface;

final class ShowDispatcher implements DialogInterface.OnShowListener {
    final ExpandDialog dialog;


    ShowDispatcher(ExpandDialog dialog) {
        this.dialog = dialog;
    }


    public final void onShow(DialogInterface dialog) {
        if (this.dialog.showListener != null) {
            this.dialog.showListener.onShow(this.dialog);
        }
    }
}
