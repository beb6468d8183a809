/*
 * Runs on a worker thread started by WriteFragment: when getFileType finds no type for filePath it
 * reads the file into htmlContent, then calls sendAction with type 1, the event type on which
 * WriteFragment closes its dialog and shows htmlContent.
 */
package com.melrifen.weitu.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.melrifen.weitu.action.ActionHelper;

/**
 * Reads the file at the fragment's path in the background.
 */
final class WriteFileLoadRunnable implements Runnable 
{
	final WriteFragment fragment;

	WriteFileLoadRunnable(WriteFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	@Override
	public final void run() 
	{
		String type = ActionHelper.getFileType(fragment.filePath);
		Log.d("WriteFragment", "file type = " + type);
		if (TextUtils.isEmpty(type))
		{
			fragment.htmlContent = ActionHelper.readFile(fragment.filePath);
		}
		
		ActionHelper.sendAction(1, "");
	}
}
