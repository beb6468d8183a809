/*
 * Shows the about-me layout with one text view whose links respond to taps, and reports the page
 * to Umeng analytics from onResume to onPause.
 */
package com.melrifen.weitu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.melrifen.weitu.R;

public class AboutMeFragment extends Fragment {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about_me, null);
		TextView about_me_sina = (TextView)rootView.findViewById(R.id.about_me_sina);
		// Without LinkMovementMethod, links in this TextView would be drawn but would not react to
		// taps.
		about_me_sina.setMovementMethod(LinkMovementMethod.getInstance());
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each resumed period is timed as one page view.
		MobclickAgent.onPageStart("AboutMeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutMeFragment");
	}
}
