package com.melrifen.weitu.filechooser;

import android.os.FileObserver;

/**
 * Observes a directory and notifies the loader when it detects changes.
 */
final class FileChangeObserver extends FileObserver {

   /**
    * The loader to be notified when the list of observed files changes.
    */
   final FileListLoader loader;

   /**
    * Creates a new FileChangeObserver.
    *
    * @param loader the loader to be notified when changes occur.
    * @param directory the directory to be observed.
    */
   FileChangeObserver(FileListLoader loader, String directory) {
      // The mask covers content edits, entries moving in or out, creation, deletion, and the
      // observed directory itself being deleted or moved.
      super(directory, MODIFY | MOVED_FROM | MOVED_TO | CREATE | DELETE
         | DELETE_SELF | MOVE_SELF);
      this.loader = loader;
   }

   @Override
   public final void onEvent(int event, String path) {
      // Every event is forwarded regardless of its type or path. FileObserver calls onEvent on its
      // own background thread, not the main thread.
      loader.onContentChanged();
   }
}
