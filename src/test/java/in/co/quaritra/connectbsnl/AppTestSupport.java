package in.co.quaritra.connectbsnl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

/** Shared steps of the app's tests: the portal stand-in, Volley's replies, tabs and views. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void startPortal() {
        PortalServer.start();
    }

    /** Adds records ("kind|field|...") to the portal stand-in's data; the test removes them after. */
    static List<String[]> addRecords(String... lines) {
        List<String[]> added = new ArrayList<>();
        for (String line : lines) {
            added.add(line.split("\\|", -1));
        }
        PortalServer.records.addAll(added);
        return added;
    }

    private static HttpServer replies;
    private static volatile String reply;

    /** The address of a page on this machine that answers with the given body, one the stand-in never gives. */
    static synchronized String serving(String body) throws IOException {
        reply = body;
        if (replies == null) {
            replies = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            replies.createContext("/", exchange -> {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            replies.start();
        }
        return "http://127.0.0.1:" + replies.getAddress().getPort() + "/";
    }

    /** Waits until the latest dialog, a request's progress dialog, has closed. */
    static void awaitDismissed() throws InterruptedException {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        if (ShadowDialog.getLatestDialog().isShowing()) {
            throw new AssertionError("the progress dialog stays open");
        }
    }

    /**
     * Runs the reply that Volley has handed to the main looper, which takes milliseconds on this
     * machine, or waits up to 1 s more for it.
     */
    static void awaitDelivery() throws InterruptedException {
        idle();
        long deadline = System.currentTimeMillis() + 1_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        idle();
    }

    /** Idles the main looper, where Volley delivers, until the condition holds or 10 s pass. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the last startActivity call of the given one asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Shows tab index of a tabbed activity and returns its fragment. */
    static <T extends Fragment> T tab(AppCompatActivity activity, int index, Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The latest support AlertDialog shown. */
    static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog runs its listener from the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Clicks a button once a person could tap it: shown, and laid out wider than 0 px. */
    static void tap(View root, int id) {
        idle();
        View button = root.findViewById(id);
        if (!button.isShown() || button.getWidth() <= 0) {
            throw new AssertionError(root.getResources().getResourceEntryName(id) + " can't be seen, width " + button.getWidth());
        }
        button.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Types into a field of an activity, which then has the focus as after a person's typing. */
    static void type(Activity activity, int id, String value) {
        type(activity.getWindow().getDecorView(), id, value);
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
