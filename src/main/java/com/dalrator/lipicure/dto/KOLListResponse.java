/*
 * Carries a list of KOLData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class KOLListResponse {
    public int returnCode;
    public String message;
    public List<KOLData> data;
}
