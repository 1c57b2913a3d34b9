/*
 * A LitePal model for one link row that ties a gate, identified by CommunityID, HouseID and
 * HouseGateID, to a device identified by DeviceID.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:家居闸禁映射表
 */

public class HouseGateMapTable extends LitePalSupport {

    private int CommunityID;

    private int HouseID;

    private int HouseGateID;

    /**
     * No uniqueness is declared here, so the same gate and device pair can be stored more than
     * once.
     */
    private String DeviceID;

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

    public int getHouseGateID() {
        return HouseGateID;
    }

    public void setHouseGateID(int houseGateID) {
        HouseGateID = houseGateID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
