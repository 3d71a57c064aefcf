/*
 * Shows the detail screen for one famous place. onCreate reads the place ID from the launching
 * Intent, loads the full record through the DAO into famousPlaceInformation, fills in the name,
 * main image and detail table, and dims each action button whose backing field is empty. On
 * screens larger than six inches diagonally the text is enlarged. onClick later reads the same
 * record, so each button acts on the values shown. The favorite button also writes back through
 * the DAO and updates the in-memory flag, so repeated taps alternate between registering and
 * unregistering.
 */
package jp.ac.fentetra.sibatime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import database.DAO;

import pac.FamousPlaceInformation;

public class InfoActivity extends Activity implements View.OnClickListener {
	/**
	 * 名所情報テーブルから必要な情報を取得するためのDAO
	 */
	DAO daoFP = new DAO(this);
	/**
	 * 名所情報クラスのインスタンス
	 */
	FamousPlaceInformation famousPlaceInformation;

	/**
	 * 名所のボタンから名所情報を表示するアクティビティ
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The ID travels as a String extra and is parsed to int here, so callers must put it as a
		// string (InfoListActivity appends "" to the numeric ID); a non-numeric value makes
		// parseInt throw NumberFormatException.
		String famousPlaceID = bundle.getString("FamousPlaceID");
		famousPlaceInformation = daoFP.getFamousPlaceInformation(Integer
				.parseInt(famousPlaceID));

		TextView textFullName = (TextView) findViewById(R.id.textViewName);
		textFullName.setText(famousPlaceInformation.getName());

		ImageView image = (ImageView) findViewById(R.id.imageView1);
		// The record holds a drawable resource name, not an id; getIdentifier maps that name to
		// the generated resource id, and returns 0 when no drawable of that name exists in this
		// package.
		int imageId = getResources().getIdentifier(
				famousPlaceInformation.getMain_picture_pass(), "drawable",
				getPackageName());
		image.setImageDrawable(getResources().getDrawable(imageId));
		
		// ボタンの形を変える
		if (famousPlaceInformation.getUrl().equals("")) {
			// A button keeps its layout background unless its field is empty, in which case it
			// gets the off image; onClick checks the same fields, so tapping a dimmed button does
			// nothing.
			ImageButton hp = (ImageButton) findViewById(R.id.imageButton1);
			hp.setBackgroundResource(R.drawable.a_info_hp_off);
		}
		if (famousPlaceInformation.getTel().equals("")) {
			ImageButton tel = (ImageButton) findViewById(R.id.imageButton2);
			tel.setBackgroundResource(R.drawable.a_info_tel_off);
		}
		if (famousPlaceInformation.getAddress().equals("")) {
			ImageButton map = (ImageButton) findViewById(R.id.imageButton3);
			map.setBackgroundResource(R.drawable.a_info_map_off);
		}
		// Favorite is driven by the flag rather than a string: 0 shows the off image, and any
		// other value keeps the layout's default background.
		if (famousPlaceInformation.getFavorite_flag() == 0) {
			ImageButton fav = (ImageButton) findViewById(R.id.imageButton5);
			fav.setBackgroundResource(R.drawable.a_info_fav_off);
		}
		if (famousPlaceInformation.getMail().equals("")) {
			ImageButton mail = (ImageButton) findViewById(R.id.imageButton6);
			mail.setBackgroundResource(R.drawable.a_info_mail_off);
		}

		// largeScreen is decided once here and reused by every table row filled in below.
		Boolean largeScreen = false;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;
		// Diagonal size in inches comes from the pixel counts and the per-axis density: 1280x800
		// pixels at 160 dpi gives 8 and 5 inches, sqrt(64 + 25) ≈ 9.43, which passes the 6-inch
		// test below.
		double inch = Math.sqrt(((width / xdpi) * (width / xdpi))
				+ ((height / ydpi) * (height / ydpi)));
		if (6.0 < inch) {
			largeScreen = true;
			int idtext = 0;
			TextView text;
			text = (TextView) findViewById(R.id.textViewName);
			text.setTextSize(30);
			// The label views are found by building the names textView1 to textView7 and resolving
			// them with getIdentifier, so the layout needs all seven ids for this loop to reach
			// every label.
			for (int i = 1; i <= 7; i++) {
				idtext = getResources().getIdentifier("textView" + i, "id",
						getPackageName());
				text = (TextView) findViewById(idtext);
				text.setTextSize(25);
			}
		}

		// 住所欄に登録
		TableRow tableRow = (TableRow) findViewById(R.id.tableRowAddress);
		// The postcode and the address share the header row tableRowAddress, and each has its own
		// content row.
		TableRow tableRowContent = (TableRow) findViewById(R.id.tableRowContentPostcode);
		if (famousPlaceInformation.getPostcode().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewPostcode);
			text.setText(famousPlaceInformation.getPostcode());
			// largeScreen is true only on screens larger than 6 inches, and then each filled-in
			// value gets the larger size too.
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}
		// テーブルに情報を詰め込む
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentAddress);
		// Only the content row is hidden here; the header row keeps whatever state the postcode
		// block gave it.
		if (famousPlaceInformation.getAddress().equals("")) {
			tableRowContent.setVisibility(View.GONE);
		} else {
			// tableRow still points at the address header, so a non-empty address shows it again
			// even after an empty postcode hid it; the header disappears only when both fields are
			// empty.
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewAddress);
			text.setText(famousPlaceInformation.getAddress());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}

		// 電話番号欄
		tableRow = (TableRow) findViewById(R.id.tableRowTel);
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentTel);
		// Tel, fax, mail, other and explanation all follow the same pattern: an empty string hides
		// both the header row and the content row, and otherwise both rows are shown and the value
		// is filled in.
		if (famousPlaceInformation.getTel().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewTel);
			text.setText(famousPlaceInformation.getTel());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}
		// ファックス番号
		tableRow = (TableRow) findViewById(R.id.tableRowFax);
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentFax);
		if (famousPlaceInformation.getFax().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewFax);
			text.setText(famousPlaceInformation.getFax());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}
		// メールアドレス
		tableRow = (TableRow) findViewById(R.id.tableRowMail);
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentMail);
		if (famousPlaceInformation.getMail().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewMail);
			text.setText(famousPlaceInformation.getMail());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}
		// その他
		tableRow = (TableRow) findViewById(R.id.tableRowOther);
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentOther);
		if (famousPlaceInformation.getOther().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewOther);
			text.setText(famousPlaceInformation.getOther());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}
		// 説明文
		tableRow = (TableRow) findViewById(R.id.tableRowExplanation);
		tableRowContent = (TableRow) findViewById(R.id.tableRowContentExplanation);
		if (famousPlaceInformation.getExplanation().equals("")) {
			tableRow.setVisibility(View.GONE);
			tableRowContent.setVisibility(View.GONE);
		} else {
			tableRow.setVisibility(View.VISIBLE);
			tableRowContent.setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.textViewExplanation);
			text.setText(famousPlaceInformation.getExplanation());
			if (largeScreen == true) {
				text.setTextSize(25);
			}
		}

		// All six action buttons share this activity as their listener; onClick tells them apart
		// by view id.
		ImageButton hp = (ImageButton) findViewById(R.id.imageButton1);
		hp.setOnClickListener(this);

		ImageButton button = (ImageButton) findViewById(R.id.imageButton2);
		button.setOnClickListener(this);
		button = (ImageButton) findViewById(R.id.imageButton3);
		button.setOnClickListener(this);
		button = (ImageButton) findViewById(R.id.imageButton4);
		button.setOnClickListener(this);
		button = (ImageButton) findViewById(R.id.imageButton5);
		button.setOnClickListener(this);
		button = (ImageButton) findViewById(R.id.imageButton6);
		button.setOnClickListener(this);
	}

	/**
	 * クリックリスナー
	 */
	@Override
	public void onClick(View v) {
		// Every branch reads the record loaded in onCreate instead of querying the DAO again.
		switch (v.getId()) {
		case R.id.imageButton1:// HPボタン
			if (!famousPlaceInformation.getUrl().equals("")) {
				Uri uri = Uri.parse(famousPlaceInformation.getUrl());
				// The stored URL is handed to whichever app handles ACTION_VIEW for that URI.
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
			break;

		case R.id.imageButton4:// 写真
			// The photo button has no empty check and always opens PictureActivity, passing the ID
			// as a string because PictureActivity reads it with getString.
			Intent intent = new Intent(this, PictureActivity.class);
			intent.putExtra("FamousPlaceID", famousPlaceInformation.getId()
					+ "");
			startActivity(intent);

			break;
		case R.id.imageButton2:// 電話
			if (!famousPlaceInformation.getTel().equals("")) {
				// The tel: prefix makes a telephone URI, so ACTION_VIEW hands the number to a
				// dialing app rather than a browser.
				Uri uri = Uri.parse("tel:" + famousPlaceInformation.getTel());
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
			break;
		case R.id.imageButton6:// メール
			if (!famousPlaceInformation.getMail().equals("")) {
				// Tapping mail copies the address to the clipboard instead of opening a mail app,
				// using the android.text ClipboardManager, whose setText takes plain text.
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cm.setText(famousPlaceInformation.getMail());
				CharSequence text = "メールアドレスをコピーしました";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			}
			break;
		case R.id.imageButton3:// マップ
			if (!famousPlaceInformation.getAddress().equals("")) {
				// The address becomes the q search parameter of a maps URL, which is opened with
				// ACTION_VIEW.
				String uriStr = "http://maps.google.com/maps?q="
						+ famousPlaceInformation.getAddress();
				Uri uri = Uri.parse(uriStr);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
			}
			break;
		case R.id.imageButton5:// お気に入り
			// The DAO write and setFavorite_flag keep the database and the in-memory record in
			// step, so the next tap takes the other branch and the button image matches the stored
			// state.
			if (famousPlaceInformation.getFavorite_flag() == 0) {
				daoFP.onFavorite_flag(famousPlaceInformation.getId());
				ImageButton fav = (ImageButton) findViewById(R.id.imageButton5);
				fav.setBackgroundResource(R.drawable.a_info_fav_on);
				famousPlaceInformation.setFavorite_flag(1);
				CharSequence text = "お気に入りに登録しました";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			} else {
				daoFP.offFavorite_flag(famousPlaceInformation.getId());
				ImageButton fav = (ImageButton) findViewById(R.id.imageButton5);
				fav.setBackgroundResource(R.drawable.a_info_fav_off);
				famousPlaceInformation.setFavorite_flag(0);
				CharSequence text = "お気に入りを解除しました";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this, text, duration);
				toast.show();
			}
			break;
		}
	}
}
