/*
 * Holds the widgets, texts and settings of an expanding panel dialog and runs its show and hide
 * animations. ExpandDialog creates one per dialog and calls animateTransition with 0 after showing
 * and with 1 before its delayed close, so parentBg and parentPanel must be assigned before the
 * first show. The layout resource ids start at the bundled expand_dialog defaults and are public,
 * so they can be changed before views are inflated. Apart from setIcon and animateTransition, the
 * fields here are plain public state for other code to fill in.
 */
package com.melrifen.expanddialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrifen.weitu.R;

public final class ExpandController {
    public final Context context;
    final DialogInterface dialog;
    public View view;

    public ExpandController(Context context, DialogInterface dialog) {
        // -1 means no icon has been chosen yet. setIcon treats a positive id as an image and 0 as
        // a request to hide the icon view.
        this.iconResId = -1;
        this.showing = false;
        // Starts at -1, which is outside any valid list position.
        this.selectedIndex = -1;
        // Bottom by default, so the panel slides up from below unless gravity is changed to TOP.
        this.gravity = Gravity.BOTTOM;
        this.collapsedHeight = 160;
        this.context = context;
        this.dialog = dialog;
        this.dialogLayout = R.layout.expand_dialog;
        this.holoDialogLayout = R.layout.expand_dialog_holo;
        this.multiChoiceLayout = R.layout.expand_dialog_multichoice_holo;
        this.singleChoiceLayout = R.layout.expand_dialog_singlechoice_holo;
        this.itemLayout = R.layout.expand_dialog_item_holo;
    }

    public int dialogLayout;
    public int holoDialogLayout;
    /**
     * CursorCheckAdapter.newView inflates this for every row, so a replacement layout must contain
     * a CheckedTextView with id item_text, which bindView casts.
     */
    public int multiChoiceLayout;
    public int singleChoiceLayout;
    public int itemLayout;

    public View headerView;
    public View parentPanel, parentBg;
    public boolean cancelable;
    public TextView messageView;
    public ScrollView scrollView;
    public CharSequence message;

    public TextView titleView;
    public int viewSpacingTop, viewSpacingBottom;

    public View customTitleView;
    public CharSequence title;

    public ImageView iconView;
    public int iconResId;
    public Drawable icon;


    /**
     * The id is always stored, but it reaches the view only if iconView exists at call time. A
     * negative id, such as the initial -1, leaves the view as it is.
     */
    public void setIcon(int resId) {
        this.iconResId = resId;
        if (iconView != null) {
            if (resId > 0) {
                iconView.setImageResource(this.iconResId);
            } else if (resId == 0) {
                // GONE also frees the icon's layout space. A later positive id sets the image but
                // does not make the view visible again.
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public boolean showing;

    /**
     * State 0 fades parentBg in over 300 ms and slides parentPanel in over 200 ms; any other
     * state reverses both. Both views must be set first. Fill-after keeps the final frame, so
     * hidden views stay hidden until the next show.
     */
    final void animateTransition(int state) {
        // Both fades last 300 ms, matching the 300 ms delay ExpandDialog waits before closing the
        // platform dialog. The 200 ms slide therefore ends first.
        parentBg.startAnimation(state == 0 ?
            new AlphaAnimation(0, 1) {{
                setDuration(300);
                setFillAfter(true);
            }} : new AlphaAnimation(1, 0) {{
            setDuration(300);
            setFillAfter(true);
        }});
        // Y values are fractions of the panel's own height: -1 is one full height above its place
        // and 1 is one height below. For TOP, showing moves from -1 to 0 so the panel drops in
        // from above. For BOTTOM, showing moves from 1 to 0 so it rises from below. Hiding runs
        // the same path in reverse.
        parentPanel.startAnimation(state == 0 ?
            Gravity.TOP == gravity ?
                new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0) {{
                    setDuration(200);
                    setFillAfter(true);
                }} :
                Gravity.BOTTOM == gravity ?
                    new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0) {{
                        setDuration(200);
                        setFillAfter(true);
                    }} : null
            :
            Gravity.TOP == gravity ?
                new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1) {{
                    setDuration(200);
                    setFillAfter(true);
                }} :
                Gravity.BOTTOM == gravity ?
                    new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1)
                    {{
                        setDuration(200);
                        setFillAfter(true);
                    }} : null);
    }

    public int selectedIndex;
    public int gravity;
    public int collapsedHeight;
    public ListView listView;
    public ListAdapter adapter;
    public int checkedItem;
    public int selectedPosition;
    /** The inflated dialog layout that holds parentBg and parentPanel. */
    public View contentView;
    public boolean forceInverseBackground;
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft, viewSpacingRight;
    public int margin;

    /**
     * ListView subclass carrying a public recyclable flag.
     */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public boolean recyclable;

        {
            // The instance initializer runs for all three constructors, so every instance starts
            // with recyclable set to true.
            recyclable = true;
        }
    }
}
