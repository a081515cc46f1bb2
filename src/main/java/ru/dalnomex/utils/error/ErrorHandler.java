/*
 * Turns any throwable into an AppError for callers. handleError logs the throwable and maps
 * RetrofitException kinds NETWORK, HTTP and SERVER to AppError kinds. An AppError is passed
 * through, and anything else, or any failure while mapping, becomes UNEXPECTED. HTTP errors go to
 * handleHttpError, which reads the status code and the error body as SimpleDto: 503 opens the
 * maintenance screen, 403 logs out, and other codes carry the code, body and message. isAgreement
 * applies the same 403 marker test without logging out or starting activities.
 */
package ru.dalnomex.utils.error;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.retrofit.RetrofitException;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.manager.AuthManager;
import ru.dalnomex.network.ErrorBody;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.ui.activity.MaintenanceActivity;

import timber.log.Timber;

/**
 * Класс для обработки исключений
 */
@PerApp
public class ErrorHandler {

    /**
     * Поиск в ответе от сервера вхождения для определения необходимости показа
     * экрана с соглашением разработчика
     */
    public static final String AGREEMENT_MESSAGE = "SHOW_AGREEMENT";
    /**
     * Used only by handleHttpError to start MaintenanceActivity.
     */
    private Context context;
    private AuthManager authManager;

    @Inject
    public ErrorHandler(Context context, AuthManager authManager) {
        this.context = context;
        this.authManager = authManager;
    }

    /**
     * Logs the throwable and maps nothing; no instance is needed.
     */
    public static void handle(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Функция для обработки errorBody в бросаемом Exception
     *
     * @param exception - исключение типа Throwable
     * @return - новый AppError с дополнительно обработанным errorBody, при неизвестной ошибке
     * AppError с типом UNEXPECTED
     */
    public AppError handleError(Throwable exception) {
        // Stays null for a RetrofitException kind outside the three cases and for any other
        // Throwable that is not an AppError.
        AppError result = null;

        Timber.e(exception);

        try {
            if (exception instanceof RetrofitException) {
                RetrofitException retrofitException = (RetrofitException) exception;

                switch (retrofitException.getKind()) {
                    case NETWORK:
                        result = new AppError(AppError.Kind.NETWORK);
                        break;
                    case HTTP:
                        result = handleHttpError(retrofitException);
                        break;
                    case SERVER:
                        result = new AppError(AppError.Kind.SERVER);
                        break;

                }
            } else if (exception instanceof AppError) {
                result = (AppError) exception;
            }
        } catch (Throwable e) {
            //проглатываем ошибку
            result = new AppError(AppError.Kind.UNEXPECTED);
            // Any exception thrown while mapping yields UNEXPECTED, with that exception attached
            // as data.
            result.setData(e);
        }
        // A 403 without the agreement marker also arrives here as null and becomes UNEXPECTED.
        if (result == null) {
            result = new AppError(AppError.Kind.UNEXPECTED);
        }

        return result;
    }

    private AppError handleHttpError(RetrofitException retrofitException) {
        AppError result;
        int errorCode = retrofitException.getResponse().code();
        // The body is parsed before the switch, so it is read for every code, including 503 where
        // it goes unused.
        SimpleDto errorEntity = retrofitException.getErrorBodyAs(SimpleDto.class);
        switch (errorCode) {
            case 503:
                Intent intent = new Intent(context, MaintenanceActivity.class);
                // CLEAR_TASK with NEW_TASK drops the existing task, so the maintenance screen
                // becomes the new root activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result = new AppError(AppError.Kind.SERVER);
                break;
            case 403:
                result = checkForAgreement(errorEntity);
                // Logout happens on every 403; the flag is true only when the body's additional
                // text contains SHOW_AGREEMENT.
                authManager.logout(result != null
                        && result.getKind() == AppError.Kind.AGREEMENT);
                break;
            default:
                // For a 400 response the result has kind SERVER, code 400, the body wrapped in
                // ErrorBody, and the body's additional text as its message.
                result = new AppError(AppError.Kind.SERVER);
                result.setData(new ErrorBody(errorEntity));
                result.setCode(errorCode);
                result.setMessage(errorEntity.getAdditional());
        }
        return result;
    }

    /**
     * Uses a substring match, so "X SHOW_AGREEMENT Y" counts; a null additional text gives null,
     * meaning not an agreement error.
     */
    private static AppError checkForAgreement(SimpleDto errorEntity) {
        String additional = errorEntity.getAdditional();
        return additional != null && additional.contains(AGREEMENT_MESSAGE)
                ? new AppError(AppError.Kind.AGREEMENT)
                : null;
    }

    /**
     * Non-Retrofit throwables and codes other than 403 return false.
     */
    public static boolean isAgreement(Throwable ex) {
        if (ex instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) ex;
            if (retrofitException.getResponse().code() == 403) {
                SimpleDto errorEntity = retrofitException.getErrorBodyAs(SimpleDto.class);
                return checkForAgreement(errorEntity) != null;
            }
        }

        return false;
    }
}
