/*
 * Stand-in for the app-update service's client. The real service is not available here, so a
 * check for updates finds none and nothing is downloaded.
 */
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }
}
