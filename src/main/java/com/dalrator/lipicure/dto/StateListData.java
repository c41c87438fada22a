/*
 * One state's id, name, status and update time; StateListAdapter shows the id and name.
 */
package com.dalrator.lipicure.dto;

public class StateListData {
    public String stateId;
    public String stateName;
    public String stateStatus;
    public String stateUpdatedAt;
}
