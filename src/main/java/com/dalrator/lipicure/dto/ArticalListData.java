/*
 * Describes one article; YoutubeRVAdapter shows articleName and passes articleFile, articleName
 * and article_id on click.
 */
package com.dalrator.lipicure.dto;

public class ArticalListData {
    public String article_id;
    public String articleName;
    public String articleDetails;
    public String articleFile;
    public String articleIcon;
    public String articleUpdatedAt;
}
