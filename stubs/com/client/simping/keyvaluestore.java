// Stand-in for the B4X KeyValueStore (2) class: key -> value kept in an SQLite file (table main(key, value)), values
// stored as B4XSerializator bytes; bitmaps as PNG bytes.
package com.client.simping;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import java.io.ByteArrayOutputStream;

/**
 * Only put, get, containskey and putbitmap exist in this stub, while the public KeyValueStore also
 * offers removing keys and closing the store.
 */
public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private SQLiteDatabase db;

	@Override
	public Object callSub(String sub, Object sender, Object[] args) {
		return BA.SubDelegator.SubNotFound;
	}

	public String _initialize(BA _ba, String dir, String fileName) {
		ba = new BA(_ba, this, null, "com.client.simping.keyvaluestore");
		if (db != null) db.close();
		db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, fileName), null);
		db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value BLOB)");
		return "";
	}

	public String _put(String key, Object value) throws Exception {
		putBytes(key, new B4XSerializator().ConvertObjectToBytes(value));
		return "";
	}

	private void putBytes(String key, byte[] b) {
		db.execSQL("INSERT OR REPLACE INTO main VALUES (?, ?)", new Object[] {key, b});
	}

	private byte[] getBytes(String key) {
		try (Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[] {key})) {
			return c.moveToFirst() ? c.getBlob(0) : null;
		}
	}

	public Object _get(String key) throws Exception {
		byte[] b = getBytes(key);
		return b == null ? null : new B4XSerializator().ConvertBytesToObject(b);
	}

	public boolean _containskey(String key) {
		return getBytes(key) != null;
	}

	public String _putbitmap(String key, B4XViewWrapper.B4XBitmapWrapper bmp) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.getObject().compress(Bitmap.CompressFormat.PNG, 100, out);
		_put(key, out.toByteArray());
		return "";
	}
}
