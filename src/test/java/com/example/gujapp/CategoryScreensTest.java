package com.example.gujapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import backend.StandInBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Study, religious, social: category, its items, one item. */
@RunWith(AppTestRunner.class)
public class CategoryScreensTest {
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
     * Opens the category screen, taps category row cat, checks that the sub screen asked for that
     * category and lists its one item, taps it and returns the screen it opens.
     */
    private Activity follow(Class<? extends Activity> start, int catList, int cat, int subList,
                            String catName, String path, String param, String title) {
        Activity categories = Robolectric.buildActivity(start).setup().get();
        // cat is an adapter position. Tapping it yields the intent the row would start, and
        // ScreenFlow.open turns that intent into the sub screen.
        Activity sub = ScreenFlow.open(ScreenFlow.tap(ScreenFlow.list(categories, catList), cat));
        assertEquals(catName, ScreenFlow.text(sub, R.id.toolbar_title));
        RecyclerView items = ScreenFlow.list(sub, subList);
        assertEquals(catName, backend.last(path).params.get(param));
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals(title, ScreenFlow.text(items.findViewHolderForAdapterPosition(0).itemView, R.id.tv_cat_title));

        Intent item = ScreenFlow.tap(items, 0);
        Activity detail = ScreenFlow.open(item);
        assertEquals(title, ScreenFlow.text(detail, R.id.tv_tile_des1));
        // The time field must show exactly the date extra that the tapped item put in its intent.
        assertEquals(item.getStringExtra("date"), ScreenFlow.text(detail, R.id.tv_time_des1));
        return detail;
    }

    @Test
    public void studyCategoryOpensItsItemsAndAnItem() {
        Activity detail = follow(tech_activity.class, R.id.recy_tech, 1, R.id.recy_cat_sub_tech,
                "કારકિર્દી", "/API/get_tich_data.php", "sub_cat_tich", "કારકિર્દી માર્ગદર્શન");
        assertEquals(social_des_activity.class, detail.getClass());
    }

    @Test
    public void religiousCategoryOpensItsItemsAndAnItem() {
        // The religious sub screen sends its category under sub_cat_social, the same parameter
        // name the social screen uses.
        Activity detail = follow(Dharmik_activity.class, R.id.recy_dharmik, 1, R.id.recy_cat_sub_dharmik,
                "કથા", "/API/get_dharmik_data.php", "sub_cat_social", "ભાગવત કથા");
        assertEquals(social_des_activity.class, detail.getClass());
    }

    @Test
    public void socialCategoryOpensItsItemsAndAnItemWithItsGallery() {
        // Row 0 here, where the other two tests tap row 1.
        Activity detail = follow(social_activity.class, R.id.recy_social, 0, R.id.recy_cat_sub,
                "સમૂહ લગ્ન", "/API/get_social_data.php", "sub_cat_social", "સમૂહ લગ્નોત્સવ");
        assertEquals(social_des_image_activity.class, detail.getClass());
        assertEquals(2, ScreenFlow.list(detail, R.id.recy_multi).getAdapter().getItemCount());
        // The gallery request is keyed by the item's date, so the detail screen must post
        // 2024-01-05 to the gallery endpoint.
        assertEquals("2024-01-05", backend.last("/API/socialgal.php").params.get("date"));
    }
}
