// Stand-in for the B4A runtime's File (Common.File): files in real folders, in the assets ("AssetsDir",
// through the AssetManager) and picked content ("ContentDir" + a content URI as file name, through the ContentResolver).
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static final String ASSETS = "AssetsDir", CONTENT = "ContentDir";

	public static String getDirAssets() { return ASSETS; }

	public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }

	public static boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static InputStream open(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) return BA.applicationContext.getAssets().open(name);
		if (CONTENT.equals(dir)) {
			InputStream in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name));
			if (in == null) throw new IOException("Cannot open " + name);
			return in;
		}
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir) || CONTENT.equals(dir)) {
			try (InputStream in = open(dir, name)) {
				return true;
			} catch (IOException | RuntimeException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	public static boolean Delete(String dir, String name) { return new java.io.File(dir, name).delete(); }

	public static String MakeDir(String parent, String dir) {
		java.io.File f = new java.io.File(parent, dir);
		f.mkdirs();
		return f.getPath();
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	/**
	 * Neither stream is closed here, while B4A's File.Copy2 closes the input stream when it is
	 * done.
	 */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		out.flush();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream in = open(dirSource, fileSource);
			 OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			Copy2(in, out);
		}
	}

	public static byte[] ReadBytes(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Copy2(in, out);
			return out.toByteArray();
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException { getObject().close(); }
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(32, startSize)));
		}

		public byte[] ToBytesArray() { return ((ByteArrayOutputStream) getObject()).toByteArray(); }

		public void WriteBytes(byte[] buffer, int start, int len) throws IOException { getObject().write(buffer, start, len); }

		public void Close() throws IOException { getObject().close(); }
	}
}
