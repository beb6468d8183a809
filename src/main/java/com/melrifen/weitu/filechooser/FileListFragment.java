/*
 * Shows one directory's listing. The path and type travel in the fragment's arguments, a
 * FileListLoader built from them feeds the adapter through the loader callbacks, and a tap hands
 * the chosen File to the host activity.
 */
package com.melrifen.weitu.filechooser;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one directory through a FileListLoader and hands the tapped file to the activity.
 */
public class FileListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<List<File>> {
    private FileListAdapter adapter;
    private String path;
    private String type;

    /**
     * The values go in arguments rather than constructor fields so they survive the fragment being
     * recreated.
     */
    public static FileListFragment newInstance(String path, String type) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FileListAdapter(getActivity());
        path = getArguments().getString("path");
        type = getArguments().getString("type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        // Shows the progress state until the first load finishes.
        setListShown(false);
        // Id 0 reuses a running loader with the same id, for example after rotation, instead of
        // starting over.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * The host activity must implement OnFileSelectedListener, or this cast throws.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        ((OnFileSelectedListener) getActivity()).onFileSelected(adapter.getFile(position));
    }

    @Override
    public Loader<List<File>> onCreateLoader(int id, Bundle args) {
        return new FileListLoader(getActivity(), path, type);
    }

    @Override
    public void onLoadFinished(Loader<List<File>> loader, List<File> files) {
        // The list is swapped by assigning the field, so notifyDataSetChanged must follow for the
        // rows to refresh.
        adapter.files = files;
        adapter.notifyDataSetChanged();
        setListShown(true);
    }

    @Override
    public void onLoaderReset(Loader<List<File>> loader) {
        // An empty list drops the adapter's hold on the loader's data once the loader is reset.
        adapter.files = new ArrayList<File>();
        adapter.notifyDataSetChanged();
    }
}
