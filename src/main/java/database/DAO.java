/*
 * Reads and updates the place database for the screens: a random or chosen clock record that joins
 * a place with its model and scene pictures, a place's detail record with its group name, group
 * names, place lists filtered by group or favorite flag, a place's pictures, and the favorite flag
 * itself. Every method follows one pattern: take a handle from the helper, run one statement, copy
 * cursor columns by position into a new record or list, then close the cursor and the database.
 * Column indexes follow the SELECT order, so adding or reordering a selected column means moving
 * the matching getter calls too.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import pac.FamousPlaceClock;
import pac.FamousPlaceInformation;
import pac.FamousPlaceListRecord;
import pac.FamousPlacePicture;

public class DAO {
  /**
   * Holds the handle of the call in progress; each method assigns a fresh one and closes it before
   * returning, so nothing stays open between calls.
   */
  private SQLiteDatabase db;
  private SibataClockOpenHelper dbHelper;

  /**
   * Uses the helper form that copies the bundled database file into place when no readable file is
   * there yet.
   */
  public DAO(Context context, String packageName){
    dbHelper = new SibataClockOpenHelper(context, packageName);
  }
  /**
   * Uses the helper form that does no copying, so it opens whatever file already sits at the
   * database name.
   */
  public DAO(Context context){
    dbHelper = new SibataClockOpenHelper(context);
  }

  public FamousPlaceClock getFamousPlaceClock(){
    FamousPlaceClock famousPlaceClock = new FamousPlaceClock();
    db = dbHelper.getReadableDatabase();
    // Joining both picture tables yields one row per model-and-scene pair of a place, so random()
    // with LIMIT 1 picks among pairs: a place with 2 model and 3 scene pictures fills 6 rows and
    // is drawn more often than a place with one pair. A place lacking either picture kind is never
    // picked.
    String sql = "SELECT famous_place.id "
                    +",name "
                    +",model_picture.picture_pass "
                    +",model_picture.clock_position "
                    +",scene_picture.picture_pass "
                    +",scene_picture.clock_position "
                    +",favorite_flag "
              +"FROM famous_place "
                    +",model_picture "
                    +",scene_picture "
              +"WHERE famous_place.id = model_picture.famous_place_id "
              +"AND famous_place.id = scene_picture.famous_place_id "
              +"ORDER BY random() "
              +"LIMIT 1 "
              +";";
    Cursor cursor = db.rawQuery(sql, null);
    // The reads below need a row here, so the tables must hold at least one place with both
    // picture kinds.
    cursor.moveToFirst();
    famousPlaceClock.setId(cursor.getInt(0));
    famousPlaceClock.setName(cursor.getString(1));
    famousPlaceClock.setModel_picture_pass(cursor.getString(2));
    famousPlaceClock.setModel_clock_position(cursor.getInt(3));
    famousPlaceClock.setScene_picture_pass(cursor.getString(4));
    famousPlaceClock.setScene_clock_position(cursor.getInt(5));
    famousPlaceClock.setFavorite_flag(cursor.getInt(6));
    cursor.close();
    db.close();
    return famousPlaceClock;
  }

  public FamousPlaceClock getFamousPlaceClock(int id){
    FamousPlaceClock famousPlaceClock = new FamousPlaceClock();
    db = dbHelper.getReadableDatabase();
    // Same join as the random form, narrowed to one place; when it has several picture pairs, only
    // the first row the cursor returns is used.
    String sql = "SELECT famous_place.id "
                    +",name "
                    +",model_picture.picture_pass "
                    +",model_picture.clock_position "
                    +",scene_picture.picture_pass "
                    +",scene_picture.clock_position "
                    +",favorite_flag "
              +"FROM famous_place "
                    +",model_picture "
                    +",scene_picture "
              +"WHERE famous_place.id = model_picture.famous_place_id "
              +"AND famous_place.id = scene_picture.famous_place_id "
              +"AND famous_place.id = " + id;
    Cursor cursor = db.rawQuery(sql, null);
    cursor.moveToFirst();
    famousPlaceClock.setId(cursor.getInt(0));
    famousPlaceClock.setName(cursor.getString(1));
    famousPlaceClock.setModel_picture_pass(cursor.getString(2));
    famousPlaceClock.setModel_clock_position(cursor.getInt(3));
    famousPlaceClock.setScene_picture_pass(cursor.getString(4));
    famousPlaceClock.setScene_clock_position(cursor.getInt(5));
    famousPlaceClock.setFavorite_flag(cursor.getInt(6));
    cursor.close();
    db.close();
    return famousPlaceClock;
  }

  public FamousPlaceInformation getFamousPlaceInformation(int famousPlaceId){
    FamousPlaceInformation famousPlaceInformation = new FamousPlaceInformation();
    db = dbHelper.getReadableDatabase();
    // The join on group_id means a row comes back only when the id belongs to a place whose group
    // row exists.
    String sql = "SELECT famous_place.id "
                    +",famous_place_group.name "
                    +",famous_place.name "
                    +",main_picture_pass "
                    +",postcode "
                    +",address "
                    +",tel "
                    +",fax "
                    +",mail "
                    +",url "
                    +",other "
                    +",explanation "
                    +",favorite_flag "
              +"FROM famous_place "
                    +",famous_place_group "
              +"WHERE famous_place.group_id = famous_place_group.id "
              +"AND famous_place.id = " + famousPlaceId + " ;";
    Cursor cursor = db.rawQuery(sql, null);
    cursor.moveToFirst();
    famousPlaceInformation.setId(cursor.getInt(0));
    famousPlaceInformation.setGroup_name(cursor.getString(1));
    famousPlaceInformation.setName(cursor.getString(2));
    famousPlaceInformation.setMain_picture_pass(cursor.getString(3));
    famousPlaceInformation.setPostcode(cursor.getString(4));
    famousPlaceInformation.setAddress(cursor.getString(5));
    famousPlaceInformation.setTel(cursor.getString(6));
    famousPlaceInformation.setFax(cursor.getString(7));
    famousPlaceInformation.setMail(cursor.getString(8));
    famousPlaceInformation.setUrl(cursor.getString(9));
    famousPlaceInformation.setOther(cursor.getString(10));
    famousPlaceInformation.setExplanation(cursor.getString(11));
    famousPlaceInformation.setFavorite_flag(cursor.getInt(12));
    cursor.close();
    db.close();
    return famousPlaceInformation;
  }

  /**
   * Returns group names ordered by id, so list position 0 is the lowest id; an empty table gives
   * an empty list.
   */
  public ArrayList<String> getFamousPlaceGloupList(){
    ArrayList<String> gloupNames = new ArrayList<String>();

    db = dbHelper.getReadableDatabase();

    String sql = "SELECT name "
              +" FROM famous_place_group "
              +" ORDER BY id ;";
    
    Cursor cursor = db.rawQuery(sql, null);
    
    while (cursor.moveToNext()) {
      gloupNames.add(cursor.getString(0));
    }
    
    cursor.close();
    db.close();

    return gloupNames;
  }

  public ArrayList<FamousPlaceListRecord> getFamousPlaceList(String GroupID){
    ArrayList<FamousPlaceListRecord> famousPlaceListArray = new ArrayList<FamousPlaceListRecord>();

    db = dbHelper.getReadableDatabase();

    // Bound arguments are text, so the cast turns "3" into 3 for a numeric comparison with
    // group_id.
    String sql = "SELECT famous_place.id "
                    +", name "
                    +",favorite_flag "
              +" FROM famous_place "
              +" WHERE famous_place.group_id = CAST(? AS INTEGER) "
              +"ORDER BY famous_place.id ;";
    
    Cursor cursor = db.rawQuery(sql, new String[]{ String.valueOf(GroupID) });
    
    while (cursor.moveToNext()) {
      FamousPlaceListRecord famousPlaceListRecord = new FamousPlaceListRecord();
      famousPlaceListRecord.setId(cursor.getInt(0));
      famousPlaceListRecord.setName(cursor.getString(1));
      famousPlaceListRecord.setFavorite_flag(cursor.getInt(2));
      famousPlaceListArray.add(famousPlaceListRecord);
    }
    
    cursor.close();
    db.close();

    return famousPlaceListArray;
  }

  /**
   * Unfiltered form of the group list: every place, ordered by id, with its favorite flag.
   */
  public ArrayList<FamousPlaceListRecord> getFamousPlaceList(){
    ArrayList<FamousPlaceListRecord> famousPlaceListArray = new ArrayList<FamousPlaceListRecord>();

    db = dbHelper.getReadableDatabase();

    String sql = "SELECT famous_place.id "
                    +", name "
                    +",favorite_flag "
              +" FROM famous_place "
              +" ORDER BY famous_place.id ;";
    
    Cursor cursor = db.rawQuery(sql, null);
    
    while (cursor.moveToNext()) {
      FamousPlaceListRecord famousPlaceListRecord = new FamousPlaceListRecord();
      famousPlaceListRecord.setId(cursor.getInt(0));
      famousPlaceListRecord.setName(cursor.getString(1));
      famousPlaceListRecord.setFavorite_flag(cursor.getInt(2));
      famousPlaceListArray.add(famousPlaceListRecord);
    }
    
    cursor.close();
    db.close();

    return famousPlaceListArray;
  }

  public ArrayList<FamousPlacePicture> getFamousPlacePicture(String famousPlaceId){
    ArrayList<FamousPlacePicture> famousPlacePictureArray = new ArrayList<FamousPlacePicture>();

    db = dbHelper.getReadableDatabase();

    // UNION ALL keeps every row from both tables, duplicates included, each picture paired with
    // its own clock position.
    String sql = " SELECT picture_pass "
                      +", clock_position "
                      +" FROM model_picture "
                      +" WHERE famous_place_id = CAST(? AS INTEGER)"
                      +" UNION ALL "
                      +" SELECT picture_pass "
                      +", clock_position "
                      +" FROM scene_picture "
                      +" WHERE famous_place_id = CAST(? AS INTEGER) ;";
    
    // The id is bound twice because each half of the union has its own placeholder, filled in
    // order.
    Cursor cursor = db.rawQuery(sql,
        new String[]{ String.valueOf(famousPlaceId), String.valueOf(famousPlaceId) });
    
    while (cursor.moveToNext()) {
      FamousPlacePicture famousPlacePicture = new FamousPlacePicture();
      famousPlacePicture.setPicture_pass(cursor.getString(0));
      famousPlacePicture.setClock_position(cursor.getInt(1));
      famousPlacePictureArray.add(famousPlacePicture);
    }

    cursor.close();
    db.close();

    return famousPlacePictureArray;
  }

  /**
   * Writes 1, the value getFavoriteFamousPlaceList selects on.
   */
  public void onFavorite_flag(int famousPlaceId){
    db = dbHelper.getWritableDatabase();
    String sql = "UPDATE famous_place "
              +"SET favorite_flag = 1 "
              +"WHERE id = "+famousPlaceId+" ;";
    
    // An id with no matching row updates nothing and raises no error.
    db.execSQL(sql);
    db.close();
  }

  /**
   * Writes 0, which drops the place from the favorite list; calling it twice leaves the same
   * state.
   */
  public void offFavorite_flag(int famousPlaceId){
    db = dbHelper.getWritableDatabase();
    String sql = "UPDATE famous_place "
              +"SET favorite_flag = 0 "
              +"WHERE id = "+famousPlaceId+" ;";
    
    db.execSQL(sql);
    db.close();
  }

  public ArrayList<FamousPlaceListRecord> getFavoriteFamousPlaceList(){
    ArrayList<FamousPlaceListRecord> famousPlaceListArray = new ArrayList<FamousPlaceListRecord>();

    db = dbHelper.getReadableDatabase();

    // Only rows whose flag is exactly 1 come back; an empty list means no favorites are set.
    String sql = "SELECT famous_place.id "
                    +", name "
                    +",favorite_flag "
              +" FROM famous_place "
              +"WHERE famous_place.favorite_flag = 1  "
              +"ORDER BY famous_place.id ;";
    
    Cursor cursor = db.rawQuery(sql, null);
    
    while (cursor.moveToNext()) {
      FamousPlaceListRecord famousPlaceListRecord = new FamousPlaceListRecord();
      famousPlaceListRecord.setId(cursor.getInt(0));
      famousPlaceListRecord.setName(cursor.getString(1));
      famousPlaceListRecord.setFavorite_flag(cursor.getInt(2));
      famousPlaceListArray.add(famousPlaceListRecord);
    }
    
    cursor.close();
    db.close();

    return famousPlaceListArray;
  }


}
