/*
 * Holds the description of the latest install package as received from the server. Every field,
 * including the numeric version code, is a String, so a caller comparing versions must parse
 * version itself.
 */
package com.vs.happykey.bean;

/**
 * 最新安装包信息（服务器 JSON）
 */
public class ApkVersionInfo {

    /**
     * 版本号（versionCode），十进制数字
     */
    private String version;
    /**
     * 下载地址，相对路径
     */
    private String downloadAddress;
    /**
     * appSize and updateDesc are display text, kept exactly as received.
     */
    private String appSize;
    private String updateDesc;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
