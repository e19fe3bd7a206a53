/*
 * Stand-in for BaseSkinActivity of the changeskin library. Skins reach views through
 * SkinManager.getResourceManager() here, so the activity base adds nothing.
 */
package com.zhy.changeskin.base;

import android.support.v7.app.AppCompatActivity;

public class BaseSkinActivity extends AppCompatActivity {
}
