/*
 * Wraps one LoginData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

public class LoginResponse {
    public int returnCode;
    public String message;
    public LoginData data;
}
