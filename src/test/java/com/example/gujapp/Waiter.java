/*
 * Polls a condition until it holds, failing the test once the timeout has passed. Each round first
 * idles the main looper so that results posted from background threads are handled, then checks
 * the condition and sleeps 10 ms.
 */
package com.example.gujapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Volley/WorkManager work on real background threads; results are posted to the main looper. */
public final class Waiter {
    private Waiter() {}
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long deadline = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so a condition that becomes true
            // in the final round still passes.
            if (System.nanoTime() > deadline) fail("timed out after " + timeoutMs + " ms waiting for " + what);
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); fail("interrupted"); }
        }
    }
}
