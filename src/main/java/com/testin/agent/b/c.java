package com.testin.agent.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.testin.agent.c.m;

import java.util.ArrayList;
import java.util.List;

// cache of upload records not sent yet: the device's register message and start records
public class c extends SQLiteOpenHelper {
	public c(Context context) {
		super(context, "testin_stats.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE stats (id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT, content TEXT, tries INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// keep the register message for later
	public void a(String deviceMessage) {
		ContentValues values = new ContentValues();
		values.put("action", "register");
		values.put("content", deviceMessage);
		getWritableDatabase().insert("stats", null, values);
	}

	private List<m> list(String limit) {
		List<m> records = new ArrayList<m>();
		Cursor cursor = getReadableDatabase().query("stats", null, null, null, null, null, "id", limit);
		try {
			while (cursor.moveToNext()) {
				m record = new m();
				record.a(cursor.getString(cursor.getColumnIndexOrThrow("action")));
				record.b(cursor.getString(cursor.getColumnIndexOrThrow("content")));
				records.add(record);
			}
		} finally {
			cursor.close();
		}
		return records;
	}

	// the oldest pending record, or null
	public m b() {
		List<m> records = list("1");
		return records.isEmpty() ? null : records.get(0);
	}

	// records sent: the oldest one, or all for -1
	public void a(int count) {
		getWritableDatabase().execSQL("DELETE FROM stats WHERE id IN (SELECT id FROM stats ORDER BY id LIMIT " + count + ")");
	}

	// records failed to send: the oldest one, or all for -1
	public void b(int count) {
		getWritableDatabase().execSQL("UPDATE stats SET tries = tries + 1 WHERE id IN (SELECT id FROM stats ORDER BY id LIMIT " + count + ")");
	}

	public List<m> c() {
		return list(null);
	}

	public void d() {
		a(-1);
	}

	public void e() {
		b(-1);
	}
}
