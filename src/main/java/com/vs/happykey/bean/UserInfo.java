/*
 * Holds the user's profile as received from the server. The two avatar fields differ in form:
 * headImage is relative and needs a base address in front, while userAuthAvatar is already
 * complete. sex stays a string code rather than a boolean.
 */
package com.vs.happykey.bean;

/**
 * 用户资料（服务器 JSON）
 */
public class UserInfo {

    /**
     * 头像，相对路径
     */
    private String headImage;
    /**
     * 认证头像，完整地址
     */
    private String userAuthAvatar;
    private String idName;
    /**
     * The ID-card name and number are stored as given, with no format check.
     */
    private String idNumber;
    /**
     * "1" 男，"0" 女
     */
    private String sex;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserAuthAvatar() {
        return userAuthAvatar;
    }

    public void setUserAuthAvatar(String userAuthAvatar) {
        this.userAuthAvatar = userAuthAvatar;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
