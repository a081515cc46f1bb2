/*
 * Draws the home-screen widget and wires up its buttons. Any code can call updateAppWidget to
 * broadcast an update to every placed widget. onUpdate then builds the layout from AppWidgetPrefs,
 * showing either a sign-in state or the saved user's karma, rating, place, name and avatar. It
 * also schedules AppWidgetUpdateJob when the saved data is a day old; that job saves a fresh user
 * and calls updateAppWidget again. The avatar loads asynchronously and is pushed to the widgets a
 * second time when the image arrives or fails.
 */
package ru.dalnomex.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import ru.dalnomex.HabrApp;
import ru.dalnomex.R;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.ui.activity.SplashActivity;
import ru.dalnomex.utils.ImageLoaderUtils;

import timber.log.Timber;

public class TMAppWidgetProvider extends AppWidgetProvider {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long FULL_RELOAD_TIME_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    public static void updateAppWidget(Context context) {
        // When no widget is placed, the builder returns null, so only an error is logged and no
        // broadcast is sent.
        Intent intent = buildUpdateWidgetIntent(context);
        if (intent != null) {
            context.sendBroadcast(intent);
        } else {
            Timber.e("Failed to update app widget");
        }
    }

    @Nullable
    private static Intent buildUpdateWidgetIntent(Context context) {
        Intent intent = new Intent(context, TMAppWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // Starts empty, so a failed query to the widget manager falls through to the null return
        // below.
        int[] ids = {};
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context.getApplicationContext(),
                    TMAppWidgetProvider.class);
            ids = appWidgetManager.getAppWidgetIds(thisWidget);

        } catch (Exception e) {
            Timber.e(e);
        }

