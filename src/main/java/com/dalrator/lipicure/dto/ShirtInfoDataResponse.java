/*
 * Wraps one ShirtData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

public class ShirtInfoDataResponse {
    public int returnCode;
    public String message;
    public ShirtData data;
}
