/*
 * Keeps one shared SQLite helper for a database file that ships as an app asset and is copied into
 * the app's database directory, since onCreate and onUpgrade build nothing. CopyDataBaseFromAsset
 * overwrites the on-device file with the asset's bytes, and openDataBase opens that file straight
 * into the db field. Get_Order then swaps that connection for the helper's own readable one and
 * fetches a single row by id. The column-name constants are shared with the data source and the
 * screens.
 */
package ir.miromex.easycooking;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_EASYCOOKING = "easycooking";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CAT = "cat";
    public static final String COLUMN_TITLE = "title";    
    public static final String COLUMN_PIC = "pic";
    public static final String COLUMN_DESC = "desc";
  
    
    private static final String DATABASE_NAME = "easycooking.db";
    private static final int DATABASE_VERSION = 1;

    
    /**
     * Created lazily on the first getInstance call; later calls return it whatever context they
     * pass.
     */
    private static DatabaseHelper mInstance = null;
    Context ctx;


    public static DatabaseHelper getInstance(Context ctx) {
 
        /** 
         * Single shared instance, bound to the application context.
         */
        if (mInstance == null) { 
            // The application context keeps the shared instance from holding on to the activity
            // that first asked for it.
            mInstance = new DatabaseHelper(ctx.getApplicationContext()); 
        } return mInstance; 
    } 
    
 
    private  DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = ctx;
    }


    /**
     * Holds whichever connection was opened last, by openDataBase or by Get_Order.
     */
    private  SQLiteDatabase db;
    

    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    public  Cursor Get_Order (int id)
    {
    	// Releases the connection that openDataBase opened before the field takes the helper's own.
    	if (db != null) db.close();
    	db = getReadableDatabase();
    	// The id is an int, so it is written into the SQL as a bare number: id 7 gives "SELECT *
    	// FROM easycooking WHERE id = 7".
    	Cursor c= db.rawQuery("SELECT * FROM " + TABLE_EASYCOOKING +" WHERE id" + " = "+ id, null);
    	// A found row comes back already on the first record, so callers read columns without
    	// moving the cursor; no match yields null.
    	if(c!=null && c.moveToFirst()){
    		return c;
    	}
    	c.close();
    	return null;
    }

    public  void CopyDataBaseFromAsset() throws IOException{

        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        Log.e("sample","Starting copying");

        String outFileName = ctx.getDatabasePath(DATABASE_NAME).getPath();
        File f = ctx.getDatabasePath(DATABASE_NAME).getParentFile();
        // On a fresh install the databases directory may not exist yet, and mkdir creates that one
        // level.
        if (!f.exists()) {
          f.mkdir();
        }
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end, and each write uses only the count just read, so a final
        // 300-byte chunk is written as 300 bytes, not 1024.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        Log.e("sample","Completed");
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {
        // CREATE_IF_NECESSARY makes an empty file if no copy is in place. NO_LOCALIZED_COLLATORS
        // skips the locale collator setup.
        this.db = SQLiteDatabase.openDatabase(ctx.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }
    
}
