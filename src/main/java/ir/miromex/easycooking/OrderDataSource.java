/*
 * Loads the recipe rows of one category into Order objects for the list screen, through the shared
 * DatabaseHelper. The constructor and open both fetch the helper's writable connection.
 * findcatlist queries five columns with cat bound as a parameter and copies each row into an Order
 * by column name.
 */
package ir.miromex.easycooking;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OrderDataSource {
	
	// Database fields
    SQLiteOpenHelper dbhelper;
    SQLiteDatabase database;
    
    private static final String[] allColumns = { DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_CAT,
    DatabaseHelper.COLUMN_TITLE, DatabaseHelper.COLUMN_PIC, DatabaseHelper.COLUMN_DESC};

    public OrderDataSource(Context context) {
    	dbhelper = DatabaseHelper.getInstance(context);
    	// The constructor already opens the connection, so calling open afterwards just fetches
    	// the same cached connection again.
    	database = dbhelper.getWritableDatabase();
    	 }

    public void open() {
        database = dbhelper.getWritableDatabase();
    }
    
    public void close() {
    	// This closes the shared singleton helper, which affects every screen that uses it.
    	dbhelper.close();
    }
    
	
	/**
	 * Returns every row whose cat equals the key, or an empty list when none match.
	 */
	public List<Order> findcatlist(String cat) {

		String SQL_GET_ORDERS = DatabaseHelper.COLUMN_CAT+"=?";
		// The category is bound to the ? placeholder, so its value needs no quoting.
		Cursor cursor =  database.query(DatabaseHelper.TABLE_EASYCOOKING, allColumns, SQL_GET_ORDERS, new String[] { cat }, null, null, null, null);
		List<Order> orders = new ArrayList<Order>();

		if (cursor.getCount() > 0) {
			// The cursor starts before the first row, so moveToNext visits every row once, in
			// query order.
			while (cursor.moveToNext()) {
				Order order = new Order();
				order.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID)));
				order.setCategory(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CAT)));
				order.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)));
				order.setPic(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PIC)));
				order.setDesc(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_DESC)));
				orders.add(order);
			}
			// make sure to close the cursor
			cursor.close();
			// The helper is closed only on this non-empty path. The returned Orders hold copied
			// values, so they stay usable afterwards.
			close();
			return orders;
		} else {
			Log.d("Database", "Result OK!");
			cursor.close();
			return orders;
		}
	}
}
