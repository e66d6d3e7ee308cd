package com.example.gujapp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Joins the screens as the program does: opens a started intent, waits for a list, taps a row. */
final class ScreenFlow {
    private ScreenFlow() {}

    /** Builds and shows the activity that the intent names, with that intent. */
    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the screen's list has an adapter with at least one row and the wait dialog is
     * gone, then lays all its rows out.
     */
    static RecyclerView list(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        Waiter.waitFor("the list of " + screen.getClass().getSimpleName(), 10_000,
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertFalse("the wait dialog is still up", ShadowDialog.getLatestDialog().isShowing());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv;
    }

    /** Taps row i and returns the intent that the tap started. */
    static Intent tap(RecyclerView rv, int i) {
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
