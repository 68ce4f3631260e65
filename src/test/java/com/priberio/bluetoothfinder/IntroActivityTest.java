/*
 * Checks IntroActivity's three launch cases in one test and in order, because the first-run flag
 * cleared by the first launch carries into the later ones: the first launch shows the pager and
 * then MainActivity, the second skips the pager, and a How-to-use launch shows the pager again
 * without opening MainActivity.
 */
package com.priberio.bluetoothfinder;

import static com.priberio.bluetoothfinder.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.priberio.bluetoothfinder.utils.ConfigUtils;
import com.priberio.bluetoothfinder.view.activity.IntroActivity;
import com.priberio.bluetoothfinder.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /** Steps through the four pages with the button. */
    private static void finishIntro(IntroActivity intro) {
        ViewPager pager = intro.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        // Taps from pages 0, 1 and 2 land on 1, 2 and 3; the activity stays open until the tap on
        // the last page.
        for (int page = 1; page < 4; page++) {
            click(intro.findViewById(R.id.btnNext));
            assertEquals(page, pager.getCurrentItem());
        }
        assertFalse(intro.isFinishing());
        click(intro.findViewById(R.id.btnNext));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void introShowsOnFirstLaunchAndFromHowToUse() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        finishIntro(intro);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConfigUtils.isFirstRunning(RuntimeEnvironment.getApplication()));

        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // With the flag cleared, the activity finishes inside setup and has already started
        // MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        Intent howToUse = new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class).putExtra("item", true);
        // The "item" extra set to true forces the pager even though the first run is over.
        IntroActivity reset = Robolectric.buildActivity(IntroActivity.class, howToUse).setup().get();
        finishIntro(reset);
        // A replay ends without starting any activity.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
