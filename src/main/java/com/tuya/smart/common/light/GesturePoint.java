/*
 * Holds one cell of a gesture pattern grid: its pixel bounds, a derived center, a position index
 * and the ImageView that draws it. Selection and error states are shown by swapping the view's
 * background drawable, so the view must be non-null before setSelected or markError is called.
 * Equality and hashing use only the four bounds and the view.
 */
package com.tuya.smart.common.light;

import android.widget.ImageView;

import com.tuya.smart.personal_gesture_password.R;

public class GesturePoint {

    public int leftX;//左边界X坐标
    public int rightX;//右边界X坐标
    public int topY;//上边界Y坐标
    public int bottomY;//下边界Y坐标
    public int centerX;
    public int centerY;
    /**
     * This flag stays in step with the background only when changed through setSelected. Writing
     * the field directly leaves the drawable as it was.
     */
    public boolean selected;
    public int index;//坐标的下标值
    public ImageView view;//每个坐标对象的视图

    /**
     * Each center is the integer midpoint of its pair of bounds, truncated; for example, leftX 10
     * and rightX 25 give centerX 17.
     */
    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView view, int index) {
        super();
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.view = view;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.index = index;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterY() {
        return centerY;
    }

    /**
     * Centers, index and the selected flag are left out, so two points with the same bounds and
     * view are equal whatever their selection state.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (GesturePoint.class != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        if (view == null) {
            if (other.view != null)
                return false;
        } else if (!view.equals(other.view))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal points always produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((view == null) ? 0 : view.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    public int getRightX() {
        return rightX;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Shows the error drawable without touching the selected flag, so a later setSelected call
     * replaces it.
     */
    public void markError() {
        view.setBackgroundResource(R.drawable.personal_gesture_error);
    }

    public int getCenterX() {
        return centerX;
    }

    public int getIndex() {
        return index;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getTopY() {
        return topY;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY="
                + topY + ", bottomY=" + bottomY + "]";
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            view.setBackgroundResource(R.drawable.personal_gesture_selected_gray);
        } else {
            view.setBackgroundResource(R.drawable.personal_gesture_normal);
        }
    }
}
