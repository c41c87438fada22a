package com.dalrator.lipicure.dto;

import java.util.List;

/**
 * The state list and the institute state list both use StateListData. doctorData holds the
 * doctor's earlier choices.
 */
public class ShirtData {
    public List<ShirtSizeData> shirtSizeList;
    public List<CourseData> courseList;
    public List<StateListData> stateList;
    public List<StateListData> instituteStateList;
    public List<YearData> yearList;
    public List<InstituteMonth> monthList;
    public DoctorData doctorData;// it's used for get OlD Selected data of doctor
    public String dataSizeTitle;

}
