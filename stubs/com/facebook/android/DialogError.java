/* Stand-in for the Facebook sign-in SDK, which can't be had here: see the README. */
package com.facebook.android;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
