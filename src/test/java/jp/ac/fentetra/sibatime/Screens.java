package jp.ac.fentetra.sibatime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import database.DAO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's own database copy, starting a screen, drawable names. */
final class Screens {
  private Screens() {
  }

  /** Copies the asset database as ClockActivity and PictureActivity do on first start. */
  static void copyDatabase() {
    Context context = RuntimeEnvironment.getApplication();
    new DAO(context, context.getPackageName());
  }

  static <T extends Activity> T start(Class<T> screen, String key, String value) {
    return startFrom(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
  }

  static <T extends Activity> T startFrom(Class<T> screen, Intent intent) {
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static String name(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    return RuntimeEnvironment.getApplication().getResources()
        .getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
  }

  static String imageName(View imageView) {
    return name(((ImageView) imageView).getDrawable());
  }

  static String backgroundName(View view) {
    return name(view.getBackground());
  }
}
