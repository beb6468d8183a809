/*
 * Click listener for multi-choice lists. After the list view toggles an item, it copies that
 * item's check state into params.checkedItems and reports it to multiChoiceListener together with
 * the controller's dialog.
 */
package com.melrifen.expanddialog;

import android.view.View;
import android.widget.AdapterView;

public final class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
    final ExpandParams params;
    final ExpandController.RecycleListView listView;
    final ExpandController controller;


    public MultiChoiceItemListener(ExpandParams params, ExpandController.RecycleListView listView, ExpandController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }


    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // ListView updates the checked state before calling this, so isItemChecked returns the new
        // value. multiChoiceListener must be non-null.
        if (params.checkedItems != null) params.checkedItems[position] = listView.isItemChecked(position);
        params.multiChoiceListener.onClick(controller.dialog, position, listView.isItemChecked(position));
    }
}
