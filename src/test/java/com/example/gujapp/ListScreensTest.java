/*
 * Exercises the birthday, condolence, tribute and subcat list screens against a StandInBackend
 * started for each test. The ScreenFlow helpers find a RecyclerView, tap a row and open the intent
 * that the tap started. The backend records every request it serves, which lets the birthday test
 * count gallery fetches and show that a refresh goes back to the server.
 */
package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Birthdays, condolences, tributes; the second tribute list. */
@RunWith(AppTestRunner.class)
public class ListScreensTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Counts the recorded /API/jaheratgal.php requests whose date parameter equals date; calling
     * equals on date makes a request without that parameter simply not match.
     */
    private long galleryRequests(String date) {
        return backend.requests().stream().filter(r -> r.path.equals("/API/jaheratgal.php")
                && date.equals(r.params.get("date"))).count();
    }

    @Test
    public void birthdayRowOpensItsGalleryAndRefreshReloadsIt() {
        Activity list = Robolectric.buildActivity(Birthday_activity.class).setup().get();
        // Row 0 must start Des_Image_Activity_Refresh, and that intent is opened as the detail
        // screen.
        Intent row = ScreenFlow.tap(ScreenFlow.list(list, R.id.recy_birth), 0);
        assertEquals(Des_Image_Activity_Refresh.class.getName(), row.getComponent().getClassName());

        Activity detail = ScreenFlow.open(row);
        assertEquals("જન્મદિવસની શુભેચ્છા", ScreenFlow.text(detail, R.id.tv_tile_des));
        assertEquals("2024-01-12", ScreenFlow.text(detail, R.id.tv_time_des));
        assertEquals(2, ScreenFlow.list(detail, R.id.recy_images).getAdapter().getItemCount());
        // Opening the detail fetches its gallery exactly once for the row's date, 2024-01-12.
        assertEquals(1, galleryRequests("2024-01-12"));

        // Refresh finishes this detail and starts a new one. Opening that intent builds a second
        // activity whose load raises the count to 2, which shows the reload reached the server
        // again.
        detail.findViewById(R.id.img_refresh).performClick();
        assertTrue(detail.isFinishing());
        Activity again = ScreenFlow.open(shadowOf(detail).getNextStartedActivity());
        assertEquals("જન્મદિવસની શુભેચ્છા", ScreenFlow.text(again, R.id.tv_tile_des));
        assertEquals(2, ScreenFlow.list(again, R.id.recy_images).getAdapter().getItemCount());
        assertEquals(2, galleryRequests("2024-01-12"));
    }

    @Test
    public void condolenceAndTributeListsFill() {
        RecyclerView death = ScreenFlow.list(
                Robolectric.buildActivity(Death_activity.class).setup().get(), R.id.recy_death);
        assertEquals(2, death.getAdapter().getItemCount());
        // Row 0's title differs between the two screens, so each list is shown to bind its own
        // category's data.
        assertEquals("બેસણું", ScreenFlow.text(death.findViewHolderForAdapterPosition(0).itemView, R.id.activity_title));
        RecyclerView tribute = ScreenFlow.list(
                Robolectric.buildActivity(shardha_activity.class).setup().get(), R.id.recy_shradha);
        assertEquals(2, tribute.getAdapter().getItemCount());
        assertEquals("શ્રદ્ધાંજલિ", ScreenFlow.text(tribute.findViewHolderForAdapterPosition(0).itemView, R.id.activity_title));
    }

    @Test
    public void socialListRowOpensItsDescription() {
        Activity list = Robolectric.buildActivity(subcat_activity.class).setup().get();
        Intent row = ScreenFlow.tap(ScreenFlow.list(list, R.id.recy_cat), 0);
        assertEquals(Description_activity.class.getName(), row.getComponent().getClassName());

        Activity detail = ScreenFlow.open(row);
        assertEquals("સ્મરણાંજલિ", ScreenFlow.text(detail, R.id.tv_tile_des));
        assertEquals("સ્વ. મનુભાઈની પ્રથમ પુણ્યતિથિ.", ScreenFlow.text(detail, R.id.tv_des_des));
        assertEquals("2024-01-07", ScreenFlow.text(detail, R.id.tv_time_des));
    }
}
