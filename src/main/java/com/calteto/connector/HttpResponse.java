package com.calteto.connector;

/**
 * What a server answered: the status code and the body's bytes.
 */
public class HttpResponse {

	private int responseCode;
	/**
	 * May be null: post passes null when there was no stream to read.
	 */
	private byte[] body;

	public HttpResponse(int responseCode, byte[] body) {
		this.responseCode = responseCode;
		this.body = body;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public byte[] getBody() {
		return body;
	}
}
