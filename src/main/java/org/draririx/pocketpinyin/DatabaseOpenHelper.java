/*
 * Installs and opens the prebuilt read-only database that ships in the app's assets. openDatabase
 * returns the cached connection if it is open; otherwise it tries to open the file, and it copies
 * the asset over the file when the open fails or the version stored in a private preferences file
 * differs from DB_VERSION. The connection is held in a static field, so every helper instance
 * shares it, and close releases it together with the helper's own connection.
 */
package org.draririx.pocketpinyin;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the pre-created database from the assets.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = DatabaseOpenHelper.class.getSimpleName();
    private static final String DB_NAME = "pinyin.db";
    private static final int DB_VERSION = 2;
    private static final String PREFS_DB_VERSION_KEY = "DB_VERSION";
    
    /**
     * Static and shared by all instances; the cached result of openDatabase.
     */
    private static SQLiteDatabase mDB = null;
    private final Context mContext;
    /** Where the helper's own getReadableDatabase opens DB_NAME, so the asset is installed there. */
    private final File mDbFile;
    
    public DatabaseOpenHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
        this.mDbFile = context.getDatabasePath(DB_NAME);
    }
    
    public SQLiteDatabase openDatabase() {
        if (mDB != null && mDB.isOpen()) {
            return mDB;
        }
        
        boolean bOpenFailed = false;
        
        try {
            // The open fails with SQLiteException when the file does not exist yet, which triggers
            // the install below.
            mDB = SQLiteDatabase.openDatabase(mDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch(SQLiteException e) {
            Log.i(TAG, "Exception opening database. Assuming it's because it does not exist.", e);
            bOpenFailed = true;    
            if (mDB != null) {
            	mDB.close();
            	mDB = null;
            }
        }
        
        SharedPreferences prefs = mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 1, and 1 is not DB_VERSION (2), so the asset is copied even if
        // the open succeeded.
        int installedDbVersion = prefs.getInt(PREFS_DB_VERSION_KEY, 1);
        
        //copy the database version DB_VERSION into the directory
        if (bOpenFailed || installedDbVersion != DB_VERSION) {
        	Log.i(TAG, "copying database version " + DB_VERSION);
        	// The read-only connection would see the file replaced under it.
        	if (mDB != null) {
        		mDB.close();
        	}
            try {
            	InputStream is = mContext.getAssets().open(DB_NAME);
                File databaseDir = mDbFile.getParentFile();
                // Creates the databases directory when it does not exist yet, so the
                // FileOutputStream can create the file.
                databaseDir.mkdirs();
                OutputStream os = new FileOutputStream(mDbFile, false);
                copyDatabase(is, os);
            } catch (IOException e) {
                Log.e(TAG, "Failed to copy the database", e);
                // A failed copy is turned into an unchecked exception, so callers get no database
                // rather than a partial one.
                throw new RuntimeException("unable to install database ...");
            }      
            // Opens the freshly copied file through the helper itself.
            mDB = getReadableDatabase();
        }
        return mDB;
    }
    
    public void copyDatabase(InputStream is, OutputStream os) throws IOException {
        // A local connection; the shared mDB is not touched here.
        SQLiteDatabase db = getReadableDatabase();
        db.close();
                
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((length = is.read(buffer)) > 0)  {
            os.write(buffer, 0, length);
        }
        os.flush();
        os.close();
        is.close();
    }

    @Override
    public synchronized void close() {
        if(mDB != null) {
            mDB.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}    
}
