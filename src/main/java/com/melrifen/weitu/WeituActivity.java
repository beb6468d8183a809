/*
 * Bare activity that only inflates the activity_weitu layout, with no events or fragments.
 */
package com.melrifen.weitu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class WeituActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weitu);
    }
}
