/*
 * A circular color picker: it draws a disc bitmap sized twice the configured radius with a
 * ring-and-dot knob, and turns touches into a knob position and a three-value array. A touch moves
 * the knob under the finger unless it is near or past the rim, where it is pulled back onto an
 * inner circle. The heading, radius ratio and stored brightness then go into mHSB, the color and
 * horizontal-position listeners are called, and the view redraws. setPoint and setPointX place the
 * knob from a given angle and saturation instead. mHSB is one shared array, returned by getHSB and
 * setBright and overwritten in place.
 */
package com.tuya.smart.scene.lighting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.common.light.DeviceStateCodec;
import com.tuya.smart.scene.lighting.R;

public class ColorPickView extends View {

    /**
     * Kept from the constructor and used in init to read styled attributes and resources.
     */
    public Context context;

    /**
     * 外层圆的半径
     */
    public int bigCircle;

    /**
     * 色盘的背景图
     */
    public int cirCleBg;

    /**
     * 色盘选择的按钮的半径
     */
    public int rudeRadius;

    /**
     * 色盘选择的按钮的描边宽度
     */
    public int rudeStrokeWidth = 5;
    /**
     * 色盘选择的按钮的颜色
     */
    public int centerColor;

    /**
     * 色盘选择的按钮内部的颜色
     */
    public int centerInColor;

    /**
     * 角度
     */
    public double angel = 0;
    /**
     * 平线的百分比，用来控制色盘颜色的明亮度
     */
    public double linePercent = 1.0d;

    /**
     * 半径的百分比，由点到色盘中心点的距离与色盘的半径计算得出
     */
    public double radio = 1.0d;

    /**
     * 触碰点到中心点的距离
     */
    public int length;

    /**
     * Shared output array: index 0 is the heading, 1 the radius ratio and 2 the brightness.
     * Touches, setPoint, setPointX and setBright write it in place, and getHSB and setBright
     * return this same instance, so callers that keep or change it see and affect the view's
     * state.
     */
    public float[] mHSB = new float[3];

    /**
     * Last raw touch coordinates in view pixels, not clamped to the disc. Only touch events update
     * them, and they feed the horizontal fraction sent to the position listener.
     */
    public int mPositionX = 0;
    public int mPositionY = 0;

    public Paint mPaint;

    public Paint mCenterPaint;


    public Paint mCenterInPaint;
    /**
     * Center of the knob in view pixels. Touches inside the limit mutate this Point, but clamped
     * touches, reset and the clamped setPoint paths replace it with a new object, so outside
     * references to it can go stale.
     */
    public Point mRockPosition;
    //外层圆的圆心
    public Point centerPoint;

    /**
     * 色盘的背景图
     */
    public Bitmap bitmapBack;

