package com.zalletia.music.event;

/**
 * Posted when the sleep timer has ended.
 */
public class SleepingTimeEvent {
}
