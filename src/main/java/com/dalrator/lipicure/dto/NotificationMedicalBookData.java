/*
 * Holds title, badge and tag strings, with no id field.
 */
package com.dalrator.lipicure.dto;

public class NotificationMedicalBookData {
    public String title;
    public String badge;
    public String tag;
}
