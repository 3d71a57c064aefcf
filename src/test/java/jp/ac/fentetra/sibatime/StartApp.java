/*
 * Runs the real launch path once and prints the result instead of asserting on it. The launcher
 * class and the intent both come from the package manager, so the test follows whichever activity
 * is marked for launch without naming it.
 */
package jp.ac.fentetra.sibatime;

import static jp.ac.fentetra.sibatime.Screens.imageName;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity that the manifest
 * declares, a few seconds of real time for the clock's timer, then prints what the screen shows.
 * Run with: mvn -q test -Dtest=StartApp (no test: the default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Screens.startFrom(launcher, launch);
    // Four seconds covers the clock timer's first run, at about three seconds; idle() then runs
    // what that run posted to the main looper.
    Thread.sleep(4000);
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("started: " + launcher.getName());
    System.out.println("background: " + imageName(activity.findViewById(R.id.backgroundImageView)));
    List<View> slot = Screens.visibleSlots(activity);
    // Views come in hour and minute pairs per slot; i + 1 < size stops before an unpaired last
    // view, and an empty screen prints no slot line.
    for (int i = 0; i + 1 < slot.size(); i += 2) {
      System.out.println("clock slot " + slot.get(i).getTag() + ": " + imageName(slot.get(i)) + " "
          + imageName(slot.get(i + 1)));
    }
  }
}
