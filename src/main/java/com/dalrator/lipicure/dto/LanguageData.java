/*
 * Id and name of one language, both held as strings.
 */
package com.dalrator.lipicure.dto;

public class LanguageData {
    public String languageId;
    public String languageName;
}
