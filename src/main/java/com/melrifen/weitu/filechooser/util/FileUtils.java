/*
 * Static helpers around java.io.File and content URIs. The filters and the comparator are single
 * shared instances, and getPath turns a picked Uri into a path that isValidFile and getExtension
 * can then check.
 */
package com.melrifen.weitu.filechooser.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

/**
 * File helpers for the chooser: the listing's filters and order, and the path, validity and
 * extension of a picked file.
 */
public final class FileUtils {
    public static final FileFilter DIRECTORY_FILTER = new VisibleDirectoryFilter();
    public static final FileFilter FILE_FILTER = new VisibleFileFilter();
    public static final Comparator COMPARATOR = new FileNameComparator();

    private FileUtils() {
    }

    /**
     * The file path of a file:// Uri, or of a content:// Uri from its _data column; else null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Asks only for the _data column; a provider without it makes getColumnIndexOrThrow
            // throw.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // Runs even after the return above, so the cursor is always closed.
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static boolean isValidFile(String path) {
        // False for directories as well as for missing paths.
        return new File(path).isFile();
    }

    /**
     * The extension of the file name with its dot, such as ".txt", or "" where it has none.
     */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // lastIndexOf takes the final dot, so archive.tar.gz gives .gz and .profile gives the
        // whole name; dots in folder names are ignored because only getName is searched.
        return dot < 0 ? "" : name.substring(dot);
    }
}
