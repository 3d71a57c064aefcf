/*
 * Shows a full-screen clock drawn over the picture of a place picked at random from the database.
 * dataUpdate picks the place and one of three digit styles. update draws a time encoded as 10000 +
 * hour*100 + minute, showing the model picture on even minutes and the scene picture on odd ones,
 * and clockChange places the hour and minute digit images at the position stored for that picture.
 * A Timer redraws every 500 ms from 3 s after start and picks again on even minutes; onDestroy
 * cancels it. Buttons open the info screen for the shown place, the group list, the favorite list
 * and the about screen.
 */
package jp.ac.fentetra.sibatime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import database.DAO;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jp.ac.fentetra.sibatime.util.SystemUiHider;

import pac.FamousPlaceClock;

public class ClockActivity extends Activity implements View.OnClickListener{

  private SystemUiHider mSystemUiHider;
  private static final boolean AUTO_HIDE = false;
  private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
  private static final boolean TOGGLE_ON_CLICK = true;
  private static final int HIDER_FLAGS = View.SYSTEM_UI_FLAG_LOW_PROFILE;

  /**
   * Shared by the timer task and the tap handler; the posted redraw reads it when it runs on the
   * UI thread.
   */
  private Calendar cal;

  private DAO dao;
  /**
   * Set by dataUpdate before the first draw; update reads its picture names and clock positions.
   */
  private FamousPlaceClock nowFamousPlaceClock;
  private Timer timer;
  int clockLayoutNo;
  private int num = 0;
  final int firstClockLayoutNo = 1;
  final int clockLayoutCount = 3;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    dao = new DAO(this, getPackageName());

