/*
 * Carries a list of LanguageData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class LanguageListResponse {
    public int returnCode;
    public String message;
    public List<LanguageData> data;
}
