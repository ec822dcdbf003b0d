/*
 * Starts the app under Robolectric and checks its Application class. It then finds the launcher
 * activity through the package manager, checks the labels of its three buttons, and checks that
 * the first button sends an ACTION_VIEW intent for the find-car URI.
 */
package com.calbedor.main.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void launcherShowsItsButtonsAndTheFirstOpensFindCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CarApplication);

        // Resolves the launcher entry from the manifest, so the test follows whatever activity is
        // declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so its views are inflated
        // before they are looked up.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Button first = activity.findViewById(R.id.test_main_btn01);
        assertEquals("Find car", first.getText().toString());
        assertEquals("Button 2", ((Button) activity.findViewById(R.id.test_main_btn02)).getText().toString());
        assertEquals("Button 3", ((Button) activity.findViewById(R.id.test_main_btn03)).getText().toString());

        first.performClick();
        // The click is checked only through the intent it tries to start; no target activity is
        // launched.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("autohomeinside://findcar", sent.getDataString());
    }
}