    // On API 11 through 15 no title-less window is requested, and on all others it is;
    // requestWindowFeature has to come before setContentView.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT<=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
    }else{
       requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    Window window = getWindow();

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_clock);

    WindowManager wManager = window.getWindowManager();
    Display disp = wManager.getDefaultDisplay();
    // A screen narrower than 0.6 of its height, such as 720x1280 at 0.5625, fits the whole picture
    // inside the view; 800x1280 at 0.625 keeps the layout's scale type.
    if(1.0*disp.getWidth()/disp.getHeight()<0.6){
      final ImageView backgroundIV =
      (ImageView)findViewById(R.id.backgroundImageView);
      backgroundIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }


    final View controlsView = findViewById(R.id.fullscreen_content_controls);
    final View contentView = findViewById(R.id.fullscreen_content);

    // Set up an instance of SystemUiHider to control the system UI for
    // this activity.
    mSystemUiHider = SystemUiHider.getInstance(this, contentView,
        HIDER_FLAGS);
    mSystemUiHider.setup();
    mSystemUiHider
        .setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
          // Cached values.
          int mControlsHeight;
          int mShortAnimTime;

          @Override
          @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
          public void onVisibilityChange(boolean visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
              // If the ViewPropertyAnimator API is available
              // (Honeycomb MR2 and later), use it to animate the
              // in-layout UI controls at the bottom of the
              // screen.
              if (mControlsHeight == 0) {
                mControlsHeight = controlsView.getHeight();
              }
              if (mShortAnimTime == 0) {
                mShortAnimTime = getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
              }
              // Hiding slides the controls down by their own height, and showing returns them to
              // 0.
              controlsView
                  .animate()
                  .translationY(visible ? 0 : mControlsHeight)
                  .setDuration(mShortAnimTime);
            } else {
              // If the ViewPropertyAnimator APIs aren't
              // available, simply show or hide the in-layout UI
              // controls.
              controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // Keeps the window flagged fullscreen after every visibility change.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
          }
        });

    // Set up the user interaction to manually show or hide the system UI.
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mSystemUiHider.toggle();
      }
    });

    findViewById(R.id.dummy_button).setOnTouchListener(mDelayHideTouchListener);

    ImageButton infButton = (ImageButton)findViewById(R.id.infoImageButton);
    infButton.setOnClickListener(this);

    ImageButton listButton = (ImageButton)findViewById(R.id.listImageButton);
    listButton.setOnClickListener(this);

    ImageButton favButton = (ImageButton)findViewById(R.id.favImageButton);
    favButton.setOnClickListener(this);

    ImageButton aboutButton = (ImageButton)findViewById(R.id.aboutImageButton);
    aboutButton.setOnClickListener(this);

    TextView textView = (TextView)findViewById(R.id.textView1);
    textView.setOnClickListener(this);

    dataUpdate();

    startTimer();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Trigger the initial hide() shortly after the activity has been
    // created, to briefly hint to the user that UI controls
    // are available.
    delayedHide(100);
  }

  @Override
  protected void onDestroy() {
    timer.cancel();
    super.onDestroy();
  }


  View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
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


  /**
   * Removing first means repeated calls leave only the latest pending hide.
   */
  private void delayedHide(int delayMillis) {
    mHideHandler.removeCallbacks(mHideRunnable);
    mHideHandler.postDelayed(mHideRunnable, delayMillis);
  }

  @Override
  public void onClick(View view){
    switch(view.getId()){
      case R.id.textView1:
        // Every fifth tap picks a new place, at taps 5, 10, 15 and so on, and draws the current
        // time, also before the timer task's first run 3000 ms after start.
        num += 1;
        if(num%5 == 0){
          dataUpdate();
          cal = Calendar.getInstance();
          update(cal.get(Calendar.HOUR_OF_DAY)*100 + 10000 + cal.get(Calendar.MINUTE));
        }
        break;

      case R.id.infoImageButton:
        Intent intentInf
        = new Intent(this, InfoActivity.class);

        // The place id travels as text under the FamousPlaceID key.
        intentInf.putExtra("FamousPlaceID", nowFamousPlaceClock.getId() + "");

        startActivity(intentInf);
        break;
      case R.id.listImageButton:
        Intent intentLis
        = new Intent(this, GroupListActivity.class);
        startActivity(intentLis);
        break;
      case R.id.favImageButton:
        Intent intentFav
        = new Intent(this, FavoriteListActivity.class);
        startActivity(intentFav);
        break;
      case R.id.aboutImageButton:
        Intent intentAbo = new Intent(this, AboutActivity.class);
        startActivity(intentAbo);
      default:
        break;
    }
  }

  public void startTimer(){
    // Created on the UI thread here, so posted runnables run there, while the TimerTask body runs
    // on the Timer thread.
    final Handler handler = new Handler();
    TimerTask task = new TimerTask(){
      // Starts at -1, which equals no minute, so a first run at an even minute picks a new place.
      int minute = -1;

      @Override
      public void run(){
        cal = Calendar.getInstance();
        int minute0 = cal.get(Calendar.MINUTE);

        // A new place is picked once per change to an even minute. At 10:04 that happens once, and
        // next at 10:06. The database query runs on the Timer thread, serialized with the UI
        // thread's queries and draws.
        if(minute != minute0 && cal.get(Calendar.MINUTE)%2 == 0){
          dataUpdate();
        }

        // The redraw is posted on every run, twice a second, even when the minute has not changed.
        handler.post(new Runnable(){
          @Override
          public void run(){
            update(cal.get(Calendar.HOUR_OF_DAY)*100 + 10000 + cal.get(Calendar.MINUTE));
          }
        });
        minute = cal.get(Calendar.MINUTE);
      }
    };
    timer = new Timer();
    // First run after 3000 ms, then every 500 ms until onDestroy cancels the timer.
    timer.schedule(task, 3000, 500);
  }

	/**
	 * Synchronized with update, so a draw sees the place and digit style from the same pick, never
	 * one new and one old.
	 */
	public synchronized void dataUpdate(){
    nowFamousPlaceClock = dao.getFamousPlaceClock();

    // Math.random() is in [0, 1), so this gives 1, 2 or 3, choosing the time_<no>_ drawable set.
    clockLayoutNo = (int)(Math.floor(Math.random()*clockLayoutCount)+firstClockLayoutNo);
  }

  /**
   * The time is even exactly when the minute is even, since 10000 and hour*100 are even: 10:04
   * gives 11004 and shows the model picture at its position, while 10:05 gives 11005 and shows the
   * scene picture. The stored picture name is looked up as a drawable.
   */
  public synchronized void update(int time){
    ImageView iv =
    (ImageView)findViewById(R.id.backgroundImageView);
    int id;
    if(time%2 == 0){
      clockChange(time, nowFamousPlaceClock.getModel_clock_position());
      id = getResources().getIdentifier(nowFamousPlaceClock.getModel_picture_pass(), "drawable", getPackageName());
    }else{
      clockChange(time, nowFamousPlaceClock.getScene_clock_position());
      id = getResources().getIdentifier(nowFamousPlaceClock.getScene_picture_pass(), "drawable", getPackageName());
    }
    iv.setImageDrawable(getResources().getDrawable(id));
  }

  /**
   * Resets all 45 positions in both digit families to style-1 images and hides them, then shows
   * only the pair at position, which must lie in 1 to 45 to match a view.
   */
  public void clockChange(int time, int position){
    int i;

    for(i = 1; i<=45; i++){
      int id = getResources().getIdentifier("clockpPositionImageView00xx_"+i, "id", getPackageName());

      final ImageView iv = (ImageView)findViewById(id);
      int id2 = getResources().getIdentifier("time_1_00xx", "drawable", getPackageName());
      iv.setImageDrawable(getResources().getDrawable(id2));
      iv.setVisibility(View.INVISIBLE);
    }
    for(i = 1; i<=45; i++){
      int id = getResources().getIdentifier("clockpPositionImageViewxx00_"+i, "id", getPackageName());

      final ImageView iv = (ImageView)findViewById(id);
      int id2 = getResources().getIdentifier("time_1_xx00", "drawable", getPackageName());
      iv.setImageDrawable(getResources().getDrawable(id2));
      iv.setVisibility(View.INVISIBLE);
    }

    int id = getResources().getIdentifier("clockpPositionImageView00xx_"+position, "id", getPackageName());

    final ImageView iv = (ImageView)findViewById(id);
    iv.setVisibility(View.VISIBLE);

    // The added 10000 makes the last four characters hhmm: 9:05 gives 10905, so this takes "09"
    // for time_<style>_09xx and the later lookup takes "05" for time_<style>_xx05. At 0:05, 10005
    // keeps both leading zeros.
    int id2 = getResources().getIdentifier("time_"+clockLayoutNo+"_"+ String.valueOf(time).substring(String.valueOf(time).length() - 4 , String.valueOf(time).length() -2 )+"xx", "drawable", getPackageName());
    iv.setImageDrawable(getResources().getDrawable(id2));

    id = getResources().getIdentifier("clockpPositionImageViewxx00_"+position, "id", getPackageName());

    final ImageView iv2 = (ImageView)findViewById(id);
    iv2.setVisibility(View.VISIBLE);

    id2 = getResources().getIdentifier("time_"+clockLayoutNo+"_"+"xx"+ String.valueOf(time).substring(String.valueOf(time).length() - 2 , String.valueOf(time).length()), "drawable", getPackageName());
    iv2.setImageDrawable(getResources().getDrawable(id2));
  }
}
