/*
 * Lists the names of the places flagged as favourites and opens the information page of the one
 * tapped. The records read in onCreate stay in famousPlaceListArray, so a click position can be
 * mapped back to a place id. The adapter holds only the names, in the same order.
 */
package jp.ac.fentetra.sibatime;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import database.DAO;

import java.util.ArrayList;

import pac.FamousPlaceListRecord;

public class FavoriteListActivity extends ListActivity {
	/**
	 * お気に入りの名所リスト
	 */
	ArrayList<FamousPlaceListRecord> famousPlaceListArray;

	/**
	 * お気に入りに登録された名所のリスト画面
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_favorite_list);

		// Read once, at creation; flags changed while this screen stays alive do not show until it
		// is built again.
		famousPlaceListArray = new DAO(this).getFavoriteFamousPlaceList();

		ArrayList<String> item = new ArrayList<String>();
		for (FamousPlaceListRecord record : famousPlaceListArray) {
			item.add(record.getName());
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, item));
	}

	/**
	 * ListViewクリック時の処理
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(this, InfoActivity.class);
		// The position indexes famousPlaceListArray directly because the names were added in its
		// order; an id of 4 is sent as the String "4".
		intent.putExtra("FamousPlaceID", famousPlaceListArray.get(position).getId() + "");
		startActivity(intent);
	}
}
