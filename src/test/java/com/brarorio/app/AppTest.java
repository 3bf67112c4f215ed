package com.brarorio.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorio.app.networking.ArnoobAPICall;
import com.brarorio.app.networking.ArnoobAPIInterface;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.RestAdapter;
import store.StoreServer;

/**
 * Starts the app from its launcher against the store stand-in, which runs in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started once when this class loads and never stopped here, so every test in the run shares
     * one server and whatever it has stored.
     */
    static StoreServer server;

    private static final String SNACKBAR_MANAGER = "com.google.android.material.snackbar.SnackbarManager";

    protected MainActivity main;

    /** The activities this test has started and not yet destroyed. */
    private final List<ActivityController<?>> running = new ArrayList<>();

    static {
        try {
            // Port 0 lets the system pick any free port; the real address is known only through
            // server.url().
            server = StoreServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Set before any activity is built, so whatever reads store.endpoint during a test gets
        // this server's address.
        System.setProperty("store.endpoint", server.url());
    }

    /** Runs the main looper, letting its clock go on, until the condition holds, so that Retrofit's
     * replies are handled and snackbars replace one another. It gives up only once 15 s have passed
     * both on the wall and on the looper's clock, so that what waits on the clock gets that time
     * however slow the machine is. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        long clockEnd = SystemClock.uptimeMillis() + 15000;
        while (true) {
            // Moves the looper's clock on by 20 ms and runs all that falls due by then, so delayed
            // posts such as a snackbar's timeout fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The wait fails only when both deadlines have passed. An idle that leaps the looper's
            // clock by seconds cannot end it early while wall time remains, and a slow machine
            // cannot end it while the clock has time left.
            assertTrue("timed out", System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd);
            try {
                // The real sleep gives Retrofit's worker threads time to deliver replies, which
                // the next idle then handles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Gives each test a new snackbar queue: Material's queue is a singleton that outlives the test,
     * and a snackbar left in it would hold back the next test's snackbars. */
    @Before
    public void newSnackbarQueue() throws ReflectiveOperationException {
        // A static field, hence the null receiver.
        snackbars("snackbarManager").set(null, null);
    }

    /** Keeps a snackbar until the test's next click swipes it away, as Android's accessibility
     * timeout of two minutes does. Robolectric runs a whole animation (the intro, a slider's turn)
     * inside one idle, moving the looper's clock on by seconds, so a snackbar of 2.75 s could come
     * and go there before a test looked. */
    @Before
    public void snackbarsStayUntilDismissed() {
        AccessibilityManager accessibility = (AccessibilityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // In milliseconds: 120000 ms is the two minutes.
        shadowOf(accessibility).setNonInteractiveUiTimeout(120000);
    }

    /** Runs SplashActivity and then the MainActivity it starts, as the launcher does. */
    public MainActivity startApp() {
        return startApp(new Intent());
    }

    /** The same, with a notification's extras. */
    public MainActivity startApp(Intent extras) {
        // The extras are copied onto an intent that names SplashActivity, so only their extras
        // matter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(extras);
        return follow(start(Robolectric.buildActivity(SplashActivity.class, intent)));
    }

    private <T extends Activity> T start(ActivityController<T> activity) {
        running.add(activity);
        // setup() takes the activity through create, start and resume. It is recorded first so
        // teardown destroys it even if a later step fails.
        return activity.setup().get();
    }

    /** Destroys the activities that have finished, as Android does once the next one runs, or all of
     * them when the test ends. One left running would keep its Home slider's timer, which turns the
     * page every 2 s of wall time, in this and the next tests; each turn runs the looper's clock on
     * by a whole scroll inside one idle, so that under load the clock leapt by seconds and a snackbar
     * came and went between two looks. */
    private void destroy(boolean all) {
        // Finished activities are both destroyed and dropped here, so none is destroyed twice.
        running.removeIf(activity -> {
            if (!all && !activity.get().isFinishing()) {
                return false;
            }
            // Runs the whole pause, stop, destroy order that Android uses, so each callback that
            // stops a timer gets its turn.
            activity.pause().stop().destroy();
            return true;
        });
    }

    @After
    public void destroyActivities() {
        destroy(true);
    }

    /** Follows the activity that this one started: SplashActivity then MainActivity, or MainActivity. */
    public MainActivity follow(Activity from) {
        // A one-slot array because the lambda cannot assign a local. It keeps the intent found
        // inside the wait.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it must be kept from the first
        // call that returns it.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (next[0].getComponent().getClassName().equals(SplashActivity.class.getName())) {
            // A splash screen may start another one; following on until MainActivity appears.
            return follow(start(Robolectric.buildActivity(SplashActivity.class, next[0])));
        }
        main = start(Robolectric.buildActivity(MainActivity.class, next[0]));
        // Run only after MainActivity has started, as Android does, so the splash screens are gone
        // before the test looks.
        destroy(false);
        idle();
        return main;
    }

    /** Recreates MainActivity, as Android does on a rotation: its fragments come back from the saved
     * state without newInstance. */
    public void recreate() {
        for (ActivityController<?> activity : running) {
            if (activity.get() == main) {
                // The controller stays in the running list and now holds the new instance, so
                // teardown destroys that one.
                main = (MainActivity) activity.recreate().get();
            }
        }
        idle();
    }

    /** The texts of the shown TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() also checks every ancestor, so texts in hidden groups never count. Empty texts
        // are left out.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public List<String> screen() {
        return texts(main.getWindow().getDecorView());
    }

    /** Waits until a text shows on the screen. */
    public void waitForText(String text) {
        waitFor(() -> screen().contains(text));
    }

    public Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_home);
    }

    public void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** A GET call to the stand-in, for what the user did before the test; its reply. */
    public static String api(String call) throws Exception {
        try (InputStream in = new URL(server.url() + "/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user registered on the stand-in (password pass1), its reply as the app reads it. */
    public static JsonObject member(String email) throws Exception {
        // The phone is derived from the email, so a given email always yields the same phone.
        // floorMod keeps a negative hash in range: a hash of -5 gives 9999995 and the phone
        // "69999995". It is always eight digits starting with 6.
        String phone = "6" + String.format("%07d", Math.floorMod(email.hashCode(), 10000000));
        // Only "@" is encoded, as %40; the rest of the email goes into the query as it stands.
        String reply = api("Register?name=Member&phone=" + phone + "&countryId=143&email=" + email.replace("@", "%40") + "&password=pass1&isGuest=false&referenceNo=");
        // The reply is a JSON array whose first element is the user.
        return new JsonParser().parse(reply).getAsJsonArray().get(0).getAsJsonObject();
    }

    public void click(int id) {
        dismissSnackbar();
        // performClick() is true only when a click listener ran, so a view that ignores clicks
        // fails here.
        assertTrue(main.findViewById(id).performClick());
        idle();
    }

    /** Swipes away the snackbar on screen, as a user would, and waits until it has gone. Material
     * holds a snackbar shown while another is still up only weakly until the first has slid out, so
     * a garbage collection in that time lost it and the test waited for it in vain. */
    private static void dismissSnackbar() {
        Object snackbar = shownSnackbar();
        if (snackbar != null) {
            try {
                Class<?> manager = Class.forName(SNACKBAR_MANAGER);
                Method dismiss = manager.getDeclaredMethod("dismiss", Class.forName(SNACKBAR_MANAGER + "$Callback"), int.class);
                dismiss.setAccessible(true);
                // Dismissed through the manager with the swipe event, as a swipe on screen would
                // be.
                dismiss.invoke(snackbars("snackbarManager").get(null), snackbar, Snackbar.Callback.DISMISS_EVENT_SWIPE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // The manager clears its current snackbar only when the dismissal has run, and it may
            // show the next queued one then.
            waitFor(() -> shownSnackbar() == null);
        }
    }

    /** Material's queue's handle on the snackbar shown now, or null. */
    private static Object shownSnackbar() {
        try {
            Object manager = snackbars("snackbarManager").get(null);
            // The manager is null until a snackbar has been shown since newSnackbarQueue reset it.
            Object record = manager == null ? null : snackbars("currentSnackbar").get(manager);
            if (record == null) {
                return null;
            }
            Field callback = record.getClass().getDeclaredField("callback");
            callback.setAccessible(true);
            // The record holds its callback weakly, so this can also be null once the snackbar has
            // been collected.
            return ((WeakReference<?>) callback.get(record)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field snackbars(String name) throws ReflectiveOperationException {
        Field field = Class.forName(SNACKBAR_MANAGER).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs these steps with the store out of reach, as when the network drops. */
    public static void offline(Runnable steps) throws Exception {
        Field api = ArnoobAPICall.class.getDeclaredField("apiInterface");
        api.setAccessible(true);
        Object online = api.get(null);
        // Port 1 on the loopback address normally has nothing listening, so each call fails as if
        // the network were down.
        api.set(null, new RestAdapter.Builder().setEndpoint("http://127.0.0.1:1").build().create(ArnoobAPIInterface.class));
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing step does not leave later tests offline.
            api.set(null, online);
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of a list, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Looked up again because the lambda does not keep the holder it found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
