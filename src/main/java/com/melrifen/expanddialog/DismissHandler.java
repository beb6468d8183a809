/*
 * Closes the underlying platform dialog when a delayed message arrives, after ExpandDialog's exit
 * animation has had time to run.
 */
package com.melrifen.expanddialog;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final ExpandDialog dialog;

    DismissHandler(ExpandDialog dialog) {
        this.dialog = dialog;
    }

    public final void handleMessage(Message msg) {
        // ExpandDialog posts code 1 after 300 ms. Codes 1 and 2 both close the dialog, and any
        // other code is ignored.
        switch (msg.what) {
            case 1:
            case 2:
                ExpandDialog.getDialog(this.dialog).dismiss();
                break;
            default:
                break;
        }
    }
}
