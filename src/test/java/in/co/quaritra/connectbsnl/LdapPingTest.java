/*
 * Covers the landline lookup screen and the ping screen under Robolectric, with the local portal
 * started before each test. Helpers type the input, click, and wait for the views that mark a
 * finished request; a lookup result is read from the HTML last loaded into the tab's WebView.
 * Lookups are logged through DatabaseHelper, which also backs the lookup history tab and the
 * DSLAM, ping master and OLT lists checked at the end. To reach failure paths, some tests point a
 * tab's url field at a fixed reply through AppTestSupport.serving, and one stops the portal.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.clipboard;
import static in.co.quaritra.connectbsnl.AppTestSupport.latestDialog;
import static in.co.quaritra.connectbsnl.AppTestSupport.press;
import static in.co.quaritra.connectbsnl.AppTestSupport.tab;
import static in.co.quaritra.connectbsnl.AppTestSupport.text;
import static in.co.quaritra.connectbsnl.AppTestSupport.type;
import static in.co.quaritra.connectbsnl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LdapPingTest {

    @Before
    public void portal() {
        AppTestSupport.startPortal();
    }

    /**
     * Waits for cardView, which becomes visible for a found record, a not-found message and a
     * no-connection message alike. It then returns the data last passed to the WebView's loadData,
     * so callers check the text rather than the visibility.
     */
    private static String lookup(View tab1, String number) throws InterruptedException {
        ShadowToast.reset();
        type(tab1, R.id.etLdap, number);
        tab1.findViewById(R.id.btnLdap).performClick();
        waitFor(() -> tab1.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        return shadowOf((WebView) tab1.findViewById(R.id.wvLdap)).getLastLoadData().data;
    }

    @Test
    public void j12_lookupShowsRecordRemembersAndLogsTheNumber() throws Exception {
        View tab1 = tab(Robolectric.buildActivity(Ldap.class).setup().get(), 0, FragmentTab1Ldap.class).getView();
        // The number is too short, so the field gets an error. No dialog has been shown at all,
        // which means no request was started.
        type(tab1, R.id.etLdap, "0744-24300");
        tab1.findViewById(R.id.btnLdap).performClick();
        assertEquals("Enter Correct Landline/FTTH Number!", ((EditText) tab1.findViewById(R.id.etLdap)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // Three lookups are made in order: two found records and one unknown number, each of which
        // gets logged.
        assertTrue(lookup(tab1, "0141-2370002").contains("Sita Devi"));
        String record = lookup(tab1, "0744-2430001");
        assertTrue(record.contains("Ravi Kumar") && record.contains("KOTA-MAIN"));
        assertTrue(lookup(tab1, "0744-2439999").contains("No record found for 0744-2439999"));

        // The three lookups are logged in the order made, so index 1 is the second one, and it
        // carries a non-empty event time. A newly built screen refills the input with the last
        // number entered.
        ArrayList<CustomListviewLdap> logged = new DatabaseHelper(RuntimeEnvironment.getApplication()).getLdapList();
        assertEquals(3, logged.size());
        assertEquals("0744-2430001", logged.get(1).getLandline());
        assertFalse(logged.get(1).getEventtime().isEmpty());
        View again = tab(Robolectric.buildActivity(Ldap.class).setup().get(), 0, FragmentTab1Ldap.class).getView();
        assertEquals("0744-2439999", text(again, R.id.etLdap));
    }

    @Test
    public void j12_j14_unreachablePortalIsReportedAsNoConnection() throws Exception {
        View ldap = tab(Robolectric.buildActivity(Ldap.class).setup().get(), 0, FragmentTab1Ldap.class).getView();
        View ping = tab(Robolectric.buildActivity(Pingmaster.class).setup().get(), 0, FragmentTab1Pingmaster.class).getView();
        // Both screens are built while the portal is up, and only the requests run while it is
        // stopped. The portal is restarted in finally so later tests find it running.
        PortalServer.stop();
        try {
            assertEquals("No internet Connection!", lookup(ldap, "0744-2430001"));
            type(ping, R.id.etDslamping, "198.51.100.10");
            ping.findViewById(R.id.btnDslamping).performClick();
            waitFor(() -> ping.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
            assertEquals("No internet Connection !", text(ping, R.id.tvResult));
        } finally {
            PortalServer.start();
        }
        // The failed lookup is not written to the log, so the lookup list stays empty.
        assertEquals(0, new DatabaseHelper(RuntimeEnvironment.getApplication()).getLdapList().size());
    }

    @Test
    public void j13_historyNewestFirstCopiesAndCleans() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // These rows are inserted oldest first, yet the history shows the second one at position
        // 0, so the list is ordered newest first. Clicking a row copies its number.
        db.insertLdap("0744-2430001", "1 Dec 2026 10:00");
        db.insertLdap("0141-2370002", "2 Dec 2026 10:00");
        Ldap ldap = Robolectric.buildActivity(Ldap.class).setup().get();
        View history = tab(ldap, 1, FragmentTab3Ldap.class).getView();
        ListView list = history.findViewById(R.id.lvLdap);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("0141-2370002", text(newest, R.id.tvListviewLdaplandline));
        list.performItemClick(newest, 0, 0);
        assertEquals("0141-2370002", clipboard(ldap));

        history.findViewById(R.id.btnLdapCleanhistory).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Returns once either the online or the offline card is visible, whichever result the reply
     * produced.
     */
    private static void ping(View tab1, String ip) throws InterruptedException {
        type(tab1, R.id.etDslamping, ip);
        tab1.findViewById(R.id.btnDslamping).performClick();
        waitFor(() -> tab1.findViewById(R.id.cvDslampingonline).getVisibility() == View.VISIBLE
                || tab1.findViewById(R.id.cvDslampingoffline).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j14_ipPingShowsOnlineTimesOrOfflineCounts() throws Exception {
        Pingmaster activity = Robolectric.buildActivity(Pingmaster.class).setup().get();
        View tab1 = tab(activity, 0, FragmentTab1Pingmaster.class).getView();
        // An address with only three parts fails the IP pattern check.
        type(tab1, R.id.etDslamping, "198.51.100");
        tab1.findViewById(R.id.btnDslamping).performClick();
        assertEquals("Enter Correct IP pattern !", ((EditText) tab1.findViewById(R.id.etDslamping)).getError());

        // An online reply fills minimum, maximum and average times. An offline reply shows 4 sent,
        // 0 received, and 4 lost written as "4 (100%)".
        ping(tab1, "198.51.100.10");
        assertEquals(View.VISIBLE, tab1.findViewById(R.id.cvDslampingonline).getVisibility());
        assertEquals("3ms", text(tab1, R.id.tvMinimum));
        assertEquals("9ms", text(tab1, R.id.tvMaximum));
        assertEquals("5ms", text(tab1, R.id.tvAverage));
        assertEquals("Online !", ShadowToast.getTextOfLatestToast());

        ping(tab1, "198.51.100.99");
        assertEquals(View.GONE, tab1.findViewById(R.id.cvDslampingonline).getVisibility());
        assertEquals("198.51.100.99", text(tab1, R.id.tvPingipoffline));
        assertEquals("4", text(tab1, R.id.tvSent));
        assertEquals("0", text(tab1, R.id.tvReceived));
        assertEquals("4 (100%)", text(tab1, R.id.tvLost));

        // This reply has minimum and maximum but no average value. The dialog is still dismissed
        // and the online card still shows, so a missing average does not stop the result.
        tab(activity, 0, FragmentTab1Pingmaster.class).url = AppTestSupport.serving(
                "Success\nPackets: Sent = 4, Received = 4, Lost = 0 (0% loss)\nMinimum = 3ms, Maximum = 9ms");
        ping(tab1, "198.51.100.10");
        AppTestSupport.awaitDismissed();
        assertEquals(View.VISIBLE, tab1.findViewById(R.id.cvDslampingonline).getVisibility());
    }

    /**
     * Resets the toast shadow, fills both IPs, picks the OLT type by spinner position, then waits
     * for either a toast or the result text.
     */
    private static void oltPing(View tab4, String device, String bng, int oltType) throws InterruptedException {
        ShadowToast.reset();
        type(tab4, R.id.etDeviceip, device);
        type(tab4, R.id.etBngip, bng);
        ((AppCompatSpinner) tab4.findViewById(R.id.spinnerOltping)).setSelection(oltType);
        tab4.findViewById(R.id.btnPingmaster).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0 || tab4.findViewById(R.id.tvPingmasterResult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j15_oltPingChecksInputsAndFollowsTheOltType() throws Exception {
        Pingmaster activity = Robolectric.buildActivity(Pingmaster.class).setup().get();
        View tab4 = tab(activity, 1, FragmentTab4Pingmaster.class).getView();
        // 256 is outside the 0–255 range of an octet, so the device IP is rejected.
        type(tab4, R.id.etDeviceip, "198.51.100.256");
        tab4.findViewById(R.id.btnPingmaster).performClick();
        assertEquals("Enter Correct Device IP !", ((EditText) tab4.findViewById(R.id.etDeviceip)).getError());

        // Position 0 is the spinner's unselected entry, so the check stops here with a toast.
        oltPing(tab4, "198.51.100.20", "203.0.113.1", 0);
        assertEquals("Select OLT Type !", ShadowToast.getTextOfLatestToast());

        // Type 1 shows 5 of 5 received and 0.0% loss. With type 4 and the second device, 3 of 5
        // are received, so 2 of 5 are lost, giving 40.0%.
        oltPing(tab4, "198.51.100.20", "203.0.113.1", 1);
        assertEquals("Online !", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(tab4, R.id.tvTransmitted));
        assertEquals("5", text(tab4, R.id.tvReceived));
        assertEquals("0.0%", text(tab4, R.id.tvLoss));

        oltPing(tab4, "198.51.100.21", "203.0.113.1", 4);
        assertEquals("Offline !", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(tab4, R.id.tvReceived));
        assertEquals("40.0%", text(tab4, R.id.tvLoss));

        // Only the BNG address differs from the previous call. The result text then shows the
        // bng_unmatch string and the card stays hidden.
        oltPing(tab4, "198.51.100.21", "203.0.113.9", 4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bng_unmatch), text(tab4, R.id.tvPingmasterResult));
        assertEquals(View.GONE, tab4.findViewById(R.id.cvPingmaster).getVisibility());

        oltPing(tab4, "198.51.100.20", "203.0.113.1", 1);
        assertEquals("Online !", ShadowToast.getTextOfLatestToast());
        // This reply reports 5 transmitted and 5 received yet yields Offline, so the verdict
        // depends on more than the packet counts.
        tab(activity, 1, FragmentTab4Pingmaster.class).url = AppTestSupport.serving("success\n5 packets transmitted, 5 packets received");
        oltPing(tab4, "198.51.100.20", "203.0.113.1", 1);
        assertEquals("Offline !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j15_replyAfterLeavingTheScreenIsDropped() throws Exception {
        // The screen is destroyed before the reply arrives, and no toast appears after delivery,
        // so a late reply is ignored rather than shown.
        ActivityController<Pingmaster> screen = Robolectric.buildActivity(Pingmaster.class).setup();
        View tab4 = tab(screen.get(), 1, FragmentTab4Pingmaster.class).getView();
        type(tab4, R.id.etDeviceip, "198.51.100.20");
        type(tab4, R.id.etBngip, "203.0.113.1");
        ((AppCompatSpinner) tab4.findViewById(R.id.spinnerOltping)).setSelection(1);
        tab4.findViewById(R.id.btnPingmaster).performClick();
        screen.pause().stop().destroy();
        AppTestSupport.awaitDelivery();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void j29_dslamPingmasterAndOltListsKeepRowsInOrderAndDeleteByIp() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        // The insert returns true on success. Each list keeps rows in insertion order, and each
        // delete returns the number of rows removed, which is 0 for an unmatched IP.
        assertTrue(db.insertDslamping("192.0.2.10", "ADSL", "1201", "Kota", "UTS"));
        db.insertDslamping("192.0.2.20", "VDSL", "125", "Jaipur", "ZTE");
        db.insertPingmaster("198.51.100.20", "OLT Kota", "203.0.113.1", "bb-ill");
        db.insertPingmaster("198.51.100.21", "OLT Bundi", "203.0.113.1", "WIFI-Offload");
        db.insertBbnloltping("198.51.100.30", "Kota North");
        db.insertBbnloltping("198.51.100.31", "Kota South");

        // A bare ListView is enough as the parent for getView, so the adapters are checked without
        // any activity.
        ListView parent = new ListView(context);
        View dslam = new AdapterListviewDslamping(context, db.getDslampingList()).getView(0, null, parent);
        assertEquals("192.0.2.10", text(dslam, R.id.tvSppingDslamip));
        assertEquals("UTS", text(dslam, R.id.tvSppingMake));
        View ping = new AdapterListviewPingmaster(context, db.getPingmasterList()).getView(1, null, parent);
        assertEquals("198.51.100.21", text(ping, R.id.tvDeviceip));
        assertEquals("WIFI-Offload", text(ping, R.id.tvContext));
        assertEquals("OLT Bundi", text(ping, R.id.tvName));
        View olt = new AdapterListviewBbnloltping(context, db.getBbnloltpingList()).getView(0, null, parent);
        assertEquals("Kota North", text(olt, R.id.tvDevicelocation));

        assertEquals(1, (int) db.deleteDslamip("192.0.2.10"));
        assertEquals("192.0.2.20", db.getDslampingList().get(0).getDslam_ip());
        assertEquals(1, (int) db.deleteDeviceip("198.51.100.20"));
        assertEquals("198.51.100.21", db.getPingmasterList().get(0).getDevice_ip());
        assertEquals(0, (int) db.deleteBbnloltping("198.51.100.99"));
        assertEquals(2, db.getBbnloltpingList().size());
    }
}
