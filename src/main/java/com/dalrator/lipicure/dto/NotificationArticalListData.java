/*
 * Article fields carried with a notification, adding articleTitle and article_type beside
 * ArticalListData's name, file, icon and id.
 */
package com.dalrator.lipicure.dto;

public class NotificationArticalListData {
    public String articleFile;
    public String articleIcon;
    public String articleTitle;
    public String articleName;
    public String article_id;
    public String article_type;

}
