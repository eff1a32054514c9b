/* Stand-in for the Facebook sign-in SDK, which can't be had here: see the README. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
