/*
 * Carries a list of StateListData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class StateListResponse {
    public int returnCode;
    public String message;
    public List<StateListData> data;
}
