/*
 * Drives ClockActivity under Robolectric and checks what it draws: a background picture of a
 * place, plus hour and minute images in that picture's clock slot. A draw has two triggers, the
 * activity's timer on a real thread and every fifth tap on the time text, and both are checked
 * through assertDrawn against the database the activity copied. Other tests cover the timer
 * stopping after destroy, tap-driven hiding and showing of the system UI and controls, and the
 * buttons that open the other screens.
 */
package jp.ac.fentetra.sibatime;

import static jp.ac.fentetra.sibatime.Screens.imageName;
import static jp.ac.fentetra.sibatime.Screens.visibleSlots;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
  private ActivityController<ClockActivity> controller;
  private ClockActivity clock;

  @Before
  public void startApp() {
    // setup() runs create, start and resume, so each test begins with the timer running and the
    // activity's database copy already made, which pictureRow opens.
    controller = Robolectric.buildActivity(ClockActivity.class).setup();
    clock = controller.get();
  }

  @Test
  public void timerDrawsThePlaceAtItsClockPositionAndRedraws() throws Exception {
    // The time is read before waiting, so a draw that lands across a minute boundary still matches
    // either this value or the time read later in assertDrawn.
    String before = hhmm();
    waitForVisibleSlots();
    assertDrawn(before);

    // Hiding every drawn slot and then waiting again shows that the timer draws more than once.
    for (View slot : visibleSlots(clock)) {
      slot.setVisibility(View.INVISIBLE);
    }
    waitForVisibleSlots();
  }

  /** The timer runs on a real thread, first 3 s after start: waits up to 5 s of real time for a draw. */
  private void waitForVisibleSlots() throws InterruptedException {
    // Each pass sleeps 100 ms of real time and then runs what has been queued on the main looper,
    // so work posted from the timer thread can take effect.
    for (int i = 0; i < 50 && visibleSlots(clock).size() != 2; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(2, visibleSlots(clock).size());
  }

  @Test
  public void timerStopsWhenTheScreenIsDestroyed() throws Exception {
    ImageView background = clock.findViewById(R.id.backgroundImageView);
    // After destroy the image is cleared by hand; 3.6 s is longer than the timer's first delay, so
    // a draw still scheduled would have set it again.
    controller.pause().stop().destroy();
    background.setImageDrawable(null);
    Thread.sleep(3600);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(imageName(background));
  }

  @Test
  public void everyFifthTapOnTheTimeDraws() {
    View time = clock.findViewById(R.id.textView1);
    ImageView background = clock.findViewById(R.id.backgroundImageView);
    background.setImageDrawable(null);
    // The image is cleared first so that only a draw made by these taps could set it; four taps
    // must leave it empty.
    for (int tap = 1; tap <= 4; tap++) {
      time.performClick();
    }
    assertNull(imageName(background));
    String before = hhmm();
    time.performClick();
    assertDrawn(before);
  }

  @Test
  public void tapOnContentTogglesSystemUiAndControls() {
    View content = clock.findViewById(R.id.fullscreen_content);
    View controls = clock.findViewById(R.id.fullscreen_content_controls);
    // One simulated second lets the hide that follows start run: FULLSCREEN is set, and the
    // controls sit their own height down, out of view.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue((content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    assertTrue(controls.getHeight() > 0);
    assertEquals(controls.getHeight(), controls.getTranslationY(), 0);

    content.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Showing clears all flags, so the value is exactly VISIBLE, and the controls slide back to 0.
    assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, content.getSystemUiVisibility());
    assertEquals(0, controls.getTranslationY(), 0);

    // Hidden again, then shown by the system itself: the controls follow.
    content.performClick();
    // Simulates the system showing its bars on its own; the activity learns of this only through
    // its visibility listener, which must still bring the controls back.
    content.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(0, controls.getTranslationY(), 0);
  }

  @Test
  public void buttonsOpenTheirScreens() {
    // Five taps force a draw, so the background has a picture whose place id pictureRow can look
    // up.
    for (int tap = 1; tap <= 5; tap++) {
      clock.findViewById(R.id.textView1).performClick();
    }
    clock.findViewById(R.id.infoImageButton).performClick();
    Intent info = shadowOf(clock).getNextStartedActivity();
    assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
    // The expected id is the famous_place_id of the drawn background picture, read straight from
    // the database.
    assertEquals(pictureRow(imageName(clock.findViewById(R.id.backgroundImageView)), 0) + "",
        info.getStringExtra("FamousPlaceID"));

    assertOpens(R.id.listImageButton, GroupListActivity.class);
    assertOpens(R.id.favImageButton, FavoriteListActivity.class);
    assertOpens(R.id.aboutImageButton, AboutActivity.class);
  }

  private void assertOpens(int button, Class<?> screen) {
    clock.findViewById(button).performClick();
    assertEquals(screen.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Even minutes show a model picture, odd ones a scene picture; the hour and minute images of the
   * time stand in the picture's clock slot, every other slot is hidden.
   */
  private void assertDrawn(String before) {
    // Picture names end in _m or _f followed by digits, which the parity check further on reads.
    String picture = imageName(clock.findViewById(R.id.backgroundImageView));
    List<View> visible = visibleSlots(clock);
    assertEquals(2, visible.size());
    String hour = imageName(visible.get(0));
    String minute = imageName(visible.get(1));
    // An hour image reads like time_1_09xx: a digit 1 to 3, then two digits and xx.
    assertTrue(hour, hour.matches("time_[123]_\\d\\dxx"));
    // The minute image must share the first seven characters and then carry xx, as in time_1_xx45.
    assertEquals(hour.substring(0, 7) + "xx", minute.substring(0, 9));
    // For time_1_09xx and time_1_xx45 this gives "09" + "45" = "0945".
    String time = hour.substring(7, 9) + minute.substring(9);
    assertTrue(time, time.equals(before) || time.equals(hhmm()));
    // "0945" parses to 945, which is odd, so the picture must end in f and digits.
    assertEquals(Integer.parseInt(time) % 2 == 0 ? "m" : "f", picture.replaceAll(".*_([mf])\\d+$", "$1"));
    // visibleSlots tagged each view with its slot number, and the hour view's slot must equal the
    // drawn picture's clock_position.
    assertEquals(pictureRow(picture, 1), visible.get(0).getTag());
  }

  private static String hhmm() {
    Calendar now = Calendar.getInstance();
    // Zero-padded to four digits, matching the two plus two digits read off the images.
    return String.format("%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
  }

  /** The place id (0) or the clock position (1) of a model or scene picture. */
  private int pictureRow(String picture, int column) {
    // Opens the same file the activity uses, read-only, and closes it in finally.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(clock.getDatabasePath("siba_time.db").getPath(),
        null, SQLiteDatabase.OPEN_READONLY);
    // A picture name is looked up in both tables and UNION merges them; only the first row is
    // read.
    try (Cursor cursor = db.rawQuery("SELECT famous_place_id, clock_position FROM model_picture WHERE picture_pass = ?"
        + " UNION SELECT famous_place_id, clock_position FROM scene_picture WHERE picture_pass = ?",
        new String[] {picture, picture})) {
      cursor.moveToFirst();
      // An unknown name leaves the cursor empty, so getInt throws and the test fails.
      return cursor.getInt(column);
    } finally {
      db.close();
    }
  }
}
