/*
 * Robolectric tests of two WelcomeActivity paths. The privacy link starts a view intent for
 * WelcomeActivity.PRIVACY, and a failing media scan still lets the app reach MainActivity without
 * saving a play list.
 */
package com.zalletia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.ui.main.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WelcomeActivity's rules besides the plain start (StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    @Before
    public void setUp() {
        // Registers a fresh, empty media store provider for each test.
        TestHost.setUp();
    }

    @Test
    public void privacyLinkOpensThePageInAViewIntent() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.activity_guide_privacy).performClick();
        // The shadow records started activities instead of launching them, so the intent can be
        // read back.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(WelcomeActivity.PRIVACY, intent.getDataString());
    }

    @Test
    public void aScanErrorStillReachesMainActivity() {
        // a row without a display name and without a file makes the scan fail
        ContentValues row = new ContentValues();
        // Unlike rows made by TestHost.addSong, this path has no file and no tags registered with
        // the shadows.
        row.put(MediaStore.Audio.Media.DATA, "/missing/song.mp3");
        row.put(MediaStore.Audio.Media.SIZE, 1000);
        row.put(MediaStore.Audio.Media.DURATION, 1000);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // startApp asserts that MainActivity was started, so the test fails here if the error
        // stops the app.
        TestHost.startApp();
        assertNull(PreferenceManager.getPlayList(RuntimeEnvironment.getApplication()));
    }
}
