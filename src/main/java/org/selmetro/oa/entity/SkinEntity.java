/*
 * Pairs a skin id with a colour value; the int colour is 0 and the id null until set.
 */
package org.selmetro.oa.entity;

public class SkinEntity {

    private String skinId;
    private int color;

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
