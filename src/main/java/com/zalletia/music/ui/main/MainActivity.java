/*
 * Hosts the main screen: a pager of six fragments (home, all local music, artists, albums,
 * playlists, playlist details) under a toolbar, with a banner ad and the home player fragment
 * placed in fl_content. Page changes requested by fragments go through onChangeViewPagerItem,
 * which pushes the current page onto mBackIndex. onBackPressed pops that stack, and with an empty
 * stack it sends the task to the background instead of finishing. RxBus events clear the list
 * pages' init flags after a scan, and open the details page for a chosen playlist, album, artist
 * or genre.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.AdsView;
import com.zalletia.music.R;
import com.zalletia.music.RxBus;
import com.zalletia.music.UncaughtExceptionHandler;
import com.zalletia.music.event.PlaylistDisplayEvent;
import com.zalletia.music.event.ScanSuccessEvent;
import com.zalletia.music.ui.base.BaseActivity;
import com.zalletia.music.ui.base.BaseFragment;
import com.zalletia.music.ui.base.BaseViewPagerFragment;
import com.zalletia.music.ui.base.adapter.BaseViewPagerAdapter;
import com.zalletia.music.ui.details.PlayListDetailsFragment;
import com.zalletia.music.ui.local.album.AlbumsFragment;
import com.zalletia.music.ui.local.all.AllLocalMusicFragment;
import com.zalletia.music.ui.local.artist.ArtistsFragment;
import com.zalletia.music.ui.playlist.PlayListFragment;
import com.zalletia.music.ui.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements
    HomeFragment.OnItemChangeListener {

  /**
   * The page order is fixed by createFragments, and the code below addresses pages by index: 0
   * home, 1 to 4 the list pages, 5 details.
   */
  protected ArrayList<BaseFragment> mFragments;
  protected BaseViewPagerAdapter mAdapter;

  @BindView(R.id.view_pager) CustomViewPager mViewPager;
  @BindArray(R.array.home_titles) String[] mTitles;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.ad) LinearLayout ll_ad;
  /**
   * Stack of pages to return to on back: onChangeViewPagerItem pushes and onBackPressed pops the
   * last entry.
   */
  private ArrayList<Integer> mBackIndex = new ArrayList<>();

  static {
    // Runs once when the class loads, before any layout is inflated, so vector drawables
    // referenced from resources work on older platforms through AppCompat.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  public static void startMainActivity(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 捕获异常
    Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
    // The handler is installed before super.onCreate, so exceptions thrown during setup also reach
    // it.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    setUpViewComponent();

    // Only on first creation. After recreation the fragment manager restores the existing player
    // fragment, and replacing it here would create a second instance.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.fl_content, new HomeMusicPlayerFragment())
              .commit();
    }
    AdsView.showInterstitial(this);
    AdsView.showBanner(ll_ad, this);
  }

  /**
   * 初始化ViewPager相关界面
   */
  private void setUpViewComponent() {

    mFragments = createFragments();
    mAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, getTitles());

    mViewPager.setAdapter(mAdapter);
    // With six pages the limit is 5, so every page stays alive and the instances held in
    // mFragments keep their views.
    mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The details page gets its title from the PlaylistDisplayEvent handler, so selecting page
        // 5 leaves the toolbar title alone.
        if (position != 5) {
          toolbar.setTitle(mAdapter.getPageTitle(position));
        }

        // The up button shows on every page except home.
        showBackHome(position != 0);

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * 显示或隐藏返回按钮
   */
  private void showBackHome(boolean isShow) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(isShow);
      actionBar.setDisplayShowHomeEnabled(isShow);
    }
  }

  private ArrayList<BaseFragment> createFragments() {
    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    fragments.add(new HomeFragment());
    fragments.add(new AllLocalMusicFragment());
    fragments.add(new ArtistsFragment());
    fragments.add(new AlbumsFragment());
    fragments.add(new PlayListFragment());
    fragments.add(new PlayListDetailsFragment());
    return fragments;
  }

  private PlayListDetailsFragment getDetailsFragment() {
    // Returns null unless exactly six pages exist, which guards the cast of index 5.
    if (mFragments != null && mFragments.size() == 6) {
      return (PlayListDetailsFragment) mFragments.get(5);
    }
    return null;
  }

  @Override
  public void onBackPressed() {
    // Example: from home (0) the user opens albums (3), then an album opens details (5), leaving
    // mBackIndex as [0, 3]. Back clears details and jumps to 3, a second back jumps to 0, and a
    // third moves the task to the background.
    if (mBackIndex.size() > 0) {
      int pos = mViewPager.getCurrentItem();
      if (pos == 5) {
        PlayListDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
          fragment.clearAllItems();
        }
      }
      int size = mBackIndex.size();

      // Jumps without animation and without pushing onto mBackIndex, because it bypasses
      // onChangeViewPagerItem.
      mViewPager.setCurrentItem(mBackIndex.get(size - 1), false);
      mBackIndex.remove(size - 1);
    } else {
      moveTaskToBack(true);
    }
  }

  // The up button shown off home goes back the same way.
  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  protected Subscription subscribeEvents() {
    return RxBus.getInstance().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Object>() {
              @Override
              public void call(Object obj) {
                // 扫描音乐完成后更新播放列表
                if (obj instanceof ScanSuccessEvent) {
                  // The size check only rules out an empty list; indexes 1 to 4 are then cast to
                  // BaseViewPagerFragment and their init flag is cleared.
                  if (mFragments != null && mFragments.size() > 0) {
                    ((BaseViewPagerFragment) mFragments.get(1)).setInitFinish(false);
                    ((BaseViewPagerFragment) mFragments.get(2)).setInitFinish(false);
                    ((BaseViewPagerFragment) mFragments.get(3)).setInitFinish(false);
                    ((BaseViewPagerFragment) mFragments.get(4)).setInitFinish(false);
                  }
                } else if (obj instanceof PlaylistDisplayEvent) {
                  PlaylistDisplayEvent event = (PlaylistDisplayEvent) obj;
                  PlayListDetailsFragment fragment = getDetailsFragment();
                  if (fragment != null) {
                    // A songsMode below 2 carries a PlayList whose name becomes the title. Modes
                    // 2, 3 and 4 carry a key and id for album, artist and genre, with the key as
                    // title. Any other mode changes only the page.
                    if (event.songsMode < 2) {
                      // 显示标题
                      toolbar.setTitle(event.mPlayList.getName());
                      // 显示歌单
                      fragment.refreshPlaylistMusic(event.mPlayList);

                    } else if (event.songsMode == 2) {// 专辑
                      // 显示标题
                      toolbar.setTitle(event.mKey);
                      // 显示专辑下的所有音乐
                      fragment.refreshAlbumMusic(event.mKey,
                              event.mID);
                    } else if (event.songsMode == 3) {// 歌手
                      // 显示标题
                      toolbar.setTitle(event.mKey);
                      // 显示歌手下的所有音乐
                      fragment.refreshArtistMusic(event.mKey,
                              event.mID);
                    } else if (event.songsMode == 4) {// 流派
                      // 显示标题
                      toolbar.setTitle(event.mKey);
                      // 显示流派下的所有音乐
                      fragment.refreshGenreMusic(event.mKey,
                              event.mID);
                    }
                  }

                  // Every PlaylistDisplayEvent switches to the details page and records the
                  // current page for back, even when the details fragment is not found.
                  onChangeViewPagerItem(5);
                }
              }
            })
            .subscribe(RxBus.defaultSubscriber());
  }

  public String[] getTitles() {
    return mTitles;
  }

  @Override
  public void onChangeViewPagerItem(int position) {
    // The current page is pushed before switching, so back returns to it.
    mBackIndex.add(mViewPager.getCurrentItem());

    mViewPager.setCurrentItem(position, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The analytics session pause here pairs with the resume call in onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
