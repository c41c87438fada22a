/*
 * Id and name of one place; InstituteData also carries a list of these.
 */
package com.dalrator.lipicure.dto;

public class PlaceData {
    public String placeId;
    public String placeName;
}
