/*
 * User profile carried by EditResponse, including userAccessToken and userOTP. Unlike LoginData it
 * adds userHospitalName, userPlan and userWebsite, and it lacks userTitle and userStateId.
 */
package com.dalrator.lipicure.dto;

public class EditData {
    public String userId;
    public String userFullName;
    public String userMobileNo;
    public String userEmailId;
    public String userSpeciality;
    public String userHospitalName;
    public String userState;
    public String userCity;
    public String userProfilePicture;
    public String userAccessToken;
    public String userOTP;
    public String isPremiumUser;

    public String userPlan;
    public String userWebsite;
    public String userStatus;


}
