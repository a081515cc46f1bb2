/*
 * Stores the version reported by CommonsApi in StatePrefs and answers feature checks from that
 * stored value.
 */
package ru.dalnomex.manager;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.network.CommonsApi;
import ru.dalnomex.storage.StatePrefs;

import timber.log.Timber;

public class VersionManager {

    private CommonsApi commonsApi;
    private StatePrefs statePrefs;

    @Inject
    public VersionManager(CommonsApi commonsApi, StatePrefs statePrefs) {
        this.commonsApi = commonsApi;
        this.statePrefs = statePrefs;
    }

    public void loadApiVersion() {
        // Fire-and-forget: the version is saved when the request succeeds, and failures are only
        // logged.
        commonsApi.getVersion()
                .compose(Rx.ioIo())
                .subscribe(
                        versionDto -> statePrefs.saveApiVersion(versionDto.getVersion()),
                        Timber::e
                );
    }

    public boolean areFlowsAvailable() {
        // A stored version of 1.0 returns false, while 1.1 or 1.2 returns true.
        return statePrefs.getApiVersion() >= 1.1F;
    }

}
