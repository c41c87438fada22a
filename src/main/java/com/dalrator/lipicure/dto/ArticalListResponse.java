/*
 * Carries a list of ArticalListData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class ArticalListResponse {
    public int returnCode;
    public String message;
    public List<ArticalListData> data;
}
