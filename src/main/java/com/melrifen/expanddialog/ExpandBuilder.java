package com.melrifen.expanddialog;

import android.content.Context;
import android.content.res.Resources;

import com.melrifen.weitu.R;

public final class ExpandBuilder {
    public final ExpandParams params;


    private int margin;

    public ExpandBuilder(Context context) {
        this(context, (byte) 0);
    }

    private ExpandBuilder(Context context, byte b) {
        this.params = new ExpandParams(context);
        this.margin = 0;

        Resources r = context.getResources();
        // The panel's margin is R.dimen.dialog_panel_margen in whole pixels, so the value depends
        // on screen density.
        this.params.margin = r.getDimensionPixelSize(R.dimen.dialog_panel_margen);
    }
}
