/*
 * Base for models: keeps the HttpApiMethods passed at construction for subclasses and offers a
 * network check against the application instance.
 */
package com.zalletia.music.ui.base;

import com.zalletia.music.MusicPlayerApplication;
import com.zalletia.music.ui.skin.HttpApiMethods;
import com.zalletia.music.ui.skin.utils.FZNetworkInfoHelper;

public class BaseModel {

    protected HttpApiMethods httpApiMethods;

    public BaseModel(HttpApiMethods httpApiMethods) {
        this.httpApiMethods = httpApiMethods;
    }

    protected boolean isOnline() {
        return FZNetworkInfoHelper.isOnline(MusicPlayerApplication.getInstance());
    }
}
