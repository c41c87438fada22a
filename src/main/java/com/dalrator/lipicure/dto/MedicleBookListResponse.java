/*
 * Carries a list of MedicleBookListData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class MedicleBookListResponse {
    public int returnCode;
    public String message;
    public List<MedicleBookListData> data;
}
