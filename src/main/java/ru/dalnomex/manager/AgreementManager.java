/*
 * Relays the user's consent to an agreement. agree() pushes true to a PublishSubject that
 * interested code subscribes to, and sendAgreement reports consent to the server, mapping the
 * reply to its ok flag.
 */
package ru.dalnomex.manager;

import javax.inject.Inject;

import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.network.dto.SimpleDto;

import rx.Observable;
import rx.subjects.PublishSubject;

@PerApp
public class AgreementManager {

    /**
     * A PublishSubject keeps no value, so a subscriber that joins after agree() misses it.
     */
    private PublishSubject<Boolean> agreementSubject = PublishSubject.create();
    private UserApi userApi;

    @Inject
    public AgreementManager(UserApi userApi) {
        this.userApi = userApi;
    }

    public void agree() {
        agreementSubject.onNext(true);
    }

    public PublishSubject<Boolean> getAgreementSubject() {
        return agreementSubject;
    }

    public Observable<Boolean> sendAgreement() {
        return userApi
                .sendAgreement()
                .map(SimpleDto::isOk);
    }
}
