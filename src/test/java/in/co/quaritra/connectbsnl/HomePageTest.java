/*
 * Checks the home activity's grid of shortcuts, its cards and its back-button exit dialog under
 * Robolectric. A fresh HomePage is built before each test and kept in the home field. Grid cells
 * are clicked by position through clickCell, and the started intent is read back from the
 * activity's shadow. Because of this, each expected page is tied to a fixed position in the grid
 * and in the dialog lists those cells open.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.follow;
import static in.co.quaritra.connectbsnl.AppTestSupport.latestDialog;
import static in.co.quaritra.connectbsnl.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private HomePage home;

    @Before
    public void open() {
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * Clicks by adapter position with a null view and id 0. This reaches the grid's item click
     * listener without needing a laid-out cell.
     */
    private void clickCell(int position) {
        GridView grid = home.findViewById(R.id.gvHomePage);
        grid.performItemClick(null, position, 0);
    }

    @Test
    public void j1_gridShowsTheTwentyEightShortcutsAndCards() {
        GridView grid = home.findViewById(R.id.gvHomePage);
        // The grid has 28 cells, and each cell's label equals titlename at the same index, so
        // titlename's order defines the grid's order.
        assertEquals(28, grid.getAdapter().getCount());
        for (int i = 0; i < 28; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(home.titlename[i], ((TextView) cell.findViewById(R.id.tvGridviewHome)).getText().toString());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.cvBrowser).getVisibility());
    }

    @Test
    public void j2_directCellOpensItsPageInMainWebview() {
        // Cell 13 opens its page directly in MainWebview with no dialog in between.
        clickCell(13);
        MainWebview page = follow(home, MainWebview.class);
        WebView web = page.findViewById(R.id.wvMainWebview);
        assertEquals("http://rent.bsnl.co.in/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void j2_dialogCellListsEntriesThatOpenPagesOrLeaveTheApp() {
        // Cell 8 opens a 14-entry dialog whose entry 8 passes a page to load in the "webpage"
        // extra. In cell 11's dialog, entry 1 instead starts an ACTION_VIEW intent that leaves the
        // app.
        clickCell(8);
        AlertDialog unions = latestDialog();
        assertEquals(14, unions.getListView().getAdapter().getCount());
        unions.getListView().performItemClick(null, 8, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("http://www.bsnleu.in/", started.getStringExtra("webpage"));

        clickCell(11);
        latestDialog().getListView().performItemClick(null, 1, 0);
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().contains("com.bsnl.wings"));
    }

    @Test
    public void j2_loginPagesOpenOverHttps() {
        // Each pair is a grid cell and an entry in the dialog it opens; cells 0 and 6 each
        // contribute two login entries.
        int[][] cellAndEntry = {{0, 0}, {0, 1}, {6, 0}, {6, 1}};
        for (int[] pick : cellAndEntry) {
            clickCell(pick[0]);
            latestDialog().getListView().performItemClick(null, pick[1], 0);
            String page = shadowOf(home).getNextStartedActivity().getStringExtra("webpage");
            // The page is passed as the assertion message so a failure shows which address was not
            // secure.
            assertTrue(page, page.startsWith("https://"));
        }
    }

    @Test
    public void j3_cardsOpenBrowserPortalAndUsageAndStrayTouchHidesLogo() {
        home.findViewById(R.id.cvBrowser).performClick();
        assertEquals("https://www.google.co.in/", shadowOf(home).getNextStartedActivity().getStringExtra("webpage"));
        home.findViewById(R.id.cvSmartportal).performClick();
        assertEquals(SpLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cvBroadbandusage).performClick();
        assertEquals(BroadbandUsage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A single ACTION_DOWN at (10, 10), delivered straight to onTouchEvent, is enough to hide
        // the logo view.
        long now = SystemClock.uptimeMillis();
        home.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, home.findViewById(R.id.vfHomebsnllogo).getVisibility());
    }

    @Test
    public void j4_backAsksBeforeLeaving() {
        // Each press dismisses the exit dialog, so back is pressed again before testing the next
        // button. Negative keeps the activity running, neutral opens the app's store listing, and
        // positive finishes the activity.
        home.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=in.co.quaritra.connectbsnl", shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
