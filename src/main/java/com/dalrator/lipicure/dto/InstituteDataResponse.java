/*
 * Wraps one InstituteData; returnCode is a String here, unlike most responses.
 */
package com.dalrator.lipicure.dto;

public class InstituteDataResponse {
    public String returnCode;
    public String message;
    public InstituteData data;
}
