/*
 * Stand-in for SkinManager of the changeskin library (com.zhy:changeskin, not served anywhere
 * reachable). Only the plug-in form is kept: the skin is an installed package, its Resources come
 * from the package manager, drawables are looked up there by name. The caller stores the choice
 * with PrefUtils; init loads it again at start.
 */
package com.zhy.changeskin;

import android.content.Context;

import com.zhy.changeskin.callback.ISkinChangingCallback;
import com.zhy.changeskin.utils.PrefUtils;

public class SkinManager {

    private static final SkinManager sInstance = new SkinManager();

    /**
     * True while a skin package is on: after init found the stored one still installed, or after
     * changeSkin succeeded.
     */
    public boolean isHave;

    private Context mContext;
    private ResourceManager mResourceManager = new ResourceManager(null, null);

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        String pkg = new PrefUtils(mContext).getPluginPkg();
        isHave = false;
        mResourceManager = new ResourceManager(null, null);
        if (pkg != null) {
            try {
                load(pkg);
            } catch (Exception e) {
                // the stored skin was uninstalled: start without it
            }
        }
    }

    public void changeSkin(String packageName, ISkinChangingCallback callback) {
        callback.onStart();
        try {
            load(packageName);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onComplete();
    }

    public void removeAnySkin() {
        new PrefUtils(mContext).putPluginPkg(null);
        mResourceManager = new ResourceManager(null, null);
        isHave = false;
    }

    public ResourceManager getResourceManager() {
        return mResourceManager;
    }

    private void load(String packageName) throws Exception {
        mResourceManager = new ResourceManager(
                mContext.getPackageManager().getResourcesForApplication(packageName), packageName);
        isHave = true;
    }
}
