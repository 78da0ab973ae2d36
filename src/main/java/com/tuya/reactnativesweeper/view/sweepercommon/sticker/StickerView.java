// A map area as a view: its shape (a ShapeLabel) with a remove icon on the top-right corner and a resize icon on
// the bottom-right one.
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.tuya.smart.common.light.BitmapMarker;
import com.tuya.smart.common.light.ShapeLabel;

public class StickerView extends View {

    /**
     * Created once with the view and never replaced; editing it through getSticker does not
     * redraw, since only the two icon setters call invalidate.
     */
    private final ShapeLabel sticker = new ShapeLabel();
    private BitmapMarker rightTopIcon;
    private BitmapMarker rightBottomIcon;

    public StickerView(Context context) {
        super(context);
    }

    public ShapeLabel getSticker() {
        return sticker;
    }

    public void setRightTopIcon(BitmapMarker icon) {
        rightTopIcon = icon;
        invalidate();
    }

    public void setRightBottomIcon(BitmapMarker icon) {
        rightBottomIcon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no points there is no box to hang the icons on, so nothing at all is drawn, icons
        // included.
        if (sticker.points == null || sticker.points.isEmpty()) {
            return;
        }
        sticker.draw(canvas);
        RectF bounds = sticker.getBounds();
        // Icons are centred on the corners of the shape's box, so half of each lies outside it: a
        // 40 by 40 icon at right 100, top 20 is drawn from (80, 0).
        drawCentred(canvas, rightTopIcon, bounds.right, bounds.top);
        drawCentred(canvas, rightBottomIcon, bounds.right, bounds.bottom);
    }

    private static void drawCentred(Canvas canvas, BitmapMarker icon, float x, float y) {
        // A null marker, or one without a bitmap, is skipped.
        Bitmap bitmap = icon == null ? null : icon.bitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, null);
        }
    }
}
