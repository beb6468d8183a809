/*
 * Feeds a list view from the files list, which getCount and getView read directly. Each row is a
 * TextView showing the file's name with a folder or file icon.
 */
package com.melrifen.weitu.filechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrifen.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that displays a list of files.
 */
public final class FileListAdapter extends BaseAdapter {

    /**
     * Package-visible and empty at first, so getCount is 0 until other code fills it.
     */
    List<File> files = new ArrayList<File>();
    private final LayoutInflater inflater;

    public FileListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public final File getFile(int position) {
        return files.get(position);
    }

    @Override
    public final int getCount() {
        return files.size();
    }

    @Override
    public final Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A recycled row is reused, so a layout is inflated only when none is offered.
        if (convertView == null) {
            view = inflater.inflate(R.layout.file_choose_item, parent, false);
        } else {
            view = convertView;
        }

        // The cast works only if file_choose_item's root view is a TextView.
        TextView textView = (TextView) view;
        File file = getFile(position);

        textView.setText(file.getName());
        // The icon goes on the left; each 0 leaves that side without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(file.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file, 0, 0, 0);

        return view;
    }

}
