/*
 * Holds the logged-in user's profile, access token and OTP as strings; isPremiumUser and
 * userStatus are text too, so callers compare them as strings.
 */
package com.dalrator.lipicure.dto;

public class LoginData {
    public String userId;
    public String userFullName;
    public String userMobileNo;
    public String userEmailId;
    public String userSpeciality;
    public String userTitle;
    public String userState;
    public String userStateId;
    public String userCity;
    public String userProfilePicture;
    public String userAccessToken;
    public String userOTP;
    public String isPremiumUser;

    public String userStatus;
}
