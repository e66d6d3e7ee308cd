/*
 * Drives the home_slide activity under Robolectric against a StandInBackend that is started before
 * each test and closed after it. It checks the image slider, the notification switch, the tile
 * navigation, the back-press dialog and the store-version check. Each test builds its own home
 * screen through home(), which runs the full lifecycle setup. So the slider's data load and
 * onStart's version check begin at once, and the tests that depend on them poll with Waiter.
 * tearDown also clears the backend.data property, so a test that points the backend at another
 * data file does not pass it on to the next test.
 */
package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import backend.StandInBackend;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Home (slider, notification switch, tiles, back, version check) and the slide detail. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    /**
     * Replaced by a restarted instance in newerStoreVersionOffersTheUpdate, so tearDown closes
     * whichever instance is current at the end.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
    }

    @After
    public void tearDown() {
        backend.close();
        System.clearProperty("backend.data");
    }

    /**
     * Each call builds a new, fully set-up activity, so every call starts its own slider and
     * version check and reads the stored preferences afresh.
     */
    private static home_slide home() {
        return Robolectric.buildActivity(home_slide.class).setup().get();
    }

    @Test
    public void slideTapOpensThatSlidesDetail() {
        home_slide home = home();
        ViewPager pager = home.findViewById(R.id.imageSlider);
        // The pager has an adapter only after the slides arrive from the backend, so the count
        // check must wait; the default data has two slides.
        Waiter.waitFor("the slides", 10_000, () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        Intent tapped = shadowOf(home).getNextStartedActivity();
        slide_show_activity slide = Robolectric.buildActivity(slide_show_activity.class, tapped).setup().get();
        assertEquals("વિદ્યાર્થી સન્માન", ((TextView) slide.findViewById(R.id.tv_tile_des)).getText().toString());
        assertEquals("ધોરણ ૧૦ અને ૧૨ના તેજસ્વી વિદ્યાર્થીઓનું સન્માન.",
                ((TextView) slide.findViewById(R.id.tv_des_des)).getText().toString());
    }

    @Test
    public void leavingHomeStopsTheSlidersTimer() throws Exception {
        // Threads alive before the activity exists, so that the one new thread named like
        // java.util.Timer's default ("Timer-…") can be attributed to the slider.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<home_slide> home = Robolectric.buildActivity(home_slide.class).setup();
        Waiter.waitFor("the slides", 10_000, () -> home.get().viewPager.getAdapter() != null);
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) timers.add(t);
        }
        assertEquals(1, timers.size());
        // Driving the lifecycle to destroy must cancel the slider's timer; join then waits up to 2
        // s for its thread to end before the liveness check.
        home.pause().stop().destroy();
        timers.get(0).join(2_000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void notificationSwitchStoresTheChoiceAndRestoresItSilently() {
        home_slide home = home();
        Switch toggle = home.findViewById(R.id.noti_switch);
        // Noti_data/status holds ENABLE_NOTIFICATION or DISABLE_NOTIFICATION; with nothing stored,
        // the switch starts unchecked.
        SharedPreferences prefs = home.getSharedPreferences("Noti_data", 0);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        assertEquals("ENABLE_NOTIFICATION", prefs.getString("status", null));
        assertEquals(home.getString(R.string.noti_on), ShadowToast.getTextOfLatestToast());
        toggle.performClick();
        assertEquals("DISABLE_NOTIFICATION", prefs.getString("status", null));
        assertEquals(home.getString(R.string.noti_off), ShadowToast.getTextOfLatestToast());

        // With ENABLE stored, a freshly built home must show the switch checked and the toast
        // count must stay unchanged, so restoring the state must not go through the path that a
        // click takes.
        prefs.edit().putString("status", "ENABLE_NOTIFICATION").commit();
        int toasts = ShadowToast.shownToastCount();
        assertTrue(((Switch) home().findViewById(R.id.noti_switch)).isChecked());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void eachTileOpensItsScreen() {
        // jaherat_lay: NotificationsTest
        int[] tiles = {R.id.ads, R.id.birth_layout, R.id.besnu_layout, R.id.shrad, R.id.study_layout,
                R.id.dharmik_layout, R.id.social, R.id.live, R.id.new_album, R.id.org, R.id.about, R.id.contact};
        // screens[i] is the activity expected from tiles[i]; both arrays must keep the same length
        // and order.
        Class<?>[] screens = {ads_activity.class, Birthday_activity.class, Death_activity.class,
                shardha_activity.class, tech_activity.class, Dharmik_activity.class, social_activity.class,
                video_activity.class, new_album.class, org_activity.class, about_activity.class,
                contact_activity.class};
        home_slide home = home();
        // Each click queues one started intent and getNextStartedActivity consumes it, so each
        // assertion sees only its own tile's intent.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        home_slide home = home();
        // The first back press must only show the dialog; the activity must not be finishing yet.
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(home.isFinishing());
        // The negative button dismisses the dialog and keeps the activity running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // dialog buttons answer through a Handler
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        // A second back press builds a new dialog, so the latest dialog is read again before its
        // positive button is used.
        home.onBackPressed();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("હા", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sameStoreVersionOffersNoUpdate() {
        home(); // onStart asks the store (ForceUpdateAsync), which logs the version it read
        // The check runs off the main thread, and its log line under latest_version is the signal
        // that it has finished. With the default data that version is 23.0, and no update dialog
        // may follow.
        Waiter.waitFor("the version check", 10_000, () -> !ShadowLog.getLogsForTag("latest_version").isEmpty());
        assertEquals("23.0", ShadowLog.getLogsForTag("latest_version").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() throws Exception {
        // The backend reads its data file when it starts, so it is closed and restarted after
        // backend.data is set; tearDown clears the property again.
        backend.close();
        System.setProperty("backend.data", "src/test/resources/backend/other.json"); // store: 24.0
        backend = StandInBackend.start();
        home_slide home = home();
        Waiter.waitFor("the update offer", 10_000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The positive button of the update offer must start an ACTION_VIEW intent for the app's
        // store page.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.maxgen.govaliyo", store.getDataString());
    }
}
