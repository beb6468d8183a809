/*
 * Click listener for any view that dismisses through params.dismisser, which must be non-null when
 * clicked.
 */
package com.melrifen.expanddialog;

import android.view.View;

public final class DismissOnClick implements View.OnClickListener {
    final ExpandParams params;
    public DismissOnClick(ExpandParams params) {
        this.params = params;
    }

    public final void onClick(View v) {
        params.dismisser.dismiss();
    }
}
