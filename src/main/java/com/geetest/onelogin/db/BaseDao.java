package com.geetest.onelogin.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao implements DbTable {
    public DbManager2 helper;

    public BaseDao(Context context) {
        this.helper = DbManager2.getInstance(new DbOpenHelper(context, this));
    }

    public Cursor rawQuery2(String sql, String[] selectionArgs) {
        return readableDb().rawQuery(sql, selectionArgs);
    }

    public SQLiteDatabase readableDb() {
        return helper.getReadableDb();
    }

    public SQLiteDatabase writableDb() {
        return helper.getWritableDb();
    }

    public synchronized void closeHelper() {
        helper.closeDb();
        DbManager2.releaseInstance();
    }

    public int countRows(String table, String[] selectionArgs) {
        Cursor cursor = rawQuery2("SELECT COUNT(ID) FROM " + table, selectionArgs);
        if (cursor == null) {
            return 0;
        }
        cursor.moveToFirst();
        int result = cursor.isNull(0) ? 0 : cursor.getInt(0);
        if (cursor != null) {
            cursor.close();
        }
        closeHelper();
        return result;
    }
}
