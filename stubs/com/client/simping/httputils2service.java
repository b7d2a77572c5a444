// Stand-in for the HttpUtils2 library's httputils2service module (only declared; httpjob here is self-contained).
package com.client.simping;

public class httputils2service {
	public static String _process_globals() { return ""; }
}
