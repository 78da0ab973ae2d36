/*
 * Draws a filled rounded-rectangle button with centred text, plus an imitation shadow under it.
 * The shadow is two blurred pie slices at the bottom corners and a blurred strip along the bottom
 * edge, all in the button colour at half opacity. The constructor reads XML attributes and keeps
 * the given shadow sizes and radius, then init builds the paints and blur filters. Each onMeasure
 * clamps those sizes and lays out the rectangles and text baseline that onDraw uses. Setters
 * change a field, rerun init (which rebuilds every paint) and invalidate; touches dim the text
 * while pressed and click on release.
 */
package com.tuya.smart.uispecs.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.smart.uispecs.component.lighting.R;

/**
 * 模仿阴影Button
 */
public class ShadowButton extends View {

    //阴影系数
    public float mShadowRealRatio = 0.8f;

    // 按钮 Rect
    public RectF mContentRectF = new RectF();
    public Paint mContentPaint;

    // 左下圆角阴影 Rect
    public RectF mShadowBottomLeftRectF = new RectF();
    public Paint mShadowBottomLeftPaint;

    // 右下圆角阴影 Rect
    public RectF mShadowBottomRightRectF = new RectF();
    public Paint mShadowBottomRightPaint;

    // 底部阴影 Rect
    public RectF mShadowBottomRectF = new RectF();
    public Paint mShadowBottomPaint;

    // 文字
    public Paint mTextPaint;

    public String mButtonText;
    @ColorInt public int mButtonTextColor;
    /**
     * Fraction multiplied by 255 to get the text alpha, used both while disabled and while
     * pressed; 0.3 gives 76.
     */
    public float mButtonTextDisableAlpha;
    public boolean mButtonEnabled;
    /**
     * Y of the text baseline, computed in onMeasure so the text box is centred vertically in the
     * content rectangle.
     */
    public float mTextBaseLine;
    public float mButtonTextSize;
    public String mButtonTextStyle;


    // 阴影共享参数
    public int mShadowSize;

    // 阴影独立参数
    public float mShadowLeftSize;
    public float mShadowTopSize;
    public float mShadowRightSize;
    public float mShadowBottomSize;

    // 按钮背景色
    @ColorInt public int mContentColor;

    /**
     * Corner radius in pixels; onMeasure may lower it through resizeParam.
     */
    public int mContentRadius;

    // The shadow sizes and radius the button was given; each measure pass clamps them again.
    private float mGivenShadowLeftSize, mGivenShadowTopSize, mGivenShadowRightSize, mGivenShadowBottomSize;
    private int mGivenContentRadius;

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr is not passed, so only the layout, its style and the theme are read. A null
        // attrs (the one-argument constructor) gives every default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowButton);

        mButtonText = typedArray.getString(R.styleable.ShadowButton_shadowButton_text);
        if (mButtonText == null) {
            // Without the attribute the button draws no text until setText.
            mButtonText = "";
        }
        mButtonTextColor = typedArray.getColor(R.styleable.ShadowButton_shadowButton_textColor,
                ContextCompat.getColor(context, R.color.white));
        mButtonTextDisableAlpha = typedArray.getFloat(R.styleable.ShadowButton_shadowButton_textDisableAlpha, 0.3f);

        mButtonEnabled = typedArray.getBoolean(R.styleable.ShadowButton_shadowButton_enabled, true);
        // The overridden setEnabled already runs init here, while the colour and sizes still hold
        // their defaults of zero; the init call at the end of the constructor rebuilds every paint
        // from the read values.
        setEnabled(mButtonEnabled);

        mButtonTextSize = typedArray.getDimension(R.styleable.ShadowButton_shadowButton_textSize,
                getResources().getDimension(R.dimen.ts_14));

        String textStyle = typedArray.getString(R.styleable.ShadowButton_shadowButton_textStyle);
        // A missing or empty style becomes "normal"; initPaint only changes the paint for "bold"
        // or "italic", so any other value draws as normal.
        if (TextUtils.isEmpty(textStyle)) {
            mButtonTextStyle = "normal";
        } else {
            mButtonTextStyle = textStyle;
        }