        // AppWidgetProvider reads this ids extra to fill appWidgetIds for onUpdate; with no ids
        // there is nothing to update, so null is returned.
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            return intent;
        }

        return null;
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        Context applicationContext = context.getApplicationContext();
        // All dependencies come from HabrApp's component; with any other application object the
        // widgets are left as they are.
        if (applicationContext instanceof HabrApp) {
            HabrApp application = (HabrApp) applicationContext;
            AppWidgetPrefs widgetPrefs = application.appComponent().getAppWidgetPrefs();

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
            setupOpenAppIntent(application, remoteViews);
            updateUserInfo(application, remoteViews, appWidgetManager, appWidgetIds);

            // Schedules a background reload when AppWidgetPrefs reports that
            // FULL_RELOAD_TIME_INTERVAL_MILLIS has passed since the saved update time.
            if (widgetPrefs.isTimePassedSinceLastUpdate(FULL_RELOAD_TIME_INTERVAL_MILLIS)) {
                AppWidgetJobUtils.scheduleWidgetUpdate(applicationContext);
            }
            // The time is stamped on every redraw, so the one-day interval counts from the last
            // redraw rather than from the last data reload.
            widgetPrefs.saveLastUpdateTime(System.currentTimeMillis());
            // This first push happens before any avatar download finishes. AvatarLoadingCallback
            // pushes the same RemoteViews again once the image is ready.
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        }
    }

    /**
     * Tapping the launch button starts the splash activity the way a launcher would. Request code
     * 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across redraws and refreshes its
     * contents.
     */
    private void setupOpenAppIntent(HabrApp context, RemoteViews parentView) {
        Intent openAppIntent = new Intent(context, SplashActivity.class);
        openAppIntent.setAction(Intent.ACTION_MAIN);
        openAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent launchAppPendingIntent =
                PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        parentView.setOnClickPendingIntent(R.id.launch_app_button, launchAppPendingIntent);
    }

    private void updateUserInfo(HabrApp context, RemoteViews parentView,
                                AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        AppWidgetPrefs widgetPrefs = context.appComponent().getAppWidgetPrefs();
        // Which view state is shown depends on the authorization flag saved in AppWidgetPrefs.
        if (widgetPrefs.isUserAuthorized()) {
            setAuthorizedUserState(context, widgetPrefs, parentView, appWidgetManager, appWidgetIds);
        } else {
            setUnauthorizedState(context, parentView);
        }
    }

    /**
     * Shows the sign-in button and the placeholder avatar and hides every user stat view.
     * setAuthorizedUserState switches the same views the other way, so any view added to one
     * method must also be added to the other.
     */
    private void setUnauthorizedState(HabrApp context, RemoteViews parentView) {
        parentView.setViewVisibility(R.id.authorize_button, View.VISIBLE);
        parentView.setViewVisibility(R.id.unauthorized_avatar, View.VISIBLE);

        parentView.setViewVisibility(R.id.karma, View.GONE);
        parentView.setViewVisibility(R.id.place, View.GONE);
        parentView.setViewVisibility(R.id.rating, View.GONE);
        parentView.setViewVisibility(R.id.user_name, View.GONE);
        parentView.setViewVisibility(R.id.parameter_place, View.GONE);
        parentView.setViewVisibility(R.id.parameter_karma, View.GONE);
        parentView.setViewVisibility(R.id.parameter_rating, View.GONE);
        parentView.setViewVisibility(R.id.authorized_avatar, View.GONE);

        //Переходим на авторизацию из нашего приложения
        Intent intent = new Intent(context, AppWidgetLoginRequestReceiver.class);
        intent.setAction(AppWidgetLoginRequestReceiver.ACTION_AUTH_IS_REQUESTED_FROM_WIDGET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 3 keeps this broadcast apart from the user-click one. FLAG_CANCEL_CURRENT
        // drops any earlier matching PendingIntent and creates a new one on each redraw.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        parentView.setOnClickPendingIntent(R.id.authorize_button, pendingIntent);
    }

    private void setAuthorizedUserState(HabrApp context, AppWidgetPrefs widgetPrefs,
                                        RemoteViews parentView, AppWidgetManager appWidgetManager,
                                        int[] appWidgetIds) {

        parentView.setViewVisibility(R.id.karma, View.VISIBLE);
        parentView.setViewVisibility(R.id.place, View.VISIBLE);
        parentView.setViewVisibility(R.id.rating, View.VISIBLE);
        parentView.setViewVisibility(R.id.user_name, View.VISIBLE);
        parentView.setViewVisibility(R.id.parameter_place, View.VISIBLE);
        parentView.setViewVisibility(R.id.parameter_karma, View.VISIBLE);
        parentView.setViewVisibility(R.id.parameter_rating, View.VISIBLE);
        parentView.setViewVisibility(R.id.authorized_avatar, View.VISIBLE);

        parentView.setViewVisibility(R.id.authorize_button, View.GONE);
        parentView.setViewVisibility(R.id.unauthorized_avatar, View.GONE);

        // These texts come from the user fields that AppWidgetUpdateJob saved in AppWidgetPrefs.
        parentView.setTextViewText(R.id.karma, widgetPrefs.getUserKarma());
        parentView.setTextViewText(R.id.place, widgetPrefs.getUserPlace());
        parentView.setTextViewText(R.id.rating, widgetPrefs.getUserRating());
        parentView.setTextViewText(R.id.user_name, widgetPrefs.getUserName());

        String userAvatar = widgetPrefs.getUserAvatar();
        // getUserAvatar must not return null here, since isEmpty is called on it. An empty address
        // falls back to the bundled empty-avatar drawable.
        if (!userAvatar.isEmpty()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The download is asynchronous, so the image reaches the widgets through the callback
            // after onUpdate has already pushed the views.
            imageLoader.loadImage(userAvatar,
                    ImageLoaderUtils.POST_IMAGE_OPTIONS,
                    new AvatarLoadingCallback(appWidgetIds, parentView, appWidgetManager));
        } else {
            parentView.setImageViewResource(R.id.authorized_avatar, R.drawable.ic_app_widget_empty_avatar);
        }

        setupUserClickIntent(context, parentView);
    }

    private void setupUserClickIntent(HabrApp context, RemoteViews parentView) {
        Intent intent = new Intent(context, AppWidgetUserClickReceiver.class);
        intent.setAction(AppWidgetUserClickReceiver.ACTION_USER_CLICK);
        // Request code 4 keeps this apart from the sign-in broadcast. FLAG_ONE_SHOT makes the
        // PendingIntent usable for one send only; the redraw that the click receiver triggers then
        // creates a new one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_ONE_SHOT);

        // The same PendingIntent goes on every stat and label view, but not on the avatar.
        parentView.setOnClickPendingIntent(R.id.karma, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.place, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.rating, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.user_name, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.parameter_place, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.parameter_rating, pendingIntent);
        parentView.setOnClickPendingIntent(R.id.parameter_karma, pendingIntent);
    }

    /**
     * Обработчик результата загрузки аватара
     */
    private final class AvatarLoadingCallback extends SimpleImageLoadingListener {

        private int[] appWidgetIds;
        /**
         * Keeps the RemoteViews built in onUpdate, so the avatar is added to the full layout and
         * the whole layout is pushed again.
         */
        private RemoteViews remoteViews;
        private AppWidgetManager appWidgetManager;

        private AvatarLoadingCallback(int[] appWidgetIds, RemoteViews parentView,
                                      AppWidgetManager appWidgetManager) {
            this.remoteViews = parentView;
            this.appWidgetIds = appWidgetIds;
            this.appWidgetManager = appWidgetManager;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            Bitmap roundBitmap = AppWidgetBitmapUtils.createRoundBitmap(loadedImage);
            remoteViews.setImageViewBitmap(R.id.authorized_avatar, roundBitmap);
            // The full RemoteViews is pushed, so every view setting made in onUpdate is sent again
            // together with the new bitmap.
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed download shows the same empty-avatar drawable as a missing avatar address.
            remoteViews.setImageViewResource(R.id.authorized_avatar, R.drawable.ic_app_widget_empty_avatar);
            appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        }
    }
}
