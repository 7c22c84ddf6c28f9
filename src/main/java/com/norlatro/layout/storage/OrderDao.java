/*
 * Records pay orders in the payInfo table of the SQLite database that OrderDbHelper creates. Each
 * insert adds one row holding the amount, the order id and a count that starts at 0. Every method
 * asks the helper for a database again before working, because insertOrder and deleteOrder close
 * the one they used. Rows are matched by orderId, which has no unique constraint. Inserting the
 * same id twice therefore leaves two rows, and later updates and deletes hit both.
 */
package com.norlatro.layout.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.layout.bean.OrderDBInfo;

import java.util.ArrayList;

public class OrderDao {

    private OrderDbHelper dbHelper;
    /**
     * Replaced in every method, so the handle opened in the constructor is only used until the
     * first call.
     */
    private SQLiteDatabase database;

    public OrderDao(Context context) {
        dbHelper = new OrderDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public long insertOrder(String orderId, double amount) {
        Log.i("TAG", "插入:");
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("amount", amount);
        values.put("orderId", orderId);
        values.put("count", 0);
        // Returns the new row id, or -1 when SQLite fails to insert.
        long result = database.insert(OrderDbHelper.payInfoTable, null, values);
        Log.i("TAG", "插入结果resulut:" + result);
        database.close();
        return result;
    }

    @SuppressLint("Range")
    public ArrayList<OrderDBInfo> queryOrders() {
        ArrayList<OrderDBInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // Reads every row with no filter or order. If an exception occurs it is logged, and
            // whatever rows were read so far are returned.
            cursor = database.query(OrderDbHelper.payInfoTable, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    OrderDBInfo info = new OrderDBInfo();
                    info.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
                    info.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                    info.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    result.add(info);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "err:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void updateOrder(OrderDBInfo info) {
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Zero and empty values are left out, so this method never writes a 0 amount or a 0
            // count. For example, info with amount 0 and count 3 changes only count to 3 and
            // rewrites orderId with itself.
            if (info.getAmount() != 0) {
                values.put("amount", info.getAmount());
            }
            if (!TextUtils.isEmpty(info.getOrderId())) {
                values.put("orderId", info.getOrderId());
            }
            if (info.getCount() != 0) {
                values.put("count", info.getCount());
                Log.i("TAG", "更新count:" + info.getCount());
            }
            database.update(OrderDbHelper.payInfoTable, values, "orderId=?", new String[]{info.getOrderId()});
            values.clear();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "update err:" + e.getMessage());
        }
    }

    public void deleteOrder(String orderId) {
        try {
            // Null or empty ids return without touching the database.
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            Log.i("TAG", "删除:" + orderId);
            database = dbHelper.getWritableDatabase();
            database.delete(OrderDbHelper.payInfoTable, "orderId=?", new String[]{orderId});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "err:" + e.getMessage());
        }


    }

}
