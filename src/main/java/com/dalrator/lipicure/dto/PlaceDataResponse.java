/*
 * Wraps a list of PlaceData; returnCode is a String here, not an int.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class PlaceDataResponse {
    public String returnCode;
    public String message;
    public List<PlaceData> data;
}
