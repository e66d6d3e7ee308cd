/*
 * Follows the app's list screens through the intents their rows start, with a StandInBackend
 * serving their data in each test. It covers announcements, live streams, albums, organisations,
 * about, contact and the four-level business ads chain. tap() checks which activity a row click
 * targets and then builds that activity from the same intent, so each detail screen runs with the
 * extras its list passes. rows() reads one TextView from every row, so a whole list can be
 * compared in order. The last test restarts the backend on an empty data file and expects each
 * screen to toast the coming-soon string.
 */
package com.example.gujapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import com.jsibbold.zoomage.ZoomageView;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The list screens, followed through the intents they start, on the stand-in's data. */
@RunWith(AppTestRunner.class)
public class NewScreensTest {
    private StandInBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = StandInBackend.start();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * The tests pass null where a screen is opened with no extras.
     */
    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the view textId in each row of the list. */
    private static List<String> rows(Activity screen, int listId, int textId) {
        RecyclerView rv = ScreenFlow.list(screen, listId);
        List<String> texts = new ArrayList<>();
        // Relies on every row having a bound view holder; a row that is not laid out gives null
        // and fails the test.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(ScreenFlow.text(rv.findViewHolderForAdapterPosition(i).itemView, textId));
        }
        return texts;
    }

    /** Taps the row and builds the screen that the tap starts, which must be next. */
    private static <T extends Activity> T tap(Activity screen, int listId, int row, Class<T> next) {
        Intent intent = ScreenFlow.tap(ScreenFlow.list(screen, listId), row);
        // Fails before building anything if the row starts a screen other than next.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return build(next, intent);
    }

    @Test
    public void announcementRowOpensItsDetailWithTheGalleryOfItsDate() {
        jaherat_activity list = build(jaherat_activity.class, null);
        assertEquals(asList("સામાન્ય સભા", "પ્રમુખનો સંદેશ", "સભાની ઝલક"), rows(list, R.id.recy_jaherat, R.id.activity_title));

        // Row 0 opens Des_Image_Activity; the backend's last gallery request carries that row's
        // date, 2024-01-14, so the detail's gallery is fetched by date.
        Des_Image_Activity detail = tap(list, R.id.recy_jaherat, 0, Des_Image_Activity.class);
        assertEquals("http://backend.example/sample.jpg", detail.getIntent().getStringExtra("img"));
        assertEquals("સામાન્ય સભા", ScreenFlow.text(detail, R.id.tv_tile_des));
        assertEquals("સમાજની સામાન્ય સભા રવિવારે સવારે ૧૦ વાગ્યે.", ScreenFlow.text(detail, R.id.tv_des_des));
        assertEquals("2024-01-14", ScreenFlow.text(detail, R.id.tv_time_des));
        assertEquals(2, ScreenFlow.list(detail, R.id.recy_images).getAdapter().getItemCount());
        assertEquals("2024-01-14", backend.last("/API/jaheratgal.php").params.get("date"));

        // The detail's ads_all view is a shortcut to ads_activity.
        detail.findViewById(R.id.ads_all).performClick();
        assertEquals(ads_activity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveRowPlaysTheStreamOfItsDate() {
        video_activity list = build(video_activity.class, null);
        assertEquals(asList("સમૂહ લગ્ન જીવંત પ્રસારણ", "સામાન્ય સભા જીવંત"),
                rows(list, R.id.recy_video_list, R.id.tv_video_title));

        // Row 1's date travels under the extra "title", and the live stream is requested for that
        // date.
        live_strimg live = tap(list, R.id.recy_video_list, 1, live_strimg.class);
        assertEquals("2024-01-14", live.getIntent().getStringExtra("title"));
        ViewGroup player = live.findViewById(R.id.vid_live);
        // vid_live is a ViewGroup whose first child is the VideoView. Its path is set only after
        // the backend replies, so the test waits for it and then expects playback to have started.
        ShadowVideoView inner = shadowOf((android.widget.VideoView) player.getChildAt(0));
        Waiter.waitFor("the stream", 10_000, () -> inner.getVideoPath() != null);
        assertEquals("http://backend.example/sample.mp4", inner.getVideoPath());
        assertEquals(ShadowVideoView.START, inner.getCurrentVideoState());
        assertEquals("2024-01-14", backend.last("/API/live_video.php").params.get("date"));
    }

    @Test
    public void albumShowsItsImagesAndAnImageZooms() {
        new_album albums = build(new_album.class, null);
        assertEquals(asList("સમૂહ લગ્ન ૨૦૨૪", "ઉત્તરાયણ ઉત્સવ"), rows(albums, R.id.recy_album, R.id.tv_album_name));

        album_youtube album = tap(albums, R.id.recy_album, 0, album_youtube.class);
        assertEquals("2024-01-05", album.getIntent().getStringExtra("title"));
        RecyclerView images = ScreenFlow.list(album, R.id.recy_album_images);
        assertEquals(2, images.getAdapter().getItemCount());

        // Tapping the second image shows a dialog whose content view's first child is a
        // ZoomageView.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        ViewGroup content = zoom.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ZoomageView);
    }

    @Test
    public void organisationsAreListed() {
        org_activity orgs = build(org_activity.class, null);
        assertEquals(asList("યુવક મંડળ", "મહિલા મંડળ"), rows(orgs, R.id.recy_org, R.id.tv_org_title));
        assertEquals(asList("સમાજના યુવાનોનું સંગઠન.", "સમાજની બહેનોનું સંગઠન."),
                rows(orgs, R.id.recy_org, R.id.tv_org_description));
    }

    @Test
    public void aboutTextIsShownUnderTheAboutActionBar() {
        about_activity about = build(about_activity.class, null);
        // about_activity fetches its text, then starts show_org_activity and finishes, so
        // finishing is the sign that the fetch is done.
        Waiter.waitFor("the about text", 10_000, about::isFinishing);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(show_org_activity.class.getName(), next.getComponent().getClassName());

        show_org_activity show = build(show_org_activity.class, next);
        assertEquals("આ એપ સમાજના સમાચાર, જાહેરાતો અને માહિતી એક જગ્યાએ આપે છે.", ScreenFlow.text(show, R.id.tv_ab_des));
        assertEquals("2024-01-01", ScreenFlow.text(show, R.id.tv_ab_time));
        // show_org_activity displays the passed text and date with the about title on its action
        // bar.
        assertEquals("અમારા વીષે", show.getSupportActionBar().getTitle());
    }

    @Test
    public void contactShowsInfoAndRowsAndDialsATappedNumber() {
        contact_activity contact = build(contact_activity.class, null);
        // The info text arrives from the backend after the activity is built, so it is polled
        // until it is non-empty.
        Waiter.waitFor("the info text", 10_000, () -> ScreenFlow.text(contact, R.id.con_info).length() > 0);
        assertEquals("કોઈ પણ માહિતી માટે નીચેના નંબર પર સંપર્ક કરો.", ScreenFlow.text(contact, R.id.con_info));
        assertEquals(asList("પ્રમુખ", "મંત્રી"), rows(contact, R.id.recy_contact, R.id.tv_org_title));
        assertEquals(asList("9876500001", "9876500002"), rows(contact, R.id.recy_contact, R.id.tv_org_description));

        // tvcon and tvcon2 each start ACTION_CALL with "tel:" followed by the number shown in that
        // same view.
        for (int id : new int[] {R.id.tvcon, R.id.tvcon2}) {
            contact.findViewById(id).performClick();
            Intent call = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + ScreenFlow.text(contact, id), call.getDataString());
        }
    }

    @Test
    public void businessAdsNarrowFromCategoryToOneTalukasListings() {
        ads_activity ads = build(ads_activity.class, null);
        assertEquals(asList("કરિયાણું", "દવાખાનું", "ડેરી"), rows(ads, R.id.recy_ads, R.id.tv_cat_name));

        // Each level passes the chosen name on: the category goes in the extra "cat", then the
        // district and the taluka narrow the listings down to that taluka's shops.
        business_sub_one_activity districts = tap(ads, R.id.recy_ads, 0, business_sub_one_activity.class);
        assertEquals("કરિયાણું", districts.getIntent().getStringExtra("cat"));
        assertEquals(asList("અમદાવાદ", "ખેડા"), rows(districts, R.id.recy_bus_sub_cat_one, R.id.tv_cat_name));

        bussiness_sub_cat_activity talukas = tap(districts, R.id.recy_bus_sub_cat_one, 0, bussiness_sub_cat_activity.class);
        assertEquals(asList("ધોળકા", "સાણંદ"), rows(talukas, R.id.recy_bus_sub_cat_data, R.id.tv_cat_name));

        business_show_activity shops = tap(talukas, R.id.recy_bus_sub_cat_data, 0, business_show_activity.class);
        assertEquals(asList("શ્રીજી કરિયાણા સ્ટોર", "ગોપાલ ટ્રેડર્સ"),
                rows(shops, R.id.recycle_jillo_detail, R.id.tv_tile_des));
    }

    /** Every list screen and every choice says "coming soon" when the server has nothing for it. */
    @Test
    public void emptyRepliesSayComingSoon() throws Exception {
        // The backend reads backend.data when it starts. So the property is set before the
        // restart, and in finally it is cleared and the temporary file deleted, even if the start
        // fails. Each key the screens read is an empty array.
        backend.close();
        Path empty = Files.createTempFile("empty", ".json");
        Files.write(empty, ("{\"jaherat\":[],\"live\":[],\"album\":[],\"album_gallery\":[],\"org\":[],"
                + "\"taluko\":[],\"business\":[]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", empty.toString());
        try {
            backend = StandInBackend.start();
        } finally {
            System.clearProperty("backend.data");
            Files.delete(empty);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Screens deep in a chain are opened directly, so each gets the extras it reads, filled in
        // as a list above it would pass them.
        Intent[] screens = {
            new Intent(app, jaherat_activity.class), new Intent(app, video_activity.class),
            new Intent(app, new_album.class), new Intent(app, org_activity.class), new Intent(app, ads_activity.class),
            new Intent(app, live_strimg.class).putExtra("title", "2024-01-05"),
            new Intent(app, album_youtube.class).putExtra("title", "2024-01-05"),
            new Intent(app, business_sub_one_activity.class).putExtra("cat", "કરિયાણું"),
            new Intent(app, bussiness_sub_cat_activity.class).putExtra("business", "અમદાવાદ").putExtra("dist", "કરિયાણું"),
            new Intent(app, business_show_activity.class)
                    .putExtra("bussness", "કરિયાણું").putExtra("jillo", "અમદાવાદ").putExtra("taluko", "ધોળકા"),
        };
        String soon = app.getString(R.string.cooming);
        for (Intent intent : screens) {
            // Resetting the toasts makes the latest toast come from this screen only; each screen
            // gets up to 10 s to say coming soon.
            ShadowToast.reset();
            ScreenFlow.open(intent);
            Waiter.waitFor("coming soon on " + intent.getComponent().getShortClassName(), 10_000,
                    () -> soon.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
