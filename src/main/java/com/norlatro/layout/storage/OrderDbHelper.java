/*
 * Opens the order database at version 1 and creates the payInfo table on first open. The table has
 * an autoincrement _id, amount, orderId and count, with no constraint on orderId.
 */
package com.norlatro.layout.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class OrderDbHelper extends SQLiteOpenHelper {
    public static final String name = "YLGAMEOrder.db";
    public static final String payInfoTable = "payInfo";
    private static final int version = 1;

    public OrderDbHelper(@Nullable Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 执⾏建表语句
        db.execSQL("create table " + payInfoTable + "(" +
                "_id integer primary key autoincrement," +
                "amount double," +
                "orderId text," +
                "count int)");
    }

    /**
     * Empty, so raising version runs this and leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
