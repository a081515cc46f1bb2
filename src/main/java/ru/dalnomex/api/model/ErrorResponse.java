package ru.dalnomex.api.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit.RetrofitError;

import ru.dalnomex.api.APIAuth;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.logger.Logger;
import ru.dalnomex.ui.activity.MaintenanceActivity;

/**
 * Server responds with this object if something went bad. 
 */
public class ErrorResponse {
	@SerializedName("code")
	private int mCode;
	@SerializedName("message")
	private String mMessage;
	@SerializedName("additional")
	private List<String> mAdditional;
	
	public int getCode() {
		return mCode;
	}
	
	public String getMessage() {
		return mMessage;
	}
	
	public List<String> getAdditional() {
		return mAdditional;
	}
	
	/**
	 * Forwards a network failure to the handler, or parses the error body as
	 * ErrorResponse and forwards it. Failures while parsing are only logged.
	 *
	 * @param error Object containing error description
	 * @param handler Handler where events will be forwarded to
	 */
	private static void handle(RetrofitError error, ErrorResponse.Handler handler) {
		if (error.getKind() == RetrofitError.Kind.NETWORK) {
			handler.onNetworkError();
		} else {
			// With no response body, neither callback fires and the error is dropped.
			if (error.getResponse() != null) {
				try {
					APIClient.responseToString(error.getResponse());
					// A body that fails to convert is only logged, and the handler is not called.
					ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
					handler.onOtherError(errorResponse);
				} catch (Exception e) {
					Logger.error("Unable to handle error: "+e);
				}
			}
		}
	}
	
	/**
	 * The handler may be null. The 403 logout and the 503 maintenance screen still run, and always
	 * after the handler's own onOtherError.
	 */
	public static void handle(final Context context, RetrofitError error, final Handler handler) {
		handle(error, new ErrorResponse.Handler() {
			@Override
			public void onNetworkError() {
				if (handler != null) {
					handler.onNetworkError();
				}
			}
			
			@Override
			public void onOtherError(ErrorResponse error) {
				if (handler != null) {
					handler.onOtherError(error);
				}
				if (error.getCode() == 403) {
					// Log out when access is forbidden
					APIAuth.logout(context, error.getAdditional());
				} else if (error.getCode() == 503) {
					// Open maintenance activity if site is unavailable
					Intent intent = new Intent(context, MaintenanceActivity.class);
					// NEW_TASK allows starting from a non-Activity context. CLEAR_TASK, which
					// needs NEW_TASK, replaces the whole back stack with the maintenance screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}
			}
		});
	}


	public interface Handler {
		void onNetworkError();
		void onOtherError(ErrorResponse error);
	}
}
