/*
 * Starts the app with one song and drives the main activity through its home tiles, back and up
 * buttons, toolbar menu and posted bus events. Results are read from the pager position, the
 * toolbar title and the intents the Robolectric shadow records. Tile positions map to pages or
 * screens: 0 songs (page 1), 1 artists (2), 2 albums (3), 4 playlists (4), 3 folders and 5 scan as
 * separate activities, and 6 a blank filler. Back walks a stack of visited pages down to home, and
 * only on home does it move the task back.
 */
package com.zalletia.music.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.TestHost;
import com.zalletia.music.event.PlaylistDisplayEvent;
import com.zalletia.music.event.ScanSuccessEvent;
import com.zalletia.music.ui.local.folder.FolderActivity;
import com.zalletia.music.ui.local.genre.GenresActivity;
import com.zalletia.music.ui.scan.ScanActivity;
import com.zalletia.music.ui.settings.SettingsActivity;
import com.zalletia.music.ui.skin.SkinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the app starts it: home tiles, page stack, up button, menu and bus events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The activity TestHost started; its pager, fragment list and toolbar are read directly.
     */
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        TestHost.setUp();
        TestHost.addSong("Morning", "Alice", "First Light", 180000, 3000000);
        activity = TestHost.startApp();
        shadow = shadowOf(activity);
        // Takes one intent started during start-up off the shadow's queue, so later reads return
        // only intents the test itself caused.
        shadow.getNextStartedActivity();
    }

    private int page() {
        return activity.mViewPager.getCurrentItem();
    }

    private boolean upShown() {
        // Up counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's display
        // options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private View tile(int position) {
        // mFragments index 0 is the home page. Scrolling to the tile and idling lays it out, so
        // its holder exists.
        RecyclerView tiles = activity.mFragments.get(0).getView().findViewById(R.id.recycler_view);
        tiles.scrollToPosition(position);
        TestHost.idle();
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapTile(int position) {
        tile(position).performClick();
        TestHost.idle();
    }

    private int listCount(int page) {
        // The count includes the summary footer row, so one artist gives 2.
        RecyclerView list = activity.mFragments.get(page).getView().findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount();
    }

    private void back() {
        activity.onBackPressed();
        TestHost.idle();
    }

    @Test
    public void tilesSwitchPagesAndBackWalksTheStack() {
        assertEquals(0, page());
        assertFalse(upShown());

        tapTile(0);
        assertEquals(1, page());
        assertEquals("All Songs", activity.toolbar.getTitle().toString());
        assertTrue(upShown());
        back();
        assertEquals(0, page());
        assertFalse(upShown());

        tapTile(1);
        assertEquals(2, page());
        assertEquals("Artists", activity.toolbar.getTitle().toString());
        back();
        tapTile(4);
        assertEquals(4, page());
        assertEquals("Playlists", activity.toolbar.getTitle().toString());

        // albums -> an album's details: back returns to albums, then home, then the task goes back
        back();
        tapTile(2);
        assertEquals(3, page());
        // Posting the bus event, as an album row would, opens details page 5 titled with the
        // album.
        RxBus.getInstance().post(new PlaylistDisplayEvent(2, "First Light", 1));
        TestHost.idle();
        assertEquals(5, page());
        assertEquals("First Light", activity.toolbar.getTitle().toString());
        assertTrue(upShown());

        // the up button goes back like back does
        assertTrue(shadow.clickMenuItem(android.R.id.home));
        TestHost.idle();
        assertEquals(3, page());
        back();
        assertEquals(0, page());
        // Leaving albums for home does not move the task. Only a back pressed on home does, and
        // even then the activity does not finish.
        assertFalse(shadow.isTaskMovedToBack());
        back();
        assertEquals(0, page());
        assertTrue(shadow.isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void folderAndScanTilesOpenTheirScreens() {
        // scrolling down and up, each tile keeps its own layout: six shown, the filler blank
        for (int i : new int[]{6, 0, 5, 4, 1}) {
            assertEquals(i < 6, tile(i).findViewById(R.id.text_view_title).isShown());
        }
        tapTile(3);
        assertEquals(FolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tapTile(5);
        assertEquals(ScanActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Tiles that start activities leave the pager on home.
        assertEquals(0, page());
    }

    @Test
    public void scanSuccessReloadsListPagesWhenShownAgain() {
        tapTile(1);
        assertEquals(2, listCount(2)); // Alice + summary footer
        back();

        TestHost.addSong("Evening", "Bob", "Dusk", 200000, 3000000);
        tapTile(1);
        assertEquals(2, listCount(2)); // already loaded: not again
        back();

        RxBus.getInstance().post(new ScanSuccessEvent());
        TestHost.idle();
        assertEquals(2, listCount(2)); // hidden pages wait until shown
        tapTile(1);
        // Shown after the scan event, the artists page reloads and has two artists plus the
        // footer.
        assertEquals(3, listCount(2));
    }

    /**
     * Clicks a menu item and returns the started screen's class name, or the intent's action when
     * it names no component, or null when nothing started.
     */
    private String startedBy(int menuId) {
        assertTrue(shadow.clickMenuItem(menuId));
        TestHost.idle();
        Intent intent = shadow.getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void menuItemsStartTheirScreens() {
        // The genres item must be in the toolbar's menu, not only handled by id.
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_item_genres) != null);
        assertEquals(SkinActivity.class.getName(), startedBy(R.id.menu_item_skin));
        assertEquals(GenresActivity.class.getName(), startedBy(R.id.menu_item_genres));
        assertEquals(SettingsActivity.class.getName(), startedBy(R.id.menu_item_setting));

        assertTrue(shadow.clickMenuItem(R.id.menu_item_share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser; the text is taken from the wrapped send intent and must
        // hold the app's store-details link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zalletia.music."));

        assertTrue(shadow.clickMenuItem(R.id.menu_item_privacy));
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://policy.example/privacy.html", view.getDataString());

        assertTrue(shadow.clickMenuItem(R.id.menu_item_rate));
        assertEquals("market://details?id=com.zalletia.music", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void rateWithoutMarketAppShowsToast() {
        // With activity checking on, starting an intent that no activity resolves fails. The rate
        // item then starts nothing and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadow.clickMenuItem(R.id.menu_item_rate));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("can't rate in the moment,please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailItemsOnlyWhenAMailAppResolves() {
        // With no mail app resolving, both mail items start nothing.
        assertTrue(shadow.clickMenuItem(R.id.menu_item_feedback));
        assertTrue(shadow.clickMenuItem(R.id.menu_item_contact));
        assertNull(shadow.getNextStartedActivity());

        // A resolver entry for the mailto SENDTO intent makes it resolvable; it has to match the
        // intent the app looks up, data included.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        mailApp.activityInfo.applicationInfo.packageName = "mail.app";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mailbox.example")), mailApp);

        assertTrue(shadow.clickMenuItem(R.id.menu_item_feedback));
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each item sets its own subject on the same kind of intent.
        assertTrue(shadow.clickMenuItem(R.id.menu_item_contact));
        assertEquals("contact", shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
