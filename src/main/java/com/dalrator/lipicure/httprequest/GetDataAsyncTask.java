/*
 * Runs one named request to the app's web service off the main thread and reports the outcome. The
 * constructor fixes the operation name and a broadcast action. onPreExecute loads the stored user
 * id, access token and language position on the main thread. doInBackground picks a request
 * builder by the operation name; each builder reads its inputs by position from the execute
 * arguments, and the reply's returnCode and message are then parsed. onPostExecute sends the user
 * to LoginActivity when returnCode is 2 and otherwise broadcasts the code, message, raw reply and
 * operation name under the given action. A static AES helper decrypts bytes with a supplied key.
 */
package com.dalrator.lipicure.httprequest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalrator.lipicure.LoginActivity;
import com.dalrator.lipicure.MyApplication;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONObject;
import org.json.JSONTokener;

public class GetDataAsyncTask extends AsyncTask<String, Integer, String> implements Utils {
    /**
     * Selects the request in doInBackground and is echoed back as type_async; it must equal a
     * switch label exactly, since String switch is case-sensitive, and a null name throws
     * NullPointerException there.
     */
    private String methodName;
    /**
     * Used as the Intent action of the result broadcast, so a receiver must register a filter for
     * this exact string.
     */
    private String broadcastID;
    private String userId;
    private String accessToken;
    /**
     * Loaded in onPreExecute, falling back to 3 when nothing is stored.
     */
    private int defaultlanguage = 0;
    private Context mContext;
    private CommonResponse commonResponse;
    /**
     * Starts at 3 and is overwritten only when the reply parses as a JSON object, so 3 reaches
     * onPostExecute for an empty, non-object or unparseable reply; Gson sets it to 0 if the object
     * lacks returnCode.
     */
    private int returnCode = 3;
    private String responseMessage = "";
    /**
     * Stored so the argument-less request builders can read the execute arguments by position.
     */
    private String[] params;


    /**
     * No request inputs are taken here; they arrive through execute and their count and order
     * differ per operation.
     */
    public GetDataAsyncTask(String methodName, String broadcastID) {
        this.methodName = methodName;
        this.broadcastID = broadcastID;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses the application context, so onPostExecute can start an activity or send a broadcast
        // after the calling screen is gone; this is also why the login intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        mContext = MyApplication.getAppContext();
        SharedPreferencesLipicure.init(mContext);
        // Read before doInBackground starts, so every builder sends the credentials stored at
        // launch; an absent value becomes an empty string and is sent as such.
        userId = SharedPreferencesLipicure.getString("uId", "");
        accessToken = SharedPreferencesLipicure.getString("userAccessToken", "");
        defaultlanguage = SharedPreferencesLipicure.getInt("defaultLanguagePosition", 3);

    }

