/*
 * Carries one arrival record: a name, user id, door-open time as a long, a capture image string
 * and an int open type, as plain fields with getters and setters.
 */
package com.vs.happykey.bean;

public class GetHomeNotificationInfo {
    private String idName;
    private String userID;
    /**
     * A long that defaults to 0; its unit and epoch are set by whoever fills the object.
     */
    private long openDoorTime;
    private String captureImage;
    /**
     * A bare int code defaulting to 0; no constants here name its values.
     */
    private int openDoorType;

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getOpenDoorTime() {
        return openDoorTime;
    }

    public void setOpenDoorTime(long openDoorTime) {
        this.openDoorTime = openDoorTime;
    }

    public String getCaptureImage() {
        return captureImage;
    }

    public void setCaptureImage(String captureImage) {
        this.captureImage = captureImage;
    }

    public int getOpenDoorType() {
        return openDoorType;
    }

    public void setOpenDoorType(int openDoorType) {
        this.openDoorType = openDoorType;
    }
}
