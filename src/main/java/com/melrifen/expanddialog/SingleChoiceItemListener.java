/*
 * Click listener for item lists that reports the clicked position to itemClickListener with the
 * controller's dialog, then dismisses through params.dismisser.
 */
package com.melrifen.expanddialog;

import android.view.View;
import android.widget.AdapterView;

public final class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
    final ExpandParams params;
    final ExpandController controller;


    public SingleChoiceItemListener(ExpandParams params, ExpandController controller) {
        this.params = params;
        this.controller = controller;
    }


    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Both itemClickListener and dismisser must be set. The client listener runs before the
        // animated dismiss starts.
        this.params.itemClickListener.onClick(this.controller.dialog, position);
        this.params.dismisser.dismiss();
    }
}
