// Stand-in for the Facebook SDK 3.x FacebookRequestError: a local Graph request failed (see Response).
package com.facebook;

public final class FacebookRequestError {

	FacebookRequestError() {
	}
}
