/*
 * LitePal table that holds the logged-in account. Other screens read it back by id;
 * NewHouseMemberAddActivity, for example, takes userID from it for its request.
 */
package com.vs.happykey.dao;

import org.litepal.crud.LitePalSupport;

/**
 *  Description:当前登录的账号（第 1 行）
 */

public class UserAccountTable extends LitePalSupport {

    private String userID;

    private String userName;

    /**
     * md5 后的密码
     */
    private String password;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
