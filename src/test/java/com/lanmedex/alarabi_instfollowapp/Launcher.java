/*
 * Builds MainActivity under Robolectric, waits until the news list has cards, then prints the
 * action-bar title and each card's title and date to standard output.
 */
package com.lanmedex.alarabi_instfollowapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmedex.alarabi_instfollowapp.Activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: plays the Android host for MainActivity and prints the news screen. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // Up to 100 rounds of 50 ms, about 5 s, give background loading time. Each round sleeps in
        // real time for other threads, then runs the main-looper tasks due in that span, and the
        // loop stops once one card is attached.
        for (int i = 0; i < 100 && rv.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If the list is still empty after the wait, only this title line is printed.
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        // Only attached children are printed, so cards beyond the screen are left out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            System.out.println(((TextView) card.findViewById(R.id.txtTitle)).getText() + "  ("
                    + ((TextView) card.findViewById(R.id.txtDate)).getText() + ")");
        }
    }
}
