/*
 * Carries a list of JournalListData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class JournalListResponse {
    public int returnCode;
    public String message;
    public List<JournalListData> data;
}
