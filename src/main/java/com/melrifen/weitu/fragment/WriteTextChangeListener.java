/*
 * Receives text changes from WriteFragment's RichEditor and writes each new text to the debug log
 * without changing any state.
 */
package com.melrifen.weitu.fragment;

import android.util.Log;

import jp.wasabeef.richeditor.RichEditor.OnTextChangeListener;

final class WriteTextChangeListener implements OnTextChangeListener
{
	final WriteFragment fragment;

	WriteTextChangeListener(WriteFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	public void onHtmlTextChange(String text) 
	{
		Log.d("jdoe", "onHtmlTextChange = " + text);
	}

	@Override
	public void onTextChange(String text) 
	{
		Log.d("jdoe", "onTextChange = " + text);
	}
	
}
