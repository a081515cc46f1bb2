/*
 * Decides when to ask the user to rate the app, using the launch count, first-launch time and
 * watched-publication count from StatePrefs, and records pause periods after the user answers.
 */
package ru.dalnomex.manager;

import java.util.Calendar;

import javax.inject.Inject;

import ru.dalnomex.storage.StatePrefs;

public class RateManager {

    public final static int RATE_POSITION = 1;

    /**
     * 3 × 24 × 3600 × 1000 = 259,200,000 ms, which fits in an int before widening to long.
     */
    private final static long TIME_BEFORE_RATE = 3 * 24 * 3600 * 1000; //3 days

    private StatePrefs statePrefs;

    @Inject
    public RateManager(StatePrefs statePrefs) {
        this.statePrefs = statePrefs;
    }

    /**
     * Example: 3 launches, a first launch four days ago, 10 watched posts, a pause time already
     * past and a launch pause of 0 pass both checks and return true. The launch pause then becomes
     * 8, so the next true needs more than 8 launches.
     */
    public boolean needToShowRate() {
        int numberOfLaunches = statePrefs.getNumberOfLaunches();
        long firstLaunchTime = statePrefs.getTimeOfFirstLaunch();
        int watchedPubs = statePrefs.getNumberOfWatchedPubs();

        boolean needTo = numberOfLaunches >= 3 && System.currentTimeMillis() - firstLaunchTime > TIME_BEFORE_RATE && watchedPubs >= 10;

        if (needTo) {
            long timePause = statePrefs.getRatePauseTime();
            int launchesPause = statePrefs.getRatePauseLaunches();

            needTo = System.currentTimeMillis() > timePause && numberOfLaunches > launchesPause;
            if (needTo) {
                statePrefs.saveRatePauseLaunches(numberOfLaunches + 5);
            }
        }

        return needTo;
    }

    public void onReview(boolean ok) {
        if (ok) {
            pauseOf3Month();
        } else {
            pauseRate(Calendar.DAY_OF_MONTH, 7);
        }
    }

    public void onReport(boolean report) {
        pauseOf3Month();
    }

    private void pauseOf3Month() {
        pauseRate(Calendar.MONTH, 3);
    }

    /**
     * Sets the pause end to now plus the given Calendar amount and resets the launch count to 0,
     * so the threshold of 3 launches must be reached again.
     */
    private void pauseRate(int pauseRateType, int pauseCount) {
        Calendar now = Calendar.getInstance();
        now.add(pauseRateType, pauseCount);

        statePrefs.saveRatePauseTime(now.getTimeInMillis());
        statePrefs.saveNumberOfLaunches(0);
    }
}
