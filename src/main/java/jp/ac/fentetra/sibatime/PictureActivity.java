/*
 * Shows the pictures of one famous place one at a time, with previous and next buttons that wrap
 * around and a page label such as 1／3 ページ. onCreate loads the picture list for the ID passed in
 * the Intent and shows index 0; onClick moves the focus index and redraws the same image and label
 * views. The rest sets up a SystemUiHider: tapping the picture area toggles the system UI, the
 * controls bar slides along with it, and the UI is hidden shortly after creation.
 */
package jp.ac.fentetra.sibatime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import database.DAO;

import java.util.ArrayList;

import jp.ac.fentetra.sibatime.util.SystemUiHider;

import pac.FamousPlacePicture;

public class PictureActivity extends Activity implements View.OnClickListener {
	/**
	 * FP Picture list
	 */
	ArrayList<FamousPlacePicture> famousPlacePictureArray;
	/**
	 * FP Picture Record
	 */
	FamousPlacePicture famousPlacePicture;

	/**
	 * 次、前へページングするときに必要なフラグ
	 */
	int imageId, focus = 0;
	/**
	 * 写真アクティビティに使う
	 */
	ImageView imageView;
	/**
	 * 写真アクティビティのTextView
	 */
	TextView textView;
	/**
	 * 何枚写真があるか数える
	 */
	int maxFocus;

	private static final boolean AUTO_HIDE = false;

	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	private static final boolean TOGGLE_ON_CLICK = true;

	/**
	 * These flags are passed to SystemUiHider; low-profile mode dims the system bars rather than
	 * removing them.
	 */
	private static final int HIDER_FLAGS = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	private SystemUiHider mSystemUiHider;

	/**
	 * 写真を表示する
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request is skipped for API levels 11 through 15 and made on all other
		// levels.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_picture);
		ImageView pastbutton = (ImageView) findViewById(R.id.imageButton1);
		pastbutton.setOnClickListener(this);
		ImageView nextbutton = (ImageView) findViewById(R.id.imageButton2);
		nextbutton.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String famousPlaceID = bundle.getString("FamousPlaceID");

		imageView = (ImageView) findViewById(R.id.imageView1);
		textView = (TextView) findViewById(R.id.textView1);

		DAO dao = new DAO(this, getPackageName());
		famousPlacePictureArray = dao.getFamousPlacePicture(famousPlaceID);
		// maxFocus is the last valid index, so a place with 3 pictures gives maxFocus 2 and a page
		// total of maxFocus + 1 = 3.
		maxFocus = famousPlacePictureArray.size() - 1;

		famousPlacePicture = famousPlacePictureArray.get(focus);
		imageId = this.getResources().getIdentifier(
				famousPlacePicture.getPicture_pass(), "drawable",
				this.getPackageName());
		imageView.setImageDrawable(this.getResources().getDrawable(imageId));

		// Pages are shown 1-based, so focus 0 of 3 pictures reads 1／3 ページ.
		textView.setText((focus + 1) + "／" + (maxFocus + 1) + " ページ");

		final View controlsView = findViewById(R.id.fullscreen_content_controls);
		final View contentView = findViewById(R.id.fullscreen_content);

		mSystemUiHider = SystemUiHider.getInstance(this, contentView,
				HIDER_FLAGS);
		mSystemUiHider.setup();
		mSystemUiHider
				.setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {

					// Both values are cached on the first visibility change, because the controls'
					// height is read from the laid-out view.
					int mControlsHeight;
					int mShortAnimTime;

					@Override
					@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
					public void onVisibilityChange(boolean visible) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
							if (mControlsHeight == 0) {
								mControlsHeight = controlsView.getHeight();
							}
							if (mShortAnimTime == 0) {
								mShortAnimTime = getResources().getInteger(
										android.R.integer.config_shortAnimTime);
							}
							// Hiding slides the controls down by their own height, and showing
							// returns them to offset 0.
							controlsView
									.animate()
									.translationY(visible ? 0 : mControlsHeight)
									.setDuration(mShortAnimTime);
						} else {
							// Below API 13 the controls are shown or taken out of the layout at
							// once instead of being animated.
							controlsView.setVisibility(visible ? View.VISIBLE
									: View.GONE);
						}

						// The fullscreen flag is added again after every visibility change.
						window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					}
				});

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the picture area shows or hides the system UI through the hider.
				mSystemUiHider.toggle();
			}
		});

		findViewById(R.id.dummy_button).setOnTouchListener(
				mDelayHideTouchListener);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Hides the system UI 100 ms after creation finishes.
		delayedHide(100);
	}

	View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returning false leaves the touch unconsumed, so the dummy button's normal touch
			// handling still runs.
			return false;
		}
	};

	Handler mHideHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mSystemUiHider.hide();
		}
	};

	private void delayedHide(int delayMillis) {
		// Pending callbacks are removed first, so repeated calls restart the timer instead of
		// queueing several hides.
		mHideHandler.removeCallbacks(mHideRunnable);
		mHideHandler.postDelayed(mHideRunnable, delayMillis);
	}

	/**
	 * クリックリスナー
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton1:
			// Previous wraps around: with maxFocus 2, focus 0 becomes -1 and is reset to 2.
			focus--;
			if (focus < 0) {
				focus = maxFocus;
			}
			break;
		case R.id.imageButton2:
			// Next wraps around: focus 2 becomes 3, which is past maxFocus 2, and is reset to 0.
			focus++;
			if (focus > maxFocus) {
				focus = 0;
			}
			break;
		default:

			break;
		}
		// Every click, including one from an unknown id, redraws from focus, so when focus is
		// unchanged the current picture is simply reloaded.
		famousPlacePicture = famousPlacePictureArray.get(focus);
		imageId = this.getResources().getIdentifier(
				famousPlacePicture.getPicture_pass(), "drawable",
				this.getPackageName());
		imageView.setImageDrawable(this.getResources().getDrawable(imageId));
		textView.setText((focus + 1) + "／" + (maxFocus + 1) + " ページ");
	}
}
