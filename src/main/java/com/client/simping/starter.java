/*
 * Reads the server base address from the bundled server.conf and derives the image, thumbnail and
 * post links from it. It also guards the one-time process start that both main.onCreate and the
 * service's own onCreate request. Only the first call for an Application runs the globals.
 */
package com.client.simping;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/** The Starter service: created before main; holds the server links derived from assets/server.conf. */
public class starter extends Service {
public static String _linkserv = "";
public static String _linkimage = "";
public static String _linkthumb = "";
public static String _postlink = "";
private static Application _process = null;
public static String  _process_globals() throws Exception{
_linkserv = "";
try (java.io.BufferedReader _r = new java.io.BufferedReader(new java.io.InputStreamReader(BA.applicationContext.getAssets().open("server.conf"),"UTF-8"))) {
for (String _s; (_s = _r.readLine()) != null;) {
_s = _s.trim();
// Only the last linkserv= line counts; trailing slashes are cut, so a value ending in "//" loses
// both and the derived links get exactly one slash.
if (_s.startsWith("linkserv=")) _linkserv = _s.substring(9).trim().replaceAll("/+$","");
}
}
// Without a linkserv line these links start directly with a slash, such as /image/.
_linkimage = _linkserv+"/image/";
_linkthumb = _linkserv+"/thumb/";
_postlink = _linkserv+"/";
return "";
}
// The process start, once per process (one Application each): every module's process globals, then
// Service_Create (called by main and by onCreate).
public static synchronized void createIfNeeded(Context ctx) throws Exception{
Application _app = (Application) ctx.getApplicationContext();
// Comparing with the stored Application under the class lock makes a second or concurrent call
// return without rerunning the globals.
if (_process == _app) return;
_process = _app;
BA.applicationContext = _app;
main.initializeProcessGlobals();
_service_create();
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(Intent _startingintent) throws Exception{
return "";
}
@Override
public void onCreate() {
super.onCreate();
try {
createIfNeeded(this);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
@Override
public int onStartCommand(Intent intent, int flags, int startId) {
try {
_service_start(intent);
} catch (Exception e) {
throw new RuntimeException(e);
}
// START_NOT_STICKY: the system does not restart the service after killing it.
return START_NOT_STICKY;
}
@Override
public IBinder onBind(Intent intent) {
return null;
}
}
