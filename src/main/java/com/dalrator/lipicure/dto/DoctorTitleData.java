/*
 * Pairs a doctor title id with its display name, and the constructor sets both fields.
 */
package com.dalrator.lipicure.dto;

public class DoctorTitleData {

    public String doctorTitleId;
    public String doctorTitleName;

    public DoctorTitleData(String doctorTitleId, String doctorTitleName) {
        this.doctorTitleId = doctorTitleId;
        this.doctorTitleName = doctorTitleName;
    }
}
