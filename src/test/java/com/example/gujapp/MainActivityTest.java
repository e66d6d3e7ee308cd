/*
 * Checks MainActivity's launch routing: on every launch it must start ForegroundService with an
 * inputExtra and finish itself, and the screen it then opens depends on whether User_data holds a
 * name.
 */
package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The launcher starts the update service and routes by the stored name. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /** Launches MainActivity and returns the class name of the screen it opens. */
    private static String launch() {
        // Because launch() asserts the service start and the finish each time, both routes in the
        // test check them.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        assertNotNull(service.getStringExtra("inputExtra"));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserIsSentToSignUpAndKnownUserHome() {
        // With no name stored the launcher opens signupactivity; after a name is stored, a second
        // launch opens home_slide.
        assertEquals(signupactivity.class.getName(), launch());

        RuntimeEnvironment.getApplication().getSharedPreferences("User_data", 0)
                .edit().putString("name", "રમેશ").commit();
        assertEquals(home_slide.class.getName(), launch());
    }
}
