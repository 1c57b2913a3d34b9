/*
 * A LitePal model for one user: a state code, nickname and user name, UserID, bound phone number,
 * user type, sex, identity number, head image and creation time. Only getters and setters are
 * coded; LitePalSupport supplies persistence.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 * Description:user 用户信息
 */

public class UserInfoTable extends LitePalSupport {

    /**
     * UserStrte is an int code, read and written through getUserStrte and setUserStrte under this
     * exact spelling.
     */
    private int UserStrte;

    private String NickName;

    private String UserName;

    /**
     * UserID is the int key that the card, face, password, Bluetooth and user-room tables also
     * carry.
     */
    private int UserID;

    /**
     * BindPhoneNumber is a String, so a leading plus sign or zero is kept.
     */
    private String BindPhoneNumber;

    private int UserType;

    /**
     * Sex and UserType are codes stored as given, and both read 0 until set.
     */
    private int Sex;

    /**
     * IDNumber is a String, so long numbers, leading zeros and a final letter X are kept.
     */
    private String IDNumber;

    private String HeadImage;

    private int MakeTime;

    public int getUserStrte() {
        return UserStrte;
    }

    public void setUserStrte(int userStrte) {
        UserStrte = userStrte;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getBindPhoneNumber() {
        return BindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        BindPhoneNumber = bindPhoneNumber;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getMakeTime() {
        return MakeTime;
    }

    public void setMakeTime(int makeTime) {
        MakeTime = makeTime;
    }
}
