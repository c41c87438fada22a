/*
 * Holds one shirt size label, which ShirtSizeListAdapter shows in each row.
 */
package com.dalrator.lipicure.dto;

public class ShirtSizeData {
    public String shirtSize;
}
