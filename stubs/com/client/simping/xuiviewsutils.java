// Stand-in for the XUI Views library's xuiviewsutils module (only declared by the app's code).
package com.client.simping;

public class xuiviewsutils {
	public static String _process_globals() { return ""; }
}
