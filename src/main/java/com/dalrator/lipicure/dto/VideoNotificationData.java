/*
 * Describes one video sent with a notification: its name, image, free and premium URLs, category
 * and subcategory ids, keywords and notification ids, all as strings.
 */
package com.dalrator.lipicure.dto;

public class VideoNotificationData {
    public String videoId;
    public String videoName;
    public String videoDescription;
    public String videoImage;
    public String freeVideoUrl;
    public String premiumVideoUrl;
    public String tvSubCateId;
    public String tvVideoKeywords;
    public String notificationId;
    public String notificationViewId;
    public String tvCateId;
    public String tvVideoUrlType;
}
