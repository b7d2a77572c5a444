// Stand-in for the B4XCollections library module (only declared by the app's code).
package com.client.simping;

public class b4xcollections {
	public static String _process_globals() { return ""; }
}
