/*
 * One institute's id and name, together with the id and name of its place.
 */
package com.dalrator.lipicure.dto;

public class Institute {
    public String instituteId;
    public String instituteName;

    public String placeId;
    public String placeName;
}
