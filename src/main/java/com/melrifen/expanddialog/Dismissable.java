/*
 * Single-method callback that listeners use to close the dialog.
 */
package com.melrifen.expanddialog;

public interface Dismissable {
    void dismiss();
}