        // 圆角半径
        mContentRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_radius, 0);

        //公共阴影尺寸
        mShadowSize = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowSize, 0);
        //左阴影尺寸
        mShadowLeftSize = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowLeftSize, 0);
        //上阴影尺寸
        mShadowTopSize = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowTopSize, 0);
        //右阴影尺寸
        mShadowRightSize = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowRightSize, 0);
        //下阴影尺寸
        mShadowBottomSize = typedArray.getDimensionPixelSize(R.styleable.ShadowButton_shadowButton_shadowBottomSize, 0);

        // 按钮颜色
        mContentColor = typedArray.getColor(
                R.styleable.ShadowButton_shadowButton_backgroundColor
                , ContextCompat.getColor(context, R.color.primary_button_bg_color)
        );

        typedArray.recycle();

        // A shared size wins over the per-side ones: shadowSize 8 with shadowLeftSize 4 gives 8 on
        // every side.
        if (mShadowSize != 0) {
            mShadowLeftSize = mShadowSize;
            mShadowTopSize = mShadowSize;
            mShadowRightSize = mShadowSize;
            mShadowBottomSize = mShadowSize;
        }
        // Kept so resizeParam can restart from these on every measure; without them repeated
        // measures could only shrink the values.
        mGivenShadowLeftSize = mShadowLeftSize;
        mGivenShadowTopSize = mShadowTopSize;
        mGivenShadowRightSize = mShadowRightSize;
        mGivenShadowBottomSize = mShadowBottomSize;
        mGivenContentRadius = mContentRadius;

        init();
    }

    private void init() {

        // Blur mask filters are drawn by software rendering, so the software layer keeps the
        // shadows blurred on hardware-accelerated windows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        initPaint();

        // 高斯模糊
        float blurRadius;

        // SOLID keeps the shape opaque and blurs only outside it; a bottom size of 10 gives a blur
        // radius of 8. A side whose size is zero keeps no filter and draws a hard edge. The top
        // size gets no filter because nothing is drawn above the button. After a measure, these
        // sizes are the clamped ones.
        if (mShadowBottomSize > 0) {
            blurRadius = mShadowRealRatio * mShadowBottomSize;
            BlurMaskFilter bottomBlurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
            mShadowBottomPaint.setMaskFilter(bottomBlurMaskFilter);
        }

        // The left size drives the bottom-left corner slice and the right size drives the
        // bottom-right one.
        if (mShadowLeftSize > 0) {
            blurRadius = mShadowRealRatio * mShadowLeftSize;
            BlurMaskFilter leftBlurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
            mShadowBottomLeftPaint.setMaskFilter(leftBlurMaskFilter);
        }

        if (mShadowRightSize > 0) {
            blurRadius = mShadowRealRatio * mShadowRightSize;
            BlurMaskFilter rightBlurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID);
            mShadowBottomRightPaint.setMaskFilter(rightBlurMaskFilter);
        }
    }

    private void initPaint() {
        mContentPaint = new Paint();
        mContentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mContentPaint.setAntiAlias(true);
        mContentPaint.setColor(mContentColor);
        mContentPaint.setStyle(Paint.Style.FILL);

        mShadowBottomPaint = new Paint();
        mShadowBottomPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mShadowBottomPaint.setAntiAlias(true);
        mShadowBottomPaint.setColor(mContentColor);
        // Alpha 0x80 is 128, about half opacity. It must come after setColor, which replaces the
        // alpha with that of the colour.
        mShadowBottomPaint.setAlpha(Integer.parseInt("80", 16));
        mShadowBottomPaint.setStyle(Paint.Style.FILL);

        // The copies share colour, alpha and flags; init then gives each corner its own blur
        // filter.
        mShadowBottomLeftPaint = new Paint(mShadowBottomPaint);
        mShadowBottomRightPaint = new Paint(mShadowBottomPaint);

        mTextPaint = new Paint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mButtonTextColor);

        // Set after setColor so it overrides the colour's own alpha; Math.min caps an alpha above
        // 1 at 255.
        if (!isEnabled()) {
            int alpha = (int) (mButtonTextDisableAlpha * 255);
            mTextPaint.setAlpha(Math.min(alpha, 255));
        }

        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mButtonTextSize);
        mTextPaint.setSubpixelText(true);

        if (TextUtils.equals(mButtonTextStyle, "bold")) {
            mTextPaint.setFakeBoldText(true);
        } else if (TextUtils.equals(mButtonTextStyle, "italic")) {
            // A negative skew slants the glyphs to the right, imitating italics.
            mTextPaint.setTextSkewX(-0.25f);
        }
    }

    /**
     * Pressing dims the text by the same alpha used for the disabled state.
     */
    private void onPressDown() {
        int alpha = (int) (mButtonTextDisableAlpha * 255);
        mTextPaint.setAlpha(Math.min(alpha, 255));
        invalidate();
    }

    /**
     * Full alpha is restored before performClick, so the click handler sees the normal look.
     */
    private void onPressUp() {
        mTextPaint.setAlpha(255);
        invalidate();
        performClick();
    }

    /**
     * Clamps each shadow to a third of the view on its axis, so a height of 90 caps top and bottom
     * at 30. The radius is then capped at half the remaining height, so (90-10-10)/2 = 35. Each
     * pass starts again from the sizes and radius the button was given.
     */
    private void resizeParam(int width, int height) {
        mShadowLeftSize = mGivenShadowLeftSize;
        mShadowTopSize = mGivenShadowTopSize;
        mShadowRightSize = mGivenShadowRightSize;
        mShadowBottomSize = mGivenShadowBottomSize;
        mContentRadius = mGivenContentRadius;

        // 圆角阴影不能过大
        float maxShadowHeight = height / 3f;
        if (mShadowBottomSize > maxShadowHeight) {
            mShadowBottomSize = maxShadowHeight;
        }

        if (mShadowTopSize > maxShadowHeight) {
            mShadowTopSize = maxShadowHeight;
        }

        float maxShadowWidth = width / 3f;
        if (mShadowLeftSize > maxShadowWidth) {
            mShadowLeftSize = maxShadowWidth;
        }

        if (mShadowRightSize > maxShadowWidth) {
            mShadowRightSize = maxShadowWidth;
        }

        // 圆角不能比高度还高
        int maxContentRadius = (int) ((height - mShadowTopSize - mShadowBottomSize) / 2);
        if (mContentRadius > maxContentRadius) {
            mContentRadius = maxContentRadius;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 绘制左下圆角阴影
        float mShadowBottomLeftStartAngle = 90f;
        float mShadowBottomLeftSweepAngle = 80f;
        canvas.drawArc(mShadowBottomLeftRectF, mShadowBottomLeftStartAngle, mShadowBottomLeftSweepAngle, true, mShadowBottomLeftPaint);

        // 绘制右下圆角阴影
        float mShadowBottomRightStartAngle = 10f;
        float mShadowBottomRightSweepAngle = 90f;
        canvas.drawArc(mShadowBottomRightRectF, mShadowBottomRightStartAngle, mShadowBottomRightSweepAngle, true, mShadowBottomRightPaint);

        // 绘制底部阴影 alpha=0x80
        canvas.drawRect(mShadowBottomRectF, mShadowBottomPaint);

        // 绘制圆角矩形
        canvas.drawRoundRect(mContentRectF, mContentRadius, mContentRadius, mContentPaint);

        // CENTER alignment makes the x passed to drawText the middle of the text, not its left
        // edge.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mButtonText, mContentRectF.centerX(), mTextBaseLine, mTextPaint);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default sizing takes the spec size, so the measured size never depends on the
        // text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        resizeParam(width, height);

        // The content is inset by each side's shadow, leaving room for the blur around it.
        mContentRectF.set(mShadowLeftSize, mShadowTopSize, width - mShadowRightSize, height - mShadowBottomSize);

        // Each corner box is a 2r square in a bottom corner of the content. Width 200, height 90,
        // side and bottom shadows of 10 and radius 20 give a bottom-left box of (10, 40, 50, 80).
        mShadowBottomLeftRectF.set(mShadowLeftSize, height - mShadowBottomSize - mContentRadius * 2, mShadowLeftSize + mContentRadius * 2, height - mShadowBottomSize);
        mShadowBottomRightRectF.set(width - mContentRadius * 2 - mShadowRightSize, height - mShadowBottomSize - mContentRadius * 2, width - mShadowRightSize, height - mShadowBottomSize);

        //阴影的top
        float bottomRectTop = (mContentRadius != 0) ? height - mShadowBottomSize - mContentRadius : mShadowBottomSize;
        mShadowBottomRectF.set(mContentRadius + mShadowLeftSize, bottomRectTop, width - mContentRadius - mShadowRightSize, height - mShadowBottomSize);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Half the text box height minus its bottom centres the box on the content. With top -20
        // and bottom 5 the offset is 7.5, so the box spans centerY-12.5 to centerY+12.5.
        float baseLineOffset = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        mTextBaseLine = mContentRectF.centerY() + baseLineOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    onPressDown();
                }
                // The down event is consumed even when the button is disabled, so the later events
                // of the gesture keep coming here.
                return true;

            case MotionEvent.ACTION_UP:
                if (isEnabled()) {
                    onPressUp();
                }
                return true;

            default:
                // Move, cancel and other actions fall to View's own handling.
                return super.onTouchEvent(event);

        }
    }

    public void setText(String buttonText) {
        // Only a redraw is needed, because the measured size does not depend on the text.
        this.mButtonText = buttonText;
        invalidate();
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.mContentColor = backgroundColor;
        // init rebuilds every paint from the fields, so the shadow paints take the new colour
        // along with the content paint.
        init();
        invalidate();
    }

    public void setBackgroundColorRes(@ColorRes int backgroundColorRes) {
        this.mContentColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        init();
        invalidate();
    }

    public void setTextColor(int buttonTextColor) {
        this.mButtonTextColor = buttonTextColor;
        init();
        invalidate();
    }

    public void setTextSize(float buttonTextSize) {
        // The value is taken as sp and converted to pixels, unlike the XML attribute, which is
        // read already in pixels.
        this.mButtonTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, buttonTextSize, getResources().getDisplayMetrics());
        init();
        invalidate();
    }

    public void setTextDisableAlpha(float buttonTextDiableAlpha) {
        // Capping at 1 keeps the computed alpha at 255 or less; no lower bound is applied.
        this.mButtonTextDisableAlpha = Math.min(buttonTextDiableAlpha, 1f);
        init();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.mButtonEnabled = enabled;
        // Rebuilding the paints applies or removes the dimmed text alpha for the new state.
        init();
        invalidate();
    }
}
