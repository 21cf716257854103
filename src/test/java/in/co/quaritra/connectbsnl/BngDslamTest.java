/*
 * Robolectric tests of the BNG and DSLAM tool screens, run against PortalServer. Each test builds
 * Bnguser or Dslamsnr and shows one tab, types into its fields and clicks. It then idles the main
 * looper until the result card, the result line or a toast appears, and checks the texts shown.
 * The checks cover local input errors that stop before any request, matched and unmatched replies,
 * field values that a newly built screen starts with, and replies that arrive after the screen is
 * destroyed. Records added for a single test are removed in finally, so the other tests see
 * PortalServer's data as it was.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.tab;
import static in.co.quaritra.connectbsnl.AppTestSupport.text;
import static in.co.quaritra.connectbsnl.AppTestSupport.type;
import static in.co.quaritra.connectbsnl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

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

/**
 * The Robolectric runner supplies the simulated framework and the main looper that the waits below
 * idle.
 */
@RunWith(RobolectricTestRunner.class)
public class BngDslamTest {

    /**
     * Runs before every test, so each test can assume PortalServer is up before it sends anything.
     */
    @Before
    public void portal() {
        AppTestSupport.startPortal();
    }

    /**
     * Reads the app's string resources, so the checks compare against the resource text rather
     * than a copy of it.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the button and waits until the card, the result line or a toast shows. */
    private static void submit(View tab, int button, int card, int result) throws InterruptedException {
        // Reset first, so that a toast from an earlier submit can't end the wait at once.
        ShadowToast.reset();
        tab.findViewById(button).performClick();
        // Any one of the three ends the wait. After 10 s waitFor returns without failing, so a
        // timeout shows up as a failed assertion after it.
        waitFor(() -> tab.findViewById(card).getVisibility() == View.VISIBLE
                || tab.findViewById(result).getVisibility() == View.VISIBLE || ShadowToast.shownToastCount() > 0);
    }

