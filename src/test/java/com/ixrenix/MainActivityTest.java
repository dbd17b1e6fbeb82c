/*
 * Robolectric tests that start MainActivity through its launcher intent and check the list of song
 * titles it shows. launch() builds a fresh activity for each call, shownTitles() reads the text1
 * view of every adapter row, and type() sets the search box text. The tests read the list straight
 * after typing, so they expect the filter to take effect at once. One test follows a tapped row
 * into the Description activity and checks the HTML given to its WebView. Another checks the
 * once-a-day interstitial through a stored day number and the log lines the InterstitialAd stub
 * writes.
 */
package com.ixrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * List assertEquals compares item by item, so this order must match the adapter's order
     * exactly.
     */
    private static final List<String> ALL_TITLES = Arrays.asList(
            "Help!", "Hey Jude", "Here Comes the Sun", "Let It Be", "The End", "Yesterday");

    private static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher, this gives null and the next line throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.ixrenix");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views and
        // adapter exist when the tests read them.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static List<String> shownTitles(Activity activity) {
        ListView list = activity.findViewById(R.id.lister);
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with no view to recycle, so its text comes from the adapter's
            // current data.
            TextView row = adapter.getView(i, null, list).findViewById(R.id.text1);
            titles.add(row.getText().toString());
        }
        return titles;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.inputSearch)).setText(text);
    }

    @Test
    public void launcherListsEveryTitle() {
        assertEquals(ALL_TITLES, shownTitles(launch()));
    }

    @Test
    public void searchKeepsTitlesStartingWithTheTextIgnoringCase() {
        MainActivity activity = launch();
        // "he" keeps Help!, Hey Jude and Here Comes the Sun but not The End, which has "he" only
        // in the middle, so a match must start the title.
        type(activity, "he");
        assertEquals(Arrays.asList("Help!", "Hey Jude", "Here Comes the Sun"), shownTitles(activity));
        type(activity, "");
        assertEquals(ALL_TITLES, shownTitles(activity));
        // This text is longer than any title, so nothing matches and the list must be empty, not
        // an error.
        type(activity, "Here Comes the Sun and more");
        assertEquals(Arrays.asList(), shownTitles(activity));
    }

    @Test
    public void tappingAFilteredRowShowsItsDescription() {
        MainActivity activity = launch();
        type(activity, "HEY");
        ListView list = activity.findViewById(R.id.lister);
        // Position 0 of the list filtered by "HEY" is Hey Jude, not Help!, so the click must
        // resolve through the filtered data.
        list.performItemClick(null, 0, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Description.class.getName(), opened.getComponent().getClassName());
        Description description = Robolectric.buildActivity(Description.class, opened).setup().get();
        WebView webView = description.findViewById(R.id.webview);
        // The WebView shadow records only loadDataWithBaseURL calls, so the page must be loaded
        // that way.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h1>Hey Jude</h1>"));
        assertTrue(page, page.contains("first issued on the Apple label.<br/>\nIt runs for over seven minutes"));
    }

    @Test
    public void interstitialShowsOnlyOnTheFirstStartOfTheDay() {
        // Robolectric clears shared preferences and logs between tests, so this launch finds no
        // stored day and reads the default 0.
        launch();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("AD_PREFS", Context.MODE_PRIVATE).getInt("DAY_OF_MONTH", 0);
        assertEquals(today, stored);
        // The stub logs one line for each show(), so this count is the number of ads shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        launch();
        // The second launch finds today's day already stored, so no ad is shown and the count
        // stays at 1.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
