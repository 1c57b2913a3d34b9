/*
 * Holds one value-added service's name and image address as received. Both are plain strings with
 * no checks, so either may be null.
 */
package com.vs.happykey.bean;

/**
 * 增值服务条目（服务器 JSON）
 */
public class AddedServicesInfo {

    private String serveName;
    private String serveImgUrl;

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getServeImgUrl() {
        return serveImgUrl;
    }

    public void setServeImgUrl(String serveImgUrl) {
        this.serveImgUrl = serveImgUrl;
    }
}
