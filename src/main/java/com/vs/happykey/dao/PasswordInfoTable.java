/*
 * A LitePal model for one stored password entry: community, house, manager type, user id and name,
 * the password text, creation and expiry times, and a state code. Only accessors are written here;
 * LitePalSupport handles storage.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:私有密码结构 房间密码
 */

public class PasswordInfoTable extends LitePalSupport {

    /**
     * id is the field LitePal maps to the row's key, and it is filled in when the row is saved.
     */
    private int id;

    private int CommunityID;

    private int HouseID;

    /**
     * ManagerType is a code kept as given, with no check on its range.
     */
    private int ManagerType;

    private int UserID;

    private String UserName;

    /**
     * PassWord is a String, so leading zeros survive.
     */
    private String PassWord;

    private int MakeTime;

    /**
     * Unlike TmpPasswordInfoTable, there is no ValidTime here; only MakeTime and InvalidTime bound
     * the entry.
     */
    private int InvalidTime;

    /**
     * PasswordState is stored as given; once a row exists, LitePal's update() skips a field set
     * back to 0, so doing that needs setToDefault.
     */
    private int PasswordState;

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

    public int getManagerType() {
        return ManagerType;
    }

    public void setManagerType(int managerType) {
        ManagerType = managerType;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }

    public int getInvalidTime() {
        return InvalidTime;
    }

    public void setInvalidTime(int invalidTime) {
        InvalidTime = invalidTime;
    }

    public int getPasswordState() {
        return PasswordState;
    }

    public void setPasswordState(int passwordState) {
        PasswordState = passwordState;
    }
}
