/*
 * Groups the institute list and the place list in one payload.
 */
package com.dalrator.lipicure.dto;

import java.util.List;

public class InstituteData {
    public List<Institute> InstituteListData;
    public List<PlaceData> PlaceListData;
}
