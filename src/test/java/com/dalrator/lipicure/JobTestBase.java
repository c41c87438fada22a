package com.dalrator.lipicure;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalrator.lipicure.httprequest.WebServiceCall;
import com.dalrator.lipicure.httprequest.WebServiceValuesDTO;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backendstub.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs' tests run the app against the backend stand-in, started once in the test JVM on the
 * port of the app's server_url setting. AsyncTasks run in line, so a request has reached the
 * stand-in when execute() returns; idle() then delivers its result to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobTestBase.DeviceMediaStore.class)
public abstract class JobTestBase {
    protected static BackendStub backend;
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendStub.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs every task that is due on the main looper: results, broadcasts, posted work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mobile number that the stand-in has not seen in this JVM. */
    protected static String newMobileNo() {
        return String.format("9%09d", numbers.incrementAndGet());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Closes the screen as the system does when the user leaves it: pause, stop, destroy. */
    protected static void leave(Activity activity) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
        idle();
    }

    /** How many receivers the app holds whose code is written in owner. */
    protected static long receiversOf(Class<?> owner) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(held -> held.broadcastReceiver.getClass().getEnclosingClass() == owner).count();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the row at position in the list of the picker dialog shown last. */
    protected static void pick(int listId, int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * The text of the snackbar shown last on the screen, or null. The clock then runs past its time
     * on screen: while one snackbar shows, the library holds the next one only weakly, so a
     * garbage collection could lose it.
     */
    protected static String snackbar(Activity activity) {
        TextView shown = lastSnackbar(activity.getWindow().getDecorView(), null);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shown == null ? null : shown.getText().toString();
    }

    private static TextView lastSnackbar(View view, TextView found) {
        if (view.getId() == R.id.snackbar_text) {
            found = (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = lastSnackbar(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The screen that activity opened last, by class name, or null. */
    protected static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
    }

    /**
     * Registers a new user on the stand-in and stores the login as the app's login and
     * registration screens store it, so a test can start on a screen behind the login.
     */
    protected static Map<String, String> registeredUser() throws Exception {
        String mobileNo = newMobileNo();
        post("model", "sendMobileNo", "userMobileNo", mobileNo, "userFCMToken", "");
        Map<String, String> user = backend.user(mobileNo);
        String reply = post("model", "registration", "userId", user.get("userId"), "userTitle", "Dr.",
                "userFullName", "Asha Rao", "userEmailId", "asha@example.com", "userSpeciality", "Cardiology",
                "userState", "1", "userCity", "Pune", "userMobileNo", mobileNo);
        SharedPreferencesLipicure.putString("loginresponse", reply);
        SharedPreferencesLipicure.putString("uId", user.get("userId"));
        SharedPreferencesLipicure.putString("userAccessToken", new JSONObject(reply).getJSONObject("data").getString("userAccessToken"));
        SharedPreferencesLipicure.putBoolean("is_login", true);
        SharedPreferencesLipicure.putString("docParaType", "1");
        return backend.user(mobileNo);
    }

    /**
     * The device's media store reads an image file as a device decodes it: Robolectric's legacy
     * graphics cannot decode files, and its native graphics has no library for Linux on Arm.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            return MediaStore.Images.Media.insertImage(resolver, BitmapFactory.decodeFile(imagePath), name, description);
        }
    }

    private static String post(String... pairs) {
        WebServiceValuesDTO[] values = new WebServiceValuesDTO[pairs.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = new WebServiceValuesDTO(pairs[2 * i], pairs[2 * i + 1]);
        }
        return WebServiceCall.WebService(Arrays.asList(values));
    }
}
