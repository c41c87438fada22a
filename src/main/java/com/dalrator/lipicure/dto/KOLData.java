/*
 * Has the same fields as JournalListData: a file type id and name.
 */
package com.dalrator.lipicure.dto;

public class KOLData {
    public String fileTypeId;
    public String fileTypeName;
}
