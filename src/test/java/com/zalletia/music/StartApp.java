/*
 * Fills the media store from start-songs.txt and starts the app through TestHost. It then checks
 * that the repository holds every song, that the saved play list is AllMusic with the same count,
 * and that the all-music home title is on screen. Along the way it prints what it found and
 * renders the window into target/start-screen.png to be looked at by eye.
 */
package com.zalletia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalletia.music.data.model.PlayList;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.data.source.PreferenceManager;
import com.zalletia.music.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example (mvn test -Dtest=StartApp) and job J1: the media store holds the songs of
 * start-songs.txt, the app starts from its launcher activity, and MainActivity shows the home tiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startsFromWelcomeAndShowsMainWithTheHomeTiles() throws Exception {
        TestHost.setUp();
        int songs = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/start-songs.txt"), StandardCharsets.UTF_8))) {
            // songs is incremented after each line, so it ends as the number of lines read.
            for (String line; (line = in.readLine()) != null; songs++) {
                // split takes a regex, hence the escaped pipe. A line like
                // "Title|Artist|Album|180000|4000000" gives title, artist, album, duration in ms
                // and size in bytes.
                String[] f = line.split("\\|");
                TestHost.addSong(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]));
            }
        }

        MainActivity main = TestHost.startApp();

        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // The play list is stored as JSON in preferences and decoded here with Gson.
        PlayList saved = new Gson().fromJson(PreferenceManager.getPlayList(main), PlayList.class);
        System.out.println("activity:      " + main.getClass().getName());
        System.out.println("toolbar title: " + main.getSupportActionBar().getTitle());
        System.out.println("visible texts: " + texts);
        System.out.println("saved list:    " + saved.getName() + ", " + saved.getItemCount() + " songs");

        // The bitmap takes the size of the laid-out decor view, on a screen the class's qualifiers
        // set at 360x640 dp and xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen:        " + png.getAbsolutePath());

        assertEquals(songs, AppRepository.getInstance().songs().toBlocking().first().size());
        assertEquals("AllMusic", saved.getName());
        assertEquals(songs, saved.getItemCount());
        assertTrue(texts.contains(main.getString(R.string.mp_home_title_all)));
    }

    /**
     * Walks depth first in child order. isShown is false when the view or any ancestor is hidden,
     * so a hidden subtree is skipped whole, and empty texts are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
