/* Stand-in for the Facebook sign-in SDK, which can't be had here: see the README. */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A session with the social network. There is no account to sign in to: authorize starts the
 * session at once, a dialog completes while the session lasts and keeps the parameters it was
 * handed, and logout ends the session.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String mAppId;
	private boolean mSessionValid;
	private String mLastDialogAction;
	private Bundle mLastDialogParameters;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		mSessionValid = true;
		Bundle values = new Bundle();
		values.putString("app_id", mAppId);
		listener.onComplete(values);
	}

	/**
	 * The result of a sign-in that another app made; authorize signs in without one, so there is
	 * nothing to finish.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!mSessionValid) {
			listener.onFacebookError(new FacebookError("Not signed in."));
			return;
		}
		mLastDialogAction = action;
		mLastDialogParameters = new Bundle(parameters);
		listener.onComplete(new Bundle());
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		mSessionValid = false;
		return "true";
	}

	public boolean isSessionValid() {
		return mSessionValid;
	}

	public String getLastDialogAction() {
		return mLastDialogAction;
	}

	public Bundle getLastDialogParameters() {
		return mLastDialogParameters;
	}
}
