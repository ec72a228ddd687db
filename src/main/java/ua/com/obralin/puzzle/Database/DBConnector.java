/*
 * Provides a SQLite database that ships prebuilt in the app's assets. openDataBase copies the
 * asset into the app's databases folder if no file of that name exists, then opens it read-write
 * and caches the handle. The query methods go through the helper's own getReadableDatabase
 * instead. onCreate and onUpgrade are empty, so the schema comes entirely from the asset file.
 */
package ua.com.obralin.puzzle.Database;

import android.content.ContentValues;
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

import ua.com.obralin.puzzle.Variables.Constans;

public class DBConnector extends SQLiteOpenHelper {


	/**
	 * Static, so each new instance overwrites them, and openDataBase and copyDataBase use
	 * whichever name was set last.
	 */
	public static String DATABASE_PATH;
	public static String DATABASE_NAME;

	public final String TABLE_RESULTS = "results";
	public final String TABLE_CATEGORIES = "categories";

	public final String COLUMN_ID = "id";
	public final String COLUMN_FILENAME = "filename";
	public final String COLUMN_IS_COMPLETE = "is_complete";
	public final String COLUMN_BEST_TIME = "best_time";
	public final String COLUMN_BEST_MOVE = "best_moves";
	public final String COLUMN_ROWS = "rows";
	public final String COLUMN_COLS = "cols";
	public final String COLUMN_IS_SAVE = "is_save";

	public static SQLiteDatabase DataBase;

	public final Context context;
	/**
	 * Set by openDataBase and returned on later calls; it is a separate connection from the one
	 * the helper's getReadableDatabase returns.
	 */
	public SQLiteDatabase mDB;




	public DBConnector(Context context,String name) {

		// Version 1 with no factory; because onCreate and onUpgrade do nothing, the helper never
		// builds or migrates tables itself.
		super(context, name, null, 1);

		DATABASE_NAME = name;
		this.context = context;


		// The folder where SQLiteOpenHelper keeps this database.
		DATABASE_PATH = context.getDatabasePath(name).getParent() + "/";

		Log.d(Constans.LOG_TAG, "DBConnector");

	}

	public SQLiteDatabase openDataBase() throws SQLException {

		Log.d(Constans.LOG_TAG, "openDataBase()");

		// Only the first call copies and opens; later calls return the same cached handle.
		if(mDB == null) {
			createDataBase();
			mDB = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}

		return mDB;
	}

	public void createDataBase() {

		Log.d(Constans.LOG_TAG, "createDataBase");

		boolean dbExist = checkDataBase();

		Log.d(Constans.LOG_TAG, "dbExist = " + dbExist);

		if(!dbExist){

			// Opening through the helper first creates the databases directory so that the
			// FileOutputStream below can write into it. The empty file it makes is then
			// overwritten by the copy; the helper is closed first so that no connection or journal
			// of the empty file outlives the copy, and it reopens the copy.
			this.getReadableDatabase();
			close();

			try {

				copyDataBase();

			} catch (IOException e) {

				Log.e(this.getClass().toString(), "Copying error");
				// The IOException is rethrown as an Error, so it escapes catch (Exception)
				// handlers in callers.
				throw new Error("Error copying database!");

			}
		} else {

			Log.i(this.getClass().toString(), "Database already exists");
		}

	}

