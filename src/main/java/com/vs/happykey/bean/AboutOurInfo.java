/*
 * Holds one row of the About Us list. icon is an int drawable resource id rather than an image,
 * and title and content are display strings; nothing is checked or defaulted beyond Java's 0 and
 * null.
 */
package com.vs.happykey.bean;

/**
 * 关于我们条目：图标（drawable 资源 id）、标题、内容
 */
public class AboutOurInfo {

    private int icon;
    private String title;
    private String content;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
