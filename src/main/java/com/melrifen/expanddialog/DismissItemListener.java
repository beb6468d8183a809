/*
 * List click listener that ignores which item was clicked and dismisses through params.dismisser,
 * which must be set before any click.
 */
package com.melrifen.expanddialog;

import android.view.View;
import android.widget.AdapterView;

public final class DismissItemListener implements AdapterView.OnItemClickListener {
    final ExpandParams params;
    public DismissItemListener(ExpandParams params) {
        this.params = params;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        params.dismisser.dismiss();
    }
}
