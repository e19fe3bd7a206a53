/*
 * Builds the list of themes a user can pick from. The built-in names from the themeList string
 * array come first, followed by every installed package whose name starts with com.music.skin,
 * each with a label and a preview drawable. The work runs inside an Observable subscribed on the
 * io scheduler, and the result reaches the caller's Subscriber on the Android main thread through
 * one onNext and then onCompleted. setList and set write JSON strings to the default shared
 * preferences through one editor created in the constructor.
 */
package com.zalletia.music.ui.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalletia.music.R;
import com.zalletia.music.apk.LocalTheme;
import com.zalletia.music.data.model.APKTheme;
import com.zalletia.music.ui.base.BaseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地主题模型层
 */
public class LocalThemesModel extends BaseModel implements LocalThemeContract.Model {
  protected Context mContext;
  private SharedPreferences preferences;
  /**
   * Single editor reused by every set call, and each call commits.
   */
  private SharedPreferences.Editor editor;

  public LocalThemesModel(Context context, HttpApiMethods httpApiMethods) {
    super(httpApiMethods);
    mContext = context;
    preferences = PreferenceManager
        .getDefaultSharedPreferences(context);
    editor = preferences.edit();
  }

  @Override
  public void onLoadLocalThemes(Context context, Subscriber<List<LocalTheme>> subscriber) {

    // Created fresh per call and filled inside the Observable body, so the list is only complete
    // when onNext delivers it.
    List<LocalTheme> localThemeList = new ArrayList<>();
    Observable.create(new Observable.OnSubscribe<List<LocalTheme>>() {
      @Override
      public void call(Subscriber<? super List<LocalTheme>> subscriber) {

        localThemeList.addAll(getSystemDefaultThemes());

        List<String> packageNameList = new ArrayList<>();
        List<String> resultString = new ArrayList<String>();
        // Flags 0 returns basic info for every installed package, which the loop then filters by
        // name prefix.
        List<PackageInfo> packageInfoList = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
          PackageInfo packageInfo = packageInfoList.get(i);
          if (packageInfo.packageName == null) {
            continue;
          }

          // only installed skin packages are listed as themes
          if (packageInfo.packageName.startsWith(APKTheme.ApkPackageNamePR)) {
            int type = 0;
            Resources resources = null;
            if (packageInfo.packageName.startsWith(APKTheme.ApkPackageNamePR)) {
              type = 1;
            }
            ApplicationInfo applicationInfo = null;
            try {
              // If the package cannot be found by name, NameNotFoundException is caught and
              // applicationInfo is set to null.
              applicationInfo = mContext.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
              resources = mContext.getPackageManager().getResourcesForApplication(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
              applicationInfo = null;
            }

            // getIdentifier returns 0 when the skin package has no music_preview drawable. That
            // case selects the app's own item_zhanwei image below.
            int previewIdentify = resources.getIdentifier(packageInfo.packageName + ":drawable/music_preview", null,
                null);
            Drawable previewDrawable = null;
            if (previewIdentify == 0) {
              previewDrawable = mContext.getResources().getDrawable(R.drawable.item_zhanwei);
            } else {
              previewDrawable = resources.getDrawable(previewIdentify);
            }
            String label = (String) mContext.getPackageManager().getApplicationLabel(applicationInfo);

            // The package name is passed as both the second and third arguments, with 1 and true.
            // Built-in themes pass their name there, with 0 and false.
            LocalTheme localTheme = new LocalTheme(label, packageInfo.packageName, packageInfo.packageName, type, true,
                previewDrawable);
            localThemeList.add(localTheme);
          }
        }
        // setList runs on the io thread ahead of onNext, so its commit has finished before the
        // subscriber sees the themes.
        setList("list", resultString);
        subscriber.onNext(localThemeList);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
  }

  /**
   * Serializes any list to JSON with Gson and stores it as one string. set replaces any earlier
   * value for the same tag.
   */
  public <T> void setList(String tag, List<T> list) {
    Gson gson = new Gson();
    String strJson = gson.toJson(list);
    set(tag, strJson);
  }

  public void set(String tag, String json) {
    editor.putString(tag, json);
    // commit writes synchronously and blocks the calling thread until the preferences are saved.
    editor.commit();
  }

  private ArrayList<LocalTheme> getSystemDefaultThemes() {
    ArrayList<LocalTheme> themes = new ArrayList<LocalTheme>();
    // Each name in the array becomes one built-in theme. All of them share the default skin
    // drawable and use the name for all three string fields.
    String[] themeNames = mContext.getResources().getStringArray(R.array.themeList);
    Drawable drawable = mContext.getResources().getDrawable(R.drawable.music_skin_default);
    try {
      for (int i = 0; i < themeNames.length; i++) {
        themes.add(new LocalTheme(themeNames[i], themeNames[i], themeNames[i], 0, false, drawable));
      }
    } catch (Exception e) {
      Log.e("ThemeSetting", e.toString());
    }
    return themes;
  }
}
