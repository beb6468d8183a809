/*
 * Orders File objects by name, ignoring letter case.
 */
package com.melrifen.weitu.filechooser.util;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    FileNameComparator() {
    }
    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        File file0 = (File) arg0;
        File file1 = (File) arg1;
        // Both names are lower-cased first, so "Readme" and "readme" compare as 0; a non-File
        // argument throws ClassCastException.
        return file0.getName().toLowerCase().compareTo(file1.getName().toLowerCase());
    }
}
