/*
 * Replacement for Firebase JobDispatcher's JobParameters (not to be had here).
 */
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();
}
