// Stand-in for the B4X HttpUtils2 library's HttpJob class: one GET or raw POST off the main thread, the response kept
// in memory (re-readable), then JobDone(job) raised on the target's BA on the main looper.
package com.client.simping;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	private BA targetBA;
	/**
	 * The response bytes stay in memory here. The library writes the response to a temp file, and
	 * its Release deletes that file; here Release only drops the array.
	 */
	private byte[] response;

	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	public String _initialize(BA _ba, String name, Object target) {
		ba = new BA(_ba, this, null, "com.client.simping.httpjob");
		_jobname = name;
		_target = target;
		targetBA = BA.baOf(target);
		return "";
	}

	public String _download(String url) {
		start(url, null);
		return "";
	}

	public String _postbytes(String url, byte[] data) {
		start(url, data);
		return "";
	}

	private void start(String url, byte[] body) {
		Thread t = new Thread(() -> {
			boolean ok = false;
			byte[] res = new byte[0];
			String err = "";
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				if (body != null) {
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = c.getOutputStream()) { out.write(body); }
				}
				int code = c.getResponseCode();
				ok = code >= 200 && code < 300;
				InputStream in = ok ? c.getInputStream() : c.getErrorStream();
				if (in != null) res = readAll(in);
				if (!ok) err = res.length > 0 ? new String(res, "UTF-8") : c.getResponseMessage();
				c.disconnect();
			} catch (Exception e) {
				err = String.valueOf(e.getMessage());
			}
			boolean fok = ok; byte[] fres = res; String ferr = err;
			BA.handler.post(() -> {
				_success = fok;
				response = fres;
				_errormessage = ferr;
				targetBA.raiseEvent(this, "jobdone", this);
			});
		});
		t.setDaemon(true);
		t.start();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try (in) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
			return b.toByteArray();
		}
	}

	public String _getstring() throws Exception {
		return new String(response, "UTF-8");
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper w = new File.InputStreamWrapper();
		w.setObject(new ByteArrayInputStream(response));
		return w;
	}

	public CanvasWrapper.BitmapWrapper _getbitmap() {
		return wrap(decode());
	}

	public CanvasWrapper.BitmapWrapper _getbitmapresize(int width, int height, boolean keepAspectRatio) {
		Bitmap b = decode();
		float sx = Math.max(1, width) / (float) b.getWidth(), sy = Math.max(1, height) / (float) b.getHeight();
		if (keepAspectRatio) sx = sy = Math.min(sx, sy);
		return wrap(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)),
				Math.max(1, Math.round(b.getHeight() * sy)), true));
	}

	private Bitmap decode() {
		Bitmap b = response == null ? null : BitmapFactory.decodeByteArray(response, 0, response.length);
		if (b == null) throw new RuntimeException("Error loading bitmap.");
		return b;
	}

	private static CanvasWrapper.BitmapWrapper wrap(Bitmap b) {
		CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
		w.setObject(b);
		return w;
	}

	public String _release() {
		response = null;
		return "";
	}
}
