package com.dalrator.lipicure.httprequest;

/**
 * One request field. A null value is sent as an empty string.
 */
public class WebServiceValuesDTO {
    public String key;
    public String value;

    public WebServiceValuesDTO(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
