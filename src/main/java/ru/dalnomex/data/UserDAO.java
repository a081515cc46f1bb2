/*
 * Reactive storage contract for the current user: read, save and remove.
 */
package ru.dalnomex.data;

import ru.dalnomex.model.User;

import rx.Observable;

public interface UserDAO {
    Observable<User> getUser();
    Observable<User> saveUser(User user);
    Observable<Void> removeUser();
}
