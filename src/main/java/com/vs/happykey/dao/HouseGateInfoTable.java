/*
 * A LitePal model for one house gate: the community and house it sits in, its own id, name, access
 * type code, creation time and image, all read and written only through getters and setters.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

public class HouseGateInfoTable extends LitePalSupport{

    /**
     * CommunityID, HouseID and HouseGateID are the same three int keys that HouseGateMapTable uses
     * to link a gate to a DeviceID.
     */
    private int CommunityID;

    private int HouseID;

    private int HouseGateID;

    private String HouseGateName;

    /**
     * The access type code is stored as given, with no range check.
     */
    private int AcsType;

    private int MakeTime;

    private String HouseGateImage;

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

    public String getHouseGateName() {
        return HouseGateName;
    }

    public void setHouseGateName(String houseGateName) {
        HouseGateName = houseGateName;
    }

    public int getAcsType() {
        return AcsType;
    }

    public void setAcsType(int acsType) {
        AcsType = acsType;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }

    public String getHouseGateImage() {
        return HouseGateImage;
    }

    public void setHouseGateImage(String houseGateImage) {
        HouseGateImage = houseGateImage;
    }
}
