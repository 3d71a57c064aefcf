/*
 * Checks the list screens. Groups lead to their places, places and favourites lead to an
 * information page carrying the place id, and the about page ends with the credit image. A tap
 * goes through the list view, and the intent it would start is read back from Robolectric;
 * startFrom builds the next screen from that intent where the flow continues.
 */
package jp.ac.fentetra.sibatime;

import static jp.ac.fentetra.sibatime.Screens.imageName;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest {

  @Before
  public void copyDatabase() {
    Screens.copyDatabase();
  }

  @Test
  public void groupListOpensItsPlacesAndAPlaceOpensItsInfo() {
    GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
    assertEquals(Arrays.asList("名所（サンプル）", "お店（サンプル）"), items(groups));
    // Position 1 is the second group, which is sent as GloupId "2".
    Intent group = tap(groups, 1);
    assertEquals(InfoListActivity.class.getName(), group.getComponent().getClassName());
    assertEquals("2", group.getStringExtra("GloupId"));

    InfoListActivity places = Screens.startFrom(InfoListActivity.class, group);
    assertEquals(Arrays.asList("たい焼き屋（サンプル）", "まんじゅう屋（サンプル）"), items(places));
    // Group 2 holds places 3 and 4, so position 1 opens place "4".
    assertOpensInfo(tap(places, 1), "4");
  }

  @Test
  public void favouritesListFlaggedPlaces() {
    FavoriteListActivity favourites = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
    assertEquals(Arrays.asList("神社（サンプル）"), items(favourites));
    assertOpensInfo(tap(favourites, 0), "2");
  }

  @Test
  public void aboutShowsTheCredits() {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    // The layout's root is the first child of the content frame, and its last child must be the
    // credit image.
    ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("a_credit", imageName(page.getChildAt(page.getChildCount() - 1)));
  }

  static List<String> items(ListActivity list) {
    ListAdapter adapter = list.getListAdapter();
    List<String> items = new ArrayList<String>();
    for (int i = 0; i < adapter.getCount(); i++) {
      // Works for adapters of Strings, like the one FavoriteListActivity builds; any other item
      // type makes the cast throw.
      items.add((String) adapter.getItem(i));
    }
    return items;
  }

  private static Intent tap(ListActivity list, int position) {
    // performItemClick hands the position on to onListItemClick; a null view works here because
    // FavoriteListActivity's handler uses only the position.
    list.getListView().performItemClick(null, position, position);
    return shadowOf((Activity) list).getNextStartedActivity();
  }

  private static void assertOpensInfo(Intent intent, String placeId) {
    assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(placeId, intent.getStringExtra("FamousPlaceID"));
  }
}
