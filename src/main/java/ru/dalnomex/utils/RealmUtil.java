/*
 * Wraps a Realm transaction in an Observable that runs it on each subscription and emits true,
 * with any thrown error delivered to onError. Realm instances are bound to the thread that opened
 * them, so subscribe on that thread.
 */
package ru.dalnomex.utils;

import java.util.concurrent.Callable;

import io.realm.Realm;

import rx.Observable;

public class RealmUtil {

    public static Observable<Boolean> executeTransaction(Realm realm, Realm.Transaction transaction) {
        Callable<Boolean> realmExecuteTransaction = () -> {
            realm.executeTransaction(transaction);
            return true;
        };

        return Observable.fromCallable(realmExecuteTransaction);
    }
}
