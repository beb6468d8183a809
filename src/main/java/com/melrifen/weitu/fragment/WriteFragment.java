/*
 * Hosts a rich-text editor screen whose toolbar buttons all pass through onClick into
 * applyEditorAction, which maps small integer codes onto RichEditor formatting calls. When the
 * arguments carry a file path, a progress dialog is shown and WriteFileLoadRunnable reads the file
 * on a worker thread. The fragment's EventBus registration then delivers action 1 on the main
 * thread, which closes the dialog and loads htmlContent into the editor. Text and background
 * colors come from a color-picker dialog built on first use, whose confirm button applies the
 * picked color under colorTarget. The save menu item hands the editor's HTML to
 * ActionHelper.sendAction with type 3.
 */
package com.melrifen.weitu.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.renderer.RingColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.umeng.analytics.MobclickAgent;
import com.melrifen.expanddialog.CheckedArrayAdapter;
import com.melrifen.expanddialog.CursorCheckAdapter;
import com.melrifen.expanddialog.DismissItemListener;
import com.melrifen.expanddialog.DismissOnClick;
import com.melrifen.expanddialog.ExpandBuilder;
import com.melrifen.expanddialog.ExpandController;
import com.melrifen.expanddialog.ExpandDialog;
import com.melrifen.expanddialog.ExpandParams;
import com.melrifen.expanddialog.MultiChoiceItemListener;
import com.melrifen.expanddialog.SingleChoiceItemListener;
import com.melrifen.weitu.R;
import com.melrifen.weitu.action.ActionEvent;
import com.melrifen.weitu.action.ActionHelper;

import de.greenrobot.event.EventBus;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Serves as click listener for every toolbar button and for the color panel's confirm button, and
 * as the color picker's listener, so all UI input arrives at onClick and onColorSelected.
 */
public class WriteFragment extends Fragment implements View.OnClickListener, OnColorSelectedListener
{
	private View rootView;
	private RichEditor editor;
	/**
	 * Created on the first load and reused; dismissed when action 1 arrives or when the fragment
	 * is destroyed.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set from the "file_path" argument in onCreateView; an empty or null value means a blank
	 * document and no load.
	 */
	String filePath = "";
	/**
	 * Written by WriteFileLoadRunnable on its worker thread and read on the main thread only after
	 * action 1 arrives; it stays empty when the file has a non-empty type, so the editor is then
	 * set to empty HTML.
	 */
	String htmlContent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Registered for the whole fragment lifetime rather than per view, and paired with
		// unregister in onDestroy; without it onEventMainThread would not be called and the
		// progress dialog would stay up.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.fragment_write, null);
		editor = (RichEditor) rootView.findViewById(R.id.editor);
        editor.setPlaceholder(getString(R.string.write_hold_tip));
        editor.setOnTextChangeListener(new WriteTextChangeListener(this));

