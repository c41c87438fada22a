/*
 * Carries a list of GenerateEducationData with an integer return code and message.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class GenerateEducationMateriyalResponse {
    public int returnCode;
    public String message;
    public List<GenerateEducationData> data;
}
