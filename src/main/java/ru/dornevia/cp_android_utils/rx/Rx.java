package ru.dornevia.cp_android_utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Rx {

    /**
     * Subscribes and observes on the io scheduler.
     */
    public static <T> Observable.Transformer<T, T> ioIo() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static <T> Observable.Transformer<T, T> ioMain() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True when a new request may start: there is no subscription or it has ended.
     */
    public static boolean checkSubscription(Subscription subscription) {
        return subscription == null || subscription.isUnsubscribed();
    }

    public static void safeUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
