/*
 * Draws a scaled rectangular background image with a ring-shaped thumb and turns positions on it
 * into an HSB triple: horizontal position maps to hue over 0 to 360, vertical position to
 * saturation over 0 to 1, and brightness comes from setBright. init reads styled attributes,
 * decodes the bitmap and scales it so its height follows the chosen width, which fixes the size
 * onMeasure reports. onTouchEvent and setPoint both move the thumb, kept inside the image by its
 * radius, and rewrite the shared mHSB array that getHSB and setBright return directly. Only
 * touches notify the listener.
 */
package com.tuya.smart.uispecs.component.lightview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.uispecs.component.lighting.R;

public class ColorPickRectangleView extends View {

    public final String TAG = "ColorPickRectangleView";
    public Paint mPaint;
    public Context context;
    public int centerColor;
    public Paint mCenterPaint;
    public int rectangleBg;
    public Point startPoint;
    public Point mRockPosition;
    public int rudeRadius;
    public float moveWidth;
    public float moveHeight;
    public OnColorChangedListener listener;
    /**
     * Ring stroke width; onDraw also shrinks the inner fill circle by this amount.
     */
    public int rudeStrokeWidth = 5;

    public double viewHue = 0;
    /**
     * Brightness, starting at full; only setBright changes it.
     */
    public double linePercent = 1;
    public double viewSat = 1;
    public int viewWidth;
    public int viewHeight;
    public int marginLeft;
    public int marginRight;
    public int centerInColor;
    public Paint mCenterInPaint;
    /**
     * Shared hue, saturation, brightness array; getHSB and setBright return it without copying, so
     * holders see later updates.
     */
    public float[] mHSB = new float[3];

    public Bitmap bitmapBack;

