package com.zalletia.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.zalletia.music.apk.Settings;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.main.MainActivity;
import com.zalletia.music.ui.main.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import media.MediaStoreProvider;
import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The host's part under Robolectric (../shared/BUILD.md): the media store stand-in with the songs a
 * phone would have indexed, MediaPlayer's durations, waiting for rx threads, and the app's start.
 * Robolectric loads it as a plugin (META-INF/services) before every test, so the io hook below is
 * in place before a test's first rx call.
 */
public class TestHost implements TestEnvironmentLifecyclePlugin {

    /**
     * Tasks of Schedulers.io(), counted from the moment they are handed over (before they start)
     * until they have ended (after they posted their results to the main looper).
     */
    private static final AtomicInteger sIoTasks = new AtomicInteger();

    static {
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "TestHost-io");
            thread.setDaemon(true);
            return thread;
        });
        Scheduler io = Schedulers.from(task -> {
            sIoTasks.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    sIoTasks.decrementAndGet();
                }
            });
        });
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
    }

    /** Each test's new Application gets its own player, repository and theme. */
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(Player.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AppRepository.class, "sInstance", null);
        Settings.ApkTheme = null;
    }

    /** Registers a new, empty media store stand-in. */
    public static void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * An empty file under Music/, its media store row, its tags for MediaMetadataRetriever and its
     * duration for MediaPlayer; returns the _ID.
     */
    public static int addSong(String title, String artist, String album, int durationMs, int sizeBytes) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File file = new File(dir, title + ".mp3");
        try {
            dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        row.put(MediaStore.Audio.Media.SIZE, sizeBytes);
        row.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        return (int) ContentUris.parseId(resolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row));
    }

    /** An installed skin package (com.music.skin*) with these resources. */
    public static void installSkin(String packageName, Resources resources) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(packageName, resources);
    }

    /** A genre holding the given songs; returns its _ID. */
    public static int addGenre(String name, int... audioIds) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Genres.NAME, name);
        int id = (int) ContentUris.parseId(resolver().insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, row));
        for (int audioId : audioIds) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, audioId);
            resolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", id), member);
        }
        return id;
    }

    /**
     * Runs the main looper until neither it nor the io tasks have work left, three checks 5 ms
     * apart (time for other threads, e.g. Picasso's, to post theirs); 10 s at most.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0, quiet = 0; quiet < 3 && round < 2000; round++) {
            main.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = sIoTasks.get() == 0 && main.isIdle() ? quiet + 1 : 0;
        }
    }

    /** Starts the launcher activity, passes the 2 s splash and the scan, and returns the MainActivity it started. */
    public static MainActivity startApp() {
        return startAppController().get();
    }

    /** As startApp, with the controller that can pause and resume the MainActivity. */
    public static ActivityController<MainActivity> startAppController() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("started by WelcomeActivity", MainActivity.class.getName(),
                intent == null ? null : intent.getComponent().getClassName());
        welcome.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        welcome.stop().destroy();
        idle();
        return main;
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }
}
