/*
 * Describes one door-opening log row kept through LitePal: the class maps to a table and its
 * fields to columns, while LitePalSupport supplies save, update and delete. The getters and
 * setters only copy values in and out, with no checks or conversion.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *
 * Log data
 */

public class VistLogTable extends LitePalSupport {

    /**
     * Held as text; its accessors store and return the value unchanged, null included.
     */
    private String CaptureImage;

    /**
     * Every numeric field starts at 0 until set, and the String fields start as null.
     */
    private int CommunityID;//Community id
    private int HouseGateID;//House door id
    private int OpenDoorType;//Open door type
    private int UserID;//user id
    private int RoomID;//Room ID
    private int HouseGateName; //Called the door's name
    /**
     * LitePal uses a field named id as the row key and fills it in when a record is saved.
     */
    private int id;//ID
    /**
     * Stored as a 32-bit int, so it can hold values only up to 2147483647.
     */
    private int OpenDoorTime; //The time of opening the door
    /**
     * The room number is kept as text, apart from the numeric RoomID.
     */
    private String RoomNum;//Room number
    private int VisitorSurname;//Visitor surname
    private int VisitorType;//Visitor type


    public int getVisitorType() {
        return VisitorType;
    }

    public void setVisitorType(int visitorType) {
        VisitorType = visitorType;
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

    public int getHouseGateID() {
        return HouseGateID;
    }

    public void setHouseGateID(int houseGateID) {
        HouseGateID = houseGateID;
    }

    public int getHouseGateName() {
        return HouseGateName;
    }

    public void setHouseGateName(int houseGateName) {
        HouseGateName = houseGateName;
    }

    public int getVisitorSurname() {
        return VisitorSurname;
    }

    public void setVisitorSurname(int visitorSurname) {
        VisitorSurname = visitorSurname;
    }

    public int getOpenDoorType() {
        return OpenDoorType;
    }

    public void setOpenDoorType(int openDoorType) {
        OpenDoorType = openDoorType;
    }

    public int getRoomID() {
        return RoomID;
    }

    public void setRoomID(int roomID) {
        RoomID = roomID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public String getCaptureImage() { return CaptureImage; }

    public void setCaptureImage(String captureImage) { CaptureImage = captureImage; }

    public int getOpenDoorTime() {
        return OpenDoorTime;
    }

    public void setOpenDoorTime(int openDoorTime) {
        OpenDoorTime = openDoorTime;
    }
}
