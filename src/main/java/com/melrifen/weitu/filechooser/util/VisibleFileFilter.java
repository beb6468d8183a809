/*
 * Accepts only regular files whose names do not begin with a dot; directories and names like
 * ".nomedia" are rejected.
 */
package com.melrifen.weitu.filechooser.util;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter implements FileFilter {
    VisibleFileFilter() {
    }
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String fileName = file.getName();
        return file.isFile() && !fileName.startsWith(".");
    }
}
