// Stand-in for the AppUpdating library's newinst2 service (only declared by the app's code).
package com.client.simping;

public class newinst2 {
	public static String _process_globals() { return ""; }
}
