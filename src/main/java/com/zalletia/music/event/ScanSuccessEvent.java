package com.zalletia.music.event;

/**
 * Posted when a scan has stored the songs.
 */
public class ScanSuccessEvent {
}
