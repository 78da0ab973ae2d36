package com.tuya.reactnativesweeper.bean;

/**
 * Sum of the pixel coordinates of one room colour on the sweeper map and how many pixels were summed (their mean is the room centre).
 */
public class ColorDistributionInfo {

    private int x;
    private int y;
    private int num;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ColorDistributionInfo(int x, int y, int num) {
        this.x = x;
        this.y = y;
        this.num = num;
    }

}
