package jp.ac.fentetra.sibatime;

import static jp.ac.fentetra.sibatime.Screens.imageName;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    Thread.sleep(4000);
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("started: " + launcher.getName());
    System.out.println("background: " + imageName(activity.findViewById(R.id.backgroundImageView)));
    for (int slot = 1; slot <= 45; slot++) {
      View hour = activity.findViewById(context.getResources().getIdentifier(
          "clockpPositionImageView00xx_" + slot, "id", context.getPackageName()));
      View minute = activity.findViewById(context.getResources().getIdentifier(
          "clockpPositionImageViewxx00_" + slot, "id", context.getPackageName()));
      if (hour.getVisibility() == View.VISIBLE) {
        System.out.println("clock slot " + slot + ": " + imageName(hour) + " " + imageName(minute));
      }
    }
  }
}
