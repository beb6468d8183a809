/*
 * Click listener for PreviewFragment with an empty onClick; it keeps the fragment it was built
 * with in a final field.
 */
package com.melrifen.weitu.fragment;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class CoverClickListener implements View.OnClickListener 
{
	final PreviewFragment fragment;

	CoverClickListener(PreviewFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	/**
	 * Attaching this listener still makes a view clickable, so taps are swallowed.
	 */
	@Override
	public final void onClick(View view) 
	{

	}
}
