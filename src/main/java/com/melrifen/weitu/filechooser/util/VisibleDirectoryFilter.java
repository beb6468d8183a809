/*
 * Accepts only directories whose names do not begin with a dot, so hidden folders such as ".git"
 * are rejected.
 */
package com.melrifen.weitu.filechooser.util;

import java.io.File;
import java.io.FileFilter;

final class VisibleDirectoryFilter implements FileFilter {
    VisibleDirectoryFilter() {
    }
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String fileName = file.getName();
        return file.isDirectory() && !fileName.startsWith(".");
    }
}
