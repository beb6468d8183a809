package com.melrifen.weitu.filechooser;

import android.content.Context;
import android.os.FileObserver;
import android.support.v4.content.AsyncTaskLoader;

import com.melrifen.weitu.filechooser.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A custom loader that loads files contained in a particular directory.
 */
public final class FileListLoader extends AsyncTaskLoader {

   /**
    * The last delivered list. null means nothing is loaded yet, which forces a load on start.
    */
   private List<File> cachedFiles;
   private FileObserver fileObserver;
   private String directory;
   private String title;

   /**
    * Creates a new FileListLoader.
    *
    * @param context the parent context.
    * @param directory the fully qualified path of the directory whose contents are listed.
    */
   public FileListLoader(Context context, String directory, String title) {
      super(context);
      this.directory = directory;
      this.title = title;
   }

   /**
    * Caches the list of files and hands it to the base loader.
    *
    * @param files the list of files to deliver.
    */
   private void deliverFiles(List<File> files) {
      if (isReset()) {
         stopWatchingFiles();
      } else {
         List<File> oldFiles = cachedFiles;
         cachedFiles = files;

         if (isStarted()) {
            super.deliverResult(files);
         }

         // The observer is stopped only when a different list replaces an earlier one.
         // Re-delivering the same cached list keeps watching.
         if (oldFiles != null && oldFiles != files) {
            stopWatchingFiles();
         }
      }
   }

   private void stopWatchingFiles() {
      if (fileObserver != null) {
         fileObserver.stopWatching();
         fileObserver = null;
      }
   }

   @Override
   public final void onCanceled(Object data) {
      super.onCanceled((List<File>) data);
      // Watching stops once the base class has handled the data.
      stopWatchingFiles();
   }

   @Override
   public final void deliverResult(Object data) {
      deliverFiles((List<File>) data);
   }

   /**
    * Lists the directories first, then the files, each sorted.
    */
   @Override
   public final Object loadInBackground() {
      // Directories come first, then files, each group sorted with FileUtils.COMPARATOR. For
      // example, two folders and three files give the two folders followed by the three files.
      // listFiles returns null for a missing or unreadable directory, which leaves that group
      // empty.
      List<File> files = new ArrayList<File>();
      File filesDir = new File(directory);
      File[] dirs = filesDir.listFiles(FileUtils.DIRECTORY_FILTER);
      if (dirs != null) {
         Arrays.sort(dirs, FileUtils.COMPARATOR);
         for (File dir : dirs) {
            files.add(dir);
         }
      }
      File[] fileArray = filesDir.listFiles(FileUtils.FILE_FILTER);
      if (fileArray != null) {
         Arrays.sort(fileArray, FileUtils.COMPARATOR);
         for (File file : fileArray) {
            files.add(file);
         }
      }

      return files;
   }

   @Override
   protected final void onStartLoading() {
      /*
       * If we have cached files, deliver them immediately.
       */
      if (cachedFiles != null) {
         // A cached list is delivered at once, before any reload.
         deliverFiles(cachedFiles);
      }

      if (fileObserver == null) {
         // Created lazily. Since stopWatchingFiles nulls the field, a start after a stop builds a
         // fresh observer.
         fileObserver = new FileChangeObserver(this, directory);
      }

      fileObserver.startWatching();

      boolean contentChanged = takeContentChanged();
      // A load runs only if contentChanged is set or there is no cached list yet.
      if (contentChanged || cachedFiles == null) {
         forceLoad();
      }
   }

   @Override
   protected final void onStopLoading() {
      cancelLoad();
   }

   @Override
   protected final void onReset() {
      cancelLoad();

      // Drops the cache and the observer so that the next start reloads from disk.
      if (cachedFiles != null) {
         stopWatchingFiles();
         cachedFiles = null;
      }
   }
}
