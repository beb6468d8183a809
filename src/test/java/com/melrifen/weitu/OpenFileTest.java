/*
 * Robolectric tests that open the file chooser from WeiTu's main screen, walk folders under
 * FileChooserActivity.rootPath and check what WeiTu does with the file that comes back.
 * openChooser takes the intent WeiTu started for a result and starts the chooser with it. tapEntry
 * waits for an entry to be listed before clicking it, because the listing arrives through the main
 * looper rather than at once. pick chains these and then hands the chooser's result code and
 * intent back to WeiTu itself with receiveResult, because the test must deliver the result between
 * the two activities. Every activity started here goes through Screens, so close can destroy them
 * after each test.
 */
package com.melrifen.weitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.melrifen.weitu.filechooser.FileChooserActivity;
import com.melrifen.weitu.fragment.WriteFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * Creates the missing parent folders first, because FileOutputStream cannot create them. It
     * then writes the text as UTF-8 and replaces any earlier content. It returns the same file so
     * that calls can be nested, as in pick(write(...)).
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Taps menu_chooe_file in WeiTu and starts the chooser from the intent that WeiTu sent. */
    private static FileChooserActivity openChooser(WeiTu weitu) {
        weitu.findViewById(R.id.menu_chooe_file).performClick();
        Screens.idle();
        // getNextStartedActivityForResult consumes the start that the click recorded, and the
        // assertion proves that WeiTu addressed the chooser class.
        Intent request = shadowOf(weitu).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), request.getComponent().getClassName());
        return Screens.start(FileChooserActivity.class, request);
    }

    /**
     * Reads the names from the adapter rather than from the drawn rows, so entries scrolled off
     * screen are counted too. It gives an empty list while the chooser has no list view, which
     * lets waitFor poll it safely.
     */
    private static List<String> names(FileChooserActivity chooser) {
        ListView list = (ListView) chooser.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static int icon(FileChooserActivity chooser, int row) {
        // getChildAt counts only the rows that are laid out, so the row must be on screen. The
        // icon is the left compound drawable, slot 0, identified by the resource id it was
        // inflated from.
        TextView view = (TextView) ((ListView) chooser.findViewById(android.R.id.list)).getChildAt(row);
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void tapEntry(FileChooserActivity chooser, String name) throws InterruptedException {
        // Waits first, because the entry may not be listed yet; a name that never appears fails
        // the test after the waitFor timeout.
        Screens.waitFor(() -> names(chooser).contains(name));
        ListView list = (ListView) chooser.findViewById(android.R.id.list);
        int position = names(chooser).indexOf(name);
        // The position is passed as both the position and the id of the click.
        list.performItemClick(list.getChildAt(position), position, position);
        Screens.idle();
    }

    @Test
    public void chooserListsFoldersThenFilesAndWalksTheTree() throws Exception {
        // Mixed-case folder and file names, plus one hidden entry of each kind. The expected
        // listing drops the dot entries and puts folders before files, each sorted without regard
        // to case: Alpha, beta, then Beta.md, zeta.txt.
        File folder = new File(FileChooserActivity.rootPath, "chooser-test");
        for (String name : new String[]{"beta", "Alpha", ".hidden"}) {
            new File(folder, name).mkdirs();
        }
        for (String name : new String[]{"zeta.txt", "Beta.md", ".secret.txt"}) {
            write(new File(folder, name), "x");
        }
        FileChooserActivity chooser = openChooser(Screens.launch());
        assertEquals(FileChooserActivity.rootPath, chooser.getTitle().toString());

        tapEntry(chooser, "chooser-test");
        assertEquals(folder.getPath(), chooser.getTitle().toString());
        // Waits for exactly four entries, so the assertion below cannot read a half-loaded list.
        Screens.waitFor(() -> names(chooser).size() == 4);
        assertEquals(List.of("Alpha", "beta", "Beta.md", "zeta.txt"), names(chooser));
        assertEquals(R.drawable.ic_folder, icon(chooser, 0));
        assertEquals(R.drawable.ic_file, icon(chooser, 2));

        // The file is created while the folder is open and nothing is tapped, so the list must
        // update on its own.
        write(new File(folder, "new.txt"), "x");
        Screens.waitFor(() -> names(chooser).contains("new.txt"));

        // Back goes up one folder to rootPath instead of closing the chooser.
        chooser.onBackPressed();
        Screens.idle();
        assertEquals(FileChooserActivity.rootPath, chooser.getTitle().toString());
    }

    @Test
    public void storageRemovalClosesTheChooserWithNoResult() {
        FileChooserActivity chooser = openChooser(Screens.launch());
        // On storage removal the chooser is expected to show a toast, finish, and leave
        // RESULT_CANCELED with no data.
        chooser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED));
        Screens.idle();
        assertEquals(chooser.getString(R.string.storage_removed), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    /** Picks the file in the chooser and hands the chooser's result back to WeiTu. */
    private static WeiTu pick(File file) throws Exception {
        // Taps only the parent folder's name and then the file's name, so the file must lie in a
        // folder directly under rootPath.
        WeiTu weitu = Screens.launch();
        FileChooserActivity chooser = openChooser(weitu);
        tapEntry(chooser, file.getParentFile().getName());
        tapEntry(chooser, file.getName());
        assertTrue(chooser.isFinishing());
        // A fresh intent naming the chooser stands in for the original request, and the chooser's
        // own result code and data are passed through.
        Intent request = new Intent(weitu, FileChooserActivity.class);
        shadowOf(weitu).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Screens.idle();
        return weitu;
    }

    @Test
    public void pickedTextFileOpensInTheEditorWithItsLines() throws Exception {
        // The text mixes a \r\n and a \n line end, angle brackets and an existing entity. In the
        // expected HTML both line ends become <br>, including the final one, < and > are escaped,
        // and the & of &amp; is escaped again to &amp;amp;.
        File file = write(new File(FileChooserActivity.rootPath, "texts/poem.txt"), "Lin <lin@example.com>\r\na<b &amp;\n");
        WeiTu weitu = pick(file);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(weitu.getString(R.string.preview_progress_reading), shadowOf(progress).getMessage());
        Fragment write = weitu.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(write instanceof WriteFragment);
        RichEditor editor = write.getView().findViewById(R.id.editor);
        // Reading ends off the main thread, and the dialog hides once the editor has its content.
        Screens.waitFor(() -> !progress.isShowing());
        assertEquals("Lin &lt;lin@example.com&gt;<br>a&lt;b &amp;amp;<br>", editor.getHtml());
    }

    @Test
    public void fileChosenOverThePreviewOpensInTheEditorAndTheNextPreview() throws Exception {
        WeiTu weitu = pick(write(new File(FileChooserActivity.rootPath, "texts/first.txt"), "first"));
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Save on the first file's editor opens the preview, and the second result is delivered
        // while that preview is showing.
        Screens.tap(weitu.getWindow().getDecorView(), weitu.getString(R.string.preview_button_save));
        File second = write(new File(FileChooserActivity.rootPath, "texts/second.txt"), "second");
        shadowOf(weitu).receiveResult(new Intent(weitu, FileChooserActivity.class), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(second)));
        Screens.idle();
        RichEditor editor = (RichEditor) weitu.findViewById(R.id.editor);
        Screens.waitFor(() -> "second".equals(editor.getHtml()));
        Screens.tap(weitu.getWindow().getDecorView(), weitu.getString(R.string.preview_button_save));
        // The preview's read-only editor, write_msg_editor, shows what the second file put into
        // the editor.
        assertEquals("second", ((RichEditor) weitu.findViewById(R.id.write_msg_editor)).getHtml());
    }

    @Test
    public void pickedFileOfAnotherKindShowsUnknownFileAndOpensNothing() throws Exception {
        // An .md file is not a text file to WeiTu, so it only shows the unknown-file toast and
        // adds no fragment tagged WriteFragment.
        WeiTu weitu = pick(write(new File(FileChooserActivity.rootPath, "texts/notes.md"), "text"));
        assertEquals(weitu.getString(R.string.longweibo_unknow_file), ShadowToast.getTextOfLatestToast());
        assertNull(weitu.getSupportFragmentManager().findFragmentByTag("WriteFragment"));
    }
}
