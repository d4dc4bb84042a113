package com.testin.agent.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.testin.agent.c.UploadRecord;

import java.util.ArrayList;
import java.util.List;

// cache of upload records not sent yet: the device's register message and start records
public class StatsCache extends SQLiteOpenHelper {
	public StatsCache(Context context) {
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
	public void saveRegister(String deviceMessage) {
		ContentValues values = new ContentValues();
		values.put("action", "register");
		values.put("content", deviceMessage);
		getWritableDatabase().insert("stats", null, values);
	}

	private List<UploadRecord> list(String limit) {
		List<UploadRecord> records = new ArrayList<UploadRecord>();
		Cursor cursor = getReadableDatabase().query("stats", null, null, null, null, null, "id", limit);
		try {
			while (cursor.moveToNext()) {
				UploadRecord record = new UploadRecord();
				record.setAction(cursor.getString(cursor.getColumnIndexOrThrow("action")));
				record.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
				records.add(record);
			}
		} finally {
			cursor.close();
		}
		return records;
	}

	// the oldest pending record, or null
	public UploadRecord oldest() {
		List<UploadRecord> records = list("1");
		return records.isEmpty() ? null : records.get(0);
	}

	// records sent: the oldest one, or all for -1
	public void sent(int count) {
		getWritableDatabase().execSQL("DELETE FROM stats WHERE id IN (SELECT id FROM stats ORDER BY id LIMIT " + count + ")");
	}

	// records failed to send: the oldest one, or all for -1
	public void failed(int count) {
		getWritableDatabase().execSQL("UPDATE stats SET tries = tries + 1 WHERE id IN (SELECT id FROM stats ORDER BY id LIMIT " + count + ")");
	}

	public List<UploadRecord> all() {
		return list(null);
	}

	public void allSent() {
		sent(-1);
	}

	public void allFailed() {
		failed(-1);
	}
}
