package com.gallelia.ddy.tools.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Thin base of the app's AppCompat screens. Subclasses set their own content view and run their
 * own init methods, so nothing is done here on their behalf.
 */
public class LocalActivity extends AppCompatActivity {
}
