/*
 * Pairs a poster's id and URL with an activityId, all as strings.
 */
package com.dalrator.lipicure.dto;

public class CertificateData {

    public String posterId;
    public String posterURL;
    public String activityId;
}
