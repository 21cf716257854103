/*
 * Robolectric tests that walk the Smart Portal flow after AppTestSupport.startPortal() runs before
 * each test. Most tests reach SpLogin through openLogin, which builds a fresh HomePage, taps its
 * Smart Portal card and waits until the connection line has stopped checking. They then fill the
 * three login fields and tap login. Results are read from field errors, from the newest
 * AlertDialog through awaitReplyDialog, or from the next started Intent through awaitStarted. The
 * last test skips login and launches SmartPortal directly, checking that each grid item opens a
 * tool with the expected tab titles.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.follow;
import static in.co.quaritra.connectbsnl.AppTestSupport.tab;
import static in.co.quaritra.connectbsnl.AppTestSupport.text;
import static in.co.quaritra.connectbsnl.AppTestSupport.type;
import static in.co.quaritra.connectbsnl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SmartPortalTest {

    @Before
    public void portal() {
        AppTestSupport.startPortal();
    }

    private SpLogin openLogin() throws InterruptedException {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.cvSmartportal).performClick();
        SpLogin login = follow(home, SpLogin.class);
        // The connection line starts with Checking until SpLogin's server check has answered, and
        // j8 expects it to settle on Connected !! or No Internet Connection !!. Returning before
        // then would let a test act while that check is still running.
        waitFor(() -> !text(login.getWindow().getDecorView(), R.id.tvConnection).startsWith("Checking"));
        return login;
    }

    /**
     * Tests reuse one login screen and call this again with a single field changed. Every call
     * types all three fields before tapping login.
     */
    private static void login(SpLogin login, String perner, String dob, String mobile) {
        type(login, R.id.etSploginPernernumber, perner);
        type(login, R.id.etSploginDob, dob);
        type(login, R.id.etSploginPernerMobile, mobile);
        login.findViewById(R.id.btnSpLogin).performClick();
    }

    /**
     * peekNextStartedActivity leaves the Intent queued so the loop can poll it.
     * getNextStartedActivity then removes it, so a second call waits for a newer launch.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the latest dialog is checked, so a dialog left from an earlier login on the same screen
     * already ends the wait. The message text is read from the dialog's android.R.id.message view.
     */
    private static String awaitReplyDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void j8_loginScreenChecksTheServer() throws Exception {
        assertEquals("Connected !!", text(openLogin().getWindow().getDecorView(), R.id.tvConnection));
        // Closing the listening socket makes a freshly opened login screen's check fail.
        PortalServer.stop();
        try {
            assertEquals("No Internet Connection !!", text(openLogin().getWindow().getDecorView(), R.id.tvConnection));
        } finally {
            // Restarting in finally brings the server back even when the assertion fails. A
            // restart reloads the data file, which drops users that registration.php added.
            PortalServer.start();
        }
    }

    @Test
    public void j9_eachFieldIsCheckedBeforeSending() throws Exception {
        SpLogin login = openLogin();
        // 1000001 has seven digits while the date and mobile are valid, so only the perner field
        // gets an error.
        login(login, "1000001", "15.08.1985", "9876543210");
        assertEquals("Enter 8 Digit Perner Number !", ((EditText) login.findViewById(R.id.etSploginPernernumber)).getError());
        // Hyphens instead of dots fail the DD.MM.YYYY check.
        login(login, "10000001", "15-08-1985", "9876543210");
        assertEquals("Enter DoB in DD.MM.YYYY format !", ((EditText) login.findViewById(R.id.etSploginDob)).getError());
        // Eight digits instead of ten.
        login(login, "10000001", "15.08.1985", "98765432");
        assertEquals("Enter 10 Digit Mobile Number !", ((EditText) login.findViewById(R.id.etSploginPernerMobile)).getError());
        // No dialog appeared, so none of the three taps produced a server reply.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void j9_registeredUserEntersAndUnknownUserIsRefused() throws Exception {
        SpLogin login = openLogin();
        // The perner and date match a record but the mobile does not, so splogin.php answers
        // Nouser. The test expects SpLogin to show that as User verification failed.
        login(login, "10000001", "15.08.1985", "9999999999");
        assertTrue(awaitReplyDialog().startsWith("User verification failed"));

        // A full match makes splogin.php reply Welcome plus the record's name, which arrives in
        // SmartPortal as the user extra. The data file's record for 10000001 must therefore name
        // Ravi Kumar.
        login(login, "10000001", "15.08.1985", "9876543210");
        Intent portal = awaitStarted(login);
        assertEquals("Welcome Ravi Kumar", portal.getStringExtra("user"));
        assertEquals(SmartPortal.class.getName(), portal.getComponent().getClassName());
    }

    @Test
    public void j9_replyWithoutEitherMarkerEndsWithAFailureDialog() throws Exception {
        SpLogin login = openLogin();
        // onlinetest.php answers online, which is neither the Welcome text nor Nouser, so the
        // login must end in the failure dialog.
        login.loginUrl = login.getString(R.string.sp_url) + "onlinetest.php";
        login(login, "10000001", "15.08.1985", "9876543210");
        assertTrue(awaitReplyDialog().startsWith("Login Failed!"));
        // A null next Intent proves that no screen was launched.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void j9_rememberBoxStoresTheFields() throws Exception {
        // Without the remember box ticked, the next fresh login screen opens with an empty perner
        // field.
        login(openLogin(), "10000002", "01.01.1990", "9123456780");
        assertEquals("", text(openLogin().getWindow().getDecorView(), R.id.etSploginPernernumber));

        SpLogin login = openLogin();
        // With the box ticked before logging in, all three typed values must reappear on a new
        // screen built by openLogin.
        login.findViewById(R.id.cbSplogin).performClick();
        login(login, "10000002", "01.01.1990", "9123456780");
        SpLogin again = openLogin();
        assertEquals("10000002", text(again.getWindow().getDecorView(), R.id.etSploginPernernumber));
        assertEquals("01.01.1990", text(again.getWindow().getDecorView(), R.id.etSploginDob));
        assertEquals("9123456780", text(again.getWindow().getDecorView(), R.id.etSploginPernerMobile));
    }

    @Test
    public void j10_registrationLetsANewUserLogIn() throws Exception {
        SpLogin login = openLogin();
        // The Registration link opens a Registration screen. The original login screen stays open
        // and is reused at the end of the test.
        login.findViewById(R.id.tvRegistration).performClick();
        Registration registration = follow(login, Registration.class);
        type(registration, R.id.etRegistrationPernernumber, "30000003");
        type(registration, R.id.etRegistrationDob, "02.02.1992");
        // Nine digits, so the mobile field is refused before anything is sent.
        type(registration, R.id.etRegistrationMobile, "933333333");
        registration.findViewById(R.id.btnRegistration).performClick();
        assertEquals("Enter 10 Digit Mobile Number !", ((EditText) registration.findViewById(R.id.etRegistrationMobile)).getError());

        // registration.php adds the user with the name User 30000003. It answers already
        // registered if 30000003 is already among the loaded records, which would fail this test.
        type(registration, R.id.etRegistrationMobile, "9333333333");
        registration.findViewById(R.id.btnRegistration).performClick();
        assertTrue(awaitReplyDialog().contains("registered successfully"));

        // The new record matches all three fields, so splogin.php welcomes the user and
        // SmartPortal starts.
        login(login, "30000003", "02.02.1992", "9333333333");
        assertEquals(SmartPortal.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void j11_j28_portalOpensEachToolWithItsTabs() {
        // Supplies the same extra that a successful login passes.
        Intent intent = new Intent().putExtra("user", "Welcome Ravi Kumar");
        SmartPortal portal = Robolectric.buildActivity(SmartPortal.class, intent).setup().get();
        assertEquals("Welcome Ravi Kumar", text(portal.getWindow().getDecorView(), R.id.tvSmartportalUser));
        GridView grid = portal.findViewById(R.id.gvSmartPortal);
        // Six items, one per entry of tools below, in grid order.
        assertEquals(6, grid.getAdapter().getCount());

        // Index i of tools and titles matches grid position i. For example, position 1 must open
        // Pingmaster with the tabs IP PING, OLT PING and MORE.
        Class<?>[] tools = {Ldap.class, Pingmaster.class, Bnguser.class, Dslamsnr.class, Empsearch.class, Helpdesk.class};
        String[][] titles = {{"LOOKUP", "HISTORY"}, {"IP PING", "OLT PING", "MORE"}, {"BB TEST", "BNG USER"},
                {"UTS", "ZTE", "ZTE OLD", "NSN", "MORE"}, {"PERNER", "MOBILE", "CONTACTS"}, {"HELP", "CHAT", "FEEDBACK"}};
        for (int i = 0; i < tools.length; i++) {
            // A null view is passed, so only the position selects the tool.
            grid.performItemClick(null, i, 0);
            // asSubclass requires each tool to extend AppCompatActivity; otherwise a
            // ClassCastException ends the test.
            AppCompatActivity tool = (AppCompatActivity) follow(portal, tools[i].asSubclass(AppCompatActivity.class));
            TabLayout tabs = tool.findViewById(R.id.tabs);
            String[] shown = new String[tabs.getTabCount()];
            for (int t = 0; t < shown.length; t++) {
                shown[t] = tabs.getTabAt(t).getText().toString();
            }
            assertEquals(Arrays.asList(titles[i]), Arrays.asList(shown));
        }
        Pingmaster ping = Robolectric.buildActivity(Pingmaster.class).setup().get();
        // Tab index 2 is Pingmaster's MORE and index 4 is Dslamsnr's MORE. Each placeholder
        // fragment's root view must hold the Under Development! text as its first child.
        assertEquals("Under Development!", ((TextView) ((android.view.ViewGroup) tab(ping, 2, FragmentTab5Pingmaster.class).getView()).getChildAt(0)).getText().toString());
        Dslamsnr dslam = Robolectric.buildActivity(Dslamsnr.class).setup().get();
        assertEquals("Under Development!", ((TextView) ((android.view.ViewGroup) tab(dslam, 4, FragmentTab5Dslamsnr.class).getView()).getChildAt(0)).getText().toString());
    }
}
