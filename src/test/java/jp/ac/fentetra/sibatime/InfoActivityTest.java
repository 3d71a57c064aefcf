/*
 * Checks InfoActivity, which is opened with a place id in the FamousPlaceID extra, against the
 * sample rows of the copied database. The tests cover which rows and button images appear for full
 * and partly empty places, larger text on a big screen, the intents and clipboard copy behind the
 * buttons, and toggling the favourite flag as FavoriteListActivity then shows it. They also cover
 * the picture pager reached from the photo button and its wrap-around paging. Each test starts a
 * fresh page through info().
 */
package jp.ac.fentetra.sibatime;

import static jp.ac.fentetra.sibatime.Screens.backgroundName;
import static jp.ac.fentetra.sibatime.Screens.imageName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

  @Before
  public void copyDatabase() {
    // Must run before any page starts, because the page reads the copied database.
    Screens.copyDatabase();
  }

  private static InfoActivity info(String placeId) {
    // The id goes in as text, the way the list screens send it.
    return Screens.start(InfoActivity.class, "FamousPlaceID", placeId);
  }

  @Test
  public void pageShowsEveryFilledField() {
    InfoActivity page = info("1");
    assertEquals("お城（サンプル）", text(page, R.id.textViewName));
    assertEquals("sibatajo_r9_f1", imageName(page.findViewById(R.id.imageView1)));
    assertEquals("000-0000", text(page, R.id.textViewPostcode));
    assertEquals("サンプル県サンプル市1-1", text(page, R.id.textViewAddress));
    assertEquals("000-000-0000", text(page, R.id.textViewTel));
    assertEquals("000-000-0001", text(page, R.id.textViewFax));
    assertEquals("info@example.com", text(page, R.id.textViewMail));
    assertEquals("見学無料（サンプル）", text(page, R.id.textViewOther));
    assertEquals("サンプルの説明文です。", text(page, R.id.textViewExplanation));
    // Place 1 has every field filled, so every header row and content row must be visible.
    for (int row : new int[] {R.id.tableRowAddress, R.id.tableRowContentPostcode, R.id.tableRowContentAddress,
        R.id.tableRowTel, R.id.tableRowContentTel, R.id.tableRowFax, R.id.tableRowContentFax,
        R.id.tableRowMail, R.id.tableRowContentMail, R.id.tableRowOther, R.id.tableRowContentOther,
        R.id.tableRowExplanation, R.id.tableRowContentExplanation}) {
      assertEquals(View.VISIBLE, page.findViewById(row).getVisibility());
    }
    // Button images in the order web, phone, map, favourite, mail; place 1 starts unflagged, hence
    // fav_off.
    assertEquals(Arrays.asList("a_info_hp_on", "a_info_tel_on", "a_info_map_on", "a_info_fav_off", "a_info_mail_on"),
        buttonImages(page));
  }

  @Test
  public void emptyFieldsHideTheirRowsAndTurnTheirButtonsOff() {
    // No postcode, but an address: the address header stays.
    InfoActivity page = info("2");
    assertEquals(View.VISIBLE, page.findViewById(R.id.tableRowAddress).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.tableRowContentPostcode).getVisibility());
    assertEquals(View.VISIBLE, page.findViewById(R.id.tableRowContentAddress).getVisibility());
    // Place 2 has no fax either, so the whole fax row goes, header included.
    assertEquals(View.GONE, page.findViewById(R.id.tableRowFax).getVisibility());
    // Place 2 is the one flagged at the start, so the favourite image is on; its empty mail turns
    // the mail button off.
    assertEquals(Arrays.asList("a_info_hp_on", "a_info_tel_on", "a_info_map_on", "a_info_fav_on", "a_info_mail_off"),
        buttonImages(page));

    // Place 3 has nothing to contact and no explanation, so even the section headers hide and
    // every button is off.
    page = info("3");
    for (int row : new int[] {R.id.tableRowAddress, R.id.tableRowContentAddress, R.id.tableRowTel,
        R.id.tableRowMail, R.id.tableRowOther, R.id.tableRowContentExplanation}) {
      assertEquals(View.GONE, page.findViewById(row).getVisibility());
    }
    assertEquals(Arrays.asList("a_info_hp_off", "a_info_tel_off", "a_info_map_off", "a_info_fav_off", "a_info_mail_off"),
        buttonImages(page));
    // Clicking the off buttons for web, phone, map and mail must start nothing and show no toast.
    for (int button : new int[] {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton6}) {
      page.findViewById(button).performClick();
    }
    assertNull(shadowOf(page).getNextStartedActivity());
    assertNull(ShadowToast.getLatestToast());
  }

  @Test
  @Config(qualifiers = "w800dp-h1280dp")
  public void largeScreensGetLargerText() {
    InfoActivity page = info("1");
    assertEquals(30, ((TextView) page.findViewById(R.id.textViewName)).getTextSize(), 0.1);
    for (int i = 1; i <= 7; i++) {
      // The labels are found by their resource names textView1 to textView7.
      TextView label = page.findViewById(page.getResources().getIdentifier("textView" + i, "id", page.getPackageName()));
      assertEquals(25, label.getTextSize(), 0.1);
    }
  }

  @Test
  public void webPhoneAndMapButtonsViewTheirUri() {
    InfoActivity page = info("1");
    // Web and phone use the stored text as it is; the map query appends the address without
    // encoding it.
    assertViews(page, R.id.imageButton1, "http://www.example.com/");
    assertViews(page, R.id.imageButton2, "tel:000-000-0000");
    assertViews(page, R.id.imageButton3, "http://maps.google.com/maps?q=サンプル県サンプル市1-1");
  }

  @Test
  public void mailButtonCopiesTheAddress() {
    InfoActivity page = info("1");
    // The mail button copies the address instead of starting anything, so the clipboard and the
    // toast are checked rather than an intent.
    page.findViewById(R.id.imageButton6).performClick();
    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("info@example.com", clipboard.getText().toString());
    assertEquals("メールアドレスをコピーしました", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void favouriteButtonTurnsTheFlagOnAndOff() {
    InfoActivity page = info("1");
    View favourite = page.findViewById(R.id.imageButton5);
    // Each click flips the flag in the database, as a freshly built favourites list shows: place 1
    // joins place 2 and then leaves again.
    favourite.performClick();
    assertEquals("a_info_fav_on", backgroundName(favourite));
    assertEquals("お気に入りに登録しました", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("お城（サンプル）", "神社（サンプル）"), favourites());

    favourite.performClick();
    assertEquals("a_info_fav_off", backgroundName(favourite));
    assertEquals("お気に入りを解除しました", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("神社（サンプル）"), favourites());
  }

  @Test
  public void photoButtonOpensAPagerThatWrapsAround() {
    InfoActivity page = info("1");
    page.findViewById(R.id.imageButton4).performClick();
    Intent photos = shadowOf(page).getNextStartedActivity();
    assertEquals("1", photos.getStringExtra("FamousPlaceID"));

    // The pager is built from the intent the info page produced, so it gets the same id text.
    PictureActivity pager = Screens.startFrom(PictureActivity.class, photos);
    // Place 1 has four pictures, in DAO order. The back button goes from page 1 to page 4, and two
    // steps forward from 4 go to 1 and then to 2.
    assertPage(pager, "1／4 ページ", "sibatajo_a3_m1");
    pager.findViewById(R.id.imageButton1).performClick();
    assertPage(pager, "4／4 ページ", "sibatajo_r9_f2");
    pager.findViewById(R.id.imageButton2).performClick();
    pager.findViewById(R.id.imageButton2).performClick();
    assertPage(pager, "2／4 ページ", "sibatajo_a3_m2");

    View controls = pager.findViewById(R.id.fullscreen_content_controls);
    // After one simulated second the controls have slid down out of view, and a tap on the content
    // brings them back to 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(controls.getTranslationY() > 0);
    pager.findViewById(R.id.fullscreen_content).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(0, controls.getTranslationY(), 0);
  }

  /**
   * The next started intent is consumed here, so a click that starts nothing gives null and fails
   * the test.
   */
  private static void assertViews(InfoActivity page, int button, String uri) {
    page.findViewById(button).performClick();
    Intent intent = shadowOf(page).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(uri, intent.getData().toString());
  }

  private static void assertPage(PictureActivity pager, String text, String picture) {
    assertEquals(text, text(pager, R.id.textView1));
    assertEquals(picture, imageName(pager.findViewById(R.id.imageView1)));
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /**
   * Collected in the same order as the expected lists: web, phone, map, favourite, mail.
   */
  private static List<String> buttonImages(InfoActivity page) {
    List<String> images = new ArrayList<String>();
    for (int button : new int[] {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton5,
        R.id.imageButton6}) {
      images.add(backgroundName(page.findViewById(button)));
    }
    return images;
  }

  private static List<String> favourites() {
    // Builds a new list every time, since FavoriteListActivity reads the flags only when it is
    // created.
    return ListActivitiesTest.items(Robolectric.buildActivity(FavoriteListActivity.class).setup().get());
  }
}
