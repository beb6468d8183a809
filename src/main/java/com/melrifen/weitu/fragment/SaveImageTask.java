/*
 * Runnable that saves the fragment's scroll view as a PNG through ActionHelper.saveViewImage,
 * stores the returned path on the fragment and then posts ActionEvent type 11 on the fragment's
 * bus.
 */
package com.melrifen.weitu.fragment;

import com.melrifen.weitu.action.ActionEvent;
import com.melrifen.weitu.action.ActionHelper;

final class SaveImageTask implements Runnable 
{
	final PreviewFragment fragment;

	SaveImageTask(PreviewFragment fragmentArg) 
	{
		fragment = fragmentArg;
	}

	@Override
	public final void run() 
	{
		// imagePath is set before event 11 is posted, so subscribers to 11 find it filled.
		fragment.imagePath = ActionHelper.saveViewImage(fragment.scrollView);
		fragment.eventBus.post(new ActionEvent(11, ""));
	}
}
