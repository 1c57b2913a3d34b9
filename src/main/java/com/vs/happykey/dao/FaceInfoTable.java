/*
 * A LitePal model for one face entry: where it belongs (community, house, room, user), an image
 * reference, a feature byte array, owner and phone text, validity times and state. The methods are
 * plain accessors, and LitePalSupport supplies persistence.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:   人脸信息
 */

public class FaceInfoTable extends LitePalSupport {

    /**
     * A field named id is the one LitePal maps to the row's own key, and it is filled in when the
     * row is saved.
     */
    private int id;

    private int CommunityID;

    private int HouseID;

    private int RoomID;

    private String RoomNum;

    private int UserID;

    private String FaceImage;

    /**
     * featureData is a byte array, which LitePal stores as binary column data.
     */
    private byte[] featureData;

    private String PhoneDesc;

    private String FaceOwner;

    /**
     * The timing fields are ints; nothing here checks that ValidTime comes before InvalidTime.
     */
    private int MakeTime;

    private int ValidTime;

    private int InvalidTime;

    private int FaceState;

    public String getFaceOwner() {
        return FaceOwner;
    }

    public void setFaceOwner(String faceOwner) {
        FaceOwner = faceOwner;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object's
     * data.
     */
    public byte[] getFeatureData() {
        return featureData;
    }

    /**
     * Keeps the caller's array reference, so later edits by the caller show up here and in the
     * next save.
     */
    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(int communityID) {
        CommunityID = communityID;
    }

    public int getHouseID() {
        return HouseID;
    }

    public void setHouseID(int houseID) {
        HouseID = houseID;
    }

    public int getRoomID() {
        return RoomID;
    }

    public void setRoomID(int roomID) {
        RoomID = roomID;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getFaceImage() {
        return FaceImage;
    }

    public void setFaceImage(String faceImage) {
        FaceImage = faceImage;
    }

    public String getPhoneDesc() {
        return PhoneDesc;
    }

    public void setPhoneDesc(String phoneDesc) {
        PhoneDesc = phoneDesc;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }

    public int getValidTime() {
        return ValidTime;
    }

    public void setValidTime(int validTime) {
        ValidTime = validTime;
    }

    public int getInvalidTime() {
        return InvalidTime;
    }

    public void setInvalidTime(int invalidTime) {
        InvalidTime = invalidTime;
    }

    public int getFaceState() {
        return FaceState;
    }

    public void setFaceState(int faceState) {
        FaceState = faceState;
    }
}
