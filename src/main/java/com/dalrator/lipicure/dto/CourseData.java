/*
 * Id and name of one course, both held as strings.
 */
package com.dalrator.lipicure.dto;

public class CourseData {
    public String courseId;
    public String courseName;
}
