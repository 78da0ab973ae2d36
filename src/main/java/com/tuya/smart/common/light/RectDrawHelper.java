/*
 * Static drawing helpers for a rectangular selection overlay on an Android Canvas. They cover a
 * border and a thirds grid, icon anchors at corners or edge midpoints, a cross-shaped cutout with
 * a shaded surround, and matrix setup that rotates an image about its centre and fits it into a
 * target. Border and grid make their own Paint on each call; the other drawing helpers take the
 * caller's paints or drawable. The mapRect wrappers treat a false result as success on API 26 and
 * later.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public abstract class RectDrawHelper {

    /**
     * 绘制边框
     */
    public static void drawBorder(Canvas canvas, RectF rectDst) {
        // The stroke is 3 pixels and is centred on the rect edge, so half of it lies outside
        // rectDst.
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        canvas.drawRect(rectDst, borderPaint);
    }

    /**
     * 绘制三等分网格
     */
    public static void drawGrid(Canvas canvas, RectF rectDst) {
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.argb(128, 255, 255, 255)); // 50% 透明
        gridPaint.setStrokeWidth(2);

        // Each cell is a third of the rect: for a 300 x 150 rect the lines fall at left+100 and
        // left+200, and at top+50 and top+100.
        float width = rectDst.width() / 3;
        float height = rectDst.height() / 3;
        float startH = rectDst.left + width;
        float startY = rectDst.top + height;
        //绘制两条竖线
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(startH, rectDst.top, startH, rectDst.bottom, gridPaint);
            startH += width;
        }
        //绘制两条横线
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(rectDst.left, startY, rectDst.right, startY, gridPaint);
            startY += height;
        }
    }

    /**
     * 以 (cx, cy) 为中心绘制 drawable
     */
    public static void drawDrawableCentered(Canvas canvas, Drawable drawable, int iconSize,
                                            float cx, float cy) {
        // The cast happens before the subtraction: with iconSize 25 and cx 10.7, (int)cx is 10 and
        // 25/2 is 12, so the bounds run from -2 to 23.
        int left = (int) cx - iconSize / 2;
        int top = (int) cy - iconSize / 2;
        drawable.setBounds(left, top, left + iconSize, top + iconSize);
        drawable.draw(canvas);
    }

    /**
     * 绘制锚点：drawCorners 为 true 时画在四个角上，否则画在四条边的中点；showFlag 为 0 时全部绘制
     */
    public static void drawDrawableAnchors(Canvas canvas,
                                           Drawable drawable,
                                           int iconSize,
                                           RectF region,
                                           boolean drawCorners,
                                           int showFlag) {

        boolean all = showFlag == 0;

        // Corner mode compares the flag for equality, so a non-zero flag draws at most one corner:
        // 3 draws top-left, while 7 draws none. Each corner value equals the OR of the two edge
        // bits used below, e.g. 3 = 0x1 (left) | 0x2 (top).
        if (drawCorners) {
            if (showFlag == 3 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.left, region.top);
            }
            if (showFlag == 6 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.right, region.top);
            }
            if (showFlag == 9 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.left, region.bottom);
            }
            if (showFlag == 12 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.right, region.bottom);
            }
        } else {
            // Edge mode tests bits, so midpoints combine: 0x2 top, 0x8 bottom, 0x1 left, 0x4
            // right; a flag of 5 draws the left and right midpoints.
            if ((showFlag & 0x2) != 0 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.centerX(), region.top);
            }
            if ((showFlag & 0x8) != 0 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.centerX(), region.bottom);
            }
            if ((showFlag & 0x1) != 0 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.left, region.centerY());
            }
            if ((showFlag & 0x4) != 0 || all) {
                drawDrawableCentered(canvas, drawable, iconSize, region.right, region.centerY());
            }
        }
    }

    /**
     * 绘制十字形镂空的遮罩及十字边框
     *
     * @param canvas       画布
     * @param rectDst      目标
     * @param horwidth     横向长度占宽度的比例
     * @param verheight    竖向长度占高度的比例
     * @param borderPaint  边框画笔
     * @param shadowPaint  外部阴影画笔
     */
    public static void drawCrossCutout(Canvas canvas, RectF rectDst, float horwidth, float verheight, Paint borderPaint, Paint shadowPaint) {
        // hw and hh are absolute lengths: a 200 x 100 rect with horwidth 0.5 and verheight 0.2
        // gives hw 100 and hh 20. The vertical arm swaps them, so both arms are hw long and hh
        // thick.
        float hw = rectDst.width() * horwidth,
                hh = rectDst.height() * verheight,
                cx = rectDst.centerX(), cy = rectDst.centerY();

        // 十字中心区域
        //横向
        RectF rectShortH = new RectF(cx - hw / 2, cy - hh / 2,
                cx + hw / 2, cy + hh / 2);
        //竖向
        RectF rectShortV = new RectF(cx - hh / 2, cy - hw / 2,
                cx + hh / 2, cy + hw / 2);
        // 1. 裁剪
        canvas.save();
        //将路径裁剪在这个范围里
        canvas.clipRect(rectDst);
        // 排除横向中心区域
        canvas.clipRect(rectShortH, Region.Op.DIFFERENCE);
        // 排除纵向中心区域
        canvas.clipRect(rectShortV, Region.Op.DIFFERENCE);
        // 接下来的画布绘制，只在未被裁剪的部分生效
        canvas.drawPaint(shadowPaint);
        // restore undoes the clip set after save, so the border below and the caller's later
        // drawing are not masked out of the cross.
        canvas.restore();

        // 2. 绘制两个中心矩形的边框
        Path path = new Path();
        // Every side is its own moveTo/lineTo pair, so both rectangles are outlined in full,
        // including the sides that cross the centre where the arms overlap.
        path.moveTo(rectShortH.left, rectShortH.top);
        path.lineTo(rectShortH.right, rectShortH.top);
        path.moveTo(rectShortH.left, rectShortH.top);
        path.lineTo(rectShortH.left, rectShortH.bottom);
        path.moveTo(rectShortH.left, rectShortH.bottom);
        path.lineTo(rectShortH.right, rectShortH.bottom);
        path.moveTo(rectShortH.right, rectShortH.top);
        path.lineTo(rectShortH.right, rectShortH.bottom);

        path.moveTo(rectShortV.left, rectShortV.top);
        path.lineTo(rectShortV.right, rectShortV.top);
        path.moveTo(rectShortV.right, rectShortV.top);
        path.lineTo(rectShortV.right, rectShortV.bottom);
        path.moveTo(rectShortV.left, rectShortV.bottom);
        path.lineTo(rectShortV.right, rectShortV.bottom);
        path.moveTo(rectShortV.left, rectShortV.top);
        path.lineTo(rectShortV.left, rectShortV.bottom);

        canvas.drawPath(path, borderPaint);
    }

    /**
     * 绘制 rectTarget 与 rectWarp 之间的矩形框
     */
    public static void drawRectFrame(Canvas canvas, Paint paint, RectF rectTarget, RectF rectWarp) {
        //上矩形框
        canvas.drawRect(rectWarp.left, rectWarp.top, rectTarget.right, rectTarget.top, paint);
        //右侧矩形
        canvas.drawRect(rectTarget.right, rectWarp.top, rectWarp.right, rectTarget.bottom, paint);
        //下侧矩形框
        canvas.drawRect(rectTarget.left, rectTarget.bottom, rectWarp.right, rectWarp.bottom, paint);
        //左侧矩形框
        canvas.drawRect(rectWarp.left, rectTarget.top, rectTarget.left, rectWarp.bottom, paint);
    }

    /**
     * 以图片中心为轴旋转并缩放，居中适配到 target 区域
     *
     * @param matrix 传入的 Matrix，函数会在其上 setXXX
     * @param bounds 图片原始矩形
     * @param target 目标矩形
     * @param rotateDegrees 旋转角度
     * @return 各步变换均成功返回 true，否则 false
     */
    public static boolean rotateFitRect(Matrix matrix,
                                 RectF bounds,
                                 RectF target,
                                 int rotateDegrees) {
        // 1) 临时矩形，用于存放旋转后原图的边界
        RectF rotatedBounds = new RectF();

        // 2) 只关心边界，因此先设置旋转变换
        matrix.setRotate(rotateDegrees, bounds.centerX(), bounds.centerY());
        // The rotation is only used here to measure the rotated bounding box: a 100 x 50 bounds
        // turned 90 degrees becomes 50 x 100 about the same centre. On failure the matrix keeps
        // just this rotation.
        if (!mapRectSafe(matrix, rotatedBounds, bounds)) {
            return false;
        }

        // 3) 基于旋转后的边界，映射到目标区域
        boolean fitted = matrix.setRectToRect(rotatedBounds, target, Matrix.ScaleToFit.CENTER);

        // 4) 把原来的旋转加到最终的缩放变换上
        boolean rotated = matrix.preRotate(rotateDegrees, bounds.centerX(), bounds.centerY());
        // setRectToRect replaced the matrix with a scale and translate, and preRotate puts the
        // rotation before it, so points are rotated about the image centre and then fitted into
        // target. Success needs both steps to succeed.
        return fitted && rotated;
    }

    /**
     * API 兼容，进行Matix运算
     */
    public static boolean mapRectSafe(Matrix matrix, RectF destRect, RectF srcRect) {
        // mapRect stores in destRect the bounding box of srcRect's mapped corners, and returns
        // true only when the matrix maps rectangles to rectangles, as rotations by multiples of 90
        // degrees do.
        boolean ok = matrix.mapRect(destRect, srcRect);
        // 在 API 26+ 上忽略 mapRect 返回的 false
        if (!ok && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a false result counts as success, so rotateFitRect goes on with
            // the bounding box even for arbitrary angles.
            return true;
        }
        return ok;
    }

    /**
     * API 兼容，进行Matix修改自己
     */
    public static boolean mapRectSafeInPlace(Matrix matrix, RectF rectToMap) {
        // In-place form: rectToMap is overwritten with its mapped bounding box, and the result is
        // treated the same way on API 26 and later.
        boolean ok = matrix.mapRect(rectToMap);
        // 在 API 26+ 上忽略 mapRect 返回的 false
        if (!ok && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return ok;
    }

}
