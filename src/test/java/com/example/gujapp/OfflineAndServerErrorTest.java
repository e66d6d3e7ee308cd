package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import backend.StandInBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Offline a screen says so and asks nothing; a failing backend gives the time-out toast. */
@RunWith(AppTestRunner.class)
public class OfflineAndServerErrorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineScreenToastsAndSendsNoRequest() throws Exception {
        try (StandInBackend backend = StandInBackend.start()) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Robolectric.buildActivity(Birthday_activity.class).setup();
            assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast());
            Thread.sleep(500); // time enough for a request, had one been queued
            assertTrue(backend.requests().isEmpty());
        }
    }

    @Test
    public void serverErrorToastsTime() throws Exception {
        StandInBackend.start().close(); // the backend is down: every request fails
        Robolectric.buildActivity(tech_activity.class).setup();
        Waiter.waitFor("the error toast", 10_000, () -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.time), ShadowToast.getTextOfLatestToast());
    }
}
