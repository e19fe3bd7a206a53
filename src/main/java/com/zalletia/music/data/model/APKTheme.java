/*
 * Wraps the Context of an installed skin package and looks up its drawables, colors and integers
 * by name. Callers pass an index constant; getName turns it into a name, and each getter builds a
 * qualified name such as com.music.skin.x:drawable/select_home_all, asks Resources for its id and
 * returns a fallback when the id is 0 or the lookup throws. Static helpers work without an
 * instance: scanning installed packages for the skin prefix, opening a package Context, reading
 * its app name and fetching a drawable by raw name.
 */
package com.zalletia.music.data.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

public class APKTheme {
    /**
     * Position is meaning: each index constant below is an offset into this array, so inserting or
     * removing an entry shifts every later lookup. It holds 24 names, indices 0 to 23.
     */
    private static final String[] mApkResourceNameList = new String[]{
            "select_home_all",//首页乐曲
            "select_home_singer",//首页艺人
            "select_home_album",//首页专辑
            "select_home_folder",//首页文件夹
            "select_home_playlist",//首页播放列表
            "select_home_genre",//首页流派

            "ic_home_last",//首页上一曲
            "ic_home_play",//首页播放
            "ic_home_pause",//首页暂停
            "ic_home_next",//首页下一曲

            "ic_favorite_no",//收藏按钮样式
            "ic_play_mode_shuffle",//随机播放模式按钮样式
            "ic_play_mode_list",//列表循环播放模式按钮样式
            "ic_play_mode_loop",//单曲循环播放模式按钮样式
            "ic_play_mode_single",//顺序播放模式按钮样式

            "ic_play_equalizer",//均衡器按钮样式
            "ic_play_share",//分享按钮样式
            "ic_play_ring",//设为铃声按钮样式
            "ic_play_list",//播放列表按钮样式
            "aaseek_bar_progress",//进度条样式
            "seek_bar_thumb",//进度条滑块样式
            "All_toolbar_color",
            "Toolbar_text_color",
            "dsbackground",

    };

    /**
     * Prefix that marks a skin package; it selects the name list in the constructor and filters
     * packages in scanApkThemeList.
     */
    public static final String ApkPackageNamePR = "com.music.skin";
    /**
     * Indices count up one by one from 0, so IcPlayModeSingle is 14 and Background ends at 23, the
     * last entry.
     */
    public static final int SelectHomeAll = 0;
    public static final int SelectHomeSinger = 1;
    public static final int SelectHomeAlbum = SelectHomeSinger + 1;
    public static final int SelectHomeFolder = SelectHomeAlbum + 1;
    public static final int SelectHomePlaylist = SelectHomeFolder + 1;
    public static final int SelectHomeGenre = SelectHomePlaylist + 1;
    public static final int IcHomeLast = SelectHomeGenre + 1;
    public static final int IcHomePlay = IcHomeLast + 1;
    public static final int IcHomePause = IcHomePlay + 1;
    public static final int IcHomeNext = IcHomePause + 1;
    public static final int IcFavoriteNo = IcHomeNext + 1;
    public static final int IcPlayModeShuffle = IcFavoriteNo + 1;
    public static final int IcPlayModeList = IcPlayModeShuffle + 1;
    public static final int IcPlayModeLoop = IcPlayModeList + 1;
    public static final int IcPlayModeSingle = IcPlayModeLoop + 1;
    /**
     * A String name, not an index; declaring it here does not shift the numbering.
     */
    public static final String PreviewImg = "music_preview";
    /**
     * Entries 15 and 16 (ic_play_equalizer, ic_play_share) have no constants, so IcPlayRing is 17.
     */
    public static final int IcPlayRing = IcPlayModeSingle + 3;
    public static final int IcPlayList = IcPlayRing + 1;
    public static final int SeekBarProgress = IcPlayList + 1;
    public static final int SeekBarThumb = SeekBarProgress + 1;
    /**
     * AllToolbarColor is 21, ToolbarTextColor 22, Background 23, matching the array's last three
     * names.
     */
    public static final int AllToolbarColor=SeekBarThumb+1;//toolbar背景色
    public static final int ToolbarTextColor=AllToolbarColor+1;//ToolbarText颜色
    public static final int Background=ToolbarTextColor+1;//背景图片

    public String[] mResourceNameList;

    protected static final String Tag = APKTheme.class.getSimpleName();
    private Context mApkContext;

