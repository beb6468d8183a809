package com.melrifen.weitu.fragment;

import android.view.View;

/**
 * Forwards every click to a second, separate PreviewFragment handler.
 */
final class PreviewAltClickListener implements View.OnClickListener 
{
	final PreviewFragment fragment;

	PreviewAltClickListener(PreviewFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	@Override
	public final void onClick(View v) 
	{
		PreviewFragment.access$1900(fragment);
	}
}
