/*
 * Checks the app's notifications: the alarm that the announcements tile sets, the reminder that
 * contact_activity enqueues through WorkManager, and the service runs that enqueue one
 * notification per new id and store the last id under notification/id. WorkManager is a JVM-wide
 * singleton, so enqueued work is always counted relative to a scheduled() value taken before the
 * action. Notifications posted by the Worker are told apart from the foreground one by their
 * channel, gujapp_update. Each test gets a fresh StandInBackend, and tearDown clears backend.data.
 */
package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import backend.StandInBackend;
import com.example.gujapp.Class.NotificationHandler;
import com.example.gujapp.Class.NotificationReceiver;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

/**
 * The announcements tile's scheduled notification, the contact reminder and the update
 * notifications.
 */
@RunWith(AppTestRunner.class)
public class NotificationsTest {
    private StandInBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() throws Exception {
        // WorkManager runs work in process only in the app's default process, which it knows by
        // ApplicationInfo.processName: a device's package manager sets it to the package name,
        // Robolectric leaves it null. WorkManager is a singleton made in the JVM's first test, with
        // that test's application, so its context gets the name too.
        for (Context c : new Context[] {app, WorkManagerImpl.getInstance(app).getApplicationContext()}) {
            // Sets each context's processName to its package name, as a device's package manager
            // would, so that WorkManager treats the run as the app's default process.
            c.getApplicationInfo().processName = c.getPackageName();
        }
        backend = StandInBackend.start();
    }

    @After
    public void tearDown() {
        backend.close();
        System.clearProperty("backend.data");
    }

