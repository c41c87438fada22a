/*
 * Wraps one EditData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

public class EditResponse {
    public int returnCode;
    public String message;
    public EditData data;
}
