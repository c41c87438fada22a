/*
 * Holds app-version and account values as strings; flags such as isPremiumUser and isShirtEligible
 * are text, so callers compare strings, not booleans.
 */
package com.dalrator.lipicure.dto;

public class AppUpdateData {
    public String userAppVersion;
    public String userOSVersion;
    public String userDeviceType;
    public String versionName;
    public String versionCode;
    public String androidVersionName;
    public String iosVersionName;
    public String helpLineNo;
    public String dedicatedPhoto;
    public String isShirtEligible;
    public String isPremiumUser;
}
