/*
 * Dismissable that routes dismiss() to the ExpandDialog's animated dismiss.
 */
package com.melrifen.expanddialog;

final class DismissCallback implements Dismissable {
    final ExpandDialog dialog;


    DismissCallback(ExpandDialog dialog) {
        this.dialog = dialog;
    }


    public final void dismiss() {
        this.dialog.dismiss();
    }
}
