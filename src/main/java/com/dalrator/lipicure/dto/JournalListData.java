/*
 * Id and name of one file type, both held as strings.
 */
package com.dalrator.lipicure.dto;

public class JournalListData {
    public String fileTypeId;
    public String fileTypeName;
}
