/*
 * Gives each test a new server on its own copy of the sample data, plus helpers that drive screens
 * through Robolectric. startServer and stopServer wrap every test because the server binds the
 * fixed TripsServer.PORT, and one left running would make the next bind fail. Screen helpers build
 * rows through the adapter and poll with waitUntil.
 */
package com.valnotro.cleverpumpkin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valnotro.cleverpumpkin.data.TripsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.TripsServer;

/**
 * Runs the stand-in server on a copy of stubs/ for each test, and drives the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Path dataFile;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        dataFile = folder.getRoot().toPath().resolve("trips.xml");
        Files.copy(Paths.get("stubs/trips.xml"), dataFile);
        // The photo goes beside the data file because the server serves any other path by file
        // name from that folder.
        Files.copy(Paths.get("stubs/photo.png"), dataFile.resolveSibling("photo.png"));
        server = TripsServer.start(dataFile);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Sets up LauncherActivity, then the main screen that it starts.
     */
    @SuppressWarnings("unchecked")
    static MainActivity launch() throws Exception {
        Activity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // LauncherActivity must finish itself; only the intent it left behind is used.
        assertTrue(launcher.isFinishing());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Loading the class by name builds whichever main screen the launcher chose; a class that
        // is not a MainActivity fails at the cast below.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (MainActivity) start(type, intent);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so it
        // is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the download threads and the main looper run until the condition holds.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds, each a 25 ms real sleep plus 100 ms of looper time: about 5 s real
        // and 20 s on the looper before "timed out".
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.call());
    }

    static ListView tripList(MainActivity main) {
        return (ListView) main.tripListFragment.getView();
    }

    static void waitForRows(MainActivity main) throws Exception {
        waitUntil(() -> tripList(main).getCount() > 0);
    }

    /**
     * The texts of a group's TextViews, as the screen shows them, joined by " | ".
     */
    static String texts(ViewGroup group) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                // Only TextViews count and " | " goes only between them, so TextView "AB", an
                // ImageView and TextView "101" give "AB | 101".
                texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) group.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    static String row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row for that position.
        return texts((ViewGroup) list.getAdapter().getView(position, null, list));
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    static String flightNumbers(ListView list) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Items must be TripsInfo.Trip; each number gets a trailing space and trim drops the
            // last, giving "101 202 303 404".
            numbers.append(((TripsInfo.Trip) list.getItemAtPosition(i)).getFlight().getNumber()).append(' ');
        }
        return numbers.toString().trim();
    }

    static void assertLoadingDialogsClosed() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * Waits for the error dialog, and checks that every loading dialog is closed.
     */
    static void assertErrorShown() throws Exception {
        // A ProgressDialog is also an AlertDialog, so the latest alert counts only once it is not
        // the loading dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertLoadingDialogsClosed();
    }
}