    @Override
    protected String doInBackground(String... params) {
        this.params = params;
        String response = "";
        // Each label matches the model value its builder sends. An unknown name falls to default
        // and leaves response empty, which JSONTokener rejects below, so the task returns null
        // with returnCode 3.
        switch (methodName) {
                case "sendMobileNo":
                    response = getloginResponse();
                    break;

                case "stateList":
                    response = getstateListResponse();
                    break;

                case "registration":
                    response = getRegistrationResponse();
                    break;

                case "checkVersion":
                    response = getVersionResponse();
                    break;

                case "getPlaceList":
                    response = getPlaceResponse();
                    break;
                case "getInstituteList":
                    response = getInstituteResponse();
                    break;

                case "addDoctorShirtData":
                    response = getAddDoctorInformationResponse();
                    break;
                case "shirtInfoData":
                    response = getDoctorShirtInfoResponse();
                    break;
                case "viewVideo":
                    response = getVideoViewResponse();
                    break;
                case "articleList":
                    response = getArticleListResponse();
                    break;
                case "languageList":
                    response = getlanguageListResponse();
                    break;
                case "patientEducationList":
                    response = getpatientEducationListResponse();
                    break;

                case "verifyOTP":
                response = getverifyOTPResponse();
                break;

                case "updateProfile":
                response = getupdateProfileResponse();
                break;
            case "generateEducationMaterial":
                response = getgenerateEducationMaterialResponse();
                break;
            case "articleCategoryList":
                response = getarticleCategoryListResponse();
                break;
            case "medicalBookList":
                response = getmedicalBookListResponse();
                break;
            case "requestMedicalBook":
                response = getrequestMedicalBookResponse();
                break;
            case "emailDataStore":
                response = getemailDataStoreResponse();
                break;
            case "addFulltextArticle":
                response = getaddFulltextArticleResponse();
                break;
            default:
                break;
        }

        // Only a top-level JSON object is accepted: for a reply such as [1,2] nextValue yields a
        // JSONArray, so the method returns null and the code and message keep their defaults.
        try {
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject) {
                // Gson maps only returnCode and message; other reply fields are not read here but
                // still reach receivers through the raw string returned below.
                commonResponse = new Gson().fromJson(response, CommonResponse.class);
                returnCode = commonResponse.returnCode;
                responseMessage = commonResponse.message;
                ShowLogToast.ShowLog("" + returnCode);
                return response;
            } else {
                return null;
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog("Get Data sync-->" + methodName + " Error--" + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
           // A returnCode of 2 takes the login route instead of the broadcast, so the caller's
           // receiver gets nothing for that request.
           if (returnCode == 2) {
                Intent i = new Intent(mContext, LoginActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
                // removes activities above an existing LoginActivity in its task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            } else {
                // Receivers tell results apart by type_async, the operation name, because several
                // tasks may share one action; object_async is null whenever the reply was not a
                // parsed JSON object.
                Intent intent = new Intent(broadcastID);
                 intent.putExtra("broadcast_type", "ASYNC_TASK");
                 intent.putExtra("status_code_async", returnCode);
                intent.putExtra("message_async", responseMessage);
                intent.putExtra("object_async", s);
                intent.putExtra("type_async", methodName);
                mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog("Async Task exception:\n" + e.getMessage());
        }
    }



    /**
     * Static and independent of the task's state: decrypts all of cipherText in one doFinal call
     * using AES in ECB mode with PKCS5 padding, then decodes the plaintext as UTF-8. A wrong key
     * or corrupted input surfaces as BadPaddingException or IllegalBlockSizeException to the
     * caller.
     */
    public static String decryptMsg(byte[] cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
        /* Decrypt the message with the given key. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }


    private String getRegistrationResponse() {
        // Expects seven arguments in this order: full name, email, speciality, state, city, mobile
        // number, title; fewer throws ArrayIndexOutOfBoundsException before any request is made.
        // Only the stored user id is added, not the access token.
        String userFullName = params[0];
        String userEmailId = params[1];
        String userSpeciality = params[2];
        String userState = params[3];
        String userCity = params[4];
        String userMobileNo = params[5];
        String userTitle = params[6];

        List<WebServiceValuesDTO> registerMap = new ArrayList<>();
        registerMap.add(new WebServiceValuesDTO("userId", userId));
        registerMap.add(new WebServiceValuesDTO("userTitle", userTitle));
        registerMap.add(new WebServiceValuesDTO("userFullName", userFullName));
        registerMap.add(new WebServiceValuesDTO("userEmailId", userEmailId));
        registerMap.add(new WebServiceValuesDTO("userSpeciality", userSpeciality));
        registerMap.add(new WebServiceValuesDTO("userState", userState));
        registerMap.add(new WebServiceValuesDTO("userCity", userCity));
        registerMap.add(new WebServiceValuesDTO("userMobileNo", userMobileNo));
        registerMap.add(new WebServiceValuesDTO("model", "registration"));

        // The model entry names the operation for the server; each builder adds one that matches
        // its switch label.
        return WebServiceCall.WebService(registerMap);
    }

    private String getloginResponse() {
        // Arguments: 0 mobile number, 1 FCM token. Neither the stored user id nor the access token
        // is sent with this request.
        String userMobileNo = params[0];
        String userFCMToken = params[1];
        List<WebServiceValuesDTO> loginMap = new ArrayList<>();
        loginMap.add(new WebServiceValuesDTO("userMobileNo", userMobileNo));
        loginMap.add(new WebServiceValuesDTO("userFCMToken", userFCMToken));
        loginMap.add(new WebServiceValuesDTO("model", "sendMobileNo"));
        return WebServiceCall.WebService(loginMap);
    }

    private String getstateListResponse() {
        List<WebServiceValuesDTO> stateListMap = new ArrayList<>();
        // Takes no arguments and sends only the model entry, with no credentials.
        stateListMap.add(new WebServiceValuesDTO("model", "stateList"));
        return WebServiceCall.WebService(stateListMap);
    }
    /**
     * Params: 0 OS version, 1 app version, 2 device type, 3 FCM token.
     */
    public String getVersionResponse() {

        String userOSVersion = params[0];
        String userAppVersion = params[1];
        String userDeviceType = params[2];
        String userFCMToken = params[3];
        List<WebServiceValuesDTO> versionMap = new ArrayList<>();
        // From here on, each builder sends the stored access token and user id with its own
        // fields.
        versionMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        versionMap.add(new WebServiceValuesDTO("userId", userId));
        versionMap.add(new WebServiceValuesDTO("userOSVersion", userOSVersion));
        versionMap.add(new WebServiceValuesDTO("userAppVersion", userAppVersion));
        versionMap.add(new WebServiceValuesDTO("userDeviceType", userDeviceType));
        versionMap.add(new WebServiceValuesDTO("userFCMToken", userFCMToken));
        versionMap.add(new WebServiceValuesDTO("model", "checkVersion"));
        return WebServiceCall.WebService(versionMap);
    }

    public String getArticleListResponse() {

        // Argument 0 is the article type; the category list builder takes the same single
        // argument.
        String articleType = params[0];
        List<WebServiceValuesDTO> articleListMap = new ArrayList<>();
        articleListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        articleListMap.add(new WebServiceValuesDTO("userId", userId));
        articleListMap.add(new WebServiceValuesDTO("articleType", articleType));
        articleListMap.add(new WebServiceValuesDTO("model", "articleList"));
        return WebServiceCall.WebService(articleListMap);
    }
    public String getemailDataStoreResponse() {

        // Arguments: 0 email address, 1 article id.
        String userEmailId = params[0];
        String articleId = params[1];
        List<WebServiceValuesDTO> emailDataMap = new ArrayList<>();
        emailDataMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        emailDataMap.add(new WebServiceValuesDTO("userId", userId));
        emailDataMap.add(new WebServiceValuesDTO("userEmailId", userEmailId));
        emailDataMap.add(new WebServiceValuesDTO("articleId", articleId));
        emailDataMap.add(new WebServiceValuesDTO("model", "emailDataStore"));
        return WebServiceCall.WebService(emailDataMap);
    }
    public String getaddFulltextArticleResponse() {

        // Arguments: 0 abstract URL, 1 email, 2 DOI, 3 local file path; the path is not sent as a
        // field of its own.
        String abstractUrl = params[0];
        String userEmailId = params[1];
        String articleDOI = params[2];
        String path = params[3];

        List<WebServiceValuesDTO> fulltextArticleMap = new ArrayList<>();
        fulltextArticleMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        fulltextArticleMap.add(new WebServiceValuesDTO("userId", userId));
        fulltextArticleMap.add(new WebServiceValuesDTO("abstractUrl", abstractUrl));
        fulltextArticleMap.add(new WebServiceValuesDTO("userEmailId", userEmailId));
        fulltextArticleMap.add(new WebServiceValuesDTO("articleDOI",articleDOI));
        fulltextArticleMap.add(new WebServiceValuesDTO("model", "addFulltextArticle"));
        // A non-blank path switches to the file upload call with the part name articleImage; a
        // null, empty or whitespace-only path such as three spaces trims to empty and sends the
        // fields alone.
        if(path != null && !path.trim().equals("")){
            return WebServiceCall.webServiceWithFile(fulltextArticleMap, "articleImage",path);

        }else {
            return WebServiceCall.WebService(fulltextArticleMap);
        }
    }
    public String getmedicalBookListResponse() {

        // No arguments: the request carries only the credentials and the model.
        List<WebServiceValuesDTO> medicalBookListMap = new ArrayList<>();
        medicalBookListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        medicalBookListMap.add(new WebServiceValuesDTO("userId", userId));
        medicalBookListMap.add(new WebServiceValuesDTO("model", "medicalBookList"));
        return WebServiceCall.WebService(medicalBookListMap);
    }
    public String getrequestMedicalBookResponse() {

        // Arguments 0 to 4: email, book id, title, edition, author name.
        String userEmailId = params[0];
        String bookId = params[1];
        String bookTitle = params[2];
        String bookEdition = params[3];
        String bookAuthorName = params[4];

        List<WebServiceValuesDTO> requestMedicalBookMap = new ArrayList<>();
        requestMedicalBookMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        requestMedicalBookMap.add(new WebServiceValuesDTO("userId", userId));
        requestMedicalBookMap.add(new WebServiceValuesDTO("userEmailId", userEmailId));
        requestMedicalBookMap.add(new WebServiceValuesDTO("bookId", bookId));
        requestMedicalBookMap.add(new WebServiceValuesDTO("bookTitle", bookTitle));
        requestMedicalBookMap.add(new WebServiceValuesDTO("bookEdition", bookEdition));
        requestMedicalBookMap.add(new WebServiceValuesDTO("bookAuthorName", bookAuthorName));
        requestMedicalBookMap.add(new WebServiceValuesDTO("model", "requestMedicalBook"));
        return WebServiceCall.WebService(requestMedicalBookMap);
    }
    public String getverifyOTPResponse() {

        // Argument 0 is the entered OTP; the user id it goes with must already be stored before
        // this task is executed, because onPreExecute reads it.
        String userOTP = params[0];

        List<WebServiceValuesDTO> verifyOTPMap = new ArrayList<>();
        verifyOTPMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        verifyOTPMap.add(new WebServiceValuesDTO("userId", userId));
        verifyOTPMap.add(new WebServiceValuesDTO("userOTP", userOTP));
        verifyOTPMap.add(new WebServiceValuesDTO("model", "verifyOTP"));
        return WebServiceCall.WebService(verifyOTPMap);
    }

    public String getarticleCategoryListResponse() {

        String articleType = params[0];

        List<WebServiceValuesDTO> articleCategoryListMap = new ArrayList<>();
        articleCategoryListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        articleCategoryListMap.add(new WebServiceValuesDTO("userId", userId));
        articleCategoryListMap.add(new WebServiceValuesDTO("articleType", articleType));
        articleCategoryListMap.add(new WebServiceValuesDTO("model", "articleCategoryList"));
        return WebServiceCall.WebService(articleCategoryListMap);
    }


    public String getlanguageListResponse() {

        // No arguments: only the credentials and the model are sent.
        List<WebServiceValuesDTO> languageListMap = new ArrayList<>();
        languageListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        languageListMap.add(new WebServiceValuesDTO("userId", userId));
        languageListMap.add(new WebServiceValuesDTO("model", "languageList"));
        return WebServiceCall.WebService(languageListMap);
    }
    /**
     * Params: 0 language id.
     */
    public String getpatientEducationListResponse() {

        String languageId = params[0];
        List<WebServiceValuesDTO> patientEducationListMap = new ArrayList<>();
        patientEducationListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        patientEducationListMap.add(new WebServiceValuesDTO("userId", userId));
        patientEducationListMap.add(new WebServiceValuesDTO("languageId", languageId));
        patientEducationListMap.add(new WebServiceValuesDTO("model", "patientEducationList"));
        return WebServiceCall.WebService(patientEducationListMap);
    }
    public String getupdateProfileResponse() {

        // Seven arguments: full name, mobile number, hospital, speciality, website, city, then the
        // picture path at index 6.
        String userFullName = params[0];
        String userMobileNo = params[1];
        String userHospitalName = params[2];
        String userSpeciality = params[3];
        String userWebsite = params[4];
        String userCity = params[5];
        String path = params[6];

        List<WebServiceValuesDTO> updateProfileMap = new ArrayList<>();
        updateProfileMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        updateProfileMap.add(new WebServiceValuesDTO("userId", userId));
        updateProfileMap.add(new WebServiceValuesDTO("userFullName", userFullName));
        updateProfileMap.add(new WebServiceValuesDTO("userMobileNo", userMobileNo));
        updateProfileMap.add(new WebServiceValuesDTO("userHospitalName", userHospitalName));
        updateProfileMap.add(new WebServiceValuesDTO("userSpeciality", userSpeciality));
        updateProfileMap.add(new WebServiceValuesDTO("userWebsite", userWebsite));
        updateProfileMap.add(new WebServiceValuesDTO("userCity", userCity));
        updateProfileMap.add(new WebServiceValuesDTO("model", "updateProfile"));
        // Same blank-path rule as the full-text article request, but the file goes under the part
        // name userProfilePicture.
        if(path != null && !path.trim().equals("")){
            return WebServiceCall.webServiceWithFile(updateProfileMap, "userProfilePicture",path);

        }else {
            return WebServiceCall.WebService(updateProfileMap);
        }
    }
    public String getgenerateEducationMaterialResponse() {

        // Argument 0 is the poster id.
        String posterId = params[0];

        List<WebServiceValuesDTO> educationMaterialMap = new ArrayList<>();
        educationMaterialMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        educationMaterialMap.add(new WebServiceValuesDTO("userId", userId));
        educationMaterialMap.add(new WebServiceValuesDTO("posterId", posterId));
        educationMaterialMap.add(new WebServiceValuesDTO("model", "generateEducationMaterial"));
        return WebServiceCall.WebService(educationMaterialMap);
    }

    public String getDoctorShirtInfoResponse() {

        // No arguments: only the credentials and the model are sent.
        List<WebServiceValuesDTO> shirtInfoMap = new ArrayList<>();
        shirtInfoMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        shirtInfoMap.add(new WebServiceValuesDTO("userId", userId));
        shirtInfoMap.add(new WebServiceValuesDTO("model", "shirtInfoData"));
        return WebServiceCall.WebService(shirtInfoMap);
    }

    public String getPlaceResponse() {
        // Argument 0 is the state id; here and in the institute list it is appended after the
        // model entry instead of before it.
        String stateId = params[0];
        List<WebServiceValuesDTO> placeListMap = new ArrayList<>();
        placeListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        placeListMap.add(new WebServiceValuesDTO("userId", userId));
        placeListMap.add(new WebServiceValuesDTO("model", "getPlaceList"));
        placeListMap.add(new WebServiceValuesDTO("stateId", stateId));
        return WebServiceCall.WebService(placeListMap);
    }


    public String getInstituteResponse() {
        // Same single state id argument and field order as the place list; only the model value
        // differs.
        String stateId = params[0];
        List<WebServiceValuesDTO> instituteListMap = new ArrayList<>();
        instituteListMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        instituteListMap.add(new WebServiceValuesDTO("userId", userId));
        instituteListMap.add(new WebServiceValuesDTO("model", "getInstituteList"));
        instituteListMap.add(new WebServiceValuesDTO("stateId", stateId));

        return WebServiceCall.WebService(instituteListMap);
    }

    public String getAddDoctorInformationResponse() {

        // Thirteen arguments, indices 0 to 12, in exactly this order; a shorter array fails at the
        // first missing index before any request is sent. stateId at index 5 and instituteStateId
        // at index 12 are separate values.
        String placeId = params[0];
        String courseId = params[1];
        String shirtSize = params[2];
        String studyYear = params[3];
        String instituteId = params[4];
        String stateId = params[5];
        String placeName = params[6];
        String instituteName = params[7];
        String moduleOption = params[8];
        String intakeMonth = params[9];
        String examMonth = params[10];
        String practicePlace = params[11];
        String instituteStateId = params[12];



        List<WebServiceValuesDTO> doctorInformationMap = new ArrayList<>();
        doctorInformationMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        doctorInformationMap.add(new WebServiceValuesDTO("userId", userId));
        doctorInformationMap.add(new WebServiceValuesDTO("model", "addDoctorShirtData"));
        doctorInformationMap.add(new WebServiceValuesDTO("placeId", placeId));
        doctorInformationMap.add(new WebServiceValuesDTO("courseId", courseId));
        doctorInformationMap.add(new WebServiceValuesDTO("shirtSize", shirtSize));
        doctorInformationMap.add(new WebServiceValuesDTO("studyYear", studyYear));
        doctorInformationMap.add(new WebServiceValuesDTO("instituteId", instituteId));
        doctorInformationMap.add(new WebServiceValuesDTO("stateId", stateId));
        doctorInformationMap.add(new WebServiceValuesDTO("placeName", placeName));
        doctorInformationMap.add(new WebServiceValuesDTO("instituteName", instituteName));
        doctorInformationMap.add(new WebServiceValuesDTO("moduleOption", moduleOption));
        doctorInformationMap.add(new WebServiceValuesDTO("intakeMonth", intakeMonth));
        doctorInformationMap.add(new WebServiceValuesDTO("examMonth", examMonth));
        doctorInformationMap.add(new WebServiceValuesDTO("practicePlace", practicePlace));
        doctorInformationMap.add(new WebServiceValuesDTO("instituteStateId", instituteStateId));

        return WebServiceCall.WebService(doctorInformationMap);
    }
    public String getVideoViewResponse() {

        // Argument 0 is the article id.
        String articleId = params[0];
        List<WebServiceValuesDTO> viewVideoMap = new ArrayList<>();
        viewVideoMap.add(new WebServiceValuesDTO("userAccessToken", accessToken));
        viewVideoMap.add(new WebServiceValuesDTO("userId", userId));
        viewVideoMap.add(new WebServiceValuesDTO("model", "viewVideo"));
        viewVideoMap.add(new WebServiceValuesDTO("articleId", articleId));

        return WebServiceCall.WebService(viewVideoMap);
    }
}
