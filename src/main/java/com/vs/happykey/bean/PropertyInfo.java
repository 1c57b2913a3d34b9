/*
 * Describes one function entry with an Integer id, an int image value and a display name; it can
 * be built empty or from all three values.
 */
package com.vs.happykey.bean;

public class PropertyInfo {

    /**
     * id is a boxed Integer and so starts null, unlike funImg, which starts at 0. Unboxing a null
     * id into an int throws a NullPointerException.
     */
    private Integer id;
    private int funImg;
    private String funName;

    public PropertyInfo() {
    }

    @Override
    public String toString() {
        return "PropertyInfo{" +
                "id=" + id +
                ", funImg=" + funImg +
                ", funName='" + funName + '\'' +
                '}';
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getFunImg() {
        return funImg;
    }

    public void setFunImg(int funImg) {
        this.funImg = funImg;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public PropertyInfo(Integer id, int funImg, String funName) {
        this.id = id;
        this.funImg = funImg;
        this.funName = funName;
    }
}
