/*
 * Assembles styled, optionally clickable text from segments and renders it into a TextView. append
 * and appendClickable queue segments in order, and each size passes through DensityUtils.dpToPx.
 * applyTo first joins all the segment texts into one string. It then walks the segments again with
 * a running offset and puts the color, size, background and, for clickable segments, click and
 * underline spans over each segment's own range.
 */
package com.tuya.smart.common.light;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Text builder that supports styling a piece of text and adding a onClick action to it.
 *
 * Usage: <br>
 *      1. create a SpanTextBuilder <br>
 *      2. {@link #append(String, int, int) } to add a styled text segment, <br>
 *         {@link #appendClickable(String, int, int, View.OnClickListener) } to add a piece of text that has an onClick action <br>
 *      3. add more segments if you want. The size is given in dp and converted to pixels. <br>
 *      4. use {@link #applyTo(TextView)} to render the final result.
 */
public class SpanTextBuilder {

    /**
     * The order of insertion is the order in which the text is displayed, and applyTo needs that
     * order to compute each segment's offset.
     */
    public List<TextSegment> segments = new LinkedList<TextSegment> ();
    /**
     * A null text is skipped and the builder is still returned, so a chain of calls goes on
     * without adding that segment.
     */
    public SpanTextBuilder append(String text, int pixelSize, int color) {
        if (text == null) {
            return this;
        }
        TextSegment segment = new TextSegment();
        TextSegment.setText(segment, text);
        TextSegment.setTextSize(segment, DensityUtils.dpToPx(ServiceLocator3.getApplication(),pixelSize));
        TextSegment.setColor(segment, color);
        segments.add(segment);
        return this;
    }

    /**
     * Same as append, plus a listener that applyTo turns into a ClickableLinkSpan with an
     * underline.
     */
    public SpanTextBuilder appendClickable(String text, int pixelSize, int color, View.OnClickListener listener) {
        if (text == null) {
            return this;
        }
        TextSegment segment = new TextSegment();
        TextSegment.setText(segment, text);
        TextSegment.setTextSize(segment, DensityUtils.dpToPx(ServiceLocator3.getApplication(),pixelSize));
        TextSegment.setColor(segment, color);
        TextSegment.setListener(segment, listener);
        segments.add(segment);
        return this;
    }

    /**
     * The spans are added only after the whole string is built, so each range is simply offset
     * plus length. For example, "Hi " and "link" give ranges 0–3 and 3–7. The segments are read
     * again on every call, so calling it twice renders the same text.
     */
    public void applyTo(TextView textView) {

        StringBuilder sb = new StringBuilder();
        for (TextSegment textSegment : segments) {
            sb.append(TextSegment.getText(textSegment));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
        int positionCursor = 0;
        ClickableLinkSpan clickableLinkSpan;
        for (TextSegment segment : segments) {
            if (TextSegment.getListener(segment) != null) {
                clickableLinkSpan = new ClickableLinkSpan(TextSegment.getListener(segment));
                // The range length must match the text joined above, which holds because both
                // passes read the same segment text.
                spannableStringBuilder.setSpan(clickableLinkSpan, positionCursor, positionCursor + TextSegment.getText(segment).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new UnderlineSpan(), positionCursor, positionCursor + TextSegment.getText(segment).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(TextSegment.getColor(segment)),
                    positionCursor, positionCursor + TextSegment.getText(segment).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A color of 0 is fully transparent in ARGB, so this span adds no visible background.
            spannableStringBuilder.setSpan(new BackgroundColorSpan(0),
                    positionCursor, positionCursor + TextSegment.getText(segment).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(TextSegment.getTextSize(segment)),
                    positionCursor, positionCursor + TextSegment.getText(segment).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Moving the cursor by the length of each segment keeps the ranges next to each other
            // without overlap.
            positionCursor += TextSegment.getText(segment).length();
        }
        // Without LinkMovementMethod, the TextView would not route touches to the ClickableSpans
        // and the listeners would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /**
     * Plain holder for one segment. Its static accessors take the segment as an argument, and each
     * setter returns the value it stored.
     */
    public static class TextSegment {
        public String text;
        public int color;

        public int textSize;
        public View.OnClickListener listener;

        public static String getText(TextSegment segment) {
            return segment.text;
        }

        public static int getColor(TextSegment segment) {
            return segment.color;
        }

        public static int getTextSize(TextSegment segment) {
            return segment.textSize;
        }

        public static View.OnClickListener getListener(TextSegment segment) {
            return segment.listener;
        }

        public static String setText(TextSegment segment, String text) {
            segment.text = text;
            return text;
        }

        public static int setColor(TextSegment segment, int color) {
            segment.color = color;
            return color;
        }

        public static int setTextSize(TextSegment segment, int textSize) {
            segment.textSize = textSize;
            return textSize;
        }

        public static View.OnClickListener setListener(TextSegment segment, View.OnClickListener listener) {
            segment.listener = listener;
            return listener;
        }
    }

    /**
     * ClickableSpan that forwards clicks to a listener and keeps the text's own drawing style.
     */
    public static class ClickableLinkSpan extends ClickableSpan {
        public View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        /**
         * Leaving this empty stops ClickableSpan's default link color and underline, so the
         * ForegroundColorSpan and the separate UnderlineSpan decide how the text looks.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //do nothing
        }
    }
}
