// Stand-in for the B4X RangeDownloader class: HEAD for size and Accept-Ranges, then GET in Range chunks into a temp
// file off the main thread, renamed to dir/fileName on success; Download completes (Wait For ... Complete) with success.
package com.client.simping;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class rangedownloader extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static final long CHUNK = 512 * 1024;

	public static class _rangedownloadtracker {
		public boolean IsInitialized = true;
		public long CurrentLength, TotalLength;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	public String _initialize(BA _ba) {
		ba = new BA(_ba, this, null, "com.client.simping.rangedownloader");
		return "";
	}

	public _rangedownloadtracker _createtracker() {
		return new _rangedownloadtracker();
	}

	public Common.ResumableSubWrapper _download(String dir, String fileName, String url, _rangedownloadtracker tracker) {
		BA.ResumableSub rs = new BA.ResumableSub() {
			@Override
			public void resume(BA b, Object[] result) {
			}
		};
		Thread t = new Thread(() -> {
			boolean ok = fetch(new File(dir, fileName), url, tracker);
			Common.ReturnFromResumableSub(rs, ok);
		});
		t.setDaemon(true);
		t.start();
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
	}

	private static HttpURLConnection open(String url, String method) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(30000);
		c.setReadTimeout(30000);
		return c;
	}

	private static boolean fetch(File target, String url, _rangedownloadtracker tr) {
		File tmp = null;
		try {
			tmp = File.createTempFile(target.getName(), ".part", target.getParentFile());
			HttpURLConnection h = open(url, "HEAD");
			long total = h.getResponseCode() / 100 == 2 ? h.getContentLengthLong() : -1;
			boolean ranges = "bytes".equalsIgnoreCase(h.getHeaderField("Accept-Ranges"));
			h.disconnect();
			tr.TotalLength = total;
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				long pos = 0;
				while (true) {
					HttpURLConnection c = open(url, "GET");
					boolean ranged = ranges && total > 0;
					if (ranged) c.setRequestProperty("Range", "bytes=" + pos + "-" + (Math.min(total, pos + CHUNK) - 1));
					int code = c.getResponseCode();
					if (code / 100 != 2 || (pos > 0 && code != 206)) throw new RuntimeException("HTTP " + code);
					try (InputStream in = c.getInputStream()) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); pos += n; }
					}
					c.disconnect();
					tr.CurrentLength = pos;
					if (!ranged || code != 206 || pos >= total) break;
				}
				if (total > 0 && pos != total) throw new RuntimeException("Incomplete download");
			}
			// atomic: a parallel download of the same file never leaves the target missing for a moment
			java.nio.file.Files.move(tmp.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
					java.nio.file.StandardCopyOption.ATOMIC_MOVE);
			return true;
		} catch (Exception e) {
			if (tmp != null) tmp.delete();
			return false;
		}
	}
}
