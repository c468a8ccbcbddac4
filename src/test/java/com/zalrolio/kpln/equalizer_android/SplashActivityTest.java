/*
 * Runs SplashActivity under Robolectric, checks that its first content view reads "Equalizer",
 * then polls until the splash finishes and checks that it waited at least 1.5 s and started
 * PlayMusicActivity.
 */
package com.zalrolio.kpln.equalizer_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrolio.kpln.equalizer_android.Play.pheelicks.app.PlayMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsItsLayoutThenOpensThePlayer() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        // The cast needs the layout's root to be a TextView; any other view type there throws
        // ClassCastException.
        assertEquals("Equalizer", ((TextView) content.getChildAt(0)).getText().toString());

        // The timer thread starts the player, then finishes the splash; wait for both.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
            // The 10 s cap stops a splash that never finishes from hanging the test, which then
            // fails at the next assert.
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // The start time is taken before setup, so this only shows the delay was not shorter than
        // 1.5 s.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlayMusicActivity.class.getName(), next.getComponent().getClassName());
    }
}
