/*
 * Declares an interface with no members, so implementing it adds no obligations.
 */
package com.zalletia.music.ui.skin;

public interface AppApiService {
}
