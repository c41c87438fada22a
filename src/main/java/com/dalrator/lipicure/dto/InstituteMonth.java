/*
 * Holds a single month value as a string.
 */
package com.dalrator.lipicure.dto;

public class InstituteMonth {
    public String month;
}
