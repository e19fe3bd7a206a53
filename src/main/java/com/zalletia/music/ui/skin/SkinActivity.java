/*
 * Shows installed and built-in themes in a two-column grid with pull-to-refresh. onCreate binds
 * views, sets up the list and toolbar, then asks the presenter to load themes, and each refresh
 * repeats that request. showLoadLocalThemesSuccess stops the spinners, attaches the adapter on
 * first use, marks the current theme and replaces the adapter's items. The current theme is found
 * by comparing the package name saved in default preferences with each entry, and a menu item
 * opens an external store page.
 */
package com.zalletia.music.ui.skin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.apk.LocalTheme;
import com.zalletia.music.apk.Settings;
import com.zalletia.music.data.model.APKTheme;
import com.zalletia.music.ui.base.BaseMineActivity;
import com.zalletia.music.ui.skin.adapter.LocalThemeAdapter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

/**
 * 皮肤商店页面
 */

public class SkinActivity extends BaseMineActivity<LocalThemeContract.Presenter>
    implements LocalThemeContract.View {

  /**
   * Starts this screen from any caller holding a Context, with no extras.
   */
  public static void startSkinActivity(Context context) {
    Intent intent = new Intent(context, SkinActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.act_skin_toolbar)
  Toolbar mActSkinToolbar;
  @BindView(R.id.act_skin_recyclerView)
  SuperRecyclerView mActSkinRecyclerView;

  private SharedPreferences mPrefs;

  private LocalThemeAdapter mAdapter;

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_skin);
    // Binding must come before setUpViewComponent, which dereferences the bound recycler view.
    ButterKnife.bind(this);

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    setUpViewComponent();

    supportActionBar(mActSkinToolbar);

    // The initial load runs immediately, and later pull-to-refresh gestures take the same path.
    onDataRefresh();
  }

  @Override
  protected LocalThemeContract.Presenter createPresenter() {
    return new LocalThemesPresenter(this, this);
  }

  private void setUpViewComponent() {

    // When a skin theme is applied, all four spinner colors are the skin's seek bar progress color
    // (black when the skin has none). Otherwise a fixed primary color is used.
    if (Settings.ApkTheme != null) {
      int color = Settings.ApkTheme.getColor(APKTheme.SeekBarProgress, getResources().getColor(R.color.black));
      mActSkinRecyclerView.setRefreshingColor(color, color, color, color);
    } else {
      mActSkinRecyclerView.setRefreshingColorResources(R.color.mp_theme_dark_red_colorPrimary,
          R.color.mp_theme_dark_red_colorPrimary,
          R.color.mp_theme_dark_red_colorPrimary,
          R.color.mp_theme_dark_red_colorPrimary);
    }
    mActSkinRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onDataRefresh();
      }
    });

    mActSkinRecyclerView.setLoadingMore(true);
    GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
    mActSkinRecyclerView.setLayoutManager(mLayoutManager);
    // The adapter is created here but attached only when the first result arrives in
    // showLoadLocalThemesSuccess.
    mAdapter = new LocalThemeAdapter(this);
  }

  private void onDataRefresh() {
    mPresenter.loadLocalThemes(this);
  }

  @Override
  public void showError(String errorMsg) {

  }

  @Override
  public void showLoadLocalThemesSuccess(List<LocalTheme> list) {
    // Runs after every load, so the refresh and load-more indicators always end here.
    mActSkinRecyclerView.getSwipeToRefresh().setRefreshing(false);
    mActSkinRecyclerView.hideMoreProgress();
    if (mActSkinRecyclerView.getAdapter() == null) {
      mActSkinRecyclerView.setAdapter(mAdapter);
    }
    // A position of -1 means the saved package name contains com.music.skin. In that case the
    // adapter gets a null current theme.
    int themePosition = findSelectThemePosition(list);
    if (themePosition >= 0) {
      mAdapter.setCurrentTheme(list.get(themePosition), themePosition);
    } else {
      mAdapter.setCurrentTheme(null,themePosition);
    }
    mAdapter.clearItems();
    mAdapter.addItems(list);
  }

  /**
   * Returns 0 for a null or empty list, or when no package name is saved. Otherwise it returns the
   * index of the first entry matching the saved name (0 if none matches), or -1 when the saved
   * name contains com.music.skin. Example: saved Blue with entries [Default, Blue] gives 1, and
   * saved com.music.skin.x gives -1.
   */
  private int findSelectThemePosition(List<LocalTheme> themes) {
    int position = -1;
    if (themes != null && themes.size() > 0) {
      String currentThemePackageName =
          Settings.readApkThemePackageName(mPrefs, null);
      if (TextUtils.isEmpty(currentThemePackageName)) {
        position = 0;
      } else {
        if (!currentThemePackageName.contains(APKTheme.ApkPackageNamePR)) {
          position = 0;
          for (int i = 0; i < themes.size(); i++) {
            LocalTheme theme = themes.get(i);
            // Case-insensitive comparison, and the first matching entry wins.
            if (theme.packageName.equalsIgnoreCase(currentThemePackageName)) {
              position = i;
              break;
            }
          }
        }
      }
    } else {
      position = 0;
    }

    return position;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_skin, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // true marks the store item as handled, and other items defer to the superclass.
    boolean result = true;
    int id = item.getItemId();
    if (id == R.id.menu_item_skin_online) {
      try {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      } catch (Exception e) {
        // Starting the view intent can throw when no app handles it, so a toast is shown instead.
        Toast.makeText(this, "can't open in the moment,please try again later",
            Toast.LENGTH_LONG).show();
      }
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }
}
