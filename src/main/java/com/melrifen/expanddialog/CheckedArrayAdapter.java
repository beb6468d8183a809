/*
 * Array adapter for multi-choice lists that puts each string into the R.id.item_text view of the
 * given row layout. As rows are built, it marks as checked every position flagged in
 * params.checkedItems.
 */
package com.melrifen.expanddialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrifen.weitu.R;

public final class CheckedArrayAdapter extends ArrayAdapter<CharSequence> {
    final ExpandParams params;
    final ExpandController.RecycleListView listView;
    public CheckedArrayAdapter(ExpandParams params, Context context, int resource, CharSequence[] objects, ExpandController.RecycleListView listView) {
        super(context, resource, R.id.item_text, objects);
        this.params = params;
        this.listView = listView;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View res = super.getView(position, convertView, parent);
        // This only sets checks and never clears them. A null array leaves the list's check state
        // untouched, and a non-null array must be at least as long as the item array.
        if (params.checkedItems != null && params.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return res;
    }
}
