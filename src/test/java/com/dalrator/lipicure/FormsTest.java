/*
 * Robolectric tests that drive the full-text article, medical book and doctor information forms
 * through their views, then check what reached the recorded backend. Each test registers a user,
 * starts the screen and fills fields with type, click and the pick helpers. It then reads the
 * server's records from the backend lists and maps, along with the latest toast, snackbar or
 * dialog. The pick helpers tap a field to open its picker dialog and then choose a row by index,
 * so row numbers stand for the entries that the assertions name. Validation tests check the exact
 * message and that nothing new was sent.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.canhub.cropper.CropImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormsTest extends JobTestBase {

    /** Opens the picker that field opens and taps the row at position in the dialog's list. */
    private static void pick(View field, int listId, int position) {
        // The field tap must come first, since the row is chosen in the dialog that the tap opens.
        field.performClick();
        pick(listId, position);
    }

    /**
     * Reads the shown text of a dialog view by id, for messages inside picker, alert and success
     * dialogs.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void fullTextArticleWithCroppedPhotoIsSentAsMultipart() throws Exception {
        Map<String, String> user = registeredUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TextArticleActivity activity = start(TextArticleActivity.class);
        // The email field comes prefilled from the registered user.
        assertEquals("asha@example.com", text(activity, R.id.edt_email_id));

        click(activity, R.id.fl_first_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.lr_gallery).performClick();
        // Choosing gallery starts the cropper for a result, and the test captures that intent so
        // it can answer it.
        Intent cropper = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "abstract.jpg");
        // A real 60 by 40 JPEG is written to the cache so the screen has a readable file to
        // upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(photo);
        // The crop result points at that file as both the original and the cropped image, with a
        // crop rectangle covering all 60 by 40 pixels.
        shadowOf(activity).receiveResult(cropper, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[0], null, 0, new Rect(0, 0, 60, 40), 1)));
        idle();
        // The change-image label turns visible once the photo is taken in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_change_img).getVisibility());

        type(activity, R.id.edt_article_doi, "10.1000/xyz123");
        click(activity, R.id.cv_submit);
        // Idling the main looper for two seconds lets the submit's follow-up work on the main
        // thread finish before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Map<String, String> request = backend.articleRequests.get(backend.articleRequests.size() - 1);
        assertEquals(user.get("userId"), request.get("userId"));
        assertEquals("asha@example.com", request.get("userEmailId"));
        assertEquals("10.1000/xyz123", request.get("articleDOI"));
        // The stored image field is a URL under backend.base, and the rest of it keys the uploaded
        // bytes in backend.files, which must not be empty.
        assertTrue(request.get("articleImage").startsWith(backend.base));
        assertTrue(backend.files.get(request.get("articleImage").substring(backend.base.length())).length > 0);
        assertEquals("Your full-text article request has been received", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullTextArticleChecksTitleOrPhotoThenEmail() throws Exception {
        registeredUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TextArticleActivity activity = start(TextArticleActivity.class);
        // Counting earlier requests lets each rejection below be checked as sending nothing.
        int sent = backend.articleRequests.size();

        click(activity, R.id.cv_submit);
        // With neither a title nor a photo, the first check fires before the email is looked at.
        assertEquals("Enter at list title of abstract OR photo of abstract", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_url, "Statins in elderly patients");
        type(activity, R.id.edt_email_id, "");
        click(activity, R.id.cv_submit);
        // With a title but no email, the message comes as a snackbar, not a toast.
        assertEquals("Enter email address", snackbar(activity));
        assertEquals(sent, backend.articleRequests.size());

        // A title of spaces passes the screen's check; the server refuses it and the wait ends.
        type(activity, R.id.edt_url, "   ");
        type(activity, R.id.edt_email_id, "asha@example.com");
        click(activity, R.id.cv_submit);
        assertEquals("Please enter the title of the abstract or add a photo of it", ShadowToast.getTextOfLatestToast());
        // After the server's refusal the progress dialog must be closed, not left showing.
        assertFalse(activity.progressDialog.isShowing());

        // A title alone, with no photo, goes as a plain form.
        type(activity, R.id.edt_url, "Statins in elderly patients");
        click(activity, R.id.cv_submit);
        Map<String, String> request = backend.articleRequests.get(sent);
        assertEquals("Statins in elderly patients", request.get("abstractUrl"));
        // No photo means an empty articleImage field.
        assertEquals("", request.get("articleImage"));
        leave(activity);
        // Once the screen is left, receiversOf for its class must count zero.
        assertEquals(0, receiversOf(TextArticleActivity.class));
    }

    @Test
    public void medicalBookRequestForAListedBook() throws Exception {
        Map<String, String> user = registeredUser();
        RequestMedicleBookActivity activity = start(RequestMedicleBookActivity.class);

        // Row 1 of the book list is Braunwald's Heart Disease, which the request carries as bookId
        // 2, and choosing it keeps the extra title, edition and author fields hidden.
        pick(activity.findViewById(R.id.tv_select_indication), R.id.lv_camp_list, 1);
        assertEquals("Braunwald's Heart Disease", text(activity, R.id.tv_select_indication));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_request_visibility).getVisibility());
        // An email of one space counts as missing, so the screen shows a toast and the progress
        // dialog is not left showing.
        type(activity, R.id.edt_email, " ");
        click(activity, R.id.ll_sbmit);
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        type(activity, R.id.edt_email, "asha@example.com");
        click(activity, R.id.ll_sbmit);

        Map<String, String> request = backend.bookRequests.get(backend.bookRequests.size() - 1);
        assertEquals(user.get("userId"), request.get("userId"));
        assertEquals("asha@example.com", request.get("userEmailId"));
        assertEquals("2", request.get("bookId"));
        assertEquals("Braunwald's Heart Disease", request.get("bookTitle"));
        assertEquals("Your request for \"Braunwald's Heart Disease\" has been received", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        leave(activity);
        assertEquals(0, receiversOf(RequestMedicleBookActivity.class));
    }

    @Test
    public void otherBookAsksEmailTitleEditionAuthorInOrder() throws Exception {
        registeredUser();
        RequestMedicleBookActivity activity = start(RequestMedicleBookActivity.class);
        int sent = backend.bookRequests.size();
        EditText email = activity.findViewById(R.id.edt_email);
        EditText title = activity.findViewById(R.id.edt_title);
        EditText edition = activity.findViewById(R.id.edt_edition);
        EditText author = activity.findViewById(R.id.edt_author_name);

        // With row 0 and an empty email the error reads "Enter Email"; after row 4 it reads "Enter
        // email", so the wording is pinned for each choice.
        pick(activity.findViewById(R.id.tv_select_indication), R.id.lv_camp_list, 0);
        email.setText("");
        click(activity, R.id.ll_sbmit);
        assertEquals("Enter Email", email.getError().toString());

        // Row 4 is the other-book entry: it shows the extra fields, which are checked in the order
        // email, title, edition, author, one error per submit, and the request then goes with
        // bookId 1000.
        pick(activity.findViewById(R.id.tv_select_indication), R.id.lv_camp_list, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_request_visibility).getVisibility());
        click(activity, R.id.ll_sbmit);
        assertEquals("Enter email", email.getError().toString());
        email.setText("asha@example.com");
        click(activity, R.id.ll_sbmit);
        assertEquals("Enter title", title.getError().toString());
        title.setText("Lipid Disorders");
        click(activity, R.id.ll_sbmit);
        assertEquals("Enter edition", edition.getError().toString());
        edition.setText("3rd");
        click(activity, R.id.ll_sbmit);
        assertEquals("Enter author name", author.getError().toString());
        // None of the rejected submits reached the server.
        assertEquals(sent, backend.bookRequests.size());

        author.setText("Rao");
        click(activity, R.id.ll_sbmit);
        Map<String, String> request = backend.bookRequests.get(sent);
        assertEquals("1000", request.get("bookId"));
        assertEquals("Lipid Disorders", request.get("bookTitle"));
        assertEquals("3rd", request.get("bookEdition"));
        assertEquals("Rao", request.get("bookAuthorName"));
    }

    /** Picks state, institute state (loading its institutes), the institute at position, year, size and months. */
    private static void fillDoctor(DoctorInformation activity, int institute) {
        // Skipped id 0 matches none of the field ids, so every picker is filled.
        fillDoctor(activity, institute, 0);
    }

    /** Picks every field but the one with id skipped. */
    private static void fillDoctor(DoctorInformation activity, int institute, int skipped) {
        int[] fields = {R.id.edt_state, R.id.edt_institute_state, R.id.edt_institute_name, R.id.edt_current_year,
                R.id.edt_shirt_size, R.id.edt_intake_month, R.id.edt_exam_month};
        // Row indexes line up with fields; in the saved-data test they give Karnataka,
        // Maharashtra, the chosen institute, 2nd Year, L, July and May.
        int[] rows = {2, 0, institute, 1, 2, 6, 4};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != skipped) {
                pick(activity.findViewById(fields[i]), R.id.rl_list_view, rows[i]);
            }
        }
    }

    @Test
    public void doctorInformationIsSavedAndComesBackReadOnly() throws Exception {
        Map<String, String> user = registeredUser();
        DoctorInformation activity = start(DoctorInformation.class);
        assertEquals("Shirt Size", text(activity, R.id.txt_shirtTitle));

        fillDoctor(activity, 0);
        // Institute row 0 shows name and city together, and fills the place field with Mumbai.
        assertEquals("Grant Government Medical College, Mumbai", text(activity, R.id.edt_institute_name));
        assertEquals("Mumbai", text(activity, R.id.edt_institute_place));
        type(activity, R.id.edt_practice_place, "Pune");
        click(activity, R.id.cv_submit);

        // Success shows a dialog, and its update button finishes the screen.
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Thank you, your details have been saved.", ((TextView) success.findViewById(R.id.tv_whats_new)).getText().toString());
        success.findViewById(R.id.tv_update).performClick();
        assertTrue(activity.isFinishing());
        // The saved record holds the institute name apart from its placeName.
        Map<String, String> saved = backend.doctors.get(user.get("userId"));
        assertEquals("Karnataka", saved.get("stateName"));
        assertEquals("Maharashtra", saved.get("instituteStateName"));
        assertEquals("Grant Government Medical College", saved.get("instituteName"));
        assertEquals("Mumbai", saved.get("placeName"));
        assertEquals("2nd Year", saved.get("studyYear"));
        assertEquals("L", saved.get("shirtsize"));
        assertEquals("July", saved.get("intakeMonth"));
        assertEquals("May", saved.get("examMonth"));
        assertEquals("Pune", saved.get("practicePlace"));

        // A second start loads the saved record, so the fields come back filled, the checked
        // pickers disabled and submit hidden.
        DoctorInformation again = start(DoctorInformation.class);
        assertEquals("Grant Government Medical College", text(again, R.id.edt_institute_name));
        assertEquals("L", text(again, R.id.edt_shirt_size));
        assertEquals("Karnataka", text(again, R.id.edt_state));
        assertFalse(again.findViewById(R.id.edt_institute_name).isEnabled());
        assertFalse(again.findViewById(R.id.edt_shirt_size).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.cv_submit).getVisibility());
    }

    @Test
    public void doctorInformationMissingFieldsShowTheAlert() throws Exception {
        Map<String, String> user = registeredUser();
        DoctorInformation activity = start(DoctorInformation.class);

        click(activity, R.id.cv_submit);
        assertEquals("Please provide all information.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        // Every picker is filled but practice place is still empty, and the same alert appears.
        fillDoctor(activity, 0);
        ShadowDialog.reset();
        click(activity, R.id.cv_submit);
        assertEquals("Please provide all information.", text(ShadowDialog.getLatestDialog(), android.R.id.message));

        // Complete but for one thing: no institute, no shirt size, or "Other" with its names left empty.
        int[][] cases = {{0, R.id.edt_institute_name}, {0, R.id.edt_shirt_size}, {3, 0}};
        // Each case starts a fresh screen and types a practice place, so only that case's gap is
        // left.
        for (int[] left : cases) {
            DoctorInformation form = start(DoctorInformation.class);
            fillDoctor(form, left[0], left[1]);
            type(form, R.id.edt_practice_place, "Pune");
            ShadowDialog.reset();
            click(form, R.id.cv_submit);
            assertEquals("Please provide all information.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        }
        // No incomplete form saved anything for the user.
        assertNull(backend.doctors.get(user.get("userId")));
    }

    @Test
    public void doctorInformationOtherInstituteIsTypedFreely() throws Exception {
        Map<String, String> user = registeredUser();
        DoctorInformation activity = start(DoctorInformation.class);

        // Institute row 3 is Other, which swaps the fixed place field for two free-text fields.
        fillDoctor(activity, 3);
        assertEquals("Other", text(activity, R.id.edt_institute_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_institute_institute_name_other).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_institute_place_name).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edt_institute_place).getVisibility());
        type(activity, R.id.edt_institute_institute_name_other, "City Heart Institute");
        type(activity, R.id.edt_institute_place_name, "Thane");
        type(activity, R.id.edt_practice_place, "Thane");
        click(activity, R.id.cv_submit);

        Map<String, String> saved = backend.doctors.get(user.get("userId"));
        // A typed institute and place are sent with id -1 instead of a list id.
        assertEquals("-1", saved.get("instituteId"));
        assertEquals("City Heart Institute", saved.get("instituteName"));
        assertEquals("-1", saved.get("placeId"));
        assertEquals("Thane", saved.get("placeName"));
    }
}
