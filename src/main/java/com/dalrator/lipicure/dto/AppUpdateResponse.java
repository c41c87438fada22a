/*
 * Wraps one AppUpdateData with a message; returnCode is a String here.
 */
package com.dalrator.lipicure.dto;

public class AppUpdateResponse {
    public String returnCode;
    public String message;
    public AppUpdateData data;
}
