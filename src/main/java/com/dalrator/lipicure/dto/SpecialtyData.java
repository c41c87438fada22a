/*
 * Pairs a speciality id with its name, both set by the constructor.
 */
package com.dalrator.lipicure.dto;

public class SpecialtyData {
    public String specialityId;
    public String speciality;

    public SpecialtyData(String specialityId, String speciality) {
        this.specialityId = specialityId;
        this.speciality = speciality;
    }
}
