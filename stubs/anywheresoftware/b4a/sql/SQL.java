// Stand-in for the B4A SQL library over android.database.sqlite; ExecQueryAsync raises
// <eventname>_querycomplete(Boolean success, ResultSetWrapper rs) later on the main looper.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
	}

	public void ExecNonQuery(String statement) { getObject().execSQL(statement); }

	public void ExecNonQuery2(String statement, List args) {
		if (args == null || !args.IsInitialized()) getObject().execSQL(statement);
		else getObject().execSQL(statement, args.getObject().toArray());
	}

	public Cursor ExecQuery2(String query, String[] args) { return getObject().rawQuery(query, args); }

	private static String[] strings(List args) {
		if (args == null || !args.IsInitialized()) return null;
		String[] a = new String[args.getSize()];
		for (int i = 0; i < a.length; i++) a[i] = args.Get(i) == null ? null : BA.ObjectToString(args.Get(i));
		return a;
	}

	public Object ExecQueryAsync(BA ba, String eventName, String query, List args) {
		Object sender = new Object();
		String[] a = strings(args);
		// The query runs on the main thread here, inside a posted task, while the B4A SQL library
		// runs async queries on a background thread and raises QueryComplete when they finish.
		BA.handler.post(() -> {
			ResultSetWrapper rs = new ResultSetWrapper();
			boolean ok = true;
			try {
				rs.setObject(ExecQuery2(query, a));
			} catch (Exception e) {
				ok = false;
				ba.setLastException(e);
			}
			ba.raiseEvent(sender, eventName.toLowerCase() + "_querycomplete", ok, rs);
		});
		return sender;
	}

	public String ExecQuerySingleResult(String query) { return ExecQuerySingleResult2(query, null); }

	public String ExecQuerySingleResult2(String query, String[] args) {
		try (Cursor c = getObject().rawQuery(query, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	public void Close() {
		if (IsInitialized()) getObject().close();
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
		public boolean NextRow() { return getObject().moveToNext(); }

		public String GetString(String column) { return getObject().getString(getObject().getColumnIndexOrThrow(column)); }

		public String GetString2(int index) { return getObject().getString(index); }

		public void Close() { getObject().close(); }
	}
}
