/*
 * Saves the latest update warning as five separate keys and rebuilds an UpdateWarningDto from them
 * on request. It works as a local copy of the last warning, readable without the original DTO.
 */
package ru.dalnomex.storage;

import android.content.Context;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.data.BasePrefs;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.network.dto.UpdateWarningDto;

@PerApp
public class UpdateWarningPrefs extends BasePrefs {

    private static final String PREFS_NAME = "habr_update_warning_prefs";

    private static final String PREFS_WARNING_BLOCK = "warning_block";
    private static final String PREFS_WARNING_TITLE = "warning_title";
    private static final String PREFS_WARNING_MESSAGE = "warning_message";
    private static final String PREFS_WARNING_VERSION = "warning_version";
    private static final String PREFS_WARNING_SERVER_TIME = "warning_server_time";

    @Inject
    public UpdateWarningPrefs(Context context) {
        super(context);
    }

    /**
     * Overwrites all five keys on every call. The title, message, version and server time are
     * stored through the String overload of put, matching the "" defaults read back.
     */
    public void saveUpdateWarning(UpdateWarningDto updateWarningDto) {
        preferencesAdapter.put(PREFS_WARNING_BLOCK, updateWarningDto.isBlock());
        preferencesAdapter.put(PREFS_WARNING_TITLE, updateWarningDto.getTitle());
        preferencesAdapter.put(PREFS_WARNING_MESSAGE, updateWarningDto.getMessage());
        preferencesAdapter.put(PREFS_WARNING_VERSION, updateWarningDto.getVersion());
        preferencesAdapter.put(PREFS_WARNING_SERVER_TIME, updateWarningDto.getServerTime());
    }

    /**
     * Always returns a new DTO, never null. When nothing is saved, block is false and every text
     * field is "", so callers should check for empty strings rather than null.
     */
    public UpdateWarningDto getUpdateWarningDto() {
        UpdateWarningDto updateWarningDto = new UpdateWarningDto();
        updateWarningDto.setBlock(preferencesAdapter.get(PREFS_WARNING_BLOCK, false));
        updateWarningDto.setTitle(preferencesAdapter.get(PREFS_WARNING_TITLE, ""));
        updateWarningDto.setVersion(preferencesAdapter.get(PREFS_WARNING_VERSION, ""));
        updateWarningDto.setMessage(preferencesAdapter.get(PREFS_WARNING_MESSAGE, ""));
        updateWarningDto.setServerTime(preferencesAdapter.get(PREFS_WARNING_SERVER_TIME, ""));
        return updateWarningDto;
    }

    @Override
    public String getPrefsName() {
        return PREFS_NAME;
    }
}
