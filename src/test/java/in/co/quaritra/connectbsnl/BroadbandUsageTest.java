/*
 * Drives the broadband usage screen end to end under Robolectric, against the local portal that is
 * started before each test. Each test opens the home page, clicks its usage card, follows it to
 * the usage activity and reads the first tab. Tests that need a different portal reply remove the
 * stock "usage" record from PortalServer.records and put it back in a finally block, so later
 * tests see the shared record list unchanged. The last test runs save, copy, refresh and clean in
 * the order the history list depends on.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.clipboard;
import static in.co.quaritra.connectbsnl.AppTestSupport.follow;
import static in.co.quaritra.connectbsnl.AppTestSupport.latestDialog;
import static in.co.quaritra.connectbsnl.AppTestSupport.press;
import static in.co.quaritra.connectbsnl.AppTestSupport.tab;
import static in.co.quaritra.connectbsnl.AppTestSupport.tap;
import static in.co.quaritra.connectbsnl.AppTestSupport.text;
import static in.co.quaritra.connectbsnl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class BroadbandUsageTest {

    @Before
    public void portal() {
        AppTestSupport.startPortal();
    }

    /**
     * The portal reply arrives asynchronously, so this waits until the first tab shows either the
     * usage card or the result text before returning. It does not say which outcome appeared;
     * callers assert that themselves.
     */
    private BroadbandUsage open() throws InterruptedException {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.cvBroadbandusage).performClick();
        BroadbandUsage usage = follow(home, BroadbandUsage.class);
        View tab1 = tab(usage, 0, FragmentTab1BroadbandUsage.class).getView();
        waitFor(() -> tab1.findViewById(R.id.cvBroadbandusage).getVisibility() == View.VISIBLE
                || tab1.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        return usage;
    }

    @Test
    public void j5_usageOfThisConnectionIsShown() throws Exception {
        // The shown values agree with each other: 12.5 GB downloaded plus 1.2 GB uploaded gives
        // the 13.7 GB total.
        View tab1 = tab(open(), 0, FragmentTab1BroadbandUsage.class).getView();
        assertEquals(View.VISIBLE, tab1.findViewById(R.id.cvBroadbandusage).getVisibility());
        assertEquals("12.5 GB", text(tab1, R.id.tvHomeBbusageDownload));
        assertEquals("1.2 GB", text(tab1, R.id.tvHomeBbusageUpload));
        assertEquals("13.7 GB", text(tab1, R.id.tvHomeBbusageTotal));
        assertEquals("Active", text(tab1, R.id.tvHomeBbusageStatus));
        assertEquals("FTTH-Basic-499", text(tab1, R.id.tvHomeBbusagePolicy));
    }

    @Test
    public void j5_connectionWithoutUsageRecordIsNotSupported() throws Exception {
        // Removing the first stored usage record leaves the portal with no usage row at all, so
        // the screen must fall back to its not-supported message.
        String[] record = PortalServer.all("usage").get(0);
        PortalServer.records.remove(record);
        try {
            View tab1 = tab(open(), 0, FragmentTab1BroadbandUsage.class).getView();
            assertEquals(View.GONE, tab1.findViewById(R.id.cvBroadbandusage).getVisibility());
            assertTrue(text(tab1, R.id.tvResult).contains("This Service is not supported in your Area"));
        } finally {
            PortalServer.records.add(record);
        }
    }

    @Test
    public void j5_replyWithoutOneValueIsShownAsNotReceived() throws Exception {
        String[] record = PortalServer.all("usage").get(0);
        PortalServer.records.remove(record);
        // The stock record is removed first so that only this row can answer. This row ends in an
        // empty field, so its last value is blank, and the screen treats the whole reply as not
        // received.
        List<String[]> noPlanName = AppTestSupport.addRecords("usage|127.0.0.1|Active|12.5 GB|1.2 GB|13.7 GB|");
        try {
            View tab1 = tab(open(), 0, FragmentTab1BroadbandUsage.class).getView();
            assertEquals(View.GONE, tab1.findViewById(R.id.cvBroadbandusage).getVisibility());
            assertEquals(View.GONE, tab1.findViewById(R.id.pbBroadbandusage).getVisibility());
            assertTrue(text(tab1, R.id.tvResult).startsWith("Broadband Usage is not Received from Server."));
        } finally {
            PortalServer.records.removeAll(noPlanName);
            PortalServer.records.add(record);
        }
    }

    @Test
    public void j6_j7_saveCopyAndHistory() throws Exception {
        BroadbandUsage usage = open();
        View history = tab(usage, 1, FragmentTab2BroadbandUsage.class).getView();
        ListView list = history.findViewById(R.id.lvBroadbandusage);
        // History starts empty, so the single row seen after refresh can only come from the save
        // below.
        assertEquals(0, list.getAdapter().getCount());

        View tab1 = tab(usage, 0, FragmentTab1BroadbandUsage.class).getView();
        tap(tab1, R.id.btnSave);
        // The save toast and the clipboard text both list upload, download and total in that
        // order, one per line.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Upload : 1.2 GB\nDownload : 12.5 GB\nTotal : 13.7 GB"));
        tap(tab1, R.id.btnCopy);
        assertTrue(clipboard(usage).contains("Upload : 1.2 GB\nDownload : 12.5 GB\nTotal : 13.7 GB"));

        // The history tab is read again only when refresh is tapped; before this tap the saved
        // entry is not expected in the adapter.
        tap(history, R.id.btnRefresh);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Downloaded : \n12.5 GB", text(row, R.id.tvDownload));

        // Cancelling the clean dialog first shows the entry survives a negative answer. Only the
        // positive button then empties the list.
        tap(history, R.id.btnClean);
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        tap(history, R.id.btnClean);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
    }
}
