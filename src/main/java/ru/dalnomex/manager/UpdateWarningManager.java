/*
 * Decides whether the user must be warned, or blocked, because the server reports a newer app
 * version. checkForUpdateWarning fetches the warning from the network and falls back to the copy
 * in UpdateWarningPrefs when the request fails. It stores whatever DTO it got and turns it into an
 * UpdateWarning. isAppBlockedByWarning answers from the stored copy alone, and both compare
 * versions through needToShowWarning.
 */
package ru.dalnomex.manager;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.di.qualifier.QAppVersionName;
import ru.dalnomex.model.UpdateWarning;
import ru.dalnomex.network.UpdateWarningApi;
import ru.dalnomex.network.dto.UpdateWarningDto;
import ru.dalnomex.storage.UpdateWarningPrefs;

import rx.Observable;

import timber.log.Timber;

/**
 * Класс для менеджмента информации о необходимости обновления приложения
 */
public class UpdateWarningManager {

    private UpdateWarningApi api;
    private UpdateWarningPrefs prefs;
    private String appVersionName;


    @Inject
    public UpdateWarningManager(UpdateWarningApi api, UpdateWarningPrefs prefs, @QAppVersionName String appVersionName) {
        this.api = api;
        this.prefs = prefs;
        this.appVersionName = appVersionName;
    }

    public Observable<UpdateWarning> checkForUpdateWarning() {

        // fromCallable reads prefs only when the network call errors and this fallback is
        // subscribed, not when this method runs.
        Observable<UpdateWarningDto> localData = Observable.fromCallable(() -> prefs.getUpdateWarningDto());
        return api.getUpdateWarning()
                .onErrorResumeNext(localData)
                .map(updateWarningDto -> {
                    // Every emitted DTO, fresh or the fallback copy, is written back to prefs
                    // before mapping.
                    prefs.saveUpdateWarning(updateWarningDto);
                    boolean needToShowWarning = needToShowWarning(updateWarningDto.getVersion());
                    return new UpdateWarning(
                            needToShowWarning,
                            updateWarningDto.getVersion(),
                            updateWarningDto.getTitle(),
                            updateWarningDto.getMessage(),
                            updateWarningDto.isBlock()
                    );
                });

    }

    /**
     * Заблокировано ли приложение на основании ране загруженной информации о необходимости обновления
     */
    public boolean isAppBlockedByWarning() {
        UpdateWarningDto updateWarningDto = prefs.getUpdateWarningDto();
        // Blocks only when the stored server version is newer and the block flag is set; a newer
        // version without the flag only warns.
        return needToShowWarning(updateWarningDto.getVersion()) && updateWarningDto.isBlock();
    }

    /**
     * Определяет нужно ли показать предупреждение о необходимости обновления
     * на основании сравнения версии приложения и версии полученной с сервера
     *
     * @param serverVersionName версия обновления полученная с сервера
     */
    private boolean needToShowWarning(String serverVersionName) {
        Integer localNumber = Strings.extractNumberFromVersionName(appVersionName);
        Integer serverNumber = Strings.extractNumberFromVersionName(serverVersionName);
        // A parsed value of 0 on either side counts as unreadable and turns the warning off;
        // otherwise a local number of 5 against a server number of 7 shows it, while 7 against 7
        // does not.
        if (localNumber == 0 || serverNumber == 0) {
            // Не удалось распознать версию приложения
            Timber.e("Unable to parse version number from string.\n" +
                    "local app version name: " + appVersionName + "\n" +
                    "server version name: " + serverVersionName);
            //noinspection ConstantConditions
            return false;
        } else {
            //noinspection ConstantConditions
            return localNumber < serverNumber;
        }

    }

}
