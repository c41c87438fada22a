/*
 * Drives the patient education list, its personalised posters, the three profile editors and the
 * certificate viewer against BackendStub. Results are read back from the requests in
 * backend.received, from the user map the backend returns, from files under the shadow external
 * storage and from posted notifications. Each test that needs a login calls registeredUser first;
 * setStoredProfile and storedProfile then change or read the "data" object of the stored
 * "loginresponse" JSON, which is the profile the poster actions and editors check. Picture picking
 * always ends in crop, which writes a file and feeds a cropper result back to the screen that
 * asked for it.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient education material, personalised posters, the profile editor, the certificate viewer. */
public class PatientEducationTest extends JobTestBase {

    @Before
    public void grantPermissions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // As on a device, Pictures lies under the external storage root, which FileProvider caches per JVM.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the roots it resolved in the static sCache map. A root resolved in an
        // earlier test against a different storage directory would otherwise be reused, so the map
        // is cleared for each test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, hence setAccessible, and get(null) reads it without an
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void educationMaterialByLanguageWithSharedAndSavedSamples() throws Exception {
        // The first "patientEducationList" request uses languageId "1", and the test expects three
        // items for it.
        registeredUser();
        PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
        assertEquals("1", last("patientEducationList").get("languageId"));
        assertEquals(3, ((RecyclerView) pem.findViewById(R.id.rv_certificate)).getAdapter().getItemCount());

        // Typing "hin" into the dialog's search filters the list to a single row. performItemClick
        // with a null view at position 0 picks it, and idle delivers the reload for languageId
        // "2", which is expected to have two items.
        pem.findViewById(R.id.edt_laguage_list).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        ((SearchView) languages.findViewById(R.id.sv_country_name)).setQuery("hin", false);
        ListView list = languages.findViewById(R.id.rl_countryCode);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Hindi", ((EditText) pem.findViewById(R.id.edt_laguage_list)).getText().toString());
        assertEquals("2", last("patientEducationList").get("languageId"));
        assertEquals(2, ((RecyclerView) pem.findViewById(R.id.rv_certificate)).getAdapter().getItemCount());

        // Share starts a chooser at once, before any idle, so the send intent is already queued.
        pem.findViewById(R.id.iv_share).performClick();
        assertSharesImage(shadowOf(pem).getNextStartedActivity());
        // The clock moves three seconds between the two downloads. Afterwards the folder is
        // expected to hold two files and two notifications to be posted.
        pem.findViewById(R.id.iv_download).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pem.findViewById(R.id.iv_download2).performClick();
        assertEquals(2, saved("Lipicure_123"));
        assertEquals(2, notifications());

        // i selects the card: i 0 taps cv_1 and expects "type" "0", i 1 taps cv_2 and expects
        // "type" "1".
        for (int i = 0; i < 2; i++) {
            pem.findViewById(i == 0 ? R.id.cv_1 : R.id.cv_2).performClick();
            Intent sample = shadowOf(pem).getNextStartedActivity();
            assertEquals(CertificateViewActivity.class.getName(), sample.getComponent().getClassName());
            assertEquals(String.valueOf(i), sample.getStringExtra("type"));
        }
    }

