/*
 * Robolectric tests that drive the app's start and account screens: the timed splash routing,
 * login by mobile number, OTP entry, registration, the doctor/para choice, the dashboard tiles and
 * menu, the access-token wait screen, and a server reply that sends the user back to login. Each
 * test starts screens through the base-class helpers and moves the paused main looper's virtual
 * clock to fire delayed work. It then checks the next started intent, toasts, dialogs, stored
 * preferences and the requests the backend recorded. Screens hand off through intents, so follow()
 * rebuilds each next screen from the intent the previous one sent, which keeps a whole flow
 * connected.
 */
package com.dalrator.lipicure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndAccountTest extends JobTestBase {

    /** Starts the screen that activity opened last, from the intent it sent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a later look at the same
        // activity sees only intents started after this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The screen class comes from the intent's component name; if it is not the T the caller
        // expects, the unchecked cast fails only where the result is used.
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static void later(long seconds) {
        // Runs every task posted to the main looper that falls due within the span, in time order,
        // so delayed navigation and countdowns fire as they would on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }



    @Test
    public void splashRoutesByStoredStateAfterThreeSeconds() {
        // The launch time is read before start() because setting up the screen already moves the
        // clock, as the next comment explains.
        long launched = SystemClock.uptimeMillis();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_logo)).getDrawable());
        assertEquals("Version " + BuildConfig.VERSION_NAME, text(splash, R.id.tv_version));
        // Setting up the screen runs its animations, which moves the looper clock on by a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launched + 2900 - SystemClock.uptimeMillis()));
        // The idle above stops at 2.9 s after launch (if setup took 1000 ms, it idles 1900 ms
        // more), so the three-second delay has not fired yet and nothing is started; one more
        // second passes the 3 s mark.
        assertNull(nextScreen(splash));
        later(1);
        // With no stored login state the splash sends a new user to login.
        assertEquals(".LoginActivity", nextScreen(splash));

        // Logged in but with no docParaType stored, the splash asks for the doctor/para choice
        // first.
        SharedPreferencesLipicure.putBoolean("is_login", true);
        splash = start(SplashScreenActivity.class);
        later(3);
        assertEquals(".SelectDocParaOptionActivity", nextScreen(splash));

        // With both the login flag and a role stored, the splash goes straight to the dashboard.
        SharedPreferencesLipicure.putString("docParaType", "doctor");
        splash = start(SplashScreenActivity.class);
        later(3);
        assertEquals(".MainActivity", nextScreen(splash));
    }

    @Test
    public void newUserGoesFromLauncherThroughOtpAndRegistrationToDashboard() throws Exception {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        later(3);
        LoginActivity login = follow(splash);
        String mobileNo = newMobileNo();
        type(login, R.id.edt_mobile_no, mobileNo);
        click(login, R.id.cv_signin);

        OtpActivity otp = follow(login);
        assertEquals(mobileNo, text(otp, R.id.edit_mobile_title));
        // The OTP is read from the backend's otps map by the new user's id, because it never
        // appears in any reply the app receives.
        type(otp, R.id.edt_enter_otp, backend.otps.get(backend.user(mobileNo).get("userId")));
        click(otp, R.id.fl_otp_click);

        RegistrationActivity registration = follow(otp);
        // The verified-OTP reply is stored under loginresponse, and registration prefills the
        // mobile number from it.
        assertTrue(SharedPreferencesLipicure.getString("loginresponse", "").contains(mobileNo));
        assertEquals(mobileNo, text(registration, R.id.edt_mobile_no));
        click(registration, R.id.edt_doctor_title);
        // Each pick chooses a row from the list in the dialog that the previous click opened.
        pick(R.id.lv_user_list, 0);
        click(registration, R.id.edt_state);
        ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.sv_country_name)).setQuery("kar", false);
        pick(R.id.rl_countryCode, 0);
        click(registration, R.id.edt_speciality);
        // Row 6 is the speciality that reveals the extra edt_other field, checked on the next
        // line.
        pick(R.id.lv_user_list, 6);
        assertEquals(View.VISIBLE, registration.findViewById(R.id.edt_other).getVisibility());
        type(registration, R.id.edt_other, "Ortho");
        type(registration, R.id.edt_doctor_name, "Ravi Kumar");
        type(registration, R.id.edt_email_id, "ravi@example.com");
        type(registration, R.id.edt_city, "Mysuru");
        click(registration, R.id.cv_submit);
        Map<String, String> sent = backend.received.get(backend.received.size() - 1);
        assertEquals("registration", sent.get("model"));
        // The state field shows the name while the request carries its id, 3; the speciality sent
        // is expected as the typed "Ortho" followed by "Other".
        assertEquals("Dr.|Karnataka|3|OrthoOther", text(registration, R.id.edt_doctor_title) + "|"
                + text(registration, R.id.edt_state) + "|" + sent.get("userState") + "|" + sent.get("userSpeciality"));
        // The login flag is stored only after the registration reply comes back successful.
        assertTrue(SharedPreferencesLipicure.getBoolean("is_login", false));

        SelectDocParaOptionActivity choice = follow(registration);
        click(choice, R.id.tv_doctor_click);
        assertEquals("doctor", SharedPreferencesLipicure.getString("docParaType", ""));
        assertEquals(".MainActivity", nextScreen(choice));
    }

    @Test
    public void returningUserGoesFromLoginStraightToDashboard() throws Exception {
        // A registered user already has a server-side status of registered, so sendMobileNo
        // answers without an OTP and login skips the OTP screen.
        Map<String, String> user = registeredUser();
        // Clearing the local login state first proves that the flag, user id and token checked
        // below come from the reply, not from earlier setup.
        SharedPreferencesLipicure.putBoolean("is_login", false);
        SharedPreferencesLipicure.putString("uId", "");
        SharedPreferencesLipicure.putString("userAccessToken", "");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_mobile_no, user.get("userMobileNo"));
        click(login, R.id.cv_signin);
        assertEquals(".MainActivity", nextScreen(login));
        assertTrue(SharedPreferencesLipicure.getBoolean("is_login", false));
        assertEquals(user.get("userId"), SharedPreferencesLipicure.getString("uId", ""));
        assertEquals(user.get("userAccessToken"), SharedPreferencesLipicure.getString("userAccessToken", ""));
    }

    @Test
    public void loginNeedsTenCharactersAndANetworkAndShowsARefusal() {
        LoginActivity login = start(LoginActivity.class);
        // Ten characters pass the app's own length check but are not all digits, so the request
        // goes out and the backend's refusal message is shown as a toast once idle() delivers the
        // reply.
        type(login, R.id.edt_mobile_no, "98765abcde");
        click(login, R.id.cv_signin);
        idle();
        assertEquals("Please enter a valid 10-digit mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));

        // The request count is taken here so the last assertion can prove that neither attempt
        // below reached the backend.
        int requests = backend.received.size();
        // Nine digits are refused on the device at once, so the toast is already there without
        // idling.
        type(login, R.id.edt_mobile_no, "987654321");
        click(login, R.id.cv_signin);
        assertEquals(Utils._INVALID_MOBILE_NO, ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline, so login stops before
        // sending anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(login, R.id.edt_mobile_no, newMobileNo());
        click(login, R.id.cv_signin);
        assertEquals(Utils._NO_INTERNET_MESSAGE, ShadowToast.getTextOfLatestToast());
        // The sign-in button must stay usable after a refused attempt so the user can retry.
        assertTrue(login.findViewById(R.id.cv_signin).isEnabled());
        assertEquals(requests, backend.received.size());
    }

    @Test
    public void otpCountsDownResendsRejectsAWrongCodeAndEditsTheNumber() throws Exception {
        // A controller is kept rather than a plain activity so the login screen can be destroyed
        // after it hands off to the OTP screen.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        String mobileNo = newMobileNo();
        type(login.get(), R.id.edt_mobile_no, mobileNo);
        click(login.get(), R.id.cv_signin);
        OtpActivity otp = follow(login.get());
        // The login screen has finished; destroying it, as the system does, drops its receiver.
        login.destroy();

        // After 30 s of a two-minute countdown the label reads 1:30; the pattern also accepts 1:29
        // for a tick that lands just before the boundary.
        later(30);
        assertTrue(text(otp, R.id.tv_counter).matches("1:(29|30)"));
        later(90);
        // 30 s plus 90 s completes the two minutes, and the counter is replaced by the resend
        // label.
        assertEquals(otp.getString(R.string.resend), text(otp, R.id.tv_counter));

        // A resend posts sendMobileNo again for the same number, and the progress view is hidden
        // once that reply has been handled.
        click(otp, R.id.tv_resend_otp);
        Map<String, String> sent = backend.received.get(backend.received.size() - 1);
        assertEquals("sendMobileNo " + mobileNo, sent.get("model") + " " + sent.get("userMobileNo"));
        assertEquals(View.GONE, otp.findViewById(R.id.ll_progressbar).getVisibility());

        // Five digits can never equal the four-digit code the backend keeps, so the check always
        // fails and the OTP screen stays put.
        type(otp, R.id.edt_enter_otp, "12345");
        click(otp, R.id.fl_otp_click);
        assertEquals("Invalid OTP, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(otp));

        // Editing the number reopens login and finishes the OTP screen so the back button cannot
        // return to it.
        click(otp, R.id.ll_edit_number);
        assertEquals(".LoginActivity", nextScreen(otp));
        assertTrue(otp.isFinishing());
    }

    @Test
    public void registrationNamesTheFirstEmptyFieldInOrder() {
        // A success reply with an empty data object lets the screen start with every field blank,
        // including the mobile number.
        SharedPreferencesLipicure.putString("loginresponse", "{\"returnCode\":1,\"data\":{}}");
        RegistrationActivity registration = start(RegistrationActivity.class);
        int requests = backend.received.size();
        // The two arrays are parallel and listed in the order the screen validates, so each submit
        // should name the first field that is still empty.
        int[] fields = {R.id.edt_doctor_title, R.id.edt_doctor_name, R.id.edt_state, R.id.edt_speciality,
                R.id.edt_mobile_no, R.id.edt_email_id, R.id.edt_city};
        String[] messages = {"Enter Doctor Title", "Enter Doctor Name", "Enter state", "Enter speciality",
                "Enter Mobile no.", "Enter Email address", "Enter City Name"};
        for (int i = 0; i < fields.length; i++) {
            // Each round submits, expects the message for field i, then fills field i so the next
            // submit moves on to field i + 1.
            click(registration, R.id.cv_submit);
            assertEquals(messages[i], snackbar(registration));
            type(registration, fields[i], "x");
        }
        // No submit in the loop may have reached the backend, since every one of them had an empty
        // field.
        assertEquals(requests, backend.received.size());
    }

    @Test
    public void dashboardTilesAndMenuOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        RecyclerView tiles = main.findViewById(R.id.rv_dashboard);
        Class<?>[] screens = {RequestMedicleBookActivity.class, DoctorInformation.class, PPTActivity.class,
                TextArticleActivity.class, CardiologyActivity.class, VideoActivity.class, CVRiskCalculatorsActivity.class};
        assertEquals(screens.length, tiles.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // Off-screen rows have no view holder and findViewHolderForAdapterPosition would
            // return null, so each tile is scrolled into view and laid out first.
            tiles.scrollToPosition(i);
            idle();
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each tile's intent is taken right after its click, so index i always pairs with the
            // screen that tile opened.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == VideoActivity.class) {
                // The video tile passes the list id "21" as an extra rather than opening a plain
                // screen.
                assertEquals("21", next.getStringExtra("artical_list"));
            }
        }

        int[] items = {R.id.menu_profile, R.id.menu_patient_education, R.id.menu_quick_reference, R.id.menu_kol,
                R.id.menu_cme, R.id.menu_conf_calendar};
        Class<?>[] menuScreens = {DialogDashActivity.class, PatientEducationMaterialActivity.class,
                QuickReferenceActivity.class, KOLActivity.class, CMEVideoActivity.class, ConfCalendarActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem goes through the activity's options-item handling, as a tap on the
            // menu entry would.
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(menuScreens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void accessTokenScreenOpensSplashWithATokenElseShowsTheConnectionDialogAfterAMinute() {
        // With a token already saved, the screen moves on to the splash at once.
        SharedPreferencesLipicure.putString("fcmId", "token-1");
        assertEquals(".SplashScreenActivity", nextScreen(start(GetAccessTokenActivity.class)));

        // A token saved a few seconds after launch starts the progress instead of the dialog.
        SharedPreferencesLipicure.putString("fcmId", "");
        // The token appears 3 s after launch; by 63 s no connection dialog has shown and the
        // progress bar has advanced, so a late token cancels the one-minute fallback.
        ProgressBar progress = start(GetAccessTokenActivity.class).findViewById(R.id.simpleProgressBar);
        later(3);
        SharedPreferencesLipicure.putString("fcmId", "token-2");
        later(60);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(progress.getProgress() > 0);

        // With no token at all, the dialog must not show at 59 s and must show at exactly 60 s.
        SharedPreferencesLipicure.putString("fcmId", "");
        start(GetAccessTokenActivity.class);
        later(59);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        later(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection and try again", shadowOf(dialog).getMessage());
    }

    @Test
    public void replyWithCode2OpensLogin() {
        // The backend replies with code 2 to any request whose user or access token it does not
        // know; the task answers that by starting login from the application context.
        new GetDataAsyncTask("articleList", "com.lipicure.test").execute("1");
        // The task finishes on a background thread and delivers its result through the main
        // looper, so idling is needed before the intent exists.
        idle();
        // The intent is read from the application's shadow because no activity started it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
