/*
 * Prints any uncaught throwable's stack trace, then ends the process with status 0.
 */
package com.zalletia.music;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        System.exit(0);
    }
}
