/*
 * Mutable holder for a device's name, version and five integer values (pMax and the x and y
 * max/min pairs), each set through its own setter with no validation; an int left unset stays 0.
 */
package com.bririfen.isignsdk.parameter;

public class DeviceInfo {

    private String name;
    private String version;
    private int pMax;
    private int xMax;
    private int xMin;
    private int yMax;
    private int yMin;

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setpMax(int pMax) {
        this.pMax = pMax;
    }

    public void setxMax(int xMax) {
        this.xMax = xMax;
    }

    public void setxMin(int xMin) {
        this.xMin = xMin;
    }

    public void setyMax(int yMax) {
        this.yMax = yMax;
    }

    public void setyMin(int yMin) {
        this.yMin = yMin;
    }
}
