/*
 * Holds only the URL of one generated poster.
 */
package com.dalrator.lipicure.dto;

public class GenerateEducationData {
    public String posterURL;

}
