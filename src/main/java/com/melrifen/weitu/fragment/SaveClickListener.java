/*
 * Click listener that calls PreviewFragment.saveImage with the fragment it was built with,
 * whichever view was clicked.
 */
package com.melrifen.weitu.fragment;

import android.view.View;

/**
 * Forwards every click to a second, separate PreviewFragment handler.
 */
final class SaveClickListener implements View.OnClickListener 
{
	final PreviewFragment fragment;

	SaveClickListener(PreviewFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	@Override
	public final void onClick(View v) 
	{
		PreviewFragment.saveImage(fragment);
	}
}
