package com.zalletia.music.player;

/**
 * Play modes, in the order the mode button cycles through them.
 */
public enum PlayMode {
    SHUFFLE, // 随机播放
    LOOP,    // 列表循环
    SINGLE,  // 单曲循环
    LIST;    // 顺序播放, stops after the last song

    public static PlayMode getDefault() {
        return LOOP;
    }

    public PlayMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
