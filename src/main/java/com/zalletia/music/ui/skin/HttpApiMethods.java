package com.zalletia.music.ui.skin;

/**
 * Network access for theme models; nothing calls it (LocalThemesPresenter passes null), so it
 * has no members.
 */
public class HttpApiMethods {
}
