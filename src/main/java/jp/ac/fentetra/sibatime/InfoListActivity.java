/*
 * Lists the famous places of one category. onCreate reads the category ID from the Intent, loads
 * the matching records through the DAO and shows their names in a ListView. Tapping a row opens
 * InfoActivity for the record at that position.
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

import pac.FamousPlaceListRecord;

public class InfoListActivity extends ListActivity {
	/**
	 * 名所リスト
	 */
	ArrayList<FamousPlaceListRecord> famousPlaceListArray;
	/**
	 * 名所リストのレコード
	 */
	FamousPlaceListRecord famousPlaceListRecord;

	/**
	 * カテゴリ選択後のリスト画面
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info_list);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;
		double inch = Math.sqrt(((width / xdpi) * (width / xdpi))
				+ ((height / ydpi) * (height / ydpi)));
		// This is the same diagonal-inch test as in InfoActivity, but here only the title grows on
		// screens larger than 6 inches.
		if (6.0 < inch) {
			TextView text = (TextView) findViewById(R.id.title);
			text.setTextSize(30);
		}

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The category ID stays a String and is passed to the DAO without parsing.
		String gloupId = bundle.getString("GloupId");

		DAO dao = new DAO(this);
		// 引数でクエリを絞って名前を取得する
		famousPlaceListArray = dao.getFamousPlaceList(gloupId);

		// Names are added in the same order as famousPlaceListArray, so a list position is also
		// the index of its record.
		ArrayList<String> item = new ArrayList<String>();
		for (int i = 0; i < famousPlaceListArray.size(); i++) {
			// arrayListから名前を取り出しListArrayに読み込み
			famousPlaceListRecord = famousPlaceListArray.get(i);
			item.add(famousPlaceListRecord.getName());
		}
		// ListViewで項目の表示
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, item);
		setListAdapter(adapter);

	}

	/**
	 * ListViewクリック時の処理
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		famousPlaceListRecord = famousPlaceListArray.get(position);
		Intent intent = new Intent(this, InfoActivity.class);
		// The ID is sent as a String because InfoActivity reads it with getString and parses it
		// itself.
		intent.putExtra("FamousPlaceID", famousPlaceListRecord.getId() + "");
		startActivity(intent);

	}
}
