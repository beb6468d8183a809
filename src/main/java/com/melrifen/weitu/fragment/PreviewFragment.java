/*
 * Renders the HTML from the "write_msg" argument in a disabled rich editor placed over a
 * background drawable. Click listeners built with this fragment are set on the background button,
 * the save button and a cover view. The static helpers take the fragment explicitly: one advances
 * the background, and the other shows a progress dialog and runs SaveImageTask on a new thread.
 * The fragment registers with its own EventBus instance, not a shared default. When a type-11
 * event arrives, it closes the dialog and opens a share chooser for the file at imagePath.
 */
package com.melrifen.weitu.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;
import com.melrifen.weitu.R;
import com.melrifen.weitu.action.ActionEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

import jp.wasabeef.richeditor.RichEditor;

public class PreviewFragment extends Fragment {

	private View rootView,coverView;
	private Button bgButton,saveButton;
	static final int[] backgroundDrawables = {R.drawable.n_bg_1,R.drawable.n_bg_2,R.drawable.n_bg_3,R.drawable.n_bg_4};
	ScrollView scrollView;
	/**
	 * Starts at the last index, so the first change wraps to the first drawable: (3 + 1) % 4 = 0.
	 */
	int backgroundIndex = backgroundDrawables.length-1;
	private String writeMsg = "";
	View contentLayout;
	private RichEditor editor;
	
	String imagePath = "";
	EventBus eventBus = new EventBus();
	
	//进度条
    ProgressDialog progressDialog;
	
	// Switches the content background to the next drawable, wrapping around
	static void changeBackground(PreviewFragment fragment) {
		fragment.backgroundIndex++;
		// The modulo keeps the index within 0..3 for the four drawables.
		fragment.backgroundIndex %= backgroundDrawables.length;
		fragment.contentLayout.setBackgroundResource(backgroundDrawables[fragment.backgroundIndex]);
	}
	
	// Shows the saving progress and saves the image on a background thread
	static void saveImage(PreviewFragment fragment) {
		// The dialog is created on the first save and reused on later saves.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		}
		// Dismissing a dialog that is still showing before calling show() again lets a second tap
		// reopen it with the saving message.
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		fragment.progressDialog.setMessage(fragment.getResources().getString(R.string.preview_progress_saving));
		fragment.progressDialog.show();
		// The save runs off the main thread, so the UI can keep drawing the progress dialog.
		new Thread(new SaveImageTask(fragment)).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy lets events arrive for the fragment's
		// whole lifetime, not only while it is visible.
		eventBus.register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must not be null; if the "write_msg" key is missing, writeMsg becomes
		// null.
		writeMsg = getArguments().getString("write_msg");
		rootView = inflater.inflate(R.layout.fragment_preview, null);
		bgButton = (Button)rootView.findViewById(R.id.preview_bg);
		bgButton.setOnClickListener(new BackgroundClickListener(this));
		saveButton = (Button)rootView.findViewById(R.id.preview_save);
		saveButton.setOnClickListener(new SaveClickListener(this));
		scrollView = (ScrollView)rootView.findViewById(R.id.preview_scrollView);
		contentLayout = rootView.findViewById(R.id.privew_content_layout);
		editor = (RichEditor) rootView.findViewById(R.id.write_msg_editor);
		// A transparent editor lets contentLayout's drawable show through, and disabling it keeps
		// the preview read-only.
		editor.setBackgroundColor(0);
        editor.setEditorHeight(0);
        editor.setHtml(writeMsg);
        editor.setEnabled(false);
        coverView = rootView.findViewById(R.id.cover_view);
        coverView.setOnClickListener(new CoverClickListener(this));
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		// Event 11 no longer reaches this fragment, so its saving dialog closes here.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * EventBus calls this on the main thread, which the dialog dismissal and startActivity below
	 * need.
	 */
	public void onEventMainThread(ActionEvent event){
		switch (event.type) {
		// Only type 11 is handled; other event types are ignored.
		case  11:
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// Uri.fromFile builds a file URI that the chooser hands to the chosen app as
			// EXTRA_STREAM.
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			startActivity(Intent.createChooser(shareIntent,getString(R.string.preview_share_title)));
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PreviewFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PreviewFragment");
	}
}
