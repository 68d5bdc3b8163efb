/*
 * Shared string constants: a log tag and the two HTTP method names.
 */
package com.calteto.connector;

public interface IHTTPConstants {
	
	public final static String TAG = "HTTP Connector";
	public final static String GET = "GET";
	public final static String POST = "POST";

	
}
