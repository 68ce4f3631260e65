/*
 * Drives the policy screen through its full start-up under Robolectric, then checks that its
 * content view opens with the "Privacy Policy" heading and that a click on its back button leaves
 * the activity finishing.
 */
package com.priberio.bluetoothfinder;

import static com.priberio.bluetoothfinder.MainActivityTest.click;
import static com.priberio.bluetoothfinder.MainActivityTest.text;
import static org.junit.Assert.assertTrue;

import com.priberio.bluetoothfinder.view.activity.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void showsThePolicyAndBackCloses() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertTrue(text(activity.findViewById(R.id.tvContent)).startsWith("Privacy Policy"));
        click(activity.findViewById(R.id.btnBack));
        assertTrue(activity.isFinishing());
    }
}
