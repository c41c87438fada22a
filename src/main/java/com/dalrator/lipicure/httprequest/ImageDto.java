/*
 * Plain data holder with two public lists of strings, oldImage and farmerImage, and no behaviour.
 */
package com.dalrator.lipicure.httprequest;

import java.util.List;

public class ImageDto {
    public List<String> oldImage;
    public List<String> farmerImage;

}
