/*
 * A LitePal model for one community record holding identity, region, names, address, map position,
 * image and type; it is reached only through getters and setters, and persistence is inherited
 * from LitePalSupport.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:Community table 小区信息
 */

public class CommunityInfoTable extends LitePalSupport {

    /**
     * CommunityID is long here, while several other tables in this package keep CommunityID as
     * int, so matching across them widens the int side.
     */
    private long CommunityID;

    /**
     * RegionCode and RegionDesc are separate columns, and nothing here keeps them consistent with
     * each other.
     */
    private int RegionCode;

    private String RegionDesc;

    private String CommunityName;

    private String SubName;

    private String AddressDesc;

    private String ManagementCompany;

    /**
     * GisX and GisY are Strings, so a caller must parse them before any numeric use; a null or
     * non-numeric value fails only at that parse.
     */
    private String GisX;

    private String GisY;

    /**
     * MakeTime is a String here, unlike the int MakeTime of other tables, so the two cannot be
     * compared without conversion.
     */
    private String MakeTime;

    private String CommunityImage;

    /**
     * The type code is stored as given, with no range check.
     */
    private int CommunityType;

    public long getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(long communityID) {
        CommunityID = communityID;
    }

    public int getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(int regionCode) {
        RegionCode = regionCode;
    }

    public String getRegionDesc() {
        return RegionDesc;
    }

    public void setRegionDesc(String regionDesc) {
        RegionDesc = regionDesc;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public String getAddressDesc() {
        return AddressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        AddressDesc = addressDesc;
    }

    public String getManagementCompany() {
        return ManagementCompany;
    }

    public void setManagementCompany(String managementCompany) {
        ManagementCompany = managementCompany;
    }

    public String getGisX() {
        return GisX;
    }

    public void setGisX(String gisX) {
        GisX = gisX;
    }

    public String getGisY() {
        return GisY;
    }

    public void setGisY(String gisY) {
        GisY = gisY;
    }

    public String getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(String makeTime) {
        MakeTime = makeTime;
    }

    public String getCommunityImage() {
        return CommunityImage;
    }

    public void setCommunityImage(String communityImage) {
        CommunityImage = communityImage;
    }

    public int getCommunityType() {
        return CommunityType;
    }

    public void setCommunityType(int communityType) {
        CommunityType = communityType;
    }
}
