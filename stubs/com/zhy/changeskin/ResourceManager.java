/*
 * Stand-in for ResourceManager of the changeskin library: drawables of the skin package by name.
 */
package com.zhy.changeskin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceManager {

    private final Resources mResources;
    private final String mPackageName;

    ResourceManager(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }

    /**
     * Null when no skin is on or the skin has no drawable of that name.
     */
    public Drawable getDrawableByName(String name) {
        if (mResources == null) {
            return null;
        }
        int id = mResources.getIdentifier(name, "drawable", mPackageName);
        return id == 0 ? null : mResources.getDrawable(id);
    }
}
