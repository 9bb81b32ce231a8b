/*
 * Prints the trip list as a console check: the landscape qualifier is applied first when asked
 * for, and the rows are printed only once the download has filled the list.
 */
package com.valnotro.cleverpumpkin;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host, against the running stand-in server: sets up
 * LauncherActivity and the main screen that it starts (landscape with -Dlandscape=true), waits for
 * the trip list and prints each row as the screen shows it. Run by the README, not by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("landscape")) {
            // "+land" is added to the current qualifiers before any activity exists, so the
            // launcher picks the landscape main screen.
            RuntimeEnvironment.setQualifiers("+land");
        }
        MainActivity main = ServerTestBase.launch();
        ServerTestBase.waitForRows(main);
        ListView list = ServerTestBase.tripList(main);
        System.out.println(main.getClass().getSimpleName() + " shows " + list.getCount() + " trips:");
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built anew by the adapter and its TextViews are joined by " | ".
            System.out.println(ServerTestBase.row(list, i));
        }
    }
}
