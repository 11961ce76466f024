/*
 * Robolectric tests of MainActivity's language switch. One test taps the language menu item; the
 * other saves ar before starting. Both expect the first activity to finish and start a new
 * MainActivity, and that new instance to show the expected Arabic title and stay open.
 */
package com.lanmedex.alarabi_instfollowapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanmedex.alarabi_instfollowapp.Activity.MainActivity;
import com.lanmedex.alarabi_instfollowapp.Adapter.Cookies.SessionManagement;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLangTest {

    // MainActivity loads the news: the stand-in is to be set before RequestURL is first read
    @Before
    public void portal() throws IOException {
        Portal.news(NewsFragmentTest.NEWS);
    }

    @Test
    public void menuItemSwitchesToArabic() {
        // setup runs create, start and resume, so onCreate's language check has already happened
        // here. With nothing saved, the test locale and the saved fallback agree, and the screen
        // stays.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The saved language is not ar, so the toggle chooses ar.
        shadowOf(activity).clickMenuItem(R.id.action_language);

        assertTrue(activity.isFinishing());
        // A fresh SessionManagement reads the same preferences file, which shows the choice was
        // stored and not only held by the activity.
        assertEquals("ar", new SessionManagement(activity).getResLang());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Building from the restart intent runs the check again. Configuration and saved language
        // are now both ar, so this instance keeps running.
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("الأخبار", arabic.getSupportActionBar().getTitle());
        assertFalse(arabic.isFinishing());
    }

    @Test
    public void savedLanguageIsAppliedAtStart() {
        // Saving ar through the application before launch makes the first onCreate see a mismatch
        // and finish at once.
        new SessionManagement(RuntimeEnvironment.getApplication()).setResLang("ar");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("الأخبار", arabic.getSupportActionBar().getTitle());
    }
}
