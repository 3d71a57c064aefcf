/*
 * Lists the place groups full-screen and opens the place list of the tapped group. The title gets
 * a larger text size when the screen diagonal, computed from pixel counts and dpi, exceeds 6
 * inches.
 */
package jp.ac.fentetra.sibatime;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import database.DAO;

import java.util.ArrayList;

public class GroupListActivity extends ListActivity{

  String gloupName;
  ArrayList<String> gloupNames;


  @Override
  public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_group_list);

    // スクリーンサイズを取得するインスタンスを生成
    DisplayMetrics dm = new DisplayMetrics();

    // 格納する
    getWindowManager().getDefaultDisplay().getMetrics(dm);

    // 横幅の画素数
    int widthPixels = dm.widthPixels;
    // 高さの画素数
    int heightPixels = dm.heightPixels;

    // スクリーンの横幅のdpi
    float xdpi = dm.xdpi;
    // スクリーンの縦幅のdpi
    float ydpi = dm.ydpi;

    // スクリーンの横幅のインチ数
    float widthInches = widthPixels / xdpi;
    // スクリーンの縦幅のインチ数
    float heightInches = heightPixels / ydpi;

    // スクリーンの対角の長さのインチ数
    double diagonalInches = Math.sqrt(
      widthInches  * widthInches+
      heightInches * heightInches
    );
    // 1080x1920 at 440 dpi on both axes gives about 2.45 by 4.36 inches, a 5.0-inch diagonal, so
    // the title keeps its layout size.
    if(6.0 <diagonalInches){
      TextView tv = (TextView)findViewById(R.id.title);
      tv.setTextSize(30);
    }

    // Uses the non-copying DAO form, so it reads the database file already at the database path.
    DAO dao = new DAO(this);
    gloupNames = dao.getFamousPlaceGloupList();

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 , gloupNames);
    setListAdapter(adapter);
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // 親クラスのメソッドを呼び出す
    super.onListItemClick(l, v, position, id);
    Intent intent = new Intent(this, InfoListActivity.class);
    // Sends position+1 as the group id, which matches only while group ids run 1, 2, 3 with no
    // gaps, because the list is ordered by id: tapping the first row sends "1".
    intent.putExtra("GloupId", (position+1)+"");
    startActivity(intent);
  }
}
