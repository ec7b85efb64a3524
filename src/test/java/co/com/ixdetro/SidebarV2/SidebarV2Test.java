package co.com.ixdetro.SidebarV2;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SidebarV2Test {
  private Form form;
  private LinearLayout arrangementView;

  /**
   * Returns a sidebar already created over a fresh screen of the given class, with rows Home and
   * Settings; the image parameter names the header picture, so tests can pass a missing or
   * SD-card-only file.
   */
  private SidebarV2 created(Class<? extends Form> screen, String image) {
    form = Robolectric.buildActivity(screen).setup().get();
    arrangementView = new LinearLayout(form);
    AndroidViewComponent arrangement = new AndroidViewComponent() {
      @Override
      public View getView() {
        return arrangementView;
      }
    };
    form.$add(arrangement);
    SidebarV2 sidebar = new SidebarV2(form);
    sidebar.Create(arrangement, YailList.makeList("Home", "Settings"),
        YailList.makeList("&#xE88A;", "&#xE8B8;"), image);
    idle();
    return sidebar;
  }

  /**
   * Runs what is queued on the main looper, so any work that Create, Show or Hide posts there is
   * done before the asserts.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Walks from the drawer's child 1, the menu, to its first child, the header ImageView. The view
   * must measure 256 by 144 whatever bitmap it holds. For a missing image, the test expects a
   * BitmapDrawable whose bitmap is null, since a null drawable would fail at getBitmap.
   */
  private Bitmap headerImage() {
    ImageView header = (ImageView) ((ViewGroup) ((DrawerLayout) arrangementView.getParent()).getChildAt(1)).getChildAt(0);
    assertEquals(256, header.getWidth());
    assertEquals(144, header.getHeight());
    return ((BitmapDrawable) header.getDrawable()).getBitmap();
  }

  @Test
  public void createPutsTheArrangementBesideAMenuOfIconAndTextRows() {
    created(Form.class, "header.png");
    DrawerLayout drawer = (DrawerLayout) arrangementView.getParent();
    assertSame(form.findViewById(android.R.id.content), drawer.getParent());
    assertSame(arrangementView, drawer.getChildAt(0));
    // 160 is the width of the header.png bitmap, which differs from the view's 256, so the bitmap
    // itself is checked.
    assertEquals(160, headerImage().getWidth());
    // The first child of id 101 is the Settings row: an icon TextView holding the entity decoded
    // to its character, then a label TextView.
    ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(101)).getChildAt(0);
    assertEquals(48, row.getHeight());
    assertEquals("\uE8B8", ((TextView) row.getChildAt(0)).getText().toString());
    assertEquals("Settings", ((TextView) row.getChildAt(1)).getText().toString());
  }

  @Test
  public void showOpensTheMenuAndHideClosesIt() {
    SidebarV2 sidebar = created(Form.class, "header.png");
    assertFalse(sidebar.IsShow());
    showOpensAndHideCloses(sidebar);
  }

  @Test
  @Config(qualifiers = "ar")
  public void showAndHideWorkInARightToLeftLocale() {
    // A host app that declares RTL support, as the manifest flag android:supportsRtl does.
    RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    // With the ar qualifier and the RTL flag, the layout direction is right to left, so this
    // repeats the open and close check under that direction.
    showOpensAndHideCloses(created(Form.class, "header.png"));
  }

  private static void showOpensAndHideCloses(SidebarV2 sidebar) {
    sidebar.Show();
    idle();
    assertTrue(sidebar.IsShow());
    sidebar.Hide();
    idle();
    assertFalse(sidebar.IsShow());
  }

  @Test
  public void showHideAndIsShowDoNothingBeforeCreate() {
    // Built without created, so Create never runs; the three calls must neither throw nor report
    // the menu as shown.
    form = Robolectric.buildActivity(Form.class).setup().get();
    SidebarV2 sidebar = new SidebarV2(form);
    sidebar.Show();
    sidebar.Hide();
    assertFalse(sidebar.IsShow());
  }

  @Test
  public void tappingARowRaisesAfterSelectingWithItsPositionTextAndIconCode() {
    SidebarV2 sidebar = created(Form.class, "header.png");
    // A one-slot array lets the lambda store the arguments, since a local it captures must be
    // effectively final.
    Object[][] got = new Object[1][];
    EventDispatcher.registerEvent(sidebar, "AfterSelecting", args -> got[0] = args);
    form.findViewById(101).performClick();
    // Position counts from 1, and the icon comes back as the undecoded entity string passed to
    // Create.
    assertArrayEquals(new Object[] {2, "Settings", "&#xE8B8;"}, got[0]);
  }

  @Test
  public void theCompanionReadsFontsAndImageFromTheSdCard() throws Exception {
    File media = new File("/mnt/sdcard/AppInventor/assets");
    media.mkdirs();
    // Deleting the font makes the first attempt fail even if an earlier run left the file on the
    // SD card.
    new File(media, "MaterialIcons-Regular.ttf").delete();
    RuntimeException noFont = assertThrows(RuntimeException.class, () -> created(ReplForm.class, "companion-only.png"));
    // The error must name the exact SD-card path that was looked up.
    assertTrue(noFont.getMessage().contains("/mnt/sdcard/AppInventor/assets/MaterialIcons-Regular.ttf"));

    for (String name : new String[] {"MaterialIcons-Regular.ttf", "Roboto-Medium.ttf", "header.png"}) {
      // The header is stored as companion-only.png, the name created passes, so the ReplForm run
      // reads this copied picture.
      String copy = name.equals("header.png") ? "companion-only.png" : name;
      Files.copy(Paths.get("src/main/assets", name), new File(media, copy).toPath(), REPLACE_EXISTING);
    }
    created(ReplForm.class, "companion-only.png");
    // A width of 160 shows the copied header.png was loaded.
    assertEquals(160, headerImage().getWidth());
    assertNotNull(form.findViewById(101));
  }

  @Test
  public void aMissingImageLeavesTheHeaderEmpty() {
    created(Form.class, "missing.png");
    // A missing picture leaves the header's bitmap null, yet the menu with id 100 is still built.
    assertNull(headerImage());
    assertNotNull(form.findViewById(100));
  }

  @Test
  public void getBitmapFromAssetReadsAppAssetsAndGivesNullForOthers() {
    form = Robolectric.buildActivity(Form.class).setup().get();
    // Reads from the form's assets; header.png is 90 pixels high.
    assertEquals(90, SidebarV2.getBitmapFromAsset(form, "header.png").getHeight());
    // A name absent from the assets gives null rather than an exception.
    assertNull(SidebarV2.getBitmapFromAsset(form, "missing.png"));
  }
}
