/*
 * Exercises the employee search screen and the help desk screen under Robolectric, with the local
 * portal started before each test. Employee search tests type into the first two tabs and wait for
 * either the result card or a toast. The third tab holds a contact list backed by DatabaseHelper,
 * filled either from a search result or through its own add and delete dialogs. Help desk tests
 * cover the topic spinner with its bundled asset pages, the chat tab, and the feedback web form
 * with its error fallback. Tests that add portal records remove them again in finally, so the
 * shared PortalServer.records list is restored.
 */
package in.co.quaritra.connectbsnl;

import static in.co.quaritra.connectbsnl.AppTestSupport.clipboard;
import static in.co.quaritra.connectbsnl.AppTestSupport.idle;
import static in.co.quaritra.connectbsnl.AppTestSupport.latestDialog;
import static in.co.quaritra.connectbsnl.AppTestSupport.press;
import static in.co.quaritra.connectbsnl.AppTestSupport.tab;
import static in.co.quaritra.connectbsnl.AppTestSupport.tap;
import static in.co.quaritra.connectbsnl.AppTestSupport.text;
import static in.co.quaritra.connectbsnl.AppTestSupport.type;
import static in.co.quaritra.connectbsnl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class EmpsearchHelpdeskTest {

    @Before
    public void portal() {
        AppTestSupport.startPortal();
    }

    /**
     * The toast shadow is reset first so the wait can tell a new toast from one left by an earlier
     * search. The wait ends when the result card is visible or any toast has been shown, which
     * covers both the found and the not-found path.
     */
    private static void search(View tab, int field, String value, int button) throws InterruptedException {
        ShadowToast.reset();
        type(tab, field, value);
        tab.findViewById(button).performClick();
        waitFor(() -> tab.findViewById(R.id.cvEmpsearch).getVisibility() == View.VISIBLE || ShadowToast.shownToastCount() > 0);
    }

    /** Fills the shown contact dialog and presses its button. */
    private static void fillContact(String name, String perner, String mobile, String area, int button) {
        // Reads the most recently shown alert dialog, so this must be called right after the tap
        // that opens the contact dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etDialogEmpname)).setText(name);
        ((EditText) dialog.findViewById(R.id.etDialogEmpperner)).setText(perner);
        ((EditText) dialog.findViewById(R.id.etDialogEmpmobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.etDialogEmparea)).setText(area);
        press(dialog, button);
    }

    /**
     * Counts rows in the third tab's contact list, which reflects the contacts saved so far.
     */
    private static int contacts(Empsearch activity) {
        ListView list = tab(activity, 2, FragmentTab3Empsearch.class).getView().findViewById(R.id.lvEmpsearch);
        return list.getAdapter().getCount();
    }

    @Test
    public void j22_searchByPernerThenSaveDialAndCopy() throws Exception {
        Empsearch activity = Robolectric.buildActivity(Empsearch.class).setup().get();
        View tab1 = tab(activity, 0, FragmentTab1Empsearch.class).getView();
        // Seven digits is one short of the required eight, so validation sets an error on the
        // field and the search does not run.
        type(tab1, R.id.etEmpsearchPerner, "2000001");
        tab1.findViewById(R.id.btnEmpsearchPerner).performClick();
        assertEquals("Enter 8 Digits Perner Number !", ((EditText) tab1.findViewById(R.id.etEmpsearchPerner)).getError());

        // An unknown perner number gives a not-found toast. A known number fills the card with the
        // name and mobile.
        search(tab1, R.id.etEmpsearchPerner, "20000009", R.id.btnEmpsearchPerner);
        assertEquals("Perner No.20000009 not found!", ShadowToast.getTextOfLatestToast());
        search(tab1, R.id.etEmpsearchPerner, "20000001", R.id.btnEmpsearchPerner);
        assertEquals("Anil Sharma", text(tab1, R.id.tvEmpsearchName));
        assertEquals("9000000001", text(tab1, R.id.tvEmpsearchMobile));

        // The call button starts a dial intent for the shown mobile number rather than placing the
        // call.
        tap(tab1, R.id.btnEmpsearchcall);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        tap(tab1, R.id.btnEmpsearchcopy);
        assertEquals("Name : Anil Sharma\n  Perner NO. : 20000001\n  Mobile No. : 9000000001", clipboard(activity));

        // The save dialog opens prefilled with the perner number of the shown result. Its neutral
        // button stores the contact, so the contact count becomes 1.
        tap(tab1, R.id.btnEmpsearchSave);
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("20000001", text(save.getWindow().getDecorView(), R.id.etDialogEmpperner));
        press(save, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("List Updated! Reload Contacts!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, contacts(activity));
    }

    @Test
    public void j22_employeeWithoutMobileIsShownWithAnEmptyMobile() throws Exception {
        // The record ends with an empty field, which gives an employee with no mobile. The search
        // still succeeds and shows a blank mobile instead of a not-found toast.
        List<String[]> noMobile = AppTestSupport.addRecords("employee|20000003|Ravi Verma|");
        try {
            View tab1 = tab(Robolectric.buildActivity(Empsearch.class).setup().get(), 0, FragmentTab1Empsearch.class).getView();
            search(tab1, R.id.etEmpsearchPerner, "20000003", R.id.btnEmpsearchPerner);
            assertEquals("Ravi Verma", text(tab1, R.id.tvEmpsearchName));
            assertEquals("", text(tab1, R.id.tvEmpsearchMobile));
        } finally {
            PortalServer.records.removeAll(noMobile);
        }
    }

    @Test
    public void j23_searchByMobileShowsNameAndPerner() throws Exception {
        Empsearch activity = Robolectric.buildActivity(Empsearch.class).setup().get();
        View tab2 = tab(activity, 1, FragmentTab2Empsearch.class).getView();
        // Nine digits is one short of ten, so the field gets an error and no search runs.
        type(tab2, R.id.etEmpsearchMobile, "900000000");
        tab2.findViewById(R.id.btnEmpsearchMobile).performClick();
        assertEquals("Enter 10 digit mobile number !", ((EditText) tab2.findViewById(R.id.etEmpsearchMobile)).getError());

        search(tab2, R.id.etEmpsearchMobile, "9000000009", R.id.btnEmpsearchMobile);
        assertEquals("Mobile No.9000000009 not found!", ShadowToast.getTextOfLatestToast());
        search(tab2, R.id.etEmpsearchMobile, "9000000002", R.id.btnEmpsearchMobile);
        assertEquals("Meena Rao", text(tab2, R.id.tvEmpsearchName));
        assertEquals("20000002", text(tab2, R.id.tvEmpsearchPerner));
        tap(tab2, R.id.btnEmpsearchcall);
        assertEquals("tel:9000000002", shadowOf(activity).getNextStartedActivity().getDataString());

        // The same number that was found above fails once the tab's url serves a plain unavailable
        // message. Only the reply changed, so it alone drives the offline toast and keeps the card
        // hidden.
        tab(activity, 1, FragmentTab2Empsearch.class).url = AppTestSupport.serving("Service temporarily unavailable");
        search(tab2, R.id.etEmpsearchMobile, "9000000002", R.id.btnEmpsearchMobile);
        assertEquals("Employee Search is offline currently!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab2.findViewById(R.id.cvEmpsearch).getVisibility());
    }

    @Test
    public void j24_contactsAddDeleteAndDeleteAll() {
        // Inserting through DatabaseHelper before the activity is built seeds the contact list
        // with one row, which the third tab shows as soon as it opens.
        DatabaseHelper db = new DatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        db.insertEmployeesearch("Anil Sharma", "20000001", "9000000001", "Kota");
        Empsearch activity = Robolectric.buildActivity(Empsearch.class).setup().get();
        View tab3 = tab(activity, 2, FragmentTab3Empsearch.class).getView();
        ListView list = tab3.findViewById(R.id.lvEmpsearch);
        assertEquals(1, list.getAdapter().getCount());

        tap(tab3, R.id.btnEmpsearchadd);
        // Both dialogs carry identical perner, mobile and area. Only the name differs, so the
        // three-letter name is what gets the "Wrong Data Entered" toast while the longer name is
        // accepted.
        fillContact("Abc", "20000003", "9000000003", "Kota", DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Wrong Data Entered!!", ShadowToast.getTextOfLatestToast());
        tap(tab3, R.id.btnEmpsearchadd);
        fillContact("Abcd Kumar", "20000003", "9000000003", "Kota", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list.getAdapter().getCount());
        // The new contact lands at position 1, after the seeded one, so rows are kept in insertion
        // order.
        assertEquals("Abcd Kumar", text(list.getAdapter().getView(1, null, list), R.id.tvListviewEmpsearchName));

        // Deleting an unknown perner gives a toast and leaves the list alone. Deleting the seeded
        // perner drops the count from 2 to 1.
        tap(tab3, R.id.btnEmpsearchdelete);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) delete.findViewById(R.id.etDialogDeleteemp)).setText("20000009");
        press(delete, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("No Employee Found!", ShadowToast.getTextOfLatestToast());
        tap(tab3, R.id.btnEmpsearchdelete);
        delete = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) delete.findViewById(R.id.etDialogDeleteemp)).setText("20000001");
        press(delete, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, list.getAdapter().getCount());

        // Delete-all asks for confirmation. Only after the positive button does the list empty and
        // report itself as empty.
        tap(tab3, R.id.btnEmpsearchdeleteall);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Contact List is Empty!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j25_eachHelpTopicLoadsItsBundledPage() throws Exception {
        Helpdesk activity = Robolectric.buildActivity(Helpdesk.class).setup().get();
        View help = tab(activity, 0, FragmentTab1Helpdesk.class).getView();
        AppCompatSpinner topics = help.findViewById(R.id.spinnerHelpdesk);
        WebView page = help.findViewById(R.id.wvHelpdesk);
        // Asset file names in spinner order; the spinner must hold exactly one topic per page.
        String[] pages = {"introduction", "login", "ldap", "ping", "bnguser", "dslamsnr", "empsearch"};
        assertEquals(pages.length, topics.getAdapter().getCount());
        // Going from the last position down means every setSelection call changes the selection,
        // ending at position 0, which is the spinner's starting selection. Going upward would
        // start by selecting the position already selected.
        for (int i = pages.length - 1; i >= 0; i--) {
            topics.setSelection(i);
            // Lets the selection's pending work run before the loaded URL is read.
            idle();
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(page).getLastLoadedUrl());
            try (InputStream in = activity.getAssets().open(pages[i] + ".html")) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Each bundled page must carry the spinner item's text as its h2 heading, which
                // ties every file to its topic label.
                assertTrue(html.contains("<h2>" + topics.getAdapter().getItem(i) + "</h2>"));
            }
        }
    }

    @Test
    public void j26_chatSendSaysUnderDevelopmentAndClears() {
        View chat = tab(Robolectric.buildActivity(Helpdesk.class).setup().get(), 1, FragmentTab2Helpdesk.class).getView();
        type(chat, R.id.etChat, "hello");
        // Sending does not deliver the message. It only shows a toast and clears the input field.
        chat.findViewById(R.id.fabSent).performClick();
        assertEquals("Under Development!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(chat, R.id.etChat));
    }

    @Test
    public void j27_feedbackFormLoadsAndFallsBackToTheErrorPage() throws Exception {
        Helpdesk activity = Robolectric.buildActivity(Helpdesk.class).setup().get();
        View feedback = tab(activity, 2, FragmentTab3Helpdesk.class).getView();
        WebView form = feedback.findViewById(R.id.wvHelpdesk);
        // The feedback tab starts loading a remote form and keeps its progress bar visible while
        // that load is pending.
        assertEquals("https://goo.gl/forms/n8tXpa6OQ8IwXrGJ3", shadowOf(form).getLastLoadedUrl());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.pbHelpdesk).getVisibility());
        // The dynamic proxy makes isForMainFrame return true, so the error below counts as a
        // failure of the main page rather than of a sub-resource.
        WebResourceRequest page = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame"));
        // A null error object is enough to trigger the fallback: the client loads the bundled
        // error page and hides the progress bar.
        shadowOf(form).getWebViewClient().onReceivedError(form, page, null);
        assertEquals("file:///android_asset/error_page.html", shadowOf(form).getLastLoadedUrl());
        assertEquals(View.GONE, feedback.findViewById(R.id.pbHelpdesk).getVisibility());
        // Opening and closing the asset shows the error page really is bundled, not just named in
        // the URL.
        activity.getAssets().open("error_page.html").close();
    }
}
