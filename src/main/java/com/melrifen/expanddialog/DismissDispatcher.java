package com.melrifen.expanddialog;

import android.content.DialogInterface;

final class DismissDispatcher implements DialogInterface.OnDismissListener {
    final ExpandDialog dialog;


    DismissDispatcher(ExpandDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This method will be invoked when the dialog is dismissed.
     *
     * @param dialog the dialog that was dismissed will be passed into the
     *               method
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is read at dismiss time, so setting it after construction works. The
        // wrapper is passed rather than the inner Dialog.
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(this.dialog);
        }
    }
}
