/*
 * Helpers shared by the screen tests. Drawables are compared by resource entry name, which
 * Robolectric recovers from the id a drawable was loaded from. A null drawable gives a null name,
 * which the tests take to mean that nothing was drawn.
 */
package jp.ac.fentetra.sibatime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import database.DAO;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's own database copy, starting a screen, drawable names, clock slots. */
final class Screens {
  private Screens() {
  }

  /** Copies the asset database as ClockActivity and PictureActivity do on first start. */
  static void copyDatabase() {
    Context context = RuntimeEnvironment.getApplication();
    // Only the constructor's side effect matters; the DAO object itself is dropped.
    new DAO(context, context.getPackageName());
  }

  static <T extends Activity> T start(Class<T> screen, String key, String value) {
    // The extra is always a String, the way the screens read their ids.
    return startFrom(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
  }

  static <T extends Activity> T startFrom(Class<T> screen, Intent intent) {
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static String name(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    // A drawable loaded from R.drawable.a_credit yields "a_credit".
    return RuntimeEnvironment.getApplication().getResources()
        .getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
  }

  static String imageName(View imageView) {
    return name(((ImageView) imageView).getDrawable());
  }

  static String backgroundName(View view) {
    return name(view.getBackground());
  }

  /** The clock's visible hour and minute views in slot order, each tagged with its slot number. */
  static List<View> visibleSlots(Activity clock) {
    List<View> visible = new ArrayList<View>();
    // Each id is looked up by name: slot 7 gives clockpPositionImageView00xx_7 and
    // clockpPositionImageViewxx00_7, in that order. A slot missing from the layout gives a null
    // view, and setTag then throws.
    for (int slot = 1; slot <= 45; slot++) {
      for (String kind : new String[] {"00xx", "xx00"}) {
        View view = clock.findViewById(clock.getResources().getIdentifier(
            "clockpPositionImageView" + kind + "_" + slot, "id", clock.getPackageName()));
        // Every view is tagged, visible or not, so that a caller can read the slot number of any
        // view that is returned.
        view.setTag(slot);
        if (view.getVisibility() == View.VISIBLE) {
          visible.add(view);
        }
      }
    }
    return visible;
  }
}
