package com.melrifen.weitu.filechooser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melrifen.weitu.R;

/**
 * Closes the parent activity in case the selected storage is unmounted.
 */
final class StorageRemovedReceiver extends BroadcastReceiver {

    /**
     * The activity to be finished.
     */
    final FileChooserActivity activity;

    /**
     * Creates a new StorageRemovedReceiver.
     *
     * @param activity the activity to be finished on storage removal.
     */
    StorageRemovedReceiver(FileChooserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Shows the notice and then finishes the chooser with a null file. The caller receives
        // RESULT_CANCELED, which WeiTu ignores.
        Toast.makeText(context, R.string.storage_removed, Toast.LENGTH_LONG)
                .show();
        activity.finishWithResult(null);
    }
}
