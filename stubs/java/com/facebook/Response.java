// Stand-in for the Facebook SDK 3.x Response: the answer of a local Graph request (see Request).
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	private final String error;

	Response(GraphObject graphObject, String error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public final GraphObject getGraphObject() {
		return graphObject;
	}

	public final FacebookRequestError getError() {
		return error != null ? new FacebookRequestError() : null;
	}

	@Override
	public String toString() {
		return "{Response: " + (error != null ? "error: " + error : graphObject.getInnerJSONObject()) + "}";
	}
}
