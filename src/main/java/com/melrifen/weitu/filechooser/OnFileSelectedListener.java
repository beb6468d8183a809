package com.melrifen.weitu.filechooser;

import java.io.File;

/**
 * A class may implement this interface if it wants to be notified when the user has selected a file.
 */
public interface OnFileSelectedListener {

   /**
    * Called when the user has selected a file.
    *
    * @param file the selected file.
    */
   void onFileSelected(File file);
}
