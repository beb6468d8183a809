/*
 * Lets the user browse external storage and returns one chosen file as the activity result. Each
 * opened directory becomes a FileListFragment placed in android.R.id.content and pushed on the
 * back stack under its path; onBackStackChanged reads that name back to restore currentPath and
 * the title. Choosing a file finishes with RESULT_OK and the file's Uri. Removing storage finishes
 * with RESULT_CANCELED while the receiver is registered, between onResume and onPause. currentPath
 * and fileType are kept across recreation through the saved state.
 */
package com.melrifen.weitu.filechooser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.melrifen.weitu.R;

import java.io.File;

/**
 * Allows the user to browse the filesystem in order to pick a file.
 */
public class FileChooserActivity extends AppCompatActivity implements OnBackStackChangedListener,
        OnFileSelectedListener {
    /**
     * Starting directory; it is also the path shown once the back stack is empty.
     */
    public static final String rootPath = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * True if and only if the code is running on a HONEYCOMB+ device
     */
    private static final boolean isHoneycomb = Build.VERSION.SDK_INT >= 11;
    private FragmentManager fragmentManager;
    private String currentPath;

    /**
     * Created once per activity; it is registered in onResume and unregistered in onPause, so
     * storage removal is only handled in the foreground.
     */
    private BroadcastReceiver storageReceiver = new StorageRemovedReceiver(this);

    /**
     * Finishes this activity with the specified file.
     *
     * @param file the user's chosen file.
     */
    final void finishWithResult(File file) {
        // A null file means cancel, which is how StorageRemovedReceiver ends the activity.
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Sets the title to the path of the top back stack entry, or the root path.
     */
    @Override
    public final void onBackStackChanged() {
        // Example: after opening root/A and then root/A/B there are two entries and the top name
        // is root/A/B; one Back leaves root/A, and two give rootPath.
        int entryCount = fragmentManager.getBackStackEntryCount();
        if (entryCount > 0) {
            currentPath = fragmentManager.getBackStackEntryAt(entryCount - 1).getName();
        } else {
            currentPath = rootPath;
        }
        setTitle(currentPath);
    }

    @Override
    public final void onFileSelected(File file) {
        if (file != null) {
            // A directory opens a new list, while a regular file ends the activity with it as the
            // result.
            if (file.isDirectory()) {
                currentPath = file.getAbsolutePath();
                FileListFragment fragment = FileListFragment.newInstance(
                        currentPath, fileType);
                // The back stack entry is named with the path so onBackStackChanged can recover
                // it.
                fragmentManager.beginTransaction().replace(android.R.id.content, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(currentPath).commit();
            } else {
                finishWithResult(file);
            }
        } else {
            // A null selection only shows a toast; the activity stays open.
            Toast.makeText(this, R.string.error_selecting_file,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().show();

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        // Read from the launching intent and passed to each FileListFragment; it is null when the
        // intent has no type extra.
        fileType = getIntent().getStringExtra("type");

        // Fragments are only created on a fresh start; after recreation the fragment manager
        // restores them, so only the two fields are read back.
        if (savedInstanceState == null) {
            currentPath = rootPath;
            FileListFragment contentFragment = FileListFragment.newInstance(
                    currentPath, fileType);
            // The root list is added without a back stack entry, so an empty back stack means the
            // root and Back from it closes the chooser.
            fragmentManager.beginTransaction().add(android.R.id.content, contentFragment).commit();
        } else {
            currentPath = savedInstanceState.getString("path");
            fileType = savedInstanceState.getString("type");
        }
        setTitle(currentPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(storageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        registerReceiver(storageReceiver, filter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", currentPath);
        outState.putString("type", fileType);
    }

    /**
     * Set in onCreate and written in onSaveInstanceState, so it survives recreation.
     */
    private String fileType;
}
