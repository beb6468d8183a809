/*
 * Only one piece of static state is shared, the attached activity, and only prepareEditor needs
 * it; the other helpers keep nothing between calls. getFileType runs its checks in a fixed order,
 * readFile turns plain text into editor HTML, and saveViewImage writes to external storage and
 * reports failure with an empty path instead of throwing.
 */
package com.melrifen.weitu.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.melrifen.weitu.filechooser.util.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Static helpers shared by the screens: posting ActionEvents on the default bus, reading a text
 * file for the editor, hiding the keyboard and saving the preview as a picture.
 */
public final class ActionHelper {
    /**
     * The activity attached before WriteFragment opens; its InputMethodManager hides the keyboard.
     */
    private static Activity activity;

    private ActionHelper() {
    }

    public static void clear() {
        // After this, prepareEditor has no activity until attachActivity runs again.
        activity = null;
    }

    public static void attachActivity(Activity attached) {
        activity = attached;
    }

    /**
     * Posts an ActionEvent on the default bus; WeiTu and WriteFragment receive it on the main thread.
     */
    public static void sendAction(int type, String data) {
        EventBus.getDefault().post(new ActionEvent(type, data));
    }

    /**
     * Empty for an existing .txt file, which can be read; otherwise a word telling why it can't.
     */
    public static String getFileType(String path) {
        // Existence is checked first, so a missing notes.txt reports missing, not unknown.
        if (!FileUtils.isValidFile(path)) {
            return "missing";
        }
        // Case is ignored, so NOTES.TXT passes, while notes.txt.bak ends in .bak and does not.
        if (!".txt".equalsIgnoreCase(FileUtils.getExtension(path))) {
            return "unknown";
        }
        return "";
    }

    /**
     * Reads the file as UTF-8 text, escaped for HTML and each line break turned into <br> for the
     * editor's HTML. An unreadable file gives what was read before the error.
     */
    public static String readFile(String path) {
        StringBuilder text = new StringBuilder();
        // The bytes are decoded as UTF-8 whatever the file's real encoding, and the reader is
        // closed even on error.
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            char[] buffer = new char[4096];
            for (int count; (count = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("ActionHelper", "cannot read " + path, e);
        }
        // Escaping runs before the replacement so the added <br> tags are not escaped themselves;
        // \r\n is tried first so a CRLF line end gives one break, and a\r\nb becomes a<br>b.
        return TextUtils.htmlEncode(text.toString()).replaceAll("\r\n|\r|\n", "<br>");
    }

    /**
     * Hides the soft keyboard from the editor's window before its HTML is read.
     */
    public static void prepareEditor(RichEditor editor) {
        // Uses the attached activity, so attachActivity must have run, with no clear since.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }

    /**
     * Draws the scroll view's whole content into a PNG file, under a WeiTu folder in external
     * storage with a new name each time, and returns the file's absolute path.
     */
    public static String saveViewImage(View scrollView) {
        // The scroll view's first child holds the full scrollable content, so drawing it captures
        // more than the visible part; the argument must be a ViewGroup.
        View content = ((ViewGroup) scrollView).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "WeiTu");
        // The result is ignored: if the folder can't be made, createTempFile throws and the method
        // returns an empty path.
        folder.mkdirs();
        try {
            File file = File.createTempFile("weitu_", ".png", folder);
            try (OutputStream out = new FileOutputStream(file)) {
                // The stream is closed before the path is returned, so callers see a complete
                // file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("ActionHelper", "cannot save the picture", e);
            return "";
        }
    }
}
