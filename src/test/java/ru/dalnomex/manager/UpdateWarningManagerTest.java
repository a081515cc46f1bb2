/*
 * Checks when the update warning manager asks to show or to block. Each manager gets a fixed app
 * version and a server answer supplied as an observable. All managers share one
 * UpdateWarningPrefs, so a blocking warning stored by one check is what a later manager falls back
 * on when its answer is an IOException.
 */
package ru.dalnomex.manager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import ru.dalnomex.model.UpdateWarning;
import ru.dalnomex.network.dto.UpdateWarningDto;
import ru.dalnomex.storage.UpdateWarningPrefs;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateWarningManagerTest {

    private UpdateWarningPrefs prefs;

    @Before
    public void setUp() {
        prefs = new UpdateWarningPrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void warningShowsWhenTheServerVersionIsNewerThanTheApp() {
        // Equal versions show nothing, a newer server version shows a warning, and an older one
        // does not.
        assertFalse(check("6.0.0", "6.0.0", false).isNeedToShowWarningOnStart());
        assertTrue(check("6.0.0", "6.1.0", false).isNeedToShowWarningOnStart());
        assertFalse(check("6.0.0", "5.9.9", false).isNeedToShowWarningOnStart());
        // a version without digits can't be compared and shows nothing
        assertFalse(check("6.0.0", "new", false).isNeedToShowWarningOnStart());
    }

    @Test
    public void blockingWarningIsKeptAndUsedWhenTheServerCantBeReached() {
        check("6.0.0", "6.2.0", true);
        // This manager only sees an IOException, so being blocked can only come from the warning
        // the previous check stored.
        assertTrue(manager("6.0.0", Observable.error(new IOException())).isAppBlockedByWarning());

        // With the server unreachable, checkForUpdateWarning must emit the stored warning with its
        // version name and block flag.
        UpdateWarning cached = manager("6.0.0", Observable.error(new IOException()))
                .checkForUpdateWarning().toBlocking().single();
        assertEquals("6.2.0", cached.getVersionName());
        assertTrue(cached.isBlockUserInteraction());

        // The stored blocking version is now older: 5.0.0 is below the app's 6.0.0, so the app
        // must not be blocked.
        check("6.0.0", "5.0.0", true);
        assertFalse(manager("6.0.0", Observable.error(new IOException())).isAppBlockedByWarning());
    }

    private UpdateWarning check(String appVersion, String serverVersion, boolean block) {
        UpdateWarningDto dto = new UpdateWarningDto();
        dto.setVersion(serverVersion);
        dto.setTitle("Update");
        dto.setBlock(block);
        return manager(appVersion, Observable.just(dto)).checkForUpdateWarning().toBlocking().single();
    }

    private UpdateWarningManager manager(String appVersion, Observable<UpdateWarningDto> answer) {
        // The API argument is a lambda that hands back the prepared answer on each call.
        return new UpdateWarningManager(() -> answer, prefs, appVersion);
    }
}
