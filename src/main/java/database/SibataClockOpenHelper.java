/*
 * Opens the app's SQLite database, first copying a prebuilt database from the assets into the
 * database directory when no file there opens read-only. onCreate and onUpgrade do nothing, so
 * schema and data come only from the copied file.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SibataClockOpenHelper extends SQLiteOpenHelper{
  /**
   * Static, so the directory set by the two-argument constructor is shared by every instance; the
   * one-argument constructor leaves it unchanged.
   */
  private static String DB_PATH;
  private static String DB_NAME = "siba_time.db";
  private static String DB_NAME_ASSET = "siba_time.db";
  private static final int DB_VERSION = 1;
  private Context mContext = null;

  public SibataClockOpenHelper(Context context){
    super(context, DB_NAME, null, DB_VERSION);
  }

  public  SibataClockOpenHelper(Context context, String packageName){
    super(context, DB_NAME, null, DB_VERSION);
    DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    mContext = context;

    try {
      this.createEmptyDataBase();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  public void createEmptyDataBase()
      throws IOException {
    boolean dbExist = this.checkDataBaseExists();
    if (dbExist) {
    } else {
      // Lets the base class create the file and its directory so that the FileOutputStream below
      // can open the path; the empty onCreate leaves the file blank until the copy overwrites it.
      this.getReadableDatabase();

      try {
        this.copyDataBaseFromAsset();
      } catch (IOException e) {
        // The copy failure becomes an unchecked Error, so it passes through the constructor's
        // IOException catch.
        throw new Error("Error copying database");
      }
    }
  }

private boolean checkDataBaseExists() {
    SQLiteDatabase checkDb = null;
    try {
      checkDb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,
          null, SQLiteDatabase.OPEN_READONLY);
    } catch (SQLiteException e) {
    }
    if (checkDb != null) {
      checkDb.close();
    }
    return checkDb == null ? false : true;
  }


  private void copyDataBaseFromAsset() throws IOException {
    InputStream mInput = mContext.getAssets().open(DB_NAME_ASSET);
    String outFileName = DB_PATH + DB_NAME;
    OutputStream mOutput = new FileOutputStream(outFileName);
    byte[] buffer = new byte[1024];
    int size;
    // read returns -1 at end of stream; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
    while ((size = mInput.read(buffer)) > 0) {
      mOutput.write(buffer, 0, size);
    }
    mOutput.flush();
    mOutput.close();
    mInput.close();
  }


  @Override
  public void onCreate(SQLiteDatabase db){
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
  }
}
