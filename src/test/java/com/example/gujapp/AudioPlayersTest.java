package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio of the detail screens, the business listings and the update notification: opened
 * off the main thread, played again after stop, let go on leaving.
 */
@RunWith(AppTestRunner.class)
public class AudioPlayersTest {
    private static final String AUDIO = "http://backend.example/sample.mp3";
    private static final String OTHER_AUDIO = "http://backend.example/other.mp3";
    private static final int PREPARATION_MS = 500; // a remote source takes a while to open
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        for (String audio : new String[] {AUDIO, OTHER_AUDIO}) {
            // MediaInfo(60_000, PREPARATION_MS) gives a 60-second clip with a 500 ms preparation
            // delay. An asynchronous prepare therefore stays in PREPARING until the looper clock
            // moves 500 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new MediaInfo(60_000, PREPARATION_MS));
        }
        backend = StandInBackend.start();
    }

    @After
    public void tearDown() {
        backend.close();
        System.clearProperty("backend.data");
    }

    /** The player in the owner's field mp, which from now on fails a call as a device does. */
    private static ShadowMediaPlayer player(Object owner) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones,
        // so mp must sit directly on the activity or view holder passed in.
        Field mp = owner.getClass().getDeclaredField("mp");
        mp.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) mp.get(owner));
        // EMULATE makes calls in the wrong state behave as on a device instead of being accepted,
        // so a start before preparing would not reach STARTED.
        player.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        return player;
    }

    /** Waits for the source to open, plays, stops and plays again. */
    private static void playStopPlay(View root, ShadowMediaPlayer player, int start, int stop) {
        // Advancing the clock 500 ms lets the asynchronous prepare finish, so the player reaches
        // PREPARED and start becomes legal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PREPARATION_MS));
        root.findViewById(start).performClick();
        assertEquals(State.STARTED, player.getState());
        root.findViewById(stop).performClick();
        // A stopped player must be prepared again before it can start. This second wait gives the
        // prepare the screen starts after stop time to finish, so the next STARTED check proves
        // that re-prepare happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PREPARATION_MS));
        root.findViewById(start).performClick();
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void detailScreensOpenAudioInTheBackgroundReplayItAfterStopAndReleaseItOnLeaving() throws Exception {
        // Each row holds the screen class, then the ids of its start and stop buttons. The two
        // social screens use differently named buttons.
        Object[][] screens = { // screen, its start and stop buttons
            {Des_Image_Activity.class, R.id.start, R.id.stop},
            {Des_Image_Activity_Refresh.class, R.id.start, R.id.stop},
            {Description_activity.class, R.id.start, R.id.stop},
            {social_des_activity.class, R.id.start1, R.id.stop1},
            {social_des_image_activity.class, R.id.start1, R.id.stop1},
        };
        for (Object[] s : screens) {
            Class<? extends Activity> screen = ((Class<?>) s[0]).asSubclass(Activity.class);
            // The img extra carries the audio URL. Both time and date carry the same day, so a
            // screen reading either key gets a value.
            Intent intent = new Intent(app, screen).putExtra("title", "પ્રમુખનો સંદેશ").putExtra("img", AUDIO)
                    .putExtra("time", "2024-01-08").putExtra("date", "2024-01-08");
            ActivityController<? extends Activity> detail = Robolectric.buildActivity(screen, intent).setup();
            ShadowMediaPlayer player = player(detail.get());
            // PREPARING right after setup shows the screen began an asynchronous prepare during
            // its lifecycle; a blocking prepare would already be PREPARED.
            assertEquals(screen.getSimpleName(), State.PREPARING, player.getState());
            playStopPlay(detail.get().getWindow().getDecorView(), player, (int) s[1], (int) s[2]);
            detail.pause().stop().destroy();
            // END is the state after release(), so leaving each detail screen must release its
            // player.
            assertEquals(screen.getSimpleName(), State.END, player.getState());
        }
    }

    @Test
    public void businessAudioRowReplaysAfterStopTakesItsNewSourceOnRebindAndStopsOnLeaving() throws Exception {
        Intent intent = new Intent(app, business_show_activity.class)
                .putExtra("bussness", "કરિયાણું").putExtra("jillo", "અમદાવાદ").putExtra("taluko", "સાણંદ");
        ActivityController<business_show_activity> shops = Robolectric.buildActivity(business_show_activity.class, intent).setup();
        RecyclerView list = ScreenFlow.list(shops.get(), R.id.recycle_jillo_detail);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // On this screen the player belongs to the row's view holder, so reflection reads it from
        // the holder rather than the activity.
        ShadowMediaPlayer player = player(row);
        assertEquals(State.PREPARING, player.getState());
        playStopPlay(row.itemView, player, R.id.start, R.id.stop);

        shops.get().business_data_models.get(0).setImage(OTHER_AUDIO); // the holder is bound again
        list.getAdapter().bindViewHolder(row, 0);
        // Rebinding the same holder must point its existing player at the new URL. The assertion
        // compares it with the data source built from OTHER_AUDIO.
        assertEquals(DataSource.toDataSource(OTHER_AUDIO), player.getDataSource());

        shops.pause().stop().destroy();
        // Leaving the listing ends in IDLE, the state after reset(), rather than END as on the
        // detail screens.
        assertEquals(State.IDLE, player.getState());
    }

    @Test
    public void notificationAudioReplaysAfterStopReloadsOnRefreshAndIsReleasedOnLeaving() throws Exception {
        backend.close();
        System.setProperty("backend.data", "src/test/resources/backend/other.json"); // newest: audio
        backend = StandInBackend.start();
        Intent intent = new Intent(app, Notification_view_Gallary_activity.class).putExtra("title", "jaherat");
        ActivityController<Notification_view_Gallary_activity> screen =
                Robolectric.buildActivity(Notification_view_Gallary_activity.class, intent).setup();
        ShadowMediaPlayer player = player(screen.get());
        // The notification's audio URL arrives through a network reply, so the test polls for up
        // to 10 seconds instead of asserting right after setup.
        Waiter.waitFor("the notification's audio", 10_000, () -> player.getState() == State.PREPARING);
        playStopPlay(screen.get().getWindow().getDecorView(), player, R.id.start, R.id.stop);

        // The refresh button must put the same player back into PREPARING, reopening the source
        // rather than leaving it stopped or playing.
        screen.get().findViewById(R.id.img_refresh).performClick();
        Waiter.waitFor("the audio opened again", 10_000, () -> player.getState() == State.PREPARING);
        screen.pause().stop().destroy();
        assertEquals(State.END, player.getState());
    }
}
