/*
 * Plain holder for the options an expanding dialog is built from: texts, icon, custom views, list
 * items or a cursor, choice mode, listeners, spacing and placement. The constructor sets defaults
 * and fetches the context's LayoutInflater, which CursorCheckAdapter uses to inflate rows. The
 * list adapters and item listeners read checkedItems, the column names and dismisser from this
 * object.
 */
package com.melrifen.expanddialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public final class ExpandParams {
    public final LayoutInflater inflater;
    public boolean cancelable;
    public CharSequence message;
    /**
     * Must be set before any list item or view is clicked, because the click listeners call it
     * without a null check.
     */
    public Dismissable dismisser;

    public ExpandParams(Context context) {
        // Defaults are cancelable and cancel on outside touch both on, no selected position (-1),
        // and bottom gravity with expansion from the bottom.
        this.animationDuration = 200;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.selectedPosition = -1;
        this.expandFromBottom = true;
        this.gravity = Gravity.BOTTOM;
        this.shouldExpand = false;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final Context context;
    public int animationDuration;
    public int theme;
    public boolean cancelableFlag;
    public boolean canceledOnTouchOutside;
    public Drawable icon;
    public int iconId;
    public CharSequence title;
    public View view;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    public int viewSpacingTop, viewSpacingRight, viewSpacingBottom;
    public View contentView;
    public int selectedPosition;
    public boolean isMultiChoice;
    /**
     * Holds one flag per item. MultiChoiceItemListener writes clicks into it and
     * CheckedArrayAdapter reads it while building rows, so its length must cover every position.
     */
    public boolean[] checkedItems;
    public boolean isSingleChoice;
    public Cursor cursor;
    /**
     * CursorCheckAdapter looks up both names when it is constructed and throws if either column is
     * missing from the cursor.
     */
    public String labelColumn, checkColumn;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public boolean expandFromBottom;
    public int labelIndex;
    public int gravity;
    public boolean shouldExpand;
    public View customTitleView;
    public int iconAttrId;
    public boolean forceInverseBackground;
    public boolean recycleOnMeasure = true;
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft;
    /**
     * Space kept free beside the panel, on the side opposite its gravity.
     */
    public int margin;
}