    /**
     * mResourceNameList is set only for prefixed package names. For any other name it stays null,
     * and getName then returns null for every index.
     */
    public APKTheme(Context apkContext, String packageNamePR) {
        // Any name that starts with the prefix matches, for example com.music.skin.blue;
        // packageNamePR must not be null.
        if (packageNamePR.startsWith(ApkPackageNamePR)) {
            mResourceNameList = mApkResourceNameList;
        }

        mApkContext = apkContext;

        //更换字体
        enableThemeFont();
    }

    private void enableThemeFont() {
        try {
            // The created Typeface is not kept, and any exception, such as a missing
            // fonts/font.ttf, is ignored.
            Typeface.createFromAsset(mApkContext.getAssets(), "fonts/font.ttf");
        } catch (Exception e) {
        }
    }

    public Drawable getKeyboardKey() {
        // Reads index 21, All_toolbar_color, as a drawable; null unless the package has a drawable
        // of that name.
        return getResourcesFromApk(AllToolbarColor);
    }

    /**
     * Resolves package:drawable/name through the package's own Resources; null for a null context
     * or name, an unknown name (id 0) or any exception.
     */
    public static Drawable getResourcesFromApkContext(Context apkContext, String name) {
        Drawable drawable = null;
        if ((apkContext != null) && (name != null)) {
            try {
                Resources localResources = apkContext.getPackageManager().getResourcesForApplication(apkContext.getPackageName());
                int id = localResources.getIdentifier(apkContext.getPackageName() + ":drawable/" + name, null, null);
                if (id != 0) {
                    drawable = localResources.getDrawable(id);
                }
            } catch (Exception e) {
                drawable = null;
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * Same lookup but returns the raw id; 0 stands for not found, a null argument or an exception.
     */
    public static int getResourcesIDFromApkContext(Context apkContext, String name) {
        int id = 0;
        if ((apkContext != null) && (name != null)) {
            try {
                Resources localResources = apkContext.getPackageManager().getResourcesForApplication(apkContext.getPackageName());
                id = localResources.getIdentifier(apkContext.getPackageName() + ":drawable/" + name, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    public Drawable getResourcesFromApk(int ind) {
        // Going through getName means an out-of-range index or a theme with no name list yields
        // null before any lookup.
        String name = getName(ind);
        Drawable drawable = null;
        if ((mApkContext != null) && (name != null)) {
            try {
                Resources localResources = mApkContext.getPackageManager().getResourcesForApplication(mApkContext.getPackageName());
                int id = localResources.getIdentifier(mApkContext.getPackageName() + ":drawable/" + name, null, null);
                if (id != 0) {
                    drawable = localResources.getDrawable(id);
                }
            } catch (Exception e) {
                drawable = null;
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * Raw-name variant used by setKeyboardBackground once the index has been resolved.
     */
    private Drawable getResourcesFromApk(String name) {
        Drawable drawable = null;
        if ((mApkContext != null) && (name != null)) {
            try {
                Resources localResources = mApkContext.getPackageManager().getResourcesForApplication(mApkContext.getPackageName());
                int id = localResources.getIdentifier(mApkContext.getPackageName() + ":drawable/" + name, null, null);
                if (id != 0) {
                    drawable = localResources.getDrawable(id);
                }
            } catch (Exception e) {
                drawable = null;
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * Returns defaultVal when the name is null, the package has no such integer or the lookup
     * throws.
     */
    public int getInt(int ind, int defaultVal) {
        String name = getName(ind);
        // A non-null name implies mApkContext is set, because getName returns null otherwise.
        if (name != null) {
            try {
                Resources localResources = mApkContext.getResources();
                int id = localResources.getIdentifier(mApkContext.getPackageName() + ":integer/" + name, null, null);
                if (id != 0) {
                    // Example: getInt(SeekBarThumb, 5) looks up pkg:integer/seek_bar_thumb and
                    // returns 5 if the package has none.
                    defaultVal = localResources.getInteger(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultVal;
    }

    /**
     * Returns defaultClr when the name is null, the package has no such color or the lookup throws.
     */
    public int getColor(int ind, int defaultClr) {
        String name = getName(ind);
        // Lookups here use mApkContext.getResources() directly rather than the PackageManager
        // route of the drawable getters.
        if ((name != null) && (mApkContext != null)) {
            try {
                Resources localResources = mApkContext.getResources();
                int id = localResources.getIdentifier(mApkContext.getPackageName() + ":color/" + name, null, null);
                if (id != 0) {
                    defaultClr = localResources.getColor(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultClr;
    }

    /**
     * Returns null for an index out of range or a theme without a name list.
     */
    public String getName(int ind) {
        // The bound uses the static array's length; when mResourceNameList is set it is that same
        // array, so the two lengths agree.
        if ((mApkContext == null) || (mResourceNameList == null) ||
                (ind < 0) || (ind >= mApkResourceNameList.length)) return null;

        return mResourceNameList[ind];
    }

    public ColorStateList getColorStateList(int ind) {
        String name = getName(ind);
        // Returns null, not a default list, when the name or the color is missing or the lookup
        // throws.
        if (name == null) return null;

        ColorStateList colorStateList = null;
        try {
            Resources localResources = mApkContext.getResources();
            int id = localResources.getIdentifier(mApkContext.getPackageName() + ":color/" + name, null, null);
            if (id != 0) {
                colorStateList = localResources.getColorStateList(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return colorStateList;
    }

    /**
     * Never returns null: the list has one state set, the empty int[0], which matches every view
     * state, so a single color applies everywhere.
     */
    public ColorStateList getColorStateListFromApk(String name) {
        ColorStateList colorStateList = null;
        if ((mApkContext != null) && (name != null)) {
            try {
                Resources localResources = mApkContext.getResources();
                int id = localResources.getIdentifier(mApkContext.getPackageName() + ":color/" + name, null, null);
                // Fallback when the package lacks the color: white with alpha 0x0F, almost
                // transparent.
                int color = 0x0FFFFFFF;
                if (id != 0) {
                    color = localResources.getColor(id);
                }
                colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
            } catch (Exception e) {
                // -1 is 0xFFFFFFFF, opaque white, used on an exception and for a null context or
                // name.
                colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{-1});
                e.printStackTrace();
            }
        } else {
            colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{-1});
        }
        return colorStateList;
    }

    public String getPackageName() {
        return mApkContext == null ? null : mApkContext.getPackageName();
    }

    public static void scanApkThemeList(Context context, List<String> apkThemeList, List<Context> apkThemeContexts) {
        try {
            // Every installed package is checked; a matching package name goes into apkThemeList
            // and its Context into apkThemeContexts, each only if that list is not null.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo packageInfo : packages) {
                final String apkPackageName = packageInfo.packageName;
                if (apkPackageName.startsWith(ApkPackageNamePR)) {
                    if (apkThemeList != null) {
                        apkThemeList.add(apkPackageName);
                    }

                    // The catch sits outside the loop, so one failing package ends the scan;
                    // entries already added remain, which can leave the two lists with different
                    // lengths.
                    Context apkContext = context.createPackageContext(apkPackageName, Context.CONTEXT_IGNORE_SECURITY);
                    if (apkThemeContexts != null) {
                        apkThemeContexts.add(apkContext);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the package's string resource app_name; null for a null context, a missing string or
     * any exception.
     */
    public static String getAppName(Context apkContext) {
        String appName = null;
        if (apkContext != null) {
            try {
                Resources localResources = apkContext.getResources();
                int id = localResources.getIdentifier(apkContext.getPackageName() + ":string/app_name", null, null);
                if (id != 0) {
                    appName = localResources.getString(id);
                }
            } catch (Exception e) {
            }
        }

        return appName;
    }

    public void setKeyboardBackground(View ll, int ind) {
        String name = getName(ind);
        // Does nothing for a null view or an unresolved index.
        if ((ll == null) || (name == null)) return;

        try {
            Drawable dr = getResourcesFromApk(name);
            // A missing drawable arrives as null, which removes the view's background.
            ll.setBackgroundDrawable(dr);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a null name or a package that cannot be opened; CONTEXT_IGNORE_SECURITY
     * asks for the context regardless of security restrictions.
     */
    public static Context getContextFromPackageName(final Context context, String apkPackageName) {
        Context apkContext = null;
        if (apkPackageName != null) {
            try {
                apkContext = context.createPackageContext(apkPackageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
            }
        }

        return apkContext;
    }

    /**
     * mApkContext must not be null. Returns true while the package manager still knows the
     * package, false on NameNotFoundException.
     */
    public boolean verifyApkTheme() {
        boolean bRet;

        PackageManager pm = mApkContext.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(mApkContext.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            bRet = pInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            bRet = false;
        }

        return bRet;
    }
}
