/*
 * Holds a doctor's profile choices as strings, pairing each id with its name, such as courseId
 * with courseName and stateId with stateName; ShirtData carries it in doctorData.
 */
package com.dalrator.lipicure.dto;

public class DoctorData {
    public String moduleOption;
    public String shirtsize;
    public String moduleName;
    public String courseId;
    public String courseName;
    public String instituteId;
    public String instituteName;
    public String placeId;
    public String placeName;
    public String stateId;
    public String stateName;
    public String instituteStateId;
    public String instituteStateName;
    public String studyYear;
    public String intakeMonth;
    public String examMonth;
    public String practicePlace;

}
