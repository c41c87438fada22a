/*
 * Holds one study-year label, which YearListAdapter shows in each row.
 */
package com.dalrator.lipicure.dto;

public class YearData {
    public String studyYear;
}
