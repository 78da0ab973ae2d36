/*
 * Draws a check mark that strokes itself in from nothing, and runs the timed progress animations
 * behind it. Each public load call first clears all progress values and paths with resetPath,
 * records the status, then starts an AnimatorSet whose update listeners write a 0 to 1 progress
 * field and call invalidate. onDraw reads successValue to decide how much of the check to stroke.
 * Stroke width and color come from the CustomStatusView attributes and are fixed into the single
 * Paint at construction.
 */
package com.tuya.smart.uispecs.component.loading;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.uispecs.component.lighting.R;

public class SingleSucView extends View {

    public Context mContext;
    public float mStrokeWidth, failValueLine;
    public int mStrokeColor;
    public Paint mPaint;
    public ValueAnimator circleAnimator;
    /**
     * mPathCircleDst receives the partial check that mPathMeasure cuts from successPath in onDraw;
     * resetPath clears all four paths.
     */
    public Path mPathCircle, successPath, failLinePath, mPathCircleDst;
    public PathMeasure mPathMeasure;

    public float circleValue, successValue; // 进度百分比 0～1
    public StatusEnum mStatus;

    public SingleSucView(Context context) {
        this(context, null);
    }

    public SingleSucView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleSucView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When an attribute is absent, the stroke width defaults to 7 px (getDimension returns
        // pixels) and the color to the white color resource.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomStatusView, defStyleAttr, 0);
        mStrokeWidth = typedArray.getDimension(R.styleable.CustomStatusView_csvStrokeWidth, 7f);
        mStrokeColor = typedArray.getColor(R.styleable.CustomStatusView_csvStrokeColor, context.getResources().getColor(R.color.white));
        typedArray.recycle();

        mContext = context;

        // initPaint reads mStrokeWidth and mStrokeColor, so the attributes must be read before it
        // runs.
        initPaint();
        initPath();
        initAnim();
    }

    /**
     * circleAnimator is not started on its own here; startFailureAnim chains it to run before the
     * failure line, and its updates drive circleValue.
     */
    private void initAnim() {
        circleAnimator = ValueAnimator.ofFloat(0, 1f);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mStrokeColor);  // 画笔颜色
        mPaint.setStyle(Paint.Style.STROKE); // 空心
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initPath() {
        mPathCircle = new Path();
        mPathCircleDst = new Path();

        mPathMeasure = new PathMeasure();

        successPath = new Path();
        failLinePath = new Path();
    }

    private void resetPath() {
        circleValue = 0f;
        successValue = 0f;
        failValueLine = 0f;
        mPathCircle.reset();
        mPathCircleDst.reset();
        successPath.reset();
        failLinePath.reset();
    }

    private void setStatue(StatusEnum circleStatue) {
        mStatus = circleStatue;
    }

    /**
     * circleAnimator plays first and the failure line after it. setDuration on the set gives each
     * child 400 ms, so the sequence takes about 800 ms, and a listener on the set sees its end
     * only after both steps.
     */
    private void startFailureAnim(AnimatorListenerAdapter listener) {
        ValueAnimator failValueLineAnim = ValueAnimator.ofFloat(0, 1f);
        failValueLineAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                failValueLine = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet failSet = new AnimatorSet();
        failSet.play(failValueLineAnim).after(circleAnimator);
        failSet.setDuration(400);
        if (listener != null) {
            failSet.addListener(listener);
        }
        failSet.start();
    }

    /**
     * A single 400 ms step moves successValue from 0 to 1, and each update redraws so onDraw
     * strokes a longer piece of the check.
     */
    private void startSuccessAnim(AnimatorListenerAdapter listener) {
        ValueAnimator successValueAnim = ValueAnimator.ofFloat(0, 1f);
        successValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet successSet = new AnimatorSet();
        successSet.play(successValueAnim);
        successSet.setDuration(400);
        if (listener != null) {
            successSet.addListener(listener);
        }
        successSet.start();
    }

    /**
     * 调用加载失败动画
     */
    public void loadFial(AnimatorListenerAdapter listener) {
        // Resetting first makes a repeated call restart from an empty drawing instead of
        // continuing from the previous progress.
        resetPath();
        setStatue(StatusEnum.LoadingFailure);
        startFailureAnim(listener);
    }

    public void loadFial() {
        resetPath();
        setStatue(StatusEnum.LoadingFailure);
        startFailureAnim(null);
    }


    public void loadSuccess(AnimatorListenerAdapter listener) {
        resetPath();
        setStatue(StatusEnum.LoadingSuccess);
        startSuccessAnim(listener);
    }

    public void loadSuccess() {
        resetPath();
        setStatue(StatusEnum.LoadingSuccess);
        startSuccessAnim(null);
    }


    /**
     * The three check points are scaled by width alone, so the check keeps its shape only in a
     * square view; at width 100 they are (30,54), (44,66) and (70,39). The piece drawn runs from
     * the path start to its length times successValue, so at 0.5 about half the stroke shows.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 对号最后绘制
        successPath.moveTo((int) (getWidth() * 0.3), (int) (getWidth() * 0.54));
        successPath.lineTo((int) (getWidth() * 0.44), (int) (getWidth() * 0.66));
        successPath.lineTo((int) (getWidth() * 0.7), (int) (getWidth() * 0.39));
        mPathMeasure.setPath(successPath, false);
        float successStop = mPathMeasure.getLength() * successValue;
        mPathMeasure.getSegment(0, successStop, mPathCircleDst, true);
        canvas.drawPath(mPathCircleDst, mPaint);
    }


    /**
     * Any mode other than EXACTLY falls back to the stroke width plus 40 dp as converted by
     * ScreenUtil.dpToPx; a 7 px stroke with a 120 px conversion gives 127 px. Both axes use the
     * same fallback, so the default size is square, as the check geometry in onDraw needs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int realWidth = specWidthSize;
        if (specWidthMode != MeasureSpec.EXACTLY) {
            realWidth = (int) (mStrokeWidth + ScreenUtil.dpToPx(mContext, 40));
        }

        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int realHeight = specHeightSize;
        if (specHeightMode != MeasureSpec.EXACTLY) {
            realHeight = (int) (mStrokeWidth + ScreenUtil.dpToPx(mContext, 40));
        }

        setMeasuredDimension(realWidth, realHeight);
    }

    public enum StatusEnum {
        Loading,
        LoadingSuccess,
        LoadingFailure
    }
}
