/*
 * Stores the current user in Realm as the RealmUser row whose me field is true. Each operation is
 * deferred in an Observable, opens the default Realm instance on subscription, runs one query or
 * write transaction, and closes the instance.
 */
package ru.dalnomex.data.impl;

import io.realm.Realm;

import java.util.concurrent.Callable;

import ru.dalnomex.data.UserDAO;
import ru.dalnomex.mapper.UserMapper;
import ru.dalnomex.model.User;
import ru.dalnomex.model.realm.RealmUser;

import rx.Observable;

public class UserDAOImpl implements UserDAO {
    @Override
    public Observable<User> getUser() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmUser dbUser = realm.where(RealmUser.class)
                    .equalTo("me", true)
                    .findFirst();

            // dbUser is null when no row has me set, and it is passed to the mapper as is.
            User user =  UserMapper.fromRealm(dbUser);
            realm.close();
            return user;
        });
    }

    @Override
    public Observable<User> saveUser(User user) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(UserMapper.toRealm(user));
            realm.commitTransaction();
            realm.close();
            // Emits the argument rather than the stored object.
            return user;
        });
    }

    @Override
    public Observable<Void> removeUser() {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Deletes every row with me true, not just the first.
                realm.where(RealmUser.class)
                        .equalTo("me", true)
                        .findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                return null;
            }
        });
    }
}
