// Stand-in for the Facebook SDK 3.x SessionState (local sign-in, see Session).
package com.facebook;

public enum SessionState {
	CREATED,
	OPENED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
