/*
 * Draws a closed polygon with a dashed white outline, a fill and optional centered multi-line
 * text. The shape is defined by a list of points, usually four corners in order. setPoints builds
 * the path and, when the shape is rotated, finds its angle from the unrotated corner and stores a
 * rotation matrix about the center. buildPath, transform and setTransformedPoints rebuild the path
 * without touching that angle. draw strokes and fills the path, then wraps the text into lines and
 * stacks them around the center of the path's bounds.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.uimanager.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class ShapeLabel {
    /**
     * Null until setPoints or buildPath gets a non-empty list. Until then, draw returns at once.
     */
    public Path shapePath;
    public Paint strokePaint;
    public Paint fillPaint;

    /**
     * Held by reference as passed to setPoints or buildPath, not copied.
     */
    public List<PointF> points;

    public Matrix matrix = new Matrix();

    public Paint textPaint;
    public String text;

    /**
     * In degrees, signed as getAngle returns it. Set only by updateRotation.
     */
    public float rotateAngle;

    public ShapeLabel() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // Dashes alternate 10 px drawn and 5 px gap. The stroke width is 1 dp converted to pixels.
        strokePaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1f));
        DashPathEffect pLine = new DashPathEffect(new float[]{10, 5, 10, 5}, 0);
        strokePaint.setPathEffect(pLine);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    //先画 路径跟填充，后画文字
    public void draw(Canvas canvas) {
        if (shapePath == null) {
            return;
        }
        Path drawPath = new Path();
        drawPath.addPath(shapePath);
        canvas.drawPath(drawPath, strokePaint);
        canvas.drawPath(drawPath, fillPaint);

        if (!TextUtils.isEmpty(text)) {
            drawText(canvas);
        }
    }

    /**
     * An empty or null list returns early and leaves the previous shapePath in place. Otherwise
     * the first point starts the path, each later point adds a line, and close() joins the last
     * point back to the first. The rotation check reads points 0 to 2, so a non-empty list needs
     * at least three points.
     */
    public void setPoints(List<PointF> points) {
        this.points = points;
        if (CollectionUtils2.isEmpty(this.points)) {
            return;
        }
        shapePath = new Path();
        for (int i = 0; i < this.points.size(); i++) {
            if (i == 0) {
                shapePath.setLastPoint(this.points.get(i).x, this.points.get(i).y);
            } else {
                shapePath.lineTo(this.points.get(i).x, this.points.get(i).y);
            }
        }
        shapePath.close();

        if (needsRotation(points)) {
            updateRotation();
        }
    }

    /**
     * Bounds are of the path's exact geometry and ignore the stroke width.
     */
    public RectF getBounds() {
        Path path = new Path();
        path.addPath(shapePath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        return rectF;
    }

    public void buildPath(List<PointF> points) {
        this.points = points;
        if (CollectionUtils2.isEmpty(this.points)) {
            return;
        }
        shapePath = new Path();
        for (int i = 0; i < this.points.size(); i++) {
            if (i == 0) {
                shapePath.setLastPoint(this.points.get(i).x, this.points.get(i).y);
            } else {
                shapePath.lineTo(this.points.get(i).x, this.points.get(i).y);
            }
        }
        shapePath.close();
    }

    /**
     * The first argument colors the fill and the second the outline. Color.parseColor throws
     * IllegalArgumentException for strings it cannot parse.
     */
    public void setColors(String fillColor, String color) {
        fillPaint.setColor(Color.parseColor(fillColor));
        strokePaint.setColor(Color.parseColor(color));
    }

    public void setAlpha(int alpha) {
    }

    /**
     * textSize is in sp and is converted to pixels here.
     */
    public void setTextStyle(String text, String color, int textSize) {
        this.text = text;
        textPaint.setTextSize(PixelUtil.toPixelFromSP(textSize));
        textPaint.setColor(Color.parseColor(color));
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    //判断是否初始是矩形，以及是否未旋转
    public final boolean needsRotation(List<PointF> points) {
        // && binds tighter than ||, so this is true when edge 0→1 is not horizontal, or when point
        // 0 is both right of and below point 2. For example, (0,0),(10,0),(10,5) gives false,
        // while (10,5),(0,5),(0,0) gives true as a half-turn.
        return points.get(1).y - points.get(0).y != 0f || points
                .get(0).x > points.get(2).x && points.get(0).y > points.get(2).y;
    }

    //由中心点和取整后的边长推算未旋转时的左上角
    public final PointF getOriginPoint() {
        // The side lengths are truncated to int, so the halving below is integer division. For
        // example, with center (5,2.5) and sides 10 and 5, the origin is (5-5, 2.5-2) = (0, 0.5).
        int acrossSide = (int) distance(points.get(0), points.get(1));
        int verticalSide = (int) distance(points.get(1), points.get(2));
        PointF center = getCenter();
        String sideLog = "acrossSide:" + acrossSide + " verticalSide:" + verticalSide;
        String centerLog = "center:" + center.x + " y:" + center.y;
        return new PointF(center.x - acrossSide / 2, center.y - verticalSide / 2);
    }

    /**
     * Takes the midpoint of diagonal 0→2, which is the center of any parallelogram.
     */
    public final PointF getCenter() {
        float x = (points.get(0).x + points.get(2).x) / 2;
        float y = (points.get(0).y + points.get(2).y) / 2;
        return new PointF(x, y);
    }


    public float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2));
    }

    /**
     * Uses the law of cosines on the squared distances, clamps the cosine to [-1,1] against float
     * rounding, and converts acos to 0–180 degrees. The sign comes from the cross product of (z−c)
     * and (n−c). For example, c(0,0), z(-1,-1) and n(1,-1) give cos 0, which is 90°, and a cross
     * product of 2, so the result is +90.
     */
    public float getAngle(PointF center, PointF zPoint, PointF nPoint) {
        float n = (float) Math.pow(center.x - zPoint.x, 2) + (float) Math.pow(center.y - zPoint.y, 2);
        float w = (float) Math.pow(center.x - nPoint.x, 2) + (float) Math.pow(center.y - nPoint.y, 2);
        float x = (float) Math.pow((zPoint.x - nPoint.x), 2) + (float) Math.pow((zPoint.y - nPoint.y), 2);
        double cosValue = (n + w - x) / (2 * Math.sqrt(n) * Math.sqrt(w));
        if (cosValue > 1) {
            cosValue = 1;
        } else if (cosValue < -1) {
            cosValue = -1;
        }
        double arcValue = Math.acos(cosValue);
        double degree = Math.toDegrees(arcValue);
        boolean positive = (zPoint.x - center.x) * (nPoint.y - center.y) - (zPoint.y - center.y) * (nPoint.x - center.x) > 0;
        float angel = (float) (positive ? degree : -degree);
        return angel;
    }

    /**
     * The angle runs from the reconstructed unrotated top-left corner to the actual point 0 about
     * the center. setRotate replaces whatever the matrix held before.
     */
    public final void updateRotation() {
        PointF originPoint = getOriginPoint();
        String originLog = "origin left:" + originPoint.x + " y:" + originPoint.y + "  now left x:" + points.get(0).x + " y:" + points.get(0).y;
        rotateAngle = getAngle(getCenter(), originPoint, points.get(0));
        String angleLog = "orgin angle:" + rotateAngle;
        matrix.setRotate(rotateAngle, getCenter().x, getCenter().y);
    }

    /**
     * Maps only the first four points of originPoints through the given matrix, not the matrix
     * field, and rebuilds the path from them. rotateAngle and the matrix field stay unchanged.
     */
    public void setTransformedPoints(Matrix matrix, List<PointF> originPoints) {
        if (originPoints == null) {
            return;
        }
        List<PointF> points = new ArrayList<>();
        float[] src = new float[]{
                originPoints.get(0).x,
                originPoints.get(0).y,
                originPoints.get(1).x,
                originPoints.get(1).y,
                originPoints.get(2).x,
                originPoints.get(2).y,
                originPoints.get(3).x,
                originPoints.get(3).y
        };
        float[] dst = new float[8];
        matrix.mapPoints(dst, src);
        PointF point1 = new PointF(dst[0], dst[1]);
        PointF point2 = new PointF(dst[2], dst[3]);
        PointF point3 = new PointF(dst[4], dst[5]);
        PointF point4 = new PointF(dst[6], dst[7]);
        points.add(point1);
        points.add(point2);
        points.add(point3);
        points.add(point4);
        buildPath(points);
    }

    /**
     * Maps the current four points, so repeated calls compound. For example, two 10° rotations
     * leave the shape turned 20°.
     */
    public void transform(Matrix matrix) {
        List<PointF> points = new ArrayList<>();
        float[] src = new float[]{
                this.points.get(0).x,
                this.points.get(0).y,
                this.points.get(1).x,
                this.points.get(1).y,
                this.points.get(2).x,
                this.points.get(2).y,
                this.points.get(3).x,
                this.points.get(3).y
        };
        float[] dst = new float[8];
        matrix.mapPoints(dst, src);
        PointF point1 = new PointF(dst[0], dst[1]);
        PointF point2 = new PointF(dst[2], dst[3]);
        PointF point3 = new PointF(dst[4], dst[5]);
        PointF point4 = new PointF(dst[6], dst[7]);
        points.add(point1);
        points.add(point2);
        points.add(point3);
        points.add(point4);
        buildPath(points);
    }

    public PointF getThirdPoint() {
        return points.get(2);
    }

    public PointF getFirstPoint() {
        return points.get(0);
    }

    public PointF getSecondPoint() {
        return points.get(1);
    }

    public PointF getFourthPoint() {
        return points.get(3);
    }

    public List<PointF> getPoints() {
        return points;
    }

    /**
     * Returns the lengths of edge 0→1 and edge 1→2, measured on the current points.
     */
    public Pair<Float, Float> getEdgeLengths(Matrix matrix) {
        PointF point1 = points.get(0);
        PointF point2 = points.get(1);
        PointF point3 = points.get(2);

        float edge1 = (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
        float edge2 = (float) Math.sqrt(Math.pow(point2.x - point3.x, 2) + Math.pow(point2.y - point3.y, 2));

        return Pair.create(edge1, edge2);
    }

    public final void drawText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The line height is the full top-to-bottom font extent, so the line spacing includes both
        // ascent and descent.
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        RectF bounds = getBounds();
        float width = bounds.right - bounds.left;
        String[] strings = splitText(this.text, textPaint, width);
        strings = filterEmpty(strings);
        if (strings == null) {
            return;
        }
        //首先需要将剩余部分放到中心位置
        float backHeight = (strings.length / 2f - 1) * fontHeight;

        for (int i = 0; i < strings.length; i++) {
            if (!TextUtils.isEmpty(strings[i])) {
                canvas.drawText(strings[i], bounds.centerX(), bounds.centerY() - backHeight, textPaint);
                backHeight -= fontHeight;
            }
        }
    }

    /**
     * Returns null for empty text.
     */
    public final String[] splitText(String text, Paint textPaint, float width) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int length = text.length();
        float textWidth = textPaint.measureText(text);
        //按固定120dp宽度分行，未使用传入的width
        float dipValue = PixelUtil.toPixelFromDIP(120);
        // Sizes the array to the number of 120 dp widths the whole text spans. For example, 300 px
        // of text at 120 px per line gives 3 slots. Slots left unfilled stay null for filterEmpty
        // to drop.
        int arrayCount = (int) Math.ceil(textWidth / dipValue);
        if (arrayCount <= 0) {
            return null;
        }
        String[] strings = new String[arrayCount];

        int index = 1;
        int startIndex = 0;
        int arrayIndex = 0;
        for (; startIndex < length; ) {
            // The window [startIndex, index) grows one character at a time. Once it is wider than
            // the limit, it becomes a line that includes the character that overflowed, and the
            // next line starts after it.
            float candidateWidth = textPaint.measureText(text, startIndex, index);
            if (candidateWidth > dipValue) {
                String first = (String) text.subSequence(startIndex, index);
                strings[arrayIndex] = first;
                arrayIndex++;
                startIndex = index;
            }
            // The remainder is emitted once index reaches the end. If the last character had just
            // closed a line, startIndex equals length and nothing more is added.
            if (index == length && startIndex < length) {
                String last = (String) text.subSequence(startIndex, index);
                strings[arrayIndex] = last;
                break;
            }

            index++;
        }

        return strings;
    }

    /**
     * Drops null and empty entries. A null array gives an empty array, never null.
     */
    public final String[] filterEmpty(String[] strings) {
        List<String> list = new ArrayList<>();
        if (strings != null) {
            for (String string : strings) {
                if (!TextUtils.isEmpty(string)) {
                    list.add(string);
                }
            }
        }

        return list.toArray(new String[list.size()]);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Stored by reference, so a later updateRotation calls setRotate on the caller's Matrix
     * object.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
