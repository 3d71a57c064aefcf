/*
 * Checks DAO against the bundled sample data under Robolectric: the group and place lists, a clock
 * place and its pictures, the favourite flag, and the order of picture rows. Every test queries
 * through a DAO created only after the copy in copyDatabase, so each result also shows that the
 * copy is where later DAOs read. The expected ids and names are those of the shipped sample rows.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pac.FamousPlaceClock;
import pac.FamousPlaceListRecord;
import pac.FamousPlacePicture;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {
  private DAO dao;

  @Before
  public void copyDatabase() {
    Context context = RuntimeEnvironment.getApplication();
    // As ClockActivity builds it: the package name form copies the asset on first use.
    new DAO(context, context.getPackageName());
    // Created after the copy so its queries see the copied rows.
    dao = new DAO(context);
  }

  @Test
  public void copyLandsWhereTheHelperOpens() {
    assertEquals(Arrays.asList("名所（サンプル）", "お店（サンプル）"), dao.getFamousPlaceGloupList());
    assertEquals(Arrays.asList(1, 2, 3, 4), ids(dao.getFamousPlaceList()));
  }

  @Test
  public void placeComesWithItsOwnPictures() {
    // The call without an argument may return a different place each time, so twenty draws try
    // several places, and each draw's pictures must belong to that same place.
    for (int i = 0; i < 20; i++) {
      FamousPlaceClock place = dao.getFamousPlaceClock();
      List<String> pictures = passes(dao.getFamousPlacePicture(place.getId() + ""));
      assertTrue(pictures.contains(place.getModel_picture_pass()));
      assertTrue(pictures.contains(place.getScene_picture_pass()));
    }
    // Passing 1 fixes the place, so exact name prefixes and clock positions can be checked.
    FamousPlaceClock castle = dao.getFamousPlaceClock(1);
    assertTrue(castle.getModel_picture_pass().startsWith("sibatajo_a3_m"));
    assertEquals(13, castle.getModel_clock_position());
    assertTrue(castle.getScene_picture_pass().startsWith("sibatajo_r9_f"));
    assertEquals(9, castle.getScene_clock_position());
  }

  @Test
  public void groupTextIdFiltersPlaces() {
    // The group id goes in as text; group "2" is the second name in the group list and holds
    // places 3 and 4.
    assertEquals(Arrays.asList(3, 4), ids(dao.getFamousPlaceList("2")));
  }

  @Test
  public void favouritesFollowTheFlag() {
    // Only place 2 starts flagged. Flagging 4 and then 1 still gives 1, 2, 4, so the list is
    // ordered by id, not by when a place was flagged.
    assertEquals(Arrays.asList(2), ids(dao.getFavoriteFamousPlaceList()));
    dao.onFavorite_flag(4);
    dao.onFavorite_flag(1);
    assertEquals(Arrays.asList(1, 2, 4), ids(dao.getFavoriteFamousPlaceList()));
    dao.offFavorite_flag(2);
    assertEquals(Arrays.asList(1, 4), ids(dao.getFavoriteFamousPlaceList()));
  }

  @Test
  public void picturesAreAllModelThenSceneRows() {
    ArrayList<FamousPlacePicture> pictures = dao.getFamousPlacePicture("1");
    // Model rows come first, then scene rows, each in name order: m1, m2, f1, f2. So index 1 is
    // the second model picture and index 2 is the first scene picture.
    assertEquals(Arrays.asList("sibatajo_a3_m1", "sibatajo_a3_m2", "sibatajo_r9_f1", "sibatajo_r9_f2"),
        passes(pictures));
    assertEquals(13, pictures.get(1).getClock_position());
    assertEquals(9, pictures.get(2).getClock_position());
  }

  private static List<Integer> ids(List<FamousPlaceListRecord> records) {
    List<Integer> ids = new ArrayList<Integer>();
    for (FamousPlaceListRecord record : records) {
      ids.add(record.getId());
    }
    return ids;
  }

  private static List<String> passes(List<FamousPlacePicture> pictures) {
    List<String> passes = new ArrayList<String>();
    for (FamousPlacePicture picture : pictures) {
      passes.add(picture.getPicture_pass());
    }
    return passes;
  }
}