    /**
     * Returns null when the field shows no error, which keeps "no error" distinct from an empty
     * message.
     */
    private static String error(View tab, int field) {
        CharSequence error = ((EditText) tab.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Builds a new Dslamsnr on every call; a second call lets a test see which values a new screen
     * starts with in its fields.
     */
    private static <T extends Fragment> View dslamTab(int index, Class<T> type) {
        return tab(Robolectric.buildActivity(Dslamsnr.class).setup().get(), index, type).getView();
    }

    /**
     * Joins the String.valueOf text of every adapter item with no separator, so one string covers
     * the whole list in order.
     */
    private static String vlans(View tab1) {
        ListView list = tab1.findViewById(R.id.lvBbtest);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(list.getAdapter().getItem(i));
        }
        return shown.toString();
    }

    /**
     * "203.0.113" is rejected locally with a field error. A known BNG lists one set of VLANs, and
     * after multiplay is chosen the same IP lists another. An unknown BNG shows bng_unmatch, and a
     * newly built Bnguser starts with that last IP in its field.
     */
    @Test
    public void j16_bbAndMultiplayTestsListTheBngVlans() throws Exception {
        View tab1 = tab(Robolectric.buildActivity(Bnguser.class).setup().get(), 0, FragmentTab1Bnguser.class).getView();
        type(tab1, R.id.etBbtest, "203.0.113");
        // A plain click rather than submit: a rejected IP sends nothing, so there is no reply to
        // wait for.
        tab1.findViewById(R.id.btnBbtest).performClick();
        assertEquals("Enter Correct BNG IP!", error(tab1, R.id.etBbtest));

        type(tab1, R.id.etBbtest, "203.0.113.1");
        submit(tab1, R.id.btnBbtest, R.id.cvBbtest, R.id.tvBnguserResult);
        assertEquals("VLAN-IDs: 101 102 103", vlans(tab1));
        tab1.findViewById(R.id.rbMultiplay).performClick();
        submit(tab1, R.id.btnBbtest, R.id.cvBbtest, R.id.tvBnguserResult);
        assertEquals("VLAN-IDs: 301 302", vlans(tab1));

        type(tab1, R.id.etBbtest, "203.0.113.9");
        submit(tab1, R.id.btnBbtest, R.id.cvBbtest, R.id.tvBnguserResult);
        assertEquals(string(R.string.bng_unmatch), text(tab1, R.id.tvBnguserResult));
        View again = tab(Robolectric.buildActivity(Bnguser.class).setup().get(), 0, FragmentTab1Bnguser.class).getView();
        assertEquals("203.0.113.9", text(again, R.id.etBbtest));
    }

    private static void bngUser(View tab2, String landline, String bng) throws InterruptedException {
        type(tab2, R.id.etBnguserlandline, landline);
        type(tab2, R.id.etBnguserip, bng);
        submit(tab2, R.id.btnBnguser, R.id.cvBnguser, R.id.tvBnguserResult);
    }

    @Test
    public void j17_bngUserLookupCoversEachReply() throws Exception {
        View tab2 = tab(Robolectric.buildActivity(Bnguser.class).setup().get(), 1, FragmentTab2Bnguser.class).getView();
        type(tab2, R.id.etBnguserlandline, "0744243000");
        tab2.findViewById(R.id.btnBnguser).performClick();
        assertEquals("Enter Correct Landline Number !", error(tab2, R.id.etBnguserlandline));

        bngUser(tab2, "07442430001", "203.0.113.1");
        assertEquals("ravi.k@isp.in", text(tab2, R.id.tvUserid));
        assertEquals("1001", text(tab2, R.id.tvVlanouter));
        assertEquals("2001", text(tab2, R.id.tvVlaninner));
        assertEquals("192.0.2.77", text(tab2, R.id.tvIpaddress));
        assertEquals("192.0.2.53", text(tab2, R.id.tvDnsprimary));
        assertEquals("192.0.2.54", text(tab2, R.id.tvDnssecondry));
        assertEquals("BB8M/BB2M", text(tab2, R.id.tvSpeed));

        bngUser(tab2, "07442430002", "203.0.113.1");
        assertEquals("Landline/Ftth number having no userid !", text(tab2, R.id.tvBnguserResult));
        bngUser(tab2, "0141-2370002", "203.0.113.1");
        assertEquals(View.VISIBLE, tab2.findViewById(R.id.cvBnguser).getVisibility());
        assertEquals("No User Connected/found", text(tab2, R.id.tvUserid));
        bngUser(tab2, "07442430001", "203.0.113.9");
        assertEquals(string(R.string.bng_unmatch), text(tab2, R.id.tvBnguserResult));

        // This session record leaves the second DNS field empty ("||"). The test only checks that
        // the progress dialog closes and the card still shows.
        List<String[]> oneDns = AppTestSupport.addRecords("subscriber|07442430003|mohan.p@isp.in",
                "session|203.0.113.1|mohan.p@isp.in|1003:2003|192.0.2.79|192.0.2.53||BB8M|BB2M");
        try {
            bngUser(tab2, "07442430003", "203.0.113.1");
            AppTestSupport.awaitDismissed();
            assertEquals(View.VISIBLE, tab2.findViewById(R.id.cvBnguser).getVisibility());
        } finally {
            PortalServer.records.removeAll(oneDns);
        }
    }

    /**
     * In both cases the request is sent and the activity is destroyed before its reply runs.
     * awaitDelivery then runs whatever reply was delivered. A card left GONE, or no toast at all,
     * means the reply was dropped.
     */
    @Test
    public void j16_j19_repliesAfterLeavingTheScreenAreDropped() throws Exception {
        ActivityController<Bnguser> bng = Robolectric.buildActivity(Bnguser.class).setup();
        View tab1 = tab(bng.get(), 0, FragmentTab1Bnguser.class).getView();
        type(tab1, R.id.etBbtest, "203.0.113.1");
        tab1.findViewById(R.id.btnBbtest).performClick();
        // Destroyed right after the click, before awaitDelivery lets the main looper run the
        // reply.
        bng.pause().stop().destroy();
        AppTestSupport.awaitDelivery();
        assertEquals(View.GONE, tab1.findViewById(R.id.cvBbtest).getVisibility());

        ActivityController<Dslamsnr> dslam = Robolectric.buildActivity(Dslamsnr.class).setup();
        View zte = tab(dslam.get(), 1, FragmentTab2Dslamsnr.class).getView();
        type(zte, R.id.etDslamsnrIpzte, "192.0.2.20");
        type(zte, R.id.etDslamsnrInnerzte, "126");
        zte.findViewById(R.id.btnDslamsnrzte).performClick();
        dslam.pause().stop().destroy();
        AppTestSupport.awaitDelivery();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static void dslam(View tab, int ip, int inner, String ipValue, String innerValue, int button, int card, int result)
            throws InterruptedException {
        type(tab, ip, ipValue);
        type(tab, inner, innerValue);
        submit(tab, button, card, result);
    }

    @Test
    public void j18_utsReadings() throws Exception {
        View uts = dslamTab(0, FragmentTab1Dslamsnr.class);
        type(uts, R.id.etDslamip, "192.0.2.10");
        type(uts, R.id.etDslaminner, "110");
        uts.findViewById(R.id.btnDslam).performClick();
        assertEquals("Enter Correct INNER !", error(uts, R.id.etDslaminner));
        // No dialog at all means the progress dialog never opened, so the rejected input never
        // reached the network.
        assertNull(ShadowDialog.getLatestDialog());

        dslam(uts, R.id.etDslamip, R.id.etDslaminner, "192.0.2.10", "1201", R.id.btnDslam, R.id.cvDslam, R.id.tvResult);
        assertEquals("ADSL_8M_UTS", text(uts, R.id.tvDslamsnrprofile));
        assertEquals("12.5 db", text(uts, R.id.tvDslamsnrdown));
        assertEquals("9.0 db", text(uts, R.id.tvDSlamsnrup));
        assertEquals("22.5 db", text(uts, R.id.tvDslamattenuationdown));
        assertEquals("11.0 db", text(uts, R.id.tvDslamattenuationup));
        assertEquals("10240 kbps", text(uts, R.id.tvDslamsnrattdown));
        assertEquals("1024 kbps", text(uts, R.id.tvDslamsnrattup));
        assertEquals("1201", text(dslamTab(0, FragmentTab1Dslamsnr.class), R.id.etDslaminner));
    }

    @Test
    public void j18_j20_unknownPortShowsTheOfflineMessage() throws Exception {
        View uts = dslamTab(0, FragmentTab1Dslamsnr.class);
        dslam(uts, R.id.etDslamip, R.id.etDslaminner, "192.0.2.10", "1202", R.id.btnDslam, R.id.cvDslam, R.id.tvResult);
        assertEquals(string(R.string.dslam_offline), text(uts, R.id.tvResult));
        // The ZTE OLD tab uses the same nsn-named view ids as the NSN tab, so the same ids serve
        // both.
        View old = dslamTab(2, FragmentTab3Dslamsnr.class);
        dslam(old, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.30", "1302", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
        assertEquals(string(R.string.dslam_offline), text(old, R.id.tvDslamsnrResult));
    }

    @Test
    public void j18_j21_readingsMissingFromTheReplyKeepTheirPlaceholders() throws Exception {
        // In each of the uts, zte and zteold records one reading is left empty between pipes: the
        // upstream attenuation, the profile and the downstream attenuation in turn.
        List<String[]> partial = AppTestSupport.addRecords(
                "port|uts|192.0.2.11|1201|ADSL_8M_UTS|8064|640|12.5|9.0|22.5||10240|1024",
                "port|zte|192.0.2.21|125||4086|512|85|60|0|0|6048|800",
                "port|zteold|192.0.2.31|1301|ZTEOLD_2M|2048|512|95|70||110|5120|768",
                "port|nsn|192.0.2.41|1401|NSN_8M|7936|640|12.3|6.5|35|20|10400|1200");
        try {
            View uts = dslamTab(0, FragmentTab1Dslamsnr.class);
            dslam(uts, R.id.etDslamip, R.id.etDslaminner, "192.0.2.11", "1201", R.id.btnDslam, R.id.cvDslam, R.id.tvResult);
            assertEquals("ADSL_8M_UTS", text(uts, R.id.tvDslamsnrprofile));
            // The empty upstream attenuation is shown as "0 db" instead of leaving the placeholder
            // blank.
            assertEquals("0 db", text(uts, R.id.tvDslamattenuationup));

            View zte = dslamTab(1, FragmentTab2Dslamsnr.class);
            type(zte, R.id.etDslamsnrIpzte, "192.0.2.21");
            type(zte, R.id.etDslamsnrInnerzte, "125");
            zte.findViewById(R.id.btnDslamsnrzte).performClick();
            // The ZTE record has no profile, so only the closing of the progress dialog is
            // checked.
            AppTestSupport.awaitDismissed();

            View old = dslamTab(2, FragmentTab3Dslamsnr.class);
            dslam(old, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.31", "1301", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
            assertEquals("ZTEOLD_2M", text(old, R.id.tvProfile));
            // The empty downstream attenuation reads "0 (0.1db)", in the same units as the filled
            // readings of this tab.
            assertEquals("0 (0.1db)", text(old, R.id.tvAttenuationdown));

            View nsn = dslamTab(3, FragmentTab4Dslamsnr.class);
            dslam(nsn, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.41", "1401", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
            assertEquals("7936 kbps", text(nsn, R.id.tvDataratedown));
            assertEquals("0 db", text(nsn, R.id.tvSnrdown));
        } finally {
            PortalServer.records.removeAll(partial);
        }
    }

    @Test
    public void j19_zteReadings() throws Exception {
        View zte = dslamTab(1, FragmentTab2Dslamsnr.class);
        type(zte, R.id.etDslamsnrIpzte, "192.0.2.20");
        type(zte, R.id.etDslamsnrInnerzte, "12");
        zte.findViewById(R.id.btnDslamsnrzte).performClick();
        assertEquals("Enter Correct INNER !", error(zte, R.id.etDslamsnrInnerzte));

        dslam(zte, R.id.etDslamsnrIpzte, R.id.etDslamsnrInnerzte, "192.0.2.20", "126", R.id.btnDslamsnrzte, R.id.cvDslamsnrzte, R.id.tvDslamsnrResult);
        assertEquals("failed: no port 126 on DSLAM 192.0.2.20", ShadowToast.getTextOfLatestToast());

        dslam(zte, R.id.etDslamsnrIpzte, R.id.etDslamsnrInnerzte, "192.0.2.20", "125", R.id.btnDslamsnrzte, R.id.cvDslamsnrzte, R.id.tvDslamsnrResult);
        assertEquals("ZTE_4M", text(zte, R.id.tvProfile));
        assertEquals("4086 kbps", text(zte, R.id.tvRatedown));
        assertEquals("512 kbps", text(zte, R.id.tvRateup));
        assertEquals("85 (0.1db)", text(zte, R.id.tvSnrdown));
        assertEquals("60 (0.1db)", text(zte, R.id.tvSnrup));
        assertEquals("6048 kbps", text(zte, R.id.tvAttainabledown));
        assertEquals("800 kbps", text(zte, R.id.tvAttainableup));
        assertEquals("192.0.2.20", text(dslamTab(1, FragmentTab2Dslamsnr.class), R.id.etDslamsnrIpzte));
    }

    @Test
    public void j20_oldZteReadings() throws Exception {
        View old = dslamTab(2, FragmentTab3Dslamsnr.class);
        dslam(old, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.30", "1301", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
        assertEquals("ZTEOLD_2M", text(old, R.id.tvProfile));
        assertEquals("95 (0.1db)", text(old, R.id.tvSnrdown));
        assertEquals("70 (0.1db)", text(old, R.id.tvSnrup));
        assertEquals("180 (0.1db)", text(old, R.id.tvAttenuationdown));
        assertEquals("110 (0.1db)", text(old, R.id.tvAttenuationup));
        assertEquals("5120 kbps", text(old, R.id.tvAttainabledown));
        assertEquals("768 kbps", text(old, R.id.tvAttainableup));
        assertEquals("1301", text(dslamTab(2, FragmentTab3Dslamsnr.class), R.id.etDslamsnrInnernsn));
    }

    @Test
    public void j21_nsnReadings() throws Exception {
        View nsn = dslamTab(3, FragmentTab4Dslamsnr.class);
        dslam(nsn, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.40", "1402", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
        assertEquals(string(R.string.dslam_offline), text(nsn, R.id.tvDslamsnrResult));

        dslam(nsn, R.id.etDslamsnrIpnsn, R.id.etDslamsnrInnernsn, "192.0.2.40", "1401", R.id.btnDslamsnrnsn, R.id.cvDslamsnrnsn, R.id.tvDslamsnrResult);
        assertEquals("NSN_8M", text(nsn, R.id.tvProfile));
        assertEquals("7936 kbps", text(nsn, R.id.tvDataratedown));
        assertEquals("640 kbps", text(nsn, R.id.tvDatarateup));
        assertEquals("12.3 db", text(nsn, R.id.tvSnrdown));
        assertEquals("6.5 db", text(nsn, R.id.tvSnrup));
        assertEquals("35.0 db", text(nsn, R.id.tvAttenuationdown));
        assertEquals("20.1 db", text(nsn, R.id.tvAttenuationup));
        assertEquals("10400 kbps", text(nsn, R.id.tvAttainabledown));
        assertEquals("1200 kbps", text(nsn, R.id.tvAttainableup));
        assertEquals("192.0.2.40", text(dslamTab(3, FragmentTab4Dslamsnr.class), R.id.etDslamsnrIpnsn));
    }
}
