/*
 * Main content screen whose two clickable entries and one action-bar item each call
 * ActionHelper.sendAction with a numeric code and an empty string. A tap on the write entry
 * attaches the hosting activity and then sends code 2. A tap on any other view with this listener
 * sends code 0. The menu item sends code 4.
 */
package com.melrifen.weitu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.melrifen.weitu.R;
import com.melrifen.weitu.action.ActionHelper;

public class ContentFragment extends Fragment implements View.OnClickListener{
	
	private View rootView,chooseFileView,writeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never invoked for this fragment and the
		// action-bar item does not appear.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Group id 0 is what onOptionsItemSelected tests to recognise this item.
		menu.add(0, 0, 0, R.string.content_action_aboutme)
        .setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	@Override
	public void onClick(View arg0) {
		int msgType = 0;
		int id = arg0.getId();
		if(R.id.menu_write == id){
			msgType = 2;
			// Only the write path attaches the activity, and it does so before sendAction runs.
			ActionHelper.attachActivity(getActivity());
		}
		ActionHelper.sendAction(msgType,"");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_content, null);
		chooseFileView = rootView.findViewById(R.id.menu_chooe_file);
		chooseFileView.setOnClickListener(this);
		writeView = rootView.findViewById(R.id.menu_write);
		writeView.setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item in group 0 is consumed as code 4; other items fall through to the default
		// handling.
		if (item.getGroupId() == 0) {
			ActionHelper.sendAction(4, "");
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ContentFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContentFragment");
	}
	
	
}
