/*
 * Click listener bound to one PreviewFragment; every click, whichever view sent it, calls
 * PreviewFragment.changeBackground with that fragment.
 */
package com.melrifen.weitu.fragment;

import android.view.View;

/**
 * Forwards every click to a PreviewFragment handler and holds the fragment strongly.
 */
final class BackgroundClickListener implements View.OnClickListener 
{
	final PreviewFragment fragment;

	BackgroundClickListener(PreviewFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	@Override
	public final void onClick(View view) 
	{
		PreviewFragment.changeBackground(fragment);
	}
}
