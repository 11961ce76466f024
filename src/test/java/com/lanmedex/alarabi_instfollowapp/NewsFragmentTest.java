/*
 * Robolectric tests of the news list that MainActivity shows, fed by the local HTTP server that
 * Portal starts. A first start must create the content folders and the twelve tables and cache the
 * three records and their two pictures. Without a network, or with a bad answer, the cached cards
 * still show. A refresh replaces records, pictures and cards, and a tap opens the image or text
 * screen exactly once. ContentImageActivity must show a saved picture offline.
 */
package com.lanmedex.alarabi_instfollowapp;

import static com.lanmedex.alarabi_instfollowapp.Portal.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmedex.alarabi_instfollowapp.Activity.ContentImageActivity;
import com.lanmedex.alarabi_instfollowapp.Activity.ContentTextActivity;
import com.lanmedex.alarabi_instfollowapp.Activity.MainActivity;
import com.lanmedex.alarabi_instfollowapp.Adapter.RequestURL;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Three records with ids 1 to 3, where id 2 has IMG "null", so only a.jpg and c.jpg are
     * pictures. The apostrophe in Exams' week has to be escaped when the row is stored.
     */
    static final String NEWS = "[" + item(1, "Exams' week", "a.jpg") + "," + item(2, "Holiday", "null") + ","
            + item(3, "Trip", "c.jpg") + "]";
    /**
     * Cards are expected in record order, so this list's order matters.
     */
    static final List<String> TITLES = asList("Exams' week", "Holiday", "Trip");

    /**
     * The Robolectric application, whose files directory, database and preferences the code under
     * test also uses.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startSetsStorageUpAndLoadsTheNewsOnline() throws Exception {
        MainActivity activity = loadOnline();

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgBG).getVisibility());
        // These names match ContentImageActivity's FOLDERS for types 1 to 4.
        for (String folder : asList("news", "advice", "massage", "note")) {
            assertTrue(new File(app.getFilesDir(), folder).isDirectory());
        }
        // Each name is the table one SQLQuery class creates. containsAll allows sqlite_master to
        // list more entries, such as sqlite_sequence from AUTOINCREMENT or android_metadata.
        waitFor(() -> select("SELECT name FROM sqlite_master").containsAll(asList("Absence", "Advice", "Answer", "Chat",
                "Exam", "Late", "Mark", "Massage", "News", "Note", "Question", "Quiz")));
        // Pictures are saved as news/<Date>_<ID>.jpg. Ids 1 and 3 with dates 2026-12-01 and
        // 2026-12-03 give the two files checked here, and id 2 gets none.
        waitFor(() -> select("SELECT Title FROM News").equals(TITLES) && image(1).exists() && image(3).exists());
    }

    @Test
    public void offlineShowsTheCachedCardsAndTheToast() throws Exception {
        loadOnline();
        waitFor(() -> select("SELECT Title FROM News").equals(TITLES));
        // With no active network, ConnectionDetector.isConnectingToInternet returns false for the
        // next start.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // The second activity must still show TITLES, which can only come from the rows stored by
        // the first load, and it must raise the no_net toast.
        showsTheCards();
        assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshReplacesTheItemsAndATapOpensEachOnce() throws Exception {
        MainActivity activity = loadOnline();
        waitFor(() -> image(1).exists() && image(3).exists());
        // The new records have new ids and titles. Only b.jpg is served because id 5's IMG is
        // "null".
        Portal.news("[" + item(4, "Sports day", "b.jpg") + "," + item(5, "Open day", "null") + "]");
        Portal.image("b.jpg");

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads mListener
        // to call onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first, as a pull does, means the later !isRefreshing check shows
        // the app turned it off when done.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> titles(activity).equals(asList("Sports day", "Open day")) && !swipe.isRefreshing());
        // The pictures of ids 1 and 3 must be gone and id 4's saved, so a refresh replaces the
        // folder's files as well as the rows.
        waitFor(() -> image(4).exists() && !image(1).exists() && !image(3).exists());

        // Card 0 has a picture and opens ContentImageActivity; card 1 has none and opens
        // ContentTextActivity, with its Content passed as the news extra.
        Intent image = tap(activity, 0);
        assertEquals(ContentImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Sports day", image.getStringExtra("title"));
        // img_url is RequestURL's news upload base followed by the record's IMG name.
        assertEquals(RequestURL.PHOTO_IMG_NEWS + "b.jpg", image.getStringExtra("img_url"));
        Intent text = tap(activity, 1);
        assertEquals(ContentTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Text 5", text.getStringExtra("news"));
    }

    @Test
    public void badAnswersShowTheCachedCards() throws Exception {
        loadOnline();
        waitFor(() -> select("SELECT Title FROM News").equals(TITLES));
        // 6.json holds what the portal answers for Req_ID 6, so editing this file changes the
        // app's next answer.
        File records = new File(Portal.DATA, "6.json");

        // With the file deleted the answer is {"status":false}, and the cards must still come from
        // the cache.
        records.delete();
        showsTheCards();
        // A body that is not JSON must also leave the cached cards in place.
        Portal.news("not json");
        showsTheCards();
        // Neither of the two answers above may raise a toast.
        assertNull(ShadowToast.getLatestToast());
        records.delete();
        // A folder named 6.json exists but cannot be read as a file, so the server answers 500.
        // The app must then show the error toast while still listing the cached cards.
        records.mkdir();
        showsTheCards();
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentImageShowsTheSavedImageWithNoNetwork() throws Exception {
        // The picture for id 1 is saved before start and the network is cleared, so the image can
        // only come from the file.
        image(1).getParentFile().mkdirs();
        Files.copy(Portal.SAMPLE, image(1).toPath());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // type 1 with this date and id resolves to image(1)'s path, news/2026-12-01_1.jpg.
        Intent intent = new Intent(app, ContentImageActivity.class).putExtra("type", 1).putExtra("id", "1")
                .putExtra("date", "2026-12-01").putExtra("title", "Exams' week").putExtra("img_url", "http://127.0.0.1:9/");
        ContentImageActivity activity = Robolectric.buildActivity(ContentImageActivity.class, intent).setup().get();

        // A drawable being present means the file was decoded into the view.
        assertNotNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());
        // The title shows that the inherited text fields were filled as well.
        assertEquals("Exams' week", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
    }

    /**
     * Builds one JSON record with keys ID, Title, Date, IMG and Content, inserting values
     * unescaped. The date is 2026-12-0 followed by the id, so only ids 1 to 9 give a two-digit
     * day; 10 would give 2026-12-010.
     */
    static String item(int id, String title, String img) {
        return "{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\",\"Date\":\"2026-12-0" + id + "\",\"IMG\":\"" + img
                + "\",\"Content\":\"Text " + id + "\"}";
    }

    /**
     * Serves NEWS with both of its pictures, then starts the activity and waits for the three
     * cards.
     */
    MainActivity loadOnline() throws Exception {
        Portal.news(NEWS);
        Portal.image("a.jpg");
        Portal.image("c.jpg");
        return showsTheCards();
    }

    /** Starts MainActivity and waits for the cards of TITLES, from the portal or the cache. */
    MainActivity showsTheCards() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor allows 200 rounds of 25 ms, about 5 s, before the assertion fails.
        waitFor(() -> titles(activity).equals(TITLES));
        return activity;
    }

    /**
     * Mirrors the path ContentImageActivity reads for type 1; id 3 gives
     * files/news/2026-12-03_3.jpg.
     */
    File image(int id) {
        return new File(app.getFilesDir(), "news/2026-12-0" + id + "_" + id + ".jpg");
    }

    /**
     * Collects the titles of attached cards in child order; cards off screen are not counted.
     */
    static List<String> titles(MainActivity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    List<String> select(String query) {
        List<String> values = new ArrayList<>();
        // Opens the same std_mng.db the app writes and collects the first column of each row the
        // query returns.
        SQLiteDatabase db = app.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        try (Cursor rows = db.rawQuery(query, null)) {
            while (rows.moveToNext()) values.add(rows.getString(0));
        }
        db.close();
        return values;
    }

    /** Taps the card at that position and gives the one activity that it starts. */
    static Intent tap(MainActivity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        View card = rv.getChildAt(position);
        // DOWN then UP, 5 px inside the card's top-left corner and both at time 0, form a single
        // tap for CardViewTouchListener's GestureDetector.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, card.getLeft() + 5, card.getTop() + 5, 0));
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A second started activity would mean the tap was handled twice, so none may follow the
        // first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return started;
    }
}