    public ColorPickRectangleView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ColorPickRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ColorPickRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickView);
        try {
            int screenWidth = ScreenUtil.getScreenWidth(context);
            marginLeft = getPaddingLeft();
            marginRight = getPaddingRight();

            // Without a view_width attribute the width is the screen width minus this view's
            // horizontal padding, read here at construction.
            viewWidth = typedArray.getDimensionPixelOffset(R.styleable.ColorPickView_view_width, screenWidth - marginLeft - marginRight);
            rudeRadius = typedArray.getDimensionPixelOffset(R.styleable.ColorPickView_center_radius, 10);
            centerColor = typedArray.getColor(R.styleable.ColorPickView_center_color, Color.WHITE);
            // -1 means no custom background, which selects the built-in rectangle drawable below.
            rectangleBg = typedArray.getResourceId(R.styleable.ColorPickView_view_bg, -1);

        } finally {
            typedArray.recycle();
        }
        bitmapBack = rectangleBg != -1 ?
                BitmapFactory.decodeResource(getResources(), rectangleBg) :
                BitmapFactory.decodeResource(getResources(), R.drawable.scene_lighting_color_rectangle_bg);

        // 获取图片的宽高
        int width = bitmapBack.getWidth();
        int height = bitmapBack.getHeight();

        // Keeps the image's aspect ratio: a 400x200 image with viewWidth 1000 gives (1000 / 400) *
        // 200 = 500. Dividing in float first avoids integer truncation of the ratio.
        viewHeight = (int) ((viewWidth * 1.0f / width) * height);
        bitmapBack = Bitmap.createScaledBitmap(bitmapBack, viewWidth, viewHeight, false);

        // The thumb starts at the top-left corner, inset by its radius so the whole circle lies on
        // the image.
        startPoint = new Point(rudeRadius, rudeRadius);
        mRockPosition = new Point(startPoint);


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mCenterPaint = new Paint();
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStrokeWidth(rudeStrokeWidth);
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setAntiAlias(true);

        mCenterInPaint = new Paint();
        // setCenterColor replaces this fill color later.
        mCenterInPaint.setColor(centerInColor);
        mCenterInPaint.setStrokeWidth(rudeRadius + 10);
        mCenterInPaint.setStyle(Paint.Style.FILL);
    }


    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap may return the source itself when nothing changes; recycling it then would
        // free the bitmap being returned.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    public float[] getHSB() {
        return mHSB;
    }

    /**
     * Fraction of the height from the last touch or setPoint, capped at 1: moveHeight 250 of
     * viewHeight 500 gives 0.5.
     */
    public float getLengthPercent() {
        return Math.min(moveHeight * 1.0f / viewHeight, 1);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the background first, then the ring, then the inner fill on top.
        canvas.drawBitmap(bitmapBack, 0, 0, mPaint);
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius, mCenterPaint);
        // The fill radius is the ring radius minus the stroke width; with the defaults 10 and 5 it
        // is 5.
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius - rudeStrokeWidth, mCenterInPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the size is fixed by init.
        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a parent such as a scroll container from taking over the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        boolean flag = true;
        switch (event.getAction()) {
            // MOVE falls through into the DOWN and UP block with flag false, so the listener sees
            // flag true only on down and up.
            case MotionEvent.ACTION_MOVE: {
                flag = false;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: {
                double startX = startPoint.x;
                double startY = startPoint.y;
                double moveX = event.getX();
                double moveY = event.getY();
                // The thumb is clamped to [rudeRadius, viewWidth - rudeRadius]: with width 1000
                // and radius 10, a touch at x 995 puts it at 990.
                moveX = moveX < startX ? startX : moveX;
                moveX = moveX > viewWidth - rudeRadius ? viewWidth - rudeRadius : moveX;
                moveY = moveY < startY ? startY : moveY;
                moveY = moveY > viewHeight - rudeRadius ? viewHeight - rudeRadius : moveY;
                mRockPosition.set(((int) moveX), ((int) moveY));

                // Hue and saturation use the raw touch, clamped only to the view bounds, so the
                // edges still reach 0 and 360 for hue and 0 and 1 for saturation even though the
                // thumb stops short.
                moveWidth = event.getX();
                moveHeight = event.getY();
                if (moveWidth < 0) {
                    moveWidth = 0;
                }
                if (moveWidth > viewWidth) {
                    moveWidth = viewWidth;
                }
                if (moveHeight < 0) {
                    moveHeight = 0;
                }
                if (moveHeight > viewHeight) {
                    moveHeight = viewHeight;
                }

                // 换算出H值：360f为色环的总度数。
                viewHue = ((moveWidth * 1.0 / viewWidth) * 360.0);
                viewSat = moveHeight * 1.0 / viewHeight;
                if (viewSat <= 0) {
                    viewSat = 0f;
                }
                if (viewSat >= 1.0) {
                    viewSat = 1;
                }
                break;
            }
            // Other actions leave hue and saturation as they were and report flag false.
            default:
                flag = false;
                break;
        }
        mHSB[0] = (float) viewHue;
        mHSB[1] = (float) viewSat;
        mHSB[2] = (float) linePercent;
        // Called for every action, including cancel, once a listener is set.
        if (listener != null) {
            // The third argument is the saturation again, already within 0 to 1.
            listener.onColorChanged(mHSB, flag, Math.min(viewSat, 1.0));
        }
        invalidate();
        // Always consumes the event so later actions of the gesture keep arriving here.
        return true;
    }

    /**
     * Moves only the thumb back to its start; mHSB, hue and saturation keep their values and the
     * listener is not called.
     */
    public void reset() {
        startPoint = new Point(rudeRadius, rudeRadius);
        mRockPosition = new Point(startPoint);
        invalidate();
    }

    /**
     * Returns the shared array with the new brightness, keeping hue and saturation from the last
     * touch or setPoint.
     */
    public float[] setBright(float percent) {
        linePercent = percent;
        mHSB[2] = percent;
        return mHSB;
    }

    public void setCenterColor(int color) {
        mCenterInPaint.setColor(color);
    }

    public interface OnColorChangedListener {
        void onColorChanged(float[] hsv, boolean flag, double moveY);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Angle of rockPost around centre in radians, from acos of dx over the distance and negated
     * when rockPost lies above, since screen y grows downward. A point straight above gives
     * acos(0) negated, -π/2. Coincident points give 0/0, so the result is NaN.
     */
    public static float getRadian(Point centre, Point rockPost) {
        float dx = rockPost.x - centre.x;
        float dy = rockPost.y - centre.y;
        float c = (float) Math.sqrt(dx * dx + dy * dy);
        return ((rockPost.y < centre.y) ? -1 : 1) * ((float) Math.acos(dx / c));
    }

    /**
     * Point on an ellipse with radii radiusX and radiusY in the direction of rockPost; at angle 0
     * it is (centre.x + radiusX, centre.y).
     */
    public static Point getBorderPoint(Point centre, Point rockPost, int radiusX, int radiusY) {
        float radian = getRadian(centre, rockPost);
        int x = centre.x + (int) (radiusX * Math.cos(radian));
        int y = centre.y + (int) (radiusY * Math.sin(radian));
        return new Point(x, y);
    }

    /**
     * Inverse of the touch mapping: hue 180 with width 1000 gives moveWidth 500. The listener is
     * not called.
     */
    public void setPoint(float[] hsb) {
        moveWidth = (hsb[0] / 360f) * viewWidth;
        moveHeight = hsb[1] * viewHeight;
        double startX = startPoint.x;
        double startY = startPoint.y;
        // The rock position is clamped; moveWidth and moveHeight keep the requested values
        double pointX = moveWidth < startX ? startX
                : (moveWidth >= viewWidth - rudeRadius ? viewWidth - rudeRadius : moveWidth);
        double pointY = moveHeight < startY ? startY
                : (moveHeight >= viewHeight - rudeRadius ? viewHeight - rudeRadius : moveHeight);
        mRockPosition.set(((int) pointX), ((int) pointY));


        // Hue is rebuilt from the unclamped moveWidth, so it is the given hue up to float
        // rounding; only saturation is clamped to 0 to 1.
        viewHue = ((moveWidth * 1.0 / viewWidth) * 360.0);
        viewSat = moveHeight * 1.0 / viewHeight;
        if (viewSat <= 0) {
            viewSat = 0f;
        }
        if (viewSat >= 1.0) {
            viewSat = 1;
        }
        mHSB[0] = (float) viewHue;
        mHSB[1] = (float) viewSat;
        mHSB[2] = (float) linePercent;
        invalidate();
    }

}