	private boolean checkDataBase() {

		File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
		// Only the file's existence is tested, not its size or contents.
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException{

		Log.d(Constans.LOG_TAG, "copyDataBase()");

		// The asset must be named exactly like the database file.
		InputStream externalDbStream = context.getAssets().open(DATABASE_NAME);

		String outFileName = DATABASE_PATH + DATABASE_NAME;

		OutputStream localDbStream = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int bytesRead;

		// read returns -1 at end of stream, and the loop stops on any value that is not positive.
		while ((bytesRead = externalDbStream.read(buffer)) > 0) {
			localDbStream.write(buffer, 0, bytesRead);
		}

		localDbStream.close();
		externalDbStream.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Inserts a new row marked complete. insertOrThrow raises on a constraint failure; that is
	 * caught, the transaction ends without success, and the result is false.
	 */
	public boolean addResult(String filename, int time, int moves, int cols, int rows) {

		boolean success = true;
		// For SQLiteOpenHelper this normally returns the same writable database as
		// getWritableDatabase, so the insert below can write.
		SQLiteDatabase db = getReadableDatabase();

		ContentValues mContentValues = new ContentValues();


		try {
			if (db != null) {
				db.beginTransaction();
				mContentValues.put(COLUMN_FILENAME, filename);
				mContentValues.put(COLUMN_BEST_TIME, time);
				mContentValues.put(COLUMN_BEST_MOVE, moves);
				mContentValues.put(COLUMN_COLS, cols);
				mContentValues.put(COLUMN_ROWS, rows);
				mContentValues.put(COLUMN_IS_COMPLETE, 1);


				db.insertOrThrow(TABLE_RESULTS, null, mContentValues);
				mContentValues.clear();
			}
			// Marks the transaction for commit; the commit happens when endTransaction runs in the
			// finally block.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {

			// Ends any open transaction whether or not the insert succeeded; if no transaction is
			// open, the method reports false.
			if (db != null && db.inTransaction())
				db.endTransaction();
			else
				success = false;

		}
		return success;
	}

	public void updateResult(String name, int time, int cols, int rows)
	{
		// Only the filename is bound as a parameter; time, rows and cols are ints written into the
		// SQL text. For time 95, rows 3 and cols 4 this gives "SET `best_time` = 95 WHERE `rows` =
		// 3 AND `cols` = 4 AND `filename` = ?". Every matching row is updated, and no match is a
		// silent no-op.
		String updateQuery = "UPDATE `"+TABLE_RESULTS+"` SET `"+COLUMN_BEST_TIME+"` = "+ time +" WHERE `"+COLUMN_ROWS+"` = "+ rows +" AND `"+COLUMN_COLS+"` = "+cols+" AND `"+COLUMN_FILENAME+"` = ?";
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(updateQuery, new Object[]{name});
	}

	public Cursor getResult(String name, int cols, int rows) {

		SQLiteDatabase db = getReadableDatabase();

		// For cols 4 and rows 3 the filter reads "`cols` = 4 AND `rows` = 3"; the caller owns the
		// returned cursor and must close it.
		String selectQuery = String.format("SELECT * FROM `%s` WHERE `%s` = ? AND `%s` = %d AND `%s` = %d",TABLE_RESULTS,COLUMN_FILENAME, COLUMN_COLS, cols, COLUMN_ROWS, rows);

		return db.rawQuery(selectQuery, new String[]{name});
	}

	public Cursor getCategories(String filename, int cols, int rows) {

		SQLiteDatabase db = getReadableDatabase();

		// Same filter as getResult, applied to the categories table; the caller closes the cursor.
		String selectQuery = String.format("SELECT * FROM `%s` WHERE `%s` = ? AND `%s` = %d AND `%s` = %d",TABLE_CATEGORIES,COLUMN_FILENAME, COLUMN_COLS, cols, COLUMN_ROWS, rows);

		return db.rawQuery(selectQuery, new String[]{filename});
	}

	public Cursor getResults() {

		SQLiteDatabase db = getReadableDatabase();

		String selectQuery = String.format("SELECT * FROM `%s`",TABLE_RESULTS);

		return db.rawQuery(selectQuery, null);
	}

	public void setSave(String name, int cols, int rows)
	{
		// Sets is_save to 1 on every row matching the name and grid size; with no match nothing
		// changes.
		String updateQuery = "UPDATE `"+TABLE_RESULTS+"` SET `"+COLUMN_IS_SAVE+"` = 1 WHERE `"+COLUMN_ROWS+"` = "+ rows +" AND `"+COLUMN_COLS+"` = "+cols+" AND `"+COLUMN_FILENAME+"` = ?";
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(updateQuery, new Object[]{name});
	}

	/**
	 * Same transaction pattern as addResult, but it inserts only filename and is_complete = 1, so
	 * the other columns take whatever the table defines for them.
	 */
	public  boolean addCategories(String filename)
	{
		boolean success = true;
		SQLiteDatabase db = getReadableDatabase();

		ContentValues mContentValues = new ContentValues();


		try {
			if (db != null) {
				db.beginTransaction();
				mContentValues.put(COLUMN_FILENAME, filename);
				mContentValues.put(COLUMN_IS_COMPLETE, 1);


				db.insertOrThrow(TABLE_CATEGORIES, null, mContentValues);
				mContentValues.clear();
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {

			if (db != null && db.inTransaction())
				db.endTransaction();
			else
				success = false;

		}
		return success;
	}
}