    @Test
    public void postersWithACompleteProfileOpenShareAndDownload() throws Exception {
        // The picture URL is set both in the map registeredUser returned and in the stored login,
        // so the poster actions see a complete profile.
        Map<String, String> user = registeredUser();
        user.put("userProfilePicture", backend.base + "files/posters/1.png");
        setStoredProfile("userProfilePicture", user.get("userProfilePicture"));
        PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
        // Share first sends "generateEducationMaterial" for posterId "1", and idle is needed
        // before the chooser is checked.
        poster(pem, R.id.iv_share).performClick();
        idle();
        assertEquals("1", last("generateEducationMaterial").get("posterId"));
        assertSharesImage(shadowOf(pem).getNextStartedActivity());
        // After the earlier share and this download, Pictures/Lipicure is expected to hold two
        // files, with only one notification posted.
        poster(pem, R.id.iv_download).performClick();
        idle();
        assertEquals(2, saved("Pictures/Lipicure"));
        assertEquals(1, notifications());

        // Opening a poster passes its image URL and posterId to the viewer as the "image" and
        // "posterId" extras.
        poster(pem, R.id.cv_1).performClick();
        Intent open = shadowOf(pem).getNextStartedActivity();
        assertEquals(CertificateViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(backend.base + "files/posters/1.png", open.getStringExtra("image"));
        assertEquals("1", open.getStringExtra("posterId"));
    }

    /** As on Android 13+, where no legacy storage permission is granted; a language change leaves one poster adapter. */
    @Test
    public void posterDownloadAndViewerEditWorkWithoutLegacyStorage() throws Exception {
        // The profile is made complete as in the previous test, so only the storage permissions
        // differ.
        Map<String, String> user = registeredUser();
        user.put("userProfilePicture", backend.base + "files/posters/1.png");
        setStoredProfile("userProfilePicture", user.get("userProfilePicture"));
        // This runs after the @Before grant, which leaves CAMERA and READ_MEDIA_IMAGES granted and
        // the two legacy permissions refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
        // Switching to Hindi reloads the list. The first row then asks for posterId "4", which
        // shows the row belongs to the adapter built for the new language.
        pem.findViewById(R.id.edt_laguage_list).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        ((SearchView) languages.findViewById(R.id.sv_country_name)).setQuery("hin", false);
        ((ListView) languages.findViewById(R.id.rl_countryCode)).performItemClick(null, 0, 0);
        idle();
        poster(pem, R.id.iv_download).performClick();
        idle();
        assertEquals("4", last("generateEducationMaterial").get("posterId"));
        assertEquals(1, saved("Pictures/Lipicure"));
        assertEquals(1, notifications());

        // The gallery pick and crop on the viewer's edit dialog must complete with legacy storage
        // refused; crop's own checks are this part's assertions.
        CertificateViewActivity viewer = start(CertificateViewActivity.class, new Intent().putExtra("type", "0"));
        viewer.findViewById(R.id.ll_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lr_gallery).performClick();
        crop(viewer);
    }

    @Test
    public void postersSendAnIncompleteProfileToTheEditorFirst() throws Exception {
        // Without a picture in the stored profile, a poster tap sends the user to
        // DialogForListActivity and finishes the list screen.
        Map<String, String> user = registeredUser();
        PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
        poster(pem, R.id.cv_1).performClick();
        assertEquals(".DialogForListActivity", nextScreen(pem));
        assertTrue(pem.isFinishing());

        // The editor is started afresh, as the system would start the intent recorded above. The
        // camera option, crop and submit must upload the picture. The backend's user then holds a
        // URL under files/pictures/, the stored login gets the same value, and the editor opens
        // the education screen again.
        DialogForListActivity editor = start(DialogForListActivity.class);
        editor.findViewById(R.id.iv_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lr_camera).performClick();
        crop(editor);
        editor.findViewById(R.id.fl_submit).performClick();
        idle();
        assertTrue(user.get("userProfilePicture").startsWith(backend.base + "files/pictures/"));
        assertEquals(user.get("userProfilePicture"), storedProfile().getString("userProfilePicture"));
        assertEquals(".PatientEducationMaterialActivity", nextScreen(editor));
    }

    @Test
    public void profileEditorFromTheDashboardUploadsThePicture() throws Exception {
        Map<String, String> user = registeredUser();
        // The profile menu item opens DialogDashActivity. Its fields are filled from the stored
        // login, which registeredUser built from the registration reply.
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        assertEquals(".DialogDashActivity", nextScreen(main));

        DialogDashActivity editor = start(DialogDashActivity.class);
        assertEquals("Asha Rao", text(editor, R.id.edt_name));
        assertEquals("Cardiology", text(editor, R.id.edt_specialty));
        assertEquals("Pune", text(editor, R.id.edt_Place));
        assertEquals(user.get("userMobileNo"), text(editor, R.id.edt_mobile));

        // Row 6 of the specialty list is expected to read "Other". Choosing it shows edt_other,
        // and the text typed there, not "Other", is what the backend stores as userSpeciality.
        editor.findViewById(R.id.edt_specialty).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_user_list)).performItemClick(null, 6, 6);
        assertEquals("Other", text(editor, R.id.edt_specialty));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edt_other).getVisibility());
        ((EditText) editor.findViewById(R.id.edt_other)).setText("Lipidology");
        ((EditText) editor.findViewById(R.id.edt_hospital)).setText("City Heart Clinic");

        // The profile picture opens a source dialog. Gallery then crop must leave a bitmap in the
        // image view before submit.
        editor.findViewById(R.id.iv_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lr_gallery).performClick();
        crop(editor);
        assertTrue(((ImageView) editor.findViewById(R.id.iv_profile_pic)).getDrawable() instanceof BitmapDrawable);
        editor.findViewById(R.id.fl_submit).performClick();
        idle();

        // The uploaded name ends in ".jpg"; the backend user then holds the typed specialty, the
        // hospital name and the new picture URL, matching the stored login.
        assertTrue(last("updateProfile").get("userProfilePicture").endsWith(".jpg"));
        assertEquals("Lipidology", user.get("userSpeciality"));
        assertEquals("City Heart Clinic", user.get("userHospitalName"));
        assertTrue(user.get("userProfilePicture").startsWith(backend.base + "files/pictures/"));
        assertEquals(user.get("userProfilePicture"), storedProfile().getString("userProfilePicture"));
        assertEquals("Update profile successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void certificateViewerTogglesDownloadsSharesEditsAndShowsPosters() throws Exception {
        // No login is needed. With "type" "0" the viewer shows a sample, and each tap on the image
        // toggles the bottom bar and the close icon.
        CertificateViewActivity viewer = start(CertificateViewActivity.class, new Intent().putExtra("type", "0"));
        View image = viewer.findViewById(R.id.iv_pager_upper);
        image.performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.fl_bottom).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_cancle).getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fl_bottom).getVisibility());

        // Download saves and notifies without idle, so it runs on the main thread within the
        // click.
        viewer.findViewById(R.id.ll_download).performClick();
        assertEquals(1, saved("Lipicure_123"));
        assertEquals(1, notifications());
        viewer.findViewById(R.id.ll_share).performClick();
        assertSharesImage(shadowOf(viewer).getNextStartedActivity());

        // The edit dialog stays in `edit` while the source dialog opens over it. After crop it
        // shows the bitmap, and one file lies in the app's own Pictures directory.
        viewer.findViewById(R.id.ll_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.iv_profile_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lr_gallery).performClick();
        crop(viewer);
        assertTrue(((ImageView) edit.findViewById(R.id.iv_profile_pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, viewer.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        // Given "image" and "posterId", the viewer loads the poster from the backend; the test
        // expects it 600 pixels wide. Its download adds a second file to Lipicure_123.
        CertificateViewActivity poster = start(CertificateViewActivity.class,
                new Intent().putExtra("image", backend.base + "files/posters/2.png").putExtra("posterId", "2"));
        assertEquals(600, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_pager_upper)).getDrawable()).getBitmap().getWidth());
        poster.findViewById(R.id.ll_download).performClick();
        assertEquals(2, saved("Lipicure_123"));
        poster.findViewById(R.id.ll_share).performClick();
        assertSharesImage(shadowOf(poster).getNextStartedActivity());
    }

    /** Branch: each poster action needs name, speciality, city and picture in the stored profile. */
    @Test
    public void posterActionsOpenTheEditorWhileAProfileFieldIsMissing() throws Exception {
        // A picture is stored first, so each pass lacks only the field it blanks.
        registeredUser();
        setStoredProfile("userProfilePicture", backend.base + "files/posters/1.png");
        String complete = SharedPreferencesLipicure.getString("loginresponse", "");
        // This may be null when no poster request was sent yet; assertSame at the end still holds
        // as long as nothing new was sent.
        Map<String, String> asked = last("generateEducationMaterial");
        String[] fields = {"userFullName", "userSpeciality", "userCity", "userProfilePicture"};
        int[] actions = {R.id.cv_1, R.id.iv_share, R.id.iv_download, R.id.iv_share};
        // Each pass restores the complete login, blanks fields[i] with "" and taps actions[i]:
        // name with cv_1, speciality with iv_share, city with iv_download, picture with iv_share.
        // Every pass must land on DialogForListActivity, and the final assertSame proves none sent
        // "generateEducationMaterial".
        for (int i = 0; i < fields.length; i++) {
            SharedPreferencesLipicure.putString("loginresponse", complete);
            setStoredProfile(fields[i], "");
            PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
            poster(pem, actions[i]).performClick();
            assertEquals(fields[i], ".DialogForListActivity", nextScreen(pem));
        }
        assertSame(asked, last("generateEducationMaterial"));
    }

    /** Branch: the editor checks name, specialty, place, then picture, and sends nothing until all pass. */
    @Test
    public void profileEditorChecksItsFieldsInOrder() throws Exception {
        registeredUser();
        // Possibly null before any update; the last check only needs the same reference
        // afterwards, which means no "updateProfile" was sent.
        Map<String, String> sent = last("updateProfile");
        DialogDashActivity editor = start(DialogDashActivity.class);
        EditText name = editor.findViewById(R.id.edt_name);
        EditText specialty = editor.findViewById(R.id.edt_specialty);
        EditText place = editor.findViewById(R.id.edt_Place);
        // All three fields start empty, and each submit must report only the first failing check.
        // Filling them one at a time walks the order name, specialty, place, picture.
        name.setText("");
        specialty.setText("");
        place.setText("");
        assertEquals("Enter doctor name", submit(editor));
        name.setText("Asha Rao");
        assertEquals("Enter specialty", submit(editor));
        specialty.setText("Cardiologist");
        assertEquals("Enter place", submit(editor));
        place.setText("Pune");
        assertEquals("Please select profile image first", submit(editor));
        assertSame(sent, last("updateProfile"));
    }

    /** Branch: each editor asks for a picture when the stored profile has no picture field. */
    @Test
    public void profileEditorsAskForThePictureAStoredProfileLacks() throws Exception {
        // The picture key is removed, not blanked, to test the editors when it is absent
        // altogether.
        registeredUser();
        JSONObject login = new JSONObject(SharedPreferencesLipicure.getString("loginresponse", ""));
        login.getJSONObject("data").remove("userProfilePicture");
        SharedPreferencesLipicure.putString("loginresponse", login.toString());
        Map<String, String> sent = last("updateProfile");
        // Every editor is started fresh from the same stored login and submitted at once.
        for (Class<? extends Activity> editor : Arrays.asList(DialogActivity.class, DialogForListActivity.class,
                DialogDashActivity.class)) {
            assertEquals(editor.getSimpleName(), "Please select profile image first", submit(start(editor)));
        }
        assertSame(sent, last("updateProfile"));
    }

    /** Branch: code 0 from "generateEducationMaterial" shows the server's message and saves nothing. */
    @Test
    public void posterRefusedByTheServerShowsItsMessage() throws Exception {
        // A picture is stored, so the refusal comes from the backend's reply, not from the
        // screen's own profile check.
        registeredUser();
        setStoredProfile("userProfilePicture", backend.base + "files/posters/1.png");
        PatientEducationMaterialActivity pem = start(PatientEducationMaterialActivity.class);
        // The download request goes out, and idle delivers the code-0 reply as a toast.
        poster(pem, R.id.iv_download).performClick();
        idle();
        assertEquals("Please complete your profile (name, speciality, city and picture) first",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved("Pictures/Lipicure"));
        assertEquals(0, notifications());
    }

    /** Hands the cropper's result back to the screen as the host does after a crop. */
    private static void crop(Activity screen) throws Exception {
        // The cropped image is the bytes of poster 3 from backend.files, written to a real file so
        // the screen can decode it.
        File picture = new File(screen.getCacheDir(), "cropped.png");
        Files.write(picture.toPath(), backend.files.get("files/posters/3.png"));
        // The screen must have started CropImageActivity for a result. That intent is handed back
        // with RESULT_OK and a CropImage.ActivityResult whose second argument is the file's Uri.
        Intent cropper = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.canhub.cropper.CropImageActivity", cropper.getComponent().getClassName());
        shadowOf(screen).receiveResult(cropper, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(picture), null, new float[0], null, 0, null, 1)));
        // idle lets the screen finish handling the result, such as setting the image or saving a
        // copy.
        idle();
    }

    /**
     * Row 0 of rv_certificate, already laid out by start; on a poster screen it holds the first
     * poster's views.
     */
    private static View poster(Activity pem, int id) {
        return ((RecyclerView) pem.findViewById(R.id.rv_certificate)).getChildAt(0).findViewById(id);
    }

    private static void assertSharesImage(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static int saved(String folder) {
        // list() returns null when the folder was never created, which counts as 0 files.
        String[] names = new File(Environment.getExternalStorageDirectory(), folder).list();
        return names == null ? 0 : names.length;
    }

    /** How many notifications were posted; each must open its file through an immutable PendingIntent. */
    private static int notifications() {
        // Every notification is checked, not only the newest, so one mutable PendingIntent fails
        // the test.
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : posted) {
            assertTrue(shadowOf(notification.contentIntent).isImmutable());
        }
        return posted.size();
    }

    /** Taps submit; the text of the snackbar shown last on the screen. */
    private static String submit(Activity editor) {
        // click already idles the main looper, so the snackbar is on screen. snackbar then
        // advances the clock by four seconds, so the next submit's snackbar is not queued behind
        // it.
        click(editor, R.id.fl_submit);
        return snackbar(editor);
    }

    private static JSONObject storedProfile() throws Exception {
        // The stored profile is the "data" object of the login reply; missing keys throw from
        // getString.
        return new JSONObject(SharedPreferencesLipicure.getString("loginresponse", "")).getJSONObject("data");
    }

    private static void setStoredProfile(String field, String value) throws Exception {
        // The whole login JSON is read, changed and written back; putting "" keeps the key but
        // leaves it empty.
        JSONObject login = new JSONObject(SharedPreferencesLipicure.getString("loginresponse", ""));
        login.getJSONObject("data").put(field, value);
        SharedPreferencesLipicure.putString("loginresponse", login.toString());
    }

    /** The last request with this "model" that reached the stand-in. */
    private static Map<String, String> last(String model) {
        // The scan runs from newest to oldest and returns the map itself, so callers can compare
        // references with assertSame; it returns null when no request had that model.
        for (int i = backend.received.size() - 1; i >= 0; i--) {
            if (model.equals(backend.received.get(i).get("model"))) {
                return backend.received.get(i);
            }
        }
        return null;
    }
}