    /** The notifications the Worker posted (its channel), not the foreground one. */
    private List<Notification> workerNotifications() {
        List<Notification> posted = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Keeps only the gujapp_update channel, which leaves out the foreground service's own
            // notification.
            if ("gujapp_update".equals(n.getChannelId())) posted.add(n);
        }
        return posted;
    }

    @Test
    public void announcementTileSchedulesNotificationIn5sAndOpensAnnouncements() {
        home_slide home = Robolectric.buildActivity(home_slide.class).setup().get();
        // Read just before the click, so the alarm must be set for exactly now + 5000 ms. The
        // exact equality relies on the clock not moving between this read and the click.
        long now = SystemClock.elapsedRealtime();
        home.findViewById(R.id.jaherat_lay).performClick();
        assertEquals(jaherat_activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + 5000, alarm.getTriggerAtMs());
        // The shadow AlarmManager does not fire the alarm, so the receiver is called directly with
        // the intent saved in the alarm's PendingIntent; it must post notification 1 with the text
        // "5 second delay".
        new NotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("5 second delay",
                shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void contactReminderNeedsMinutesAndPostsTheWorkersNotification() throws Exception {
        contact_activity contact = Robolectric.buildActivity(contact_activity.class).setup().get();
        contact.findViewById(R.id.set_alert_button).performClick();
        // An empty field is rejected with a toast before any parsing.
        assertEquals("Input value must not be empty", ShadowToast.getTextOfLatestToast());
        EditText minutes = contact.findViewById(R.id.alert_time);
        minutes.setText("ten");
        // Text that is not a number is rejected, and the enqueued count must stay the same.
        int before = scheduled();
        contact.findViewById(R.id.set_alert_button).performClick();
        assertEquals("Input value must be a number", ShadowToast.getTextOfLatestToast());
        assertEquals(before, scheduled());

        minutes.setText("5");
        contact.findViewById(R.id.set_alert_button).performClick();
        // The latest log under "tag" holds the tag of the request just enqueued, which is how that
        // request's WorkInfo is found.
        List<ShadowLog.LogItem> tags = ShadowLog.getLogsForTag("tag");
        WorkInfo in5 = WorkManager.getInstance().getWorkInfosByTag(tags.get(tags.size() - 1).msg).get().get(0);
        // The stored initial delay is read from WorkManager's own database; 5 minutes is 5 ×
        // 60,000 = 300,000 ms, allowed 1 s either way.
        long delay = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                .workSpecDao().getWorkSpec(in5.getId().toString()).initialDelay).get(); // off the main thread
        assertEquals(300_000, delay, 1_000);

        minutes.setText("0");
        contact.findViewById(R.id.set_alert_button).performClick();
        // A value of 0 enqueues a second request with no delay, making before + 2, and its worker
        // then posts the reminder checked below.
        assertEquals(before + 2, scheduled());
        Waiter.waitFor("the reminder", 10_000, () -> !workerNotifications().isEmpty());
        Notification reminder = workerNotifications().get(0);
        assertEquals("ગોવાળિયો", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("નવું અપડેટ", reminder.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * The reminders enqueued so far (WorkManager tags each request with its Worker class). WorkManager
     * is a singleton that outlives a test, and so does the work that earlier tests enqueued.
     */
    private static int scheduled() throws Exception {
        // get() blocks until WorkManager answers, so the count is current when it is returned.
        return WorkManager.getInstance().getWorkInfosByTag(NotificationHandler.class.getName()).get().size();
    }

    private static void startService() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForegroundService.class)
                .putExtra("inputExtra", "ચાલુ છે");
        // create and then startCommand run the service as the system would start it; it must go
        // foreground with id 1 and with the inputExtra text.
        ShadowService service = shadowOf(Robolectric.buildService(ForegroundService.class, start)
                .create().startCommand(0, 1).get());
        assertEquals(1, service.getLastForegroundNotificationId());
        assertEquals("ચાલુ છે", service.getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void serviceNotifiesNewIdsAndTheNotificationOpensItsGallery() throws Exception {
        int before = scheduled();
        startService();
        // the data's ids are 11 and 12: nothing is stored yet, so both are scheduled and 12 is kept
        SharedPreferences stored = app.getSharedPreferences("notification", 0);
        // The stored id becoming 12 means the service has handled both ids of the data.
        Waiter.waitFor("the new ids", 10_000, () -> "12".equals(stored.getString("id", null)));
        assertEquals(before + 2, scheduled());
        Waiter.waitFor("the update notifications", 10_000, () -> !workerNotifications().isEmpty());

        // The worker notification's contentIntent carries the intent for
        // Notification_view_Gallary_activity, which is replayed into a real activity.
        Intent tapped = shadowOf(workerNotifications().get(0).contentIntent).getSavedIntent();
        Notification_view_Gallary_activity gallery =
                Robolectric.buildActivity(Notification_view_Gallary_activity.class, tapped).setup().get();
        TextView title = gallery.findViewById(R.id.tv_tile_des);
        Waiter.waitFor("the notification's text", 10_000, () -> title.getText().length() > 0);
        assertEquals("રક્તદાન શિબિર", title.getText().toString()); // the newest notification
        // Advances the main looper's clock by 2 s so that the delayed gallery load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the gallery loads 2 s later
        RecyclerView images = gallery.findViewById(R.id.recy_images);
        Waiter.waitFor("the gallery", 10_000, () -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void servicesScheduleNothingUpToTheStoredId() throws Exception {
        // after a run the last id, 12, is stored: neither it nor 11 before it is new
        SharedPreferences stored = app.getSharedPreferences("notification", 0);
        // With 12 stored, the ids 11 and 12 in the data count as old, so neither service may
        // enqueue anything or change the stored id.
        stored.edit().putString("id", "12").commit();
        int before = scheduled();
        startService();
        // Each service logs under mytrigers once it has read the ids; waiting for the second entry
        // makes both runs finish before the count is compared.
        Waiter.waitFor("the ids", 10_000, () -> !ShadowLog.getLogsForTag("mytrigers").isEmpty());
        Robolectric.buildService(NotificationService.class).create();
        Waiter.waitFor("the ids again", 10_000, () -> ShadowLog.getLogsForTag("mytrigers").size() == 2);
        assertEquals(before, scheduled());
        assertEquals("12", stored.getString("id", null));
    }
}
