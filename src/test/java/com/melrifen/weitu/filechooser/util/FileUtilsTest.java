/*
 * Checks FileUtils' path and file helpers, and ActionHelper.getFileType, against real files in a
 * TemporaryFolder that is new for each test. The file-path test registers DataProvider under the
 * authority files, so content Uris resolve through the _data column it returns.
 */
package com.melrifen.weitu.filechooser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.melrifen.weitu.action.ActionHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Answers every query with one row whose _data column is the Uri's last segment under /data. */
    public static class DataProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/data/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void extensionKeepsItsDotAndCaseAndLooksOnlyAtTheName() {
        // Only the last segment of the path counts, so the dot in a.b is ignored. The dot and the
        // letter case are kept, and a name without a dot gives an empty string.
        assertEquals(".txt", FileUtils.getExtension("/sdcard/a.b/poem.txt"));
        assertEquals(".TXT", FileUtils.getExtension("POEM.TXT"));
        assertEquals("", FileUtils.getExtension("/sdcard/a.b/README"));
    }

    @Test
    public void pathComesFromFileAndContentUrisOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DataProvider.class, "files");
        // A file Uri gives its own path and a content Uri gives the provider's _data value; an
        // http Uri gives null.
        assertEquals("/sdcard/poem.txt", FileUtils.getPath(context, Uri.fromFile(new File("/sdcard/poem.txt"))));
        assertEquals("/data/poem.txt", FileUtils.getPath(context, Uri.parse("content://files/poem.txt")));
        assertNull(FileUtils.getPath(context, Uri.parse("http://example.com/poem.txt")));
    }

    @Test
    public void onlyExistingRegularFilesAreValid() throws Exception {
        assertTrue(FileUtils.isValidFile(folder.newFile("poem.txt").getPath()));
        // Directories and missing paths are not valid; only an existing regular file is.
        assertFalse(FileUtils.isValidFile(folder.getRoot().getPath()));
        assertFalse(FileUtils.isValidFile(new File(folder.getRoot(), "gone.txt").getPath()));
    }

    @Test
    public void fileTypeIsEmptyOnlyForAnExistingTextFile() throws Exception {
        // An existing .TXT file gives the empty string, so the extension check ignores case. An
        // .md file gives a non-empty result, and so does a .txt path that does not exist.
        assertEquals("", ActionHelper.getFileType(folder.newFile("poem.TXT").getPath()));
        assertFalse(ActionHelper.getFileType(folder.newFile("notes.md").getPath()).isEmpty());
        assertFalse(ActionHelper.getFileType(new File(folder.getRoot(), "gone.txt").getPath()).isEmpty());
    }
}