        // Every button shares this fragment as listener and onClick tells them apart by view id,
        // so a new button needs both a line here and a case there.
        rootView.findViewById(R.id.action_undo).setOnClickListener(this);
        rootView.findViewById(R.id.action_redo).setOnClickListener(this);
        rootView.findViewById(R.id.action_bold).setOnClickListener(this);
        rootView.findViewById(R.id.action_italic).setOnClickListener(this);
        rootView.findViewById(R.id.action_strikethrough).setOnClickListener(this);
        rootView.findViewById(R.id.action_underline).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading1).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading2).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading3).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading4).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading5).setOnClickListener(this);
        rootView.findViewById(R.id.action_heading6).setOnClickListener(this);
        rootView.findViewById(R.id.action_txt_color).setOnClickListener(this);
        rootView.findViewById(R.id.action_bg_color).setOnClickListener(this);
        rootView.findViewById(R.id.action_align_left).setOnClickListener(this);
        rootView.findViewById(R.id.action_align_center).setOnClickListener(this);
        rootView.findViewById(R.id.action_align_right).setOnClickListener(this);
        
        // TextUtils.isEmpty treats null and empty alike, so only a real path starts the background
        // read.
        filePath = getArguments().getString("file_path");
        if (!TextUtils.isEmpty(filePath))
        {
        	if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(getActivity());
			}

			// A dialog still showing from an earlier view creation is dismissed before its message
			// is reset and it is shown again.
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			progressDialog.setMessage(getActivity().getResources().getString(R.string.preview_progress_reading));
			progressDialog.show();

			// The read runs off the main thread; its result comes back through the EventBus
			// handler, not through this call.
			new Thread(new WriteFileLoadRunnable(this)).start();
        }
        
		return rootView;
	}
	
	@Override
	public void onDestroy() 
	{
	    EventBus.getDefault().unregister(this);
	    // No load-finished event reaches this fragment after unregister, so its dialog closes here.
	    if (progressDialog != null)
	    {
	        progressDialog.dismiss();
	    }
	    super.onDestroy();
	}  
    
    /**
     * EventBus calls methods named onEventMainThread on the main thread, which is what allows
     * touching the dialog and editor here. Only type 1 is handled, closing the progress dialog and
     * loading htmlContent; any other type is ignored.
     */
    public void onEventMainThread(ActionEvent event) 
	{
    	switch (event.type)
    	{
    	case 1:
    		if (progressDialog != null)
            {
            	progressDialog.dismiss();
            }
    		editor.setHtml(htmlContent);
    		break;
    	default:
    		break;
    	}
	}
    
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WriteFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same page name so the two calls pair
		// into one page visit.
		MobclickAgent.onPageStart("WriteFragment");
	}
    
    /**
     * Maps an action code to one RichEditor call: 0 undo, 1 redo, 2 bold, 3 italic, 4
     * strikethrough, 5 underline, 6 heading, 7 text color, 8 background color, 9 alignment. Codes
     * 6 to 9 need a non-null Integer value because it is unboxed; the others ignore value. Before
     * the view exists editor is null and the call does nothing.
     */
    private void applyEditorAction(int type, Object value)
    {
    	if (editor != null)
		{
			switch (type)
			{
			case 0:
				editor.undo();
				break;
			case 1:
				editor.redo();
				break;
			case 2:
				editor.setBold();
				break;
			case 3:
				editor.setItalic();
				break;
			case 4:
				editor.setStrikeThrough();
				break;
			case 5:
				editor.setUnderline();
				break;
			case 6:
				// The heading level, 1 to 6, as passed by the heading buttons.
				int headingSize = (Integer) value;
				editor.setHeading(headingSize);
				break;
			case 7:
				// An ARGB color int, as returned by the color picker's getSelectedColor.
				int txtColor = (Integer) value;
				editor.setTextColor(txtColor);
				break;
			case 8:
				int bgColor = (Integer) value;
				editor.setTextBackgroundColor(bgColor);
				break;
			case 9:
				int alignMode = (Integer) value;
				// 0 aligns left, 1 center, 2 right; any other number changes nothing.
				if (1 == alignMode)
				{
					editor.setAlignCenter();
				}
				else if (0 == alignMode)
				{
					editor.setAlignLeft();
				}
				else if (2 == alignMode)
				{
					editor.setAlignRight();
				}
				break;
			}
			
			// Logs the full HTML after every call, including codes outside 0 to 9 that change
			// nothing.
			Log.d("jdoe", "updateEditor = " + editor.getHtml());
		}
    }
    
    /**
     * Action code the color panel applies on confirm: 7 for text color, 8 for background. onClick
     * sets it before showing the panel and onColorSelected reads it for the live preview.
     */
    private int colorTarget = 7;
    /**
     * Built once on the first showColorPanel call; the picker, sliders and button below belong to
     * it and are reused on every later show.
     */
    private ExpandDialog expandDialog;
	private ColorPickerView colorPickerView;
	private LightnessSlider lightnessSlider;
	private AlphaSlider alphaSlider;
	private Button confirmButton;
    
    /**
     * type only chooses the confirm button's starting look; the color actually applied is decided
     * by colorTarget at confirm time.
     */
    private void showColorPanel(int type)
	{
		int btnColor = 0xffffffff;
		int btnBgColor = 0xfff94c4c;
		// For text color the defaults swap: type 7 gives the button 0xfff94c4c text on 0xffffffff,
		// so the preview recolors its text; type 8 keeps 0xffffffff text on 0xfff94c4c and the
		// preview recolors its background.
		if (7 == type)
		{
			btnColor = btnBgColor;
			btnBgColor = 0xffffffff;
		}
		
		// Later calls skip all construction and only reset the colors and show the existing
		// dialog.
		if (expandDialog == null)
		{
			View panelView = LayoutInflater.from(getActivity()).inflate(R.layout.panel_choose_color, null);

			// to listener the change of colors
			// you should add this, or you can not get the color
			colorPickerView = (ColorPickerView)panelView.findViewById(R.id.color_picker_view);
			colorPickerView.setRenderer(new RingColorWheelRenderer());
			colorPickerView.setOnColorSelectedListener(this);
			colorPickerView.setDensity(9); // color wheel density
			colorPickerView.setOnColorSelectedListener(this);
			
			lightnessSlider = (LightnessSlider)panelView.findViewById(R.id.color_picker_lightness_slider);
			// Linking the sliders lets lightness and alpha changes feed into the picker's selected
			// color.
			colorPickerView.setLightnessSlider(lightnessSlider);

			alphaSlider = (AlphaSlider)panelView.findViewById(R.id.color_picker_alpha_slider);
			colorPickerView.setAlphaSlider(alphaSlider);
			
			confirmButton = (Button) panelView.findViewById(R.id.color_panel_sure);
			// The confirm click arrives in onClick under R.id.color_panel_sure.
			confirmButton.setOnClickListener(this);
			
			// This panel sets only a custom view, top gravity and cancel behavior; the remaining
			// params stay as the builder created them.
			ExpandBuilder builder = new ExpandBuilder(getActivity());
			builder.params.view = panelView;
			builder.params.viewSpacingSpecified = false;
			builder.params.gravity = Gravity.TOP;
			builder.params.cancelable = true;
			builder.params.canceledOnTouchOutside = true;

			ExpandDialog dialog = new ExpandDialog(builder.params.context);
			// The dismisser is stored in params before any listener below is built from params.
			builder.params.dismisser = ExpandDialog.getDismisser(dialog);
			ExpandParams params = builder.params;
			// The steps below first copy params into the controller's fields and then build the
			// content view from those fields, so the copy must come first.
			ExpandController controller = ExpandDialog.getController(dialog);

			// apply the builder params to the dialog controller
			if (params.customTitleView != null)
			{
				controller.customTitleView = params.customTitleView;
			}
			else
			{
				if (params.title != null)
				{
					controller.title = params.title;
					if (controller.titleView != null)
					{
						controller.titleView.setText(controller.title);
					}
				}
				if (params.icon != null)
				{
					controller.icon = params.icon;
					if (controller.iconView != null && controller.icon != null)
					{
						controller.iconView.setImageDrawable(controller.icon);
					}
				}
				// An iconId of 0 or more goes straight to setIcon; an iconAttrId above 0 is first
				// resolved through the theme to a resource id.
				if (params.iconId >= 0)
				{
					controller.setIcon(params.iconId);
				}
				if (params.iconAttrId > 0)
				{
					TypedValue value = new TypedValue();
					controller.context.getTheme().resolveAttribute(params.iconAttrId, value, true);
					controller.setIcon(value.resourceId);
				}
			}
			if (params.message != null)
			{
				controller.message = params.message;
				if (controller.messageView != null)
				{
					controller.messageView.setText(controller.message);
				}
			}
			if (params.forceInverseBackground)
			{
				controller.forceInverseBackground = true;
			}
			// A list is built only when items, a cursor or an adapter is set. Multi-choice uses a
			// checked adapter; otherwise a cursor wins over a custom adapter, which wins over the
			// items array. For example, single choice with an items array and no adapter gives an
			// ArrayAdapter on singleChoiceLayout writing each item into R.id.item_text.
			if (params.items != null || params.cursor != null || params.adapter != null)
			{
				ExpandController.RecycleListView listView = (ExpandController.RecycleListView) params.inflater.inflate(controller.holoDialogLayout, null);
				ListAdapter adapter;
				if (params.isMultiChoice)
				{
					adapter = params.cursor == null
							? new CheckedArrayAdapter(params, params.context, controller.multiChoiceLayout, params.items, listView)
							: new CursorCheckAdapter(params, params.context, params.cursor, listView, controller);
				}
				else
				{
					int itemLayout;
					if (params.isSingleChoice)
					{
						itemLayout = controller.singleChoiceLayout;
					}
					else
					{
						itemLayout = controller.itemLayout;
					}
					adapter = params.cursor == null
							? params.adapter != null ? params.adapter : new ArrayAdapter<>(params.context, itemLayout, R.id.item_text, params.items)
							: new SimpleCursorAdapter(params.context, itemLayout, params.cursor, new String[]{params.labelColumn}, new int[]{R.id.item_text});
				}
				controller.adapter = adapter;
				controller.checkedItem = params.selectedPosition;
				// Click handling follows a fixed priority: itemClickListener, then
				// multiChoiceListener, else a DismissItemListener.
				if (params.itemClickListener != null)
				{
					listView.setOnItemClickListener(new SingleChoiceItemListener(params, controller));
				}
				else if (params.multiChoiceListener != null)
				{
					listView.setOnItemClickListener(new MultiChoiceItemListener(params, listView, controller));
				}
				else
				{
					listView.setOnItemClickListener(new DismissItemListener(params));
				}
				if (params.onItemSelectedListener != null)
				{
					listView.setOnItemSelectedListener(params.onItemSelectedListener);
				}
				if (params.isSingleChoice)
				{
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				}
				else if (params.isMultiChoice)
				{
					listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				}
				listView.recyclable = params.recycleOnMeasure;
				controller.listView = listView;
			}
			if (params.view != null)
			{
				controller.view = params.view;
				// Padding is copied only when spacing was specified; this panel sets it false, so
				// the custom view fills its frame unpadded.
				if (params.viewSpacingSpecified)
				{
					controller.viewSpacingSpecified = true;
					controller.viewSpacingLeft = params.viewSpacingLeft;
					controller.viewSpacingTop = params.viewSpacingTop;
					controller.viewSpacingRight = params.viewSpacingRight;
					controller.viewSpacingBottom = params.viewSpacingBottom;
				}
				else
				{
					controller.viewSpacingSpecified = false;
				}
			}
			controller.gravity = params.gravity;
			controller.margin = params.margin;

			// build the dialog layout
			if (controller.contentView == null)
			{
				controller.contentView = LayoutInflater.from(controller.context).inflate(controller.dialogLayout, null);
				controller.parentBg = controller.contentView.findViewById(R.id.parentBg);
				controller.parentPanel = controller.contentView.findViewById(R.id.parentPanel);
			}
			FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) controller.parentPanel.getLayoutParams();
			panelParams.gravity = controller.gravity;
			// The margin goes on the side away from the gravity edge: with TOP and a margin of 48,
			// the panel sits at the top with 48 pixels left below it; other gravities get no
			// margin here.
			if (Gravity.TOP == controller.gravity)
			{
				panelParams.bottomMargin = controller.margin;
			}
			else if (Gravity.BOTTOM == controller.gravity)
			{
				panelParams.topMargin = controller.margin;
			}
			controller.parentPanel.setLayoutParams(panelParams);
			// Passing null still marks the panel clickable, so taps inside it are consumed instead
			// of reaching parentBg's outside-touch listener.
			controller.parentPanel.setOnClickListener(null);

			LinearLayout topPanel = (LinearLayout) controller.contentView.findViewById(R.id.topPanel);
			// A custom title is inserted first in topPanel and replaces the standard title
			// template.
			if (controller.customTitleView != null)
			{
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				topPanel.addView(controller.customTitleView, 0, titleParams);
				controller.contentView.findViewById(R.id.title_template).setVisibility(View.GONE);
			}
			else
			{
				boolean hasTitle = !TextUtils.isEmpty(controller.title);
				controller.iconView = (ImageView) controller.contentView.findViewById(R.id.icon);
				if (hasTitle)
				{
					controller.titleView = (TextView) controller.contentView.findViewById(R.id.alertTitle);
					controller.titleView.setText(controller.title);
					// Icon choice: a resource id above 0, else a drawable, else with an id of
					// exactly 0 the icon is hidden and its padding moves onto the title.
					if (controller.iconResId > 0)
					{
						controller.iconView.setImageResource(controller.iconResId);
					}
					else if (controller.icon != null)
					{
						controller.iconView.setImageDrawable(controller.icon);
					}
					else if (controller.iconResId == 0)
					{
						controller.titleView.setPadding(controller.iconView.getPaddingLeft(), controller.iconView.getPaddingTop(),
								controller.iconView.getPaddingRight(), controller.iconView.getPaddingBottom());
						controller.iconView.setVisibility(View.GONE);
					}
				}
				else
				{
					// Without a title the whole top panel is hidden.
					controller.contentView.findViewById(R.id.title_template).setVisibility(View.GONE);
					controller.iconView.setVisibility(View.GONE);
					topPanel.setVisibility(View.GONE);
				}
			}

			LinearLayout contentPanel = (LinearLayout) controller.contentView.findViewById(R.id.contentPanel);
			controller.scrollView = (ScrollView) controller.contentView.findViewById(R.id.scrollView);
			controller.scrollView.setFocusable(false);
			controller.messageView = (TextView) controller.contentView.findViewById(R.id.message);
			if (controller.messageView != null)
			{
				if (controller.message != null)
				{
					controller.messageView.setText(controller.message);
				}
				else
				{
					// With no message, the scroll view holding it gives way to the list, if any,
					// which gets height 0 and weight 1 so it takes the remaining height; with
					// neither message nor list the content panel is hidden.
					controller.messageView.setVisibility(View.GONE);
					controller.scrollView.removeView(controller.messageView);
					if (controller.listView != null)
					{
						if (controller.listView != null && controller.adapter != null)
						{
							controller.listView.setAdapter(controller.adapter);
							// A checkedItem below 0 means nothing is preselected.
							if (controller.checkedItem >= 0)
							{
								controller.listView.setItemChecked(controller.checkedItem, true);
								controller.listView.setSelection(controller.checkedItem);
							}
						}
						contentPanel.removeView(controller.contentView.findViewById(R.id.scrollView));
						contentPanel.addView(controller.listView, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
					}
					else
					{
						contentPanel.setVisibility(View.GONE);
					}
				}
			}

			controller.contentView.findViewById(R.id.customPanel);
			// A custom view hides innerViewPanel and fills the custom frame; without one the whole
			// customPanel is hidden.
			if (controller.view != null)
			{
				controller.contentView.findViewById(R.id.innerViewPanel).setVisibility(View.GONE);
				FrameLayout customFrame = (FrameLayout) controller.contentView.findViewById(R.id.custom);
				customFrame.addView(controller.view, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				if (controller.viewSpacingSpecified)
				{
					customFrame.setPadding(controller.viewSpacingLeft, controller.viewSpacingTop,
							controller.viewSpacingRight, controller.viewSpacingBottom);
				}
			}
			else
			{
				controller.contentView.findViewById(R.id.customPanel).setVisibility(View.GONE);
			}
			if (params.canceledOnTouchOutside)
			{
				// Tapping the outer background dismisses only when canceledOnTouchOutside is set,
				// which this panel does.
				controller.parentBg.setOnClickListener(new DismissOnClick(params));
			}

			// The assembled view becomes the dialog content, and the finished dialog is then kept
			// in expandDialog for reuse.
			ExpandDialog.getDialog(dialog).setContentView(ExpandDialog.getController(dialog).contentView);
			ExpandDialog.setCancelable(dialog, builder.params.cancelable);
			ExpandDialog.setCancelListener(dialog, builder.params.cancelListener);
			ExpandDialog.setDismissListener(dialog, builder.params.dismissListener);
			expandDialog = dialog;
		}
		
		// Every show resets the wheel and both sliders to the same starting color, so a previous
		// pick is not remembered.
		colorPickerView.setInitialColor(0xFFF94C4C);
		lightnessSlider.setColor(0xFFF94C4C);
		alphaSlider.setColor(0xFFF94C4C);
		confirmButton.setTextColor(btnColor);
		confirmButton.setBackgroundColor(btnBgColor);
		
		expandDialog.show();
	}
	
    /**
	 * Pick color listener 
	 */
	@Override
	public final void onColorSelected(int color) 
	{
		// Live preview on the confirm button: in text color mode (7) the color goes to its text,
		// otherwise to its background. Before the panel is first built confirmButton is null and
		// nothing happens.
		if (confirmButton != null)
		{
			if (7 == colorTarget)
			{
				confirmButton.setTextColor(color);
			}
			else
			{
				confirmButton.setBackgroundColor(color);
			}
		}
	}
	
    /**
     * Translates a view id into an action code: heading buttons pass levels 1 to 6 and align
     * buttons 0, 1, 2. The two color buttons only set colorTarget and open the panel; the editor
     * changes later, when the confirm button arrives here.
     */
    @Override
    public void onClick(View v) 
    {
    	switch (v.getId()) 
    	{
        case R.id.action_undo:
        	applyEditorAction(0, null);
            break;
        case R.id.action_redo:
        	applyEditorAction(1, null);
            break;
        case R.id.action_bold:
        	applyEditorAction(2, null);
            break;
        case R.id.action_italic:
        	applyEditorAction(3, null);
            break;
        case R.id.action_strikethrough:
        	applyEditorAction(4, null);
            break;
        case R.id.action_underline:
        	applyEditorAction(5, null);
            break;
        case R.id.action_heading1:
        	applyEditorAction(6, 1);
            break;
        case R.id.action_heading2:
        	applyEditorAction(6, 2);
            break;
        case R.id.action_heading3:
        	applyEditorAction(6, 3);
            break;
        case R.id.action_heading4:
        	applyEditorAction(6, 4);
            break;
        case R.id.action_heading5:
        	applyEditorAction(6, 5);
            break;
        case R.id.action_heading6:
        	applyEditorAction(6, 6);
            break;
        case R.id.action_txt_color:
        	colorTarget = 7;
			showColorPanel(colorTarget);
            break;
        case R.id.action_bg_color:
        	colorTarget = 8;
			showColorPanel(colorTarget);
            break;
        case R.id.action_align_left:
        	applyEditorAction(9, 0);
            break;
        case R.id.action_align_center:
        	applyEditorAction(9, 1);
            break;
        case R.id.action_align_right:
        	applyEditorAction(9, 2);
            break;
        case R.id.color_panel_sure:
        	// colorTarget still holds 7 or 8 from the button that opened the panel, so one confirm
        	// path serves both color actions before the dialog closes.
        	applyEditorAction(colorTarget, colorPickerView.getSelectedColor());
        	expandDialog.dismiss();
            break;
        }
    }
    
    /**
     * The save item is added in group 1 with id and order 0; onOptionsItemSelected matches on the
     * group, so any item in this group triggers a save.
     */
    final static int GROUP_ID = 1;
	final int STORE_ITEM_ID = 0;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		// SHOW_AS_ACTION_ALWAYS keeps the save item in the action bar instead of the overflow
		// menu.
		menu.add(GROUP_ID, STORE_ITEM_ID, STORE_ITEM_ID, R.string.preview_button_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getGroupId() == GROUP_ID) 
		{
			// Focus is cleared and prepareEditor is called before the HTML is read and sent with
			// action type 3; items from other groups fall through to the default handling.
			editor.clearFocusEditor();
			ActionHelper.prepareEditor(editor);
			ActionHelper.sendAction(3, editor.getHtml());
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
