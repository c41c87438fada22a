/*
 * Id and title of one medical book; TempleteListadpter shows the title and filters by it.
 */
package com.dalrator.lipicure.dto;

public class MedicleBookListData {

    public String medicalBookId;
    public String medicalBookTitle;
}
