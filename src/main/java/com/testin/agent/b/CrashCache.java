/*
 * SQLite store (testin_crash.db, table crash) for crash records of kind 10 and handled-exception
 * records of kind 11 that could not be sent. Records.cache inserts rows through save. Readers list
 * one kind in insertion order, then either delete that whole kind after a successful upload or add
 * one to the tries of each of its rows after a failure. The schema is version 1 with an empty
 * onUpgrade, so the table is created once and never altered.
 */
package com.testin.agent.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// cache of crash and exception records not sent yet (failed ones count their tries)
public class CrashCache extends SQLiteOpenHelper {
	public CrashCache(Context context) {
		super(context, "testin_crash.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tries starts at 0 and is raised only by crashesFailed and exceptionsFailed; save never
		// sets it.
		db.execSQL("CREATE TABLE crash (id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, type INTEGER, tag TEXT, "
				+ "trace TEXT, note TEXT, time INTEGER, tries INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(CrashRecord record) {
		ContentValues values = new ContentValues();
		values.put("kind", record.kind);
		values.put("type", record.type);
		values.put("tag", record.tag);
		values.put("trace", record.trace);
		values.put("note", record.note);
		values.put("time", record.time);
		// insert returns the new row id, or -1 on failure, and that value is stored back in the
		// record.
		record.id = getWritableDatabase().insert("crash", null, values);
	}

	private List<CrashRecord> list(int kind) {
		List<CrashRecord> records = new ArrayList<CrashRecord>();
		// Ordered by the autoincrement id, so the oldest record comes first; tries is not read
		// back.
		Cursor cursor = getReadableDatabase().query("crash", null, "kind=" + kind, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				CrashRecord record = new CrashRecord();
				record.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				record.kind = kind;
				record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				record.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
				record.trace = cursor.getString(cursor.getColumnIndexOrThrow("trace"));
				record.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
				record.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
				records.add(record);
			}
		} finally {
			cursor.close();
		}
		return records;
	}

	// crashes
	public List<CrashRecord> crashes() {
		return list(10);
	}

	// crashes sent
	public void crashesSent() {
		// Deletes every kind-10 row present at the time of the call, not only the rows an earlier
		// crashes() returned.
		getWritableDatabase().delete("crash", "kind=10", null);
	}

	// crashes failed to send
	public void crashesFailed() {
		getWritableDatabase().execSQL("UPDATE crash SET tries = tries + 1 WHERE kind=10");
	}

	// exceptions
	public List<CrashRecord> exceptions() {
		return list(11);
	}

	// exceptions sent
	public void exceptionsSent() {
		getWritableDatabase().delete("crash", "kind=11", null);
	}

	// exceptions failed to send
	public void exceptionsFailed() {
		getWritableDatabase().execSQL("UPDATE crash SET tries = tries + 1 WHERE kind=11");
	}
}
