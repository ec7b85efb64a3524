/*
 * Runs SidebarV2 end to end as an App Inventor screen would: it builds a Form with one
 * arrangement, creates a three-row menu over it, and registers an AfterSelecting handler that
 * prints its arguments and hides the menu. It then opens the menu, saves a picture of the window
 * and taps a row. Each step is followed by idling the main looper, so the printed IsShow values
 * and the picture show the finished state.
 */
package co.com.ixdetro.SidebarV2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays App Inventor's part around SidebarV2: a screen with an arrangement, the blocks that make
 * the menu and handle AfterSelecting, and a person who opens it and taps the second row.
 * Run it with: mvn -B test -Dtest=SidebarExample
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarExample {
  @Test
  public void run() throws Exception {
    Form screen = Robolectric.buildActivity(Form.class).setup().get();
    LinearLayout arrangementView = new LinearLayout(screen);
    TextView label = new TextView(screen);
    label.setText("Main screen");
    arrangementView.addView(label);
    AndroidViewComponent arrangement = new AndroidViewComponent() {
      @Override
      public View getView() {
        return arrangementView;
      }
    };
    // Adding the arrangement first puts its view in the screen's layout before Create; the tests
    // check that afterwards it sits inside a DrawerLayout.
    screen.$add(arrangement);

    SidebarV2 sidebar = new SidebarV2(screen);
    sidebar.Create(arrangement, YailList.makeList("Home", "Settings", "About"),
        YailList.makeList("&#xE88A;", "&#xE8B8;", "&#xE88E;"), "header.png");
    EventDispatcher.registerEvent(sidebar, "AfterSelecting", args -> {
      System.out.println("AfterSelecting: position " + args[0] + ", text " + args[1] + ", icon code " + args[2]);
      sidebar.Hide();
    });
    shadowOf(Looper.getMainLooper()).idle();

    sidebar.Show();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("IsShow: " + sidebar.IsShow());
    View window = screen.getWindow().getDecorView();
    // The decor view was laid out by setup and the idles, so its size gives a full-window bitmap;
    // PNG is lossless, so the 100 quality passed below has no effect.
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/sidebar.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    // The tests show id 101 is the second row, so the handler gets position 2, Settings and that
    // row's icon code, then hides the menu.
    screen.findViewById(101).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Prints IsShow again, after the handler's Hide call.
    System.out.println("IsShow: " + sidebar.IsShow());
  }
}
