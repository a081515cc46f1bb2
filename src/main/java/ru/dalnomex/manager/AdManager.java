/*
 * Hands out native ads as RxJava observables from a batch of up to 10 that a NativeAdsManager
 * loads in advance. The constructor starts the first load. Until the batch reports loaded, each
 * subscriber waits in a list, and onAdsLoaded or onAdError then answers the whole list with an ad
 * or a NoAddError. Each delivered ad lowers a counter seeded from the batch's unique ad count, and
 * a new batch is requested when it hits zero. A failed load is retried one minute later.
 */
package ru.dalnomex.manager;

import android.content.Context;
import android.os.Build;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.di.retention.PerApp;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

@PerApp
public class AdManager implements NativeAdsManager.Listener {

    private static final String TEST_PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    /**
     * Ads left to hand out from the current batch: seeded in onAdsLoaded and lowered by one per
     * delivered ad.
     */
    private int loadAdCount = 0;
    /**
     * Subscribers that asked before the batch finished loading; emptied after every load result,
     * success or error.
     */
    private List<Subscriber<? super NativeAd>> subscribers = new ArrayList<>();
    private NativeAdsManager nativeAdsManager;

    @Inject
    public AdManager(Context context) {
        nativeAdsManager = new NativeAdsManager(context, TEST_PLACEMENT_ID, 10);
        // The listener is set before the first load so that its result reaches onAdsLoaded or
        // onAdError.
        nativeAdsManager.setListener(this);
        loadAds();
    }

    /**
     * Each subscription gets at most one signal, either one ad through onNext or one error, and is
     * never completed.
     */
    public Observable<NativeAd> getNativeAd() {
        return Observable.create(subscriber -> {
            if (!nativeAdsManager.isLoaded()) {
                subscribers.add(subscriber);
            } else {
                NativeAd ad = nativeAdsManager.nextNativeAd();
                if (ad != null) {
                    sendAd(subscriber, ad);
                } else {
                    subscriber.onError(new NoAddError("ads native == null"));
                }
            }
        });
    }

    private void sendAd(Subscriber<? super NativeAd> subscriber, NativeAd ad) {
        loadAdCount--;
        subscriber.onNext(ad);
        // Example: with 3 unique ads the third delivery takes the count from 1 to 0 and requests
        // the next batch.
        if (loadAdCount == 0) {
            loadAds();
        }
    }

    @Override
    public void onAdsLoaded() {
        Timber.d("ads loaded %s ", nativeAdsManager.getUniqueNativeAdCount());
        loadAdCount = nativeAdsManager.getUniqueNativeAdCount();
        for (Subscriber<? super NativeAd> subscriber : subscribers) {
            NativeAd ad = nativeAdsManager.nextNativeAd();
            if (ad != null) {
                sendAd(subscriber, ad);
            } else {
                subscriber.onError(new NoAddError("ads native == null"));
            }
        }

        subscribers.clear();

    }

    @Override
    public void onAdError(final AdError e) {
        // Any error fails the waiting subscribers and schedules a new load one minute later.
        for (Subscriber<? super NativeAd> subscriber : subscribers) {
            subscriber.onError(new NoAddError(e.getErrorMessage()));
        }

        // Retry timer: a new load starts one minute after any error; failures of the timer itself
        // are only logged.
        Observable
                .timer(1, TimeUnit.MINUTES)
                .compose(Rx.ioMain())
                .subscribe(
                        aLong -> loadAds(),
                        t -> Timber.e("error reload ad by interval ad %s", t.getMessage())
                );
        subscribers.clear();
        Timber.e("ads error load  %s", e.getErrorMessage());
    }

    private void loadAds() {
        // Loads only on Lollipop or newer; on older systems isLoaded stays false, so subscribers
        // stay queued.
        if(needAd()) {
            nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
        }
    }

    public boolean needAd() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static class NoAddError extends Error {
        private static final long serialVersionUID = -1410625525889525968L;

        public NoAddError(String message) {
            super(message);
        }
    }
}
