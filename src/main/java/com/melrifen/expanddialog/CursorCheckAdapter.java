/*
 * Cursor adapter for multi-choice lists. Each row is inflated from the controller's multi-choice
 * layout, and its text comes from the label column. Its checked state in the list view comes from
 * the check column, whose index is looked up once when the adapter is built.
 */
package com.melrifen.expanddialog;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.melrifen.weitu.R;

public final class CursorCheckAdapter extends CursorAdapter {
    private final int checkColumnIndex;
    private final int labelColumnIndex;
    final ExpandParams params;
    final ExpandController.RecycleListView listView;
    final ExpandController controller;

    public CursorCheckAdapter(ExpandParams params, Context context, Cursor c, ExpandController.RecycleListView listView, ExpandController controller) {
        // Passing false turns off automatic requery, so the adapter does not reload the cursor on
        // content changes by itself.
        super(context, c, false);
        this.params = params;
        this.listView = listView;
        this.controller = controller;
        // getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing, so
        // the cursor must carry both params.labelColumn and params.checkColumn at construction.
        final Cursor cursor = this.getCursor();
        this.labelColumnIndex = cursor.getColumnIndexOrThrow(params.labelColumn);
        this.checkColumnIndex = cursor.getColumnIndexOrThrow(params.checkColumn);
    }


    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(R.id.item_text)).setText(cursor.getString(this.labelColumnIndex));
        // Only a stored value of exactly 1 checks the row, and any other number unchecks it. The
        // check is set on the list at the cursor's position, so list positions are taken to match
        // cursor rows.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkColumnIndex) == 1);
    }

    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false means the row is inflated with the parent's layout params but not
        // attached, which the adapter contract requires.
        return this.params.inflater.inflate(this.controller.multiChoiceLayout, parent, false);
    }
}
