/*
 * Carries one door-opening record: a capture image string, gate name, user name, open time as a
 * long, and int codes for open type and user type.
 */
package com.vs.happykey.bean;

public class OpeningRecordInfo {
    /**
     * Field names start with capitals, so each setter assigns by bare name, as in CaptureImage =
     * captureImage. This works without this because the parameter name is lowercase.
     */
    private String CaptureImage;
    private String HouseGateName;
    private String UserName;
    private long OpenDoorTime;
    /**
     * OpenDoorType and UserType are bare int codes defaulting to 0; no constants here name their
     * values.
     */
    private int OpenDoorType;
    private int UserType;

    public String getCaptureImage() {
        return CaptureImage;
    }

    public void setCaptureImage(String captureImage) {
        CaptureImage = captureImage;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public long getOpenDoorTime() {
        return OpenDoorTime;
    }

    public void setOpenDoorTime(long openDoorTime) {
        OpenDoorTime = openDoorTime;
    }

    public String getHouseGateName() {
        return HouseGateName;
    }

    public void setHouseGateName(String houseGateName) {
        HouseGateName = houseGateName;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getOpenDoorType() {
        return OpenDoorType;
    }

    public void setOpenDoorType(int openDoorType) {
        OpenDoorType = openDoorType;
    }
}
