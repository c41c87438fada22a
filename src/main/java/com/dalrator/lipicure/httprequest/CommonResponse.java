/*
 * Gson target for the returnCode and message fields of a JSON object reply, read by
 * GetDataAsyncTask.
 */
package com.dalrator.lipicure.httprequest;

public class CommonResponse {

    public int returnCode;
    public String message;
}
