/*
 * Robolectric tests cover the skin screen and the Settings, APKTheme and ThemeUtils helpers behind
 * it. Before each test, setUp installs one skin package through TestHost and keeps the default
 * shared preferences, where Settings keeps the chosen theme package. The list test walks the
 * adapter rows, with the built-in themes first and installed skin packages after them. It checks
 * which row shows its check mark and what was stored after each tap. The other tests call the
 * helpers directly and check the static theme state, the stored values and a rendered bitmap.
 */
package com.zalletia.music.ui.skin;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zalletia.music.R;
import com.zalletia.music.TestHost;
import com.zalletia.music.apk.Settings;
import com.zalletia.music.data.model.APKTheme;
import com.zalletia.music.ui.skin.adapter.LocalThemeAdapter;
import com.zalletia.music.utils.ThemeUtils;
import com.zhy.changeskin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// native graphics: the tinted bitmap has real pixels
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinsTest {

    /**
     * Package name of the skin installed in setUp. The list expects it in the first row after the
     * built-in themes.
     */
    private static final String SKIN = "com.music.skin.blue";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These are the preferences that Settings reads and writes, so the assertions see what the
        // screen stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        TestHost.installSkin(SKIN, app.getResources());
    }

    /**
     * Idling after setup lets the theme list load before rows are looked up.
     */
    private SkinActivity open() {
        SkinActivity activity = Robolectric.buildActivity(SkinActivity.class).setup().get();
        TestHost.idle();
        return activity;
    }

    private static RecyclerView list(SkinActivity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.act_skin_recyclerView)).getRecyclerView();
    }

    /**
     * A row counts as chosen when its check image is visible. The position has to be laid out, or
     * the holder is null and this throws.
     */
    private static boolean checked(SkinActivity activity, int position) {
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.griditem_check_theme_personal).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsThemesMarksTheStoredOneAndTapChangesSkin() {
        // the app start stored "default": no skin package was on
        assertEquals("default", Settings.readApkThemePackageName(prefs, null));
        SkinActivity activity = open();
        LocalThemeAdapter adapter = (LocalThemeAdapter) list(activity).getAdapter();
        // The row count is the themeList array plus one row per installed skin package. With one
        // skin that gives builtIn + 1 rows, with default at row 0 and the skin at index builtIn.
        int builtIn = app.getResources().getStringArray(R.array.themeList).length;
        assertEquals(builtIn + 1, adapter.getItemCount());
        assertEquals("default", adapter.getItemData(0).packageName);
        assertEquals(SKIN, adapter.getItemData(builtIn).packageName);
        assertTrue(checked(activity, 0));
        assertFalse(checked(activity, builtIn));

        // Choosing the skin row stores its package, turns SkinManager's isHave on and moves the
        // check mark.
        list(activity).findViewHolderForAdapterPosition(builtIn).itemView.performClick();
        TestHost.idle();
        assertEquals(SKIN, Settings.readApkThemePackageName(prefs, null));
        assertTrue(SkinManager.getInstance().isHave);
        assertTrue(checked(activity, builtIn));
        assertFalse(checked(activity, 0));

        // pull to refresh with a skin package chosen (a null current theme reaches the adapter)
        // lists a newly installed skin
        TestHost.installSkin("com.music.skin.red", app.getResources());
        SwipeRefreshLayout swipe = ((SuperRecyclerView) activity.findViewById(R.id.act_skin_recyclerView))
                .getSwipeToRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestHost.idle();
        // The second package adds one row, giving builtIn + 2, and the chosen skin keeps its mark.
        assertEquals(builtIn + 2, adapter.getItemCount());
        assertTrue(checked(activity, builtIn));

        // shown again on return
        SkinActivity again = open();
        assertTrue(checked(again, builtIn));
        assertFalse(checked(again, 0));

        // back to the built-in theme: the skin goes off
        list(again).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.idle();
        // Row 0 stores default again, and isHave drops. The resource manager then gives null for
        // music_skin_default.
        assertEquals("default", Settings.readApkThemePackageName(prefs, null));
        assertFalse(SkinManager.getInstance().isHave);
        assertNull(SkinManager.getInstance().getResourceManager().getDrawableByName("music_skin_default"));
    }

    @Test
    public void storeMenuItemOpensTheStoreOrToasts() {
        SkinActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.menu_item_skin_online);
        // While activities are not checked, the store item fires an ACTION_VIEW intent whose host
        // is play.google.com.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("play.google.com", intent.getData().getHost());

        // With checkActivities on, Robolectric refuses to start an activity that nothing installed
        // resolves. The second click therefore shows a toast and starts nothing.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_item_skin_online);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void apkThemeOnAndOffStoreAndClearTheTheme() {
        // Turning a skin on sets the static Settings.ApkTheme, stores the package and stores -1 as
        // the theme setting id.
        Settings.ApkThemeON(app, prefs, SKIN);
        assertNotNull(Settings.ApkTheme);
        assertEquals(SKIN, Settings.readApkThemePackageName(prefs, null));
        assertEquals(-1, Settings.readThemeSettingID(prefs, 0));

        // Turning it off clears both the field and the stored package.
        Settings.ApkThemeOFF(prefs);
        assertNull(Settings.ApkTheme);
        assertNull(Settings.readApkThemePackageName(prefs, null));

        // a package that is not installed turns nothing on
        Settings.ApkThemeON(app, prefs, "com.music.skin.gone");
        assertNull(Settings.ApkTheme);
        assertNull(Settings.readApkThemePackageName(prefs, null));
    }

    @Test
    public void apkThemeLooksNamesUpByIndex() {
        APKTheme theme = new APKTheme(app, SKIN);
        // Names are found by index constant. Background is the last valid index, so one past it
        // gives null.
        assertEquals("ic_play_mode_single", theme.getName(APKTheme.IcPlayModeSingle));
        assertEquals("ic_play_ring", theme.getName(APKTheme.IcPlayRing));
        assertEquals("dsbackground", theme.getName(APKTheme.Background));
        assertNull(theme.getName(APKTheme.Background + 1));
        // a package without the skin prefix has no names
        assertNull(new APKTheme(app, "com.other.theme").getName(APKTheme.IcPlayRing));
    }

    @Test
    public void themeUtilsSetsTheBundledImageWithoutSkin() {
        ImageView view = new ImageView(app);
        // Without a skin the bundled drawable is set on the view. It arrives as a 90 pixel wide
        // bitmap, and the pixel checked at (45, 60) is fully opaque.
        ThemeUtils.setImageButtonIfResourcesIsVisibility(app, view, R.drawable.music_skin_default,
                APKTheme.IcPlayRing);
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        assertEquals(90, drawable.getBitmap().getWidth());
        // tinted, not made transparent
        assertEquals(0xFF, Color.alpha(drawable.getBitmap().getPixel(45, 60)));
    }
}
