package com.example.gujapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import backend.StandInBackend;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up checks its fields, registers the user and opens home; a refused number stays. */
@RunWith(AppTestRunner.class)
public class SignUpTest {
    /**
     * Reassigned in the non-JSON test, so tearDown closes whichever instance is running at the
     * end.
     */
    private StandInBackend backend;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start();
        screen = Robolectric.buildActivity(signupactivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Sets all seven fields and then taps submit. Only the number varies, so the fixed name can
     * later be checked as stored or cleared.
     */
    private void fill(String number) {
        field(R.id.ed_name).setText("કિરણ શાહ");
        field(R.id.ed_no).setText(number);
        field(R.id.gam).setText("ધોળકા");
        field(R.id.taluko).setText("ધોળકા");
        field(R.id.jillo).setText("અમદાવાદ");
        field(R.id.sakh).setText("શાહ");
        field(R.id.paragnu).setText("ભાલ");
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * The preferences file in which the app keeps the user's name; mode 0 is private.
     */
    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("User_data", 0);
    }

    @Test
    public void emptyFieldAndShortNumberGetTheirErrorsAndNothingIsSent() {
        // With every field empty, the name error is the one expected.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("તમારું નામ દાખલ કરો", String.valueOf(field(R.id.ed_name).getError()));

        // Five digits are too few for a valid number.
        fill("98765");
        assertEquals("તમારો માન્ય નંબર દાખલ કરો", String.valueOf(field(R.id.ed_no).getError()));
        // Neither rejected submit may reach the backend.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void newNumberRegistersSavesTheNameAndOpensHome() {
        fill("9123456789");
        Waiter.waitFor("home to open", 10_000, () -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(home_slide.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("કિરણ શાહ", user().getString("name", null));
        // Index 0 is this submit's request, because setUp started the backend fresh and no other
        // request is expected before it.
        StandInBackend.Request sent = backend.requests().get(0);
        assertEquals("POST /API/user_register.php", sent.method + " " + sent.path);
        assertEquals("9123456789", sent.params.get("m_no"));
        assertEquals("ભાલ", sent.params.get("paragnu"));
    }

    @Test
    public void refusedNumberToastsClearsTheNameAndStays() {
        // This number is expected to be refused, that is, already registered in the backend's
        // users rows. The refusal is awaited through the cleared name field.
        fill("9876543210");
        Waiter.waitFor("the refusal", 10_000, () -> field(R.id.ed_name).getText().length() == 0);

        assertEquals("ફરીથી પ્રયત્ન કરો", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(user().getString("name", null));
    }

    @Test
    public void replyThatIsNoJsonClosesTheWaitAndToasts() throws Exception {
        backend.close();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInBackend.PORT), 0);
        busy.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        busy.start();
        try {
            fill("9123456789");
            Waiter.waitFor("the toast", 10_000, () -> ShadowToast.shownToastCount() > 0);
        } finally {
            // Runs even if the wait fails, so that tearDown has a started backend to close.
            busy.stop(0);
            backend = StandInBackend.start();
        }
        assertEquals("ફરીથી પ્રયત્ન કરો", ShadowToast.getTextOfLatestToast());
        // The wait dialog must be dismissed even when the reply cannot be parsed as JSON.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