    /**
     * Both listeners may be null; each is checked before it is called on every touch event.
     */
    public OnColorChangedListener listener;
    public OnTouchPositionListener mPositionListener;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * All constructors funnel into init; this one passes null attributes, so every styled value
     * falls back to its default.
     */
    public ColorPickView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorPickView);
        try {
            // Defaults in pixels: outer radius 100 and knob radius 10; the knob ring defaults to
            // opaque white.
            bigCircle = ta.getDimensionPixelOffset(R.styleable.ColorPickView_circle_radius, 100);
            rudeRadius = ta.getDimensionPixelOffset(R.styleable.ColorPickView_center_radius, 10);
            centerColor = ta.getColor(R.styleable.ColorPickView_center_color, 0xffffffff);
            // -1 marks that no background was given, which selects the bundled default drawable
            // below.
            cirCleBg = ta.getResourceId(R.styleable.ColorPickView_circle_bg, -1);
        } finally {
            ta.recycle();
        }


        if (cirCleBg != -1) {
            bitmapBack = BitmapFactory.decodeResource(getResources(), cirCleBg);
        } else {
            bitmapBack = BitmapFactory.decodeResource(getResources(), R.drawable.scene_lighting_color_bg);
        }
        // Scaled to a 2*bigCircle square so the bitmap, drawn at the origin, exactly fills the
        // size reported by onMeasure.
        bitmapBack = Bitmap.createScaledBitmap(bitmapBack, bigCircle * 2, bigCircle * 2, false);

        // The disc center in view coordinates is (bigCircle, bigCircle) because the bitmap starts
        // at (0,0); the knob starts there too.
        this.centerPoint = new Point(bigCircle, bigCircle);
        this.mRockPosition = new Point(centerPoint);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);


        mCenterPaint = new Paint();
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStrokeWidth(rudeStrokeWidth);
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setAntiAlias(true);
        // Soft shadow under the knob ring, offset 2 px down with a blur of 12.
        mCenterPaint.setShadowLayer(12, 0, 2, context.getResources().getColor(R.color.black_30));


        mCenterInPaint = new Paint();
        mCenterInPaint.setColor(centerInColor);
        mCenterInPaint.setStrokeWidth(rudeRadius +10);
        mCenterInPaint.setStyle(Paint.Style.FILL);


    }

    /**
     * 计算圆周点的坐标
     */
    public static Point getBorderPoint(Point center, Point out, int p) {
        // Walks p pixels from center in the direction of out; only the direction to out matters,
        // not its distance. Example: center (100,100), out (100,50) and p 85 give an angle of -π/2
        // and return (100,15).
        float radian = getRadian(center, out);
        int x = center.x + (int) (p * Math.cos(radian));
        int y = center.y + (int) (p * Math.sin(radian));
        return new Point(x, y);
    }

    /**
     * 根据两点计算点2以点1为原点的水平角度弧度，单位为弧度
     */

    public static float getRadian(Point center, Point out) {
        float dx = out.x - center.x;
        float dy = out.y - center.y;
        // acos of dx over the distance gives 0..π, and the sign flips when out is above center
        // because screen y grows downward, so the result spans -π..π. out must differ from center,
        // otherwise the division is 0/0 and the angle is NaN.
        return (float) Math.acos((double) (dx / (float) Math.sqrt((double) (dx * dx + dy * dy))))
                * (out.y < center.y ? -1 : 1);
    }


    /**
     * 根据点1 和 点2 的坐标计算两点的距离
     */
    public static int getLength(float x1, float y1, float x2, float y2) {
        // Euclidean distance truncated toward zero; for example (0,0) to (1,1) is about 1.41 and
        // returns 1.
        double length = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        return (int) length;
    }


    /**
     * 将色盘旋转某个角度；
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float angel) {
        if (bitmap == null) {
            return null;
        }
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(angel);

        Bitmap bt = Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, matrix, false);

        // createBitmap can hand back the source itself, which must then stay alive. Otherwise the
        // source is recycled, so callers must not use the passed bitmap after a rotation that
        // produced a new one.
        if (bt.equals(bitmap)) {
            return bt;
        } else {
            bitmap.recycle();
            return bt;
        }
    }

    public float[] getHSB() {
        return mHSB;
    }

    /*
     * 得到触碰点距离与外层圆半径的比例.
     */
    public float getLengthPercent() {
        // Same ratio the color listener receives: length 150 with bigCircle 100 caps at 1.0, and
        // length 40 gives 0.4.
        return Math.min(length * 1.0f / bigCircle, 1.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the disc goes first, then the stroked knob ring, then the filled inner
        // dot on top.
        canvas.drawBitmap(bitmapBack, 0, 0, mPaint);

        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius, mCenterPaint);

        String dawLog = "draw == " + mRockPosition.x + ",," + "s==" + mRockPosition.y;
        // The inner dot radius is rudeRadius minus the stroke width, 10 - 5 = 5 px by default. The
        // 5 px stroke, centered on radius 10, spans 7.5 to 12.5, so a thin band of disc shows
        // between dot and ring.
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius - rudeStrokeWidth, mCenterInPaint);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports a 2*bigCircle square, matching the
        // scaled bitmap.
        setMeasuredDimension(bigCircle * 2, bigCircle * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isDownOrUp;
        // Stops an enclosing scroll container from taking over the gesture, so drags across the
        // disc keep reaching this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            // Down and up share one path and report isDownOrUp true, while move repeats the same
            // math with false. Any other action, such as cancel, keeps the previous values but
            // still notifies the listeners and redraws.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Distance of the raw touch from the disc center. It is stored in the field for
                // getLengthPercent and the listener ratio even when the knob is clamped.
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                isDownOrUp = true;
                // The limit keeps the knob inside the rim. With bigCircle 100 and rudeRadius 10, a
                // touch up to 90 px out places the knob under the finger, and a touch at 95 px is
                // projected onto the 85 px circle along the same direction.
                if (length <= bigCircle - rudeRadius) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                    String dawLog = "event setPoint == " + mRockPosition.x + ",," + "s==" + mRockPosition.y;
                } else {

                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), bigCircle - rudeRadius - 5);

                }
                //计算色斑旋转的角度
                this.angel = DeviceStateCodec.computeHeading((double) event.getX() - centerPoint.x,
                        (double) event.getY() - centerPoint.y);

                String ang = "angel:" + this.angel + "："+"：px："+(double) event.getX()+"："+"：py"+(double) event.getY();

                //半径的比例：中心点为0，最大为1.0
                double px = Math.abs(centerPoint.x - (double) event.getX());
                double py = centerPoint.y - (double) event.getY();
                radio = Math.pow((px * px + py * py), 0.5);
                // Doubled, so the ratio reaches 1.0 at half the radius. With bigCircle 100, a
                // touch 25 px out gives 0.5 and anything from 50 px out clamps to 1.0. It uses the
                // raw touch, not the clamped knob.
                radio = (radio / bigCircle) * 2;
                if(radio<=0){
                    radio = 0;
                }
                if (radio >=1.0d){
                    radio = 1.0d;
                }

                //记录触碰点的位置
                mPositionX = (int) event.getX();
                mPositionY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                isDownOrUp = false;
                if (length <= bigCircle - rudeRadius) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                    String dawLog = "event setPoint == " + mRockPosition.x + ",," + "s==" + mRockPosition.y;
                } else {

                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), bigCircle - rudeRadius - 5);


                }

                //计算色斑旋转的角度
                this.angel = DeviceStateCodec.computeHeading((double) event.getX() - centerPoint.x,
                        (double) event.getY() - centerPoint.y);

                String ang1 = "angel:" + this.angel + "："+"：px："+(double) event.getX()+"："+"：py"+(double) event.getY();

                //半径的比例：中心点为0，最大为1.0
                double px1 = Math.abs(centerPoint.x - (double) event.getX());
                double py1 = centerPoint.y - (double) event.getY();
                radio = Math.pow((px1 * px1 + py1 * py1), 0.5);
                radio = (radio / bigCircle) * 2;
                if(radio<=0){
                    radio = 0;
                }
                if (radio >=1.0d){
                    radio = 1.0d;
                }


                //记录触碰点的位置
                mPositionX = (int) event.getX();
                mPositionY = (int) event.getY();
                break;
            default:
                isDownOrUp = false;
        }

        // Written for every action, so the listener always receives the current heading, radius
        // ratio and stored brightness.
        mHSB[0] = (float) angel; //这里是控制旋转角度的
        mHSB[1] = (float) radio; //这里是控制半径的百分比的
        mHSB[2] = (float) linePercent; //这里是控制线的百分比

        //触碰点到中心点的距离与外层圆半径的比例
        double length = this.length * 1.0 / bigCircle;

        // The local length shadows the int field; it holds the distance over bigCircle and is
        // capped at 1 before it goes to the listener.
        if (listener != null) {
            listener.onColorChanged(mHSB, isDownOrUp,Math.min(length,1));
        }

        //触碰点在水平方向上的比例，两侧各去掉56像素
        float childX = 0.0F;
        // Maps x to 0..1 across the disc with 56 px cut from each side. With bigCircle 100, x up
        // to 56 gives 0, x of 144 or more gives 1, and x = 100 gives (100-56)/88 = 0.5.
        if (mPositionX <= 56) {
            childX = 0.0F;
        } else if (mPositionX <= bigCircle * 2 - 56) {
            childX = (mPositionX - 56) * 1.0f / ((bigCircle - 56) * 2.0F);
        } else {
            childX = 1.0F;
        }
        if (mPositionListener != null) {
            // Called after the color listener, with the same isDownOrUp flag.
            mPositionListener.onPositionChanged(childX, isDownOrUp);
        }
        invalidate();

        // Always consumes the event, so the later move and up events of the gesture keep arriving
        // here.
        return true;
    }

    /**
     * 重置色盘的位置
     */
    public void reset() {
        // Only the positions return to the center; angel, radio, length and mHSB keep their last
        // values until the next touch or setPoint call.
        this.centerPoint = new Point(bigCircle, bigCircle);
        this.mRockPosition = new Point(centerPoint);
        invalidate();
    }

    /**
     * 设置明亮度，并返回当前的HSB值
     */
    public float[] setBright(float value) {
        // Only stores the brightness and returns the shared mHSB; no redraw or listener call
        // happens.
        linePercent = value;
        mHSB[2] = value;
        return mHSB;
    }

    public void setCenterColor(int color) {
        // Colors the inner dot; there is no invalidate here, so the new color shows on the next
        // redraw.
        mCenterInPaint.setColor(color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }


    public void setOnTouchPositionListener(OnTouchPositionListener positionListener) {
        this.mPositionListener = positionListener;

    }


    /**
     * 根据角度，重设旋转角度和中心圆的位置。
     */
    public void setPoint(float hsb[]) {

        // hsb[2] is read here, so the array needs at least three entries. The brightness written
        // back comes from linePercent, not from hsb[2].
        String dawLog = "h == " + hsb[0] + ",," + "s==" + hsb[1] + ",," + "b==" + hsb[2];

        float h = hsb[0];
        float s = hsb[1];
        float centerX = 0.0f, centerY = 0.0f;
        // Radius is s times the full radius: s 0.5 with bigCircle 100 puts the point 50 px out,
        // and the doubled ratio below then gives radio 1.0.
        float radius = s * bigCircle;
        // Angles are in degrees, going from left of center through below, right and above: h 0
        // gives (cx-r, cy), 90 gives (cx, cy+r), 180 gives (cx+r, cy) and 270 gives (cx, cy-r).
        // Values above 270, below 0 or NaN take the last branch.
        if (0 <= h&&h<=90) {
            //第一象限
            centerY = (float) ((double) centerPoint.y + ((double) radius
                    * Math.sin(h * 3.141592653589793D / 180.0D)));
            centerX = (float) ((double) centerPoint.x + ((double) radius * -Math.cos(h * 3.141592653589793D / 180.0D)));
        } else if (h>90&&h<=180) {
            //第二象限
            centerX = (float) ((double) centerPoint.x + ((double) radius
                    * Math.sin((h - 90.0F) * 3.141592653589793D / 180.0D)));
            centerY = (float) ((double) centerPoint.y + ((double) radius * Math.cos((h - 90.0F) * 3.141592653589793D / 180.0D)));
        } else if (h>180&&h<=270) {
            //第三象限
            centerX = (float) ((double) centerPoint.x + ((double) radius
                    * Math.cos((h - 180.0F) * 3.141592653589793D / 180.0D)));
            centerY = (float) ((double) centerPoint.y + ((double) radius * -Math.sin((h - 180.0F) * 3.141592653589793D / 180.0D)));
        } else {
            //第四象限
            centerY =(float) ((double) centerPoint.y + ((double) radius
                    * -Math.cos((h - 270.0F) * 3.141592653589793D / 180.0D)));
            centerX = (float) ((double) centerPoint.x + ((double) radius * -Math.sin((h - 270.0F) * 3.141592653589793D / 180.0D)));
        }




        // Same clamping as a touch: beyond bigCircle - rudeRadius the knob is pulled onto the
        // circle 5 px further in.
        length = getLength(centerX, centerY, centerPoint.x, centerPoint.y);
        if (length <= bigCircle - rudeRadius) {
            mRockPosition.set((int) centerX, (int) centerY);
        } else {
            mRockPosition = getBorderPoint(centerPoint, new Point((int) centerX, (int) centerY), bigCircle - rudeRadius - 5);
        }
        dawLog = "setPoint == " + mRockPosition.x + ",," + "s==" + mRockPosition.y;
        //计算色斑旋转的角度
        this.angel = DeviceStateCodec.computeHeading(centerX - centerPoint.x,
                centerY - centerPoint.y);

        //这里得到的色盘坐标距离，计算出手动滑动的比例
        double px = Math.abs(centerPoint.x - centerX);
        double py = centerPoint.y - centerY;
        // Heading and ratio are recomputed from the computed point, so mHSB ends up holding these
        // derived values rather than the h and s passed in.
        radio = Math.pow((px * px + py * py), 0.5);
        radio = (radio / bigCircle)*2;
        if(radio<=0){
            radio = 0;
        }
        if (radio >=1.0d){
            radio = 1.0d;
        }

        // Overwrites the shared array; unlike a touch, no listener is called here.
        mHSB[0] = (float) angel; //这里是控制旋转角度的
        mHSB[1] = (float) radio; //这里是控制半径的百分比的
        mHSB[2] = (float) linePercent; //这里是控制线的百分比
        invalidate();
    }


    public void setPointX(float hsb[]) {

        String dawLog = "h == " + hsb[0] + ",," + "s==" + hsb[1] + ",," + "b==" + hsb[2];

        float h = hsb[0];
        float s = hsb[1];
        float centerX = 0.0f, centerY = 0.0f;
        //计算盘点的位置，
        float radius = s * (bigCircle - 56);
        // The radius s*(bigCircle-56) matches the 56 px margins of the touch position fraction.
        // For h in (90,180], bigCircle 100 and s 1 put the point at x 144, where a touch would
        // report a fraction of 1.0.
        if (0 <= h&&h<=90) {
            //第一象限
            centerX =  centerPoint.x -radius;
            centerY = (float) ((double) centerPoint.y + ((double) radius
                    * Math.sin(h * 3.141592653589793D / 180.0D)));
        } else if (h>90&&h<=180) {
            //第二象限
            //halo 移动到竖直线最右边
            centerX = centerPoint.x + radius;
            // In this quadrant the point is fixed on the horizontal line, so h only selects the
            // side.
            centerY = centerPoint.y;
        } else if (h>180&&h<=270) {
            //第三象限
            centerX = (float) ((double) centerPoint.x + ((double) radius
                    * Math.cos((h - 180.0F) * 3.141592653589793D / 180.0D)));
            centerY = (float) ((double) centerPoint.y + ((double) radius * -Math.sin((h - 180.0F) * 3.141592653589793D / 180.0D)));
        } else {
            //第四象限
            centerY =(float) ((double) centerPoint.y + ((double) radius
                    * -Math.cos((h - 270.0F) * 3.141592653589793D / 180.0D)));
            centerX = (float) ((double) centerPoint.x + ((double) radius * -Math.sin((h - 270.0F) * 3.141592653589793D / 180.0D)));
        }




        length = getLength(centerX, centerY, centerPoint.x, centerPoint.y);
        // Both branches put the knob's y on the center line, so the knob moves only horizontally,
        // while centerX and centerY still feed the heading and ratio below.
        if (length <= bigCircle - rudeRadius) {
            mRockPosition.set((int) centerX, centerPoint.y);
        } else {
            mRockPosition = getBorderPoint(centerPoint, new Point((int) centerX, centerPoint.y), bigCircle - rudeRadius - 5);
        }
        dawLog = "setPoint == " + mRockPosition.x + ",," + "s==" + mRockPosition.y;
        //计算色斑旋转的角度
        this.angel = DeviceStateCodec.computeHeading(centerX - centerPoint.x,
                centerY - centerPoint.y);

        //这里得到的色盘坐标距离，计算出手动滑动的比例
        double px = Math.abs(centerPoint.x - centerX);
        double py = centerPoint.y - centerY;
        radio = Math.pow((px * px + py * py), 0.5);
        // Not doubled here, unlike touches and setPoint: with bigCircle 100, s 1 and a point on
        // the center line (radius 44), the ratio is 0.44.
        radio = (radio / bigCircle);
        if(radio<=0){
            radio = 0;
        }
        if (radio >=1.0d){
            radio = 1.0d;
        }

        mHSB[0] = (float) angel; //这里是控制旋转角度的
        mHSB[1] = (float) radio; //这里是控制半径的百分比的
        mHSB[2] = (float) linePercent; //这里是控制线的百分比

        invalidate();
    }


    /**
     * Called once per touch event, after the color listener, with the 0..1 horizontal fraction.
     */
    public interface OnTouchPositionListener {
        /**
         * @param childX     触碰点在水平方向上的比例
         * @param isDownOrUp 是否为按下或抬起事件
         */
        void onPositionChanged(float childX, boolean isDownOrUp);

    }


    /**
     * Called on every touch event with the shared mHSB array itself and the distance ratio capped
     * at 1.
     */
    public interface OnColorChangedListener {
        /**
         * @param mHSB        hsb[0]:表示旋转的角度。
         *                    hsb[1]:表示半径的百分比
         *                    hsb[2]:平线的百分比，用来控制色盘颜色的明亮度
         * @param isDownOrUp  是否为按下或抬起事件
         * @param lengthPercent 触碰点到中心点的距离与外层圆半径的比例
         */
        void onColorChanged(float[] mHSB, boolean isDownOrUp,double lengthPercent);

    }
}
