/*
 * Carries a list of CertificateData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class CertificateListResponse {
    public int returnCode;
    public String message;
    public List<CertificateData> data;
}
