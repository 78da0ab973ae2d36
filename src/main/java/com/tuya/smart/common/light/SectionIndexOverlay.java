/*
 * Draws a section index strip along the right edge of a ListView and a large bubble showing the
 * touched section, and turns touches on the strip into list jumps. A four-state machine (hidden,
 * showing, shown, hiding) drives the fade through messages posted to animHandler. Each message
 * moves animProgress one step, invalidates the list and reposts until a final state is reached.
 * The host view must forward size changes, drawing and touch events. onSizeChanged must run before
 * draw or touch handling because it creates bounds. The indexer and sections come from the list's
 * adapter, at construction or through setAdapter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.tuya.smart.uispecs.component.contact.ContactListAdapter;

public class SectionIndexOverlay {
    /**
     * Display density and text scale used to turn dp and sp sizes into pixels.
     */
    public float density;
    public float scaledDensity;

    public Paint bubblePaint = new Paint();
    public Paint textPaint = new Paint();
    // bubble color&alpha
    public boolean showIndicator = false;
    /**
     * Only the RGB part matters for the background: drawBubbleBackground forces its alpha to 25.
     */
    public int bubbleColor = 0xff000000;
    public int textColor = 0xff000000;

    /**
     * Index strip rectangle in view pixels; it stays null until onSizeChanged runs.
     */
    public RectF bounds;
    public float indexWidth;
    public float padding;
    public float bubbleMargin;
    public boolean autoHide = false;

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_SHOWN = 2;
    private static final int STATE_HIDING = 3;

    // to mark if we're showing
    public int state = 0;
    /**
     * Fade factor from 0 to 1, used as the alpha of the layer in draw.
     */
    public float animProgress;

    /**
     * -1 means no section is touched, which suppresses the bubble.
     */
    public int selectedIndex = -1;

    public int viewWidth;
    public int viewHeight;

    public ListView listView = null;
    public SectionIndexer indexer = null;
    public String[] sections = null;

    /**
     * Showing eases animProgress toward 1 by 20% of the remaining gap every 10 ms (0, 0.2, 0.36,
     * 0.488...) and snaps to 1 past 0.9, after 11 steps. Hiding removes 20% per step and snaps to
     * 0 below 0.1, also after 11 steps.
     */
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case STATE_SHOWING:
                    animProgress += 0.2 * (1 - animProgress);
                    if (animProgress > 0.9) {
                        animProgress = 1;
                        setState(STATE_SHOWN);
                    }
                    listView.invalidate();
                    scheduleAnimation(10);
                    break;
                case STATE_SHOWN:
                    // Showing ends by switching to shown, which clears the queue, and then reposts
                    // one message, which lands here; with autoHide it starts the delayed hide,
                    // otherwise the chain stops. A message arriving while hidden matches no case,
                    // which ends a hide the same way.
                    if (autoHide)
                        setState(STATE_HIDING);
                    break;
                case STATE_HIDING:
                    animProgress -= 0.2 * animProgress;
                    if (animProgress < 0.1) {
                        animProgress = 0;
                        setState(STATE_HIDDEN);
                    }
                    listView.invalidate();
                    scheduleAnimation(10);
                    break;
            }
        }
    };

    /**
     * True from an ACTION_DOWN inside the strip until the next ACTION_UP; while set, every point
     * counts as inside.
     */
    public boolean touching = false;

    public SectionIndexOverlay(Context ctx, ListView listView) {
        super();

        this.density = ctx.getResources().getDisplayMetrics().density;
        this.scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;

        // If the list has no adapter yet, or the adapter is neither a SectionIndexer nor a
        // ContactListAdapter, indexer and sections stay null until setAdapter is called.
        setAdapter(this.listView.getAdapter());

        // The strip is 20 dp wide, inset 10 dp, with a 1 dp bubble margin and 16 sp letters.
        indexWidth = 20.0f * this.density;

        this.padding = 10.0f * this.density;
        this.bubbleMargin = 1.0f * this.density;

        this.bubblePaint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(16.0f * this.scaledDensity);

    }

    public void show() {
        switch (state) {
            case STATE_HIDDEN:
                setState(STATE_SHOWING);
                break;
            case STATE_HIDING:
                // restart the hide countdown from full visibility
                setState(STATE_HIDING);
                break;
            case STATE_SHOWING:
                //don't need to do anything here
                break;
            case STATE_SHOWN:
                //don't need to do anything here
                break;
        }
    }

    public void hide() {
        switch (state) {
            case STATE_HIDDEN:
                //we're already hidden
                break;
            case STATE_HIDING:
                //don't actually need to do anything
                break;
            case STATE_SHOWN:
                setState(STATE_HIDING);
                break;
            case STATE_SHOWING:
                //don't actually need to do anything
                break;
        }
    }

    public void draw(Canvas c) {
        if (state == STATE_HIDDEN)
            return;

        // The whole overlay is drawn into one layer with alpha 255 * animProgress (0.5 gives 127),
        // so the fade applies to every part at once; restoreToCount pops that layer.
        int saveCount = c.saveLayerAlpha(null, (int) (255 * animProgress), Canvas.ALL_SAVE_FLAG);

        //draw the index background first:
        if (showIndicator) {

            drawBubbleBackground(c);
        }
        // The bubble and the letters need sections; the background depends only on showIndicator.
        if (sections != null && sections.length > 0) {
            //then draw the letter in the bubble

            drawBubbleText(c);

            // draw letters
            drawLetters(c);
        }
        c.restoreToCount(saveCount);
    }

    public void drawBubbleBackground(Canvas c) {
        this.bubblePaint.setColor(bubbleColor);

        // Alpha 25 of 255 replaces whatever alpha bubbleColor carried.
        this.bubblePaint.setAlpha(25);

        c.drawRoundRect(bounds, 5 * density, 5 * density, bubblePaint);
    }

    public void drawBubbleText(Canvas c) {
        if (selectedIndex >= 0) {

            //draw shadow
            Paint shadowPaint = new Paint();
            shadowPaint.setColor(0xFF000000);
            shadowPaint.setAlpha(96);

            shadowPaint.setAntiAlias(true);
            shadowPaint.setShadowLayer(3.0f, 0, 0, Color.argb(64, 0, 0, 0));

            // This local paint shadows the field: the bubble letter is white at 50 sp, while the
            // strip letters use the field's colour and size.
            Paint textPaint = new Paint();
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(50 * scaledDensity);

            float textWidth = textPaint.measureText(sections[selectedIndex]);
            // The bubble is a square whose side is the text line height plus the margin on both
            // sides, centred in the view; a 1080 px wide view with a 200 px bubble gives a left
            // edge of 440.
            float size = bubbleMargin * 2 + textPaint.descent() - textPaint.ascent();
            RectF bubble = new RectF((viewWidth - size) / 2, (viewHeight - size) / 2, (viewWidth - size) / 2 + size, (viewHeight - size) / 2 + size);

            //draw shadow
            c.drawRoundRect(bubble, 5 * density, 5 * density, shadowPaint);
            //draw string
            c.drawText(sections[selectedIndex], bubble.left + (size - textWidth) / 2 - 1, bubble.top + bubbleMargin - textPaint.ascent() + 1, textPaint);
        }
    }

    public void drawLetters(Canvas c) {
        this.textPaint.setColor(textColor);
        // The strip's height minus padding is split equally among sections; for example, 1000 px
        // with 30 px padding and 26 sections gives cells about 36.15 px high.
        float height = ((bounds.height() - 2 * padding) / sections.length);
        // Centres the line height in the cell; subtracting the negative ascent below turns the
        // cell's text top into a baseline.
        float cellMidOffset = (height - (textPaint.descent() - textPaint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float mw = this.textPaint.measureText(sections[i]);
            // Centres each letter horizontally within the strip width.
            float offset = (indexWidth - mw) / 2;
            c.drawText(sections[i], bounds.left + offset, bounds.top + padding + i * height + cellMidOffset - textPaint.ascent(), textPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Touches are ignored while hidden. A press inside the strip jumps straight to
                // shown, cancelling any fade, and returns true to capture the gesture.
                if (this.state != STATE_HIDDEN && isTouchInside(event.getX(), event.getY())) {
                    setState(STATE_SHOWN);
                    touching = true;
                    selectedIndex = getSectionForY(event.getY());
                    // Needs a non-null indexer and at least one section.
                    listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // isTouchInside is always true while touching, so every move in a captured
                    // gesture updates the selection, even off the strip; getSectionForY clamps the
                    // index.
                    if (isTouchInside(event.getX(), event.getY())) {
                        selectedIndex = getSectionForY(event.getY());
                        listView.setSelection(indexer.getPositionForSection(selectedIndex));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    selectedIndex = -1;
                }
                // Any ACTION_UP starts the auto-hide delay from shown, even for a gesture that was
                // never captured.
                if (autoHide && state == STATE_SHOWN) {
                    setState(STATE_HIDING);
                }
                break;
        }
        // Returning false hands uncaptured events, and every ACTION_UP, back to the host.
        return false;
    }

    public final void setState(int s) {
        // Values outside 0 to 3 are ignored and leave the state unchanged.
        if (s < 0 || s > 3)
            return;
        this.state = s;
        switch (this.state) {
            case STATE_HIDDEN:
                // Message 0 is the only message animHandler uses, so this stops any pending
                // animation.
                animHandler.removeMessages(0);
                break;
            case STATE_HIDING:
                animProgress = 1.0f;
                // Hiding waits autoHideDelay (3000 ms) before its first fade step.
                scheduleAnimation(autoHideDelay);
                break;
            case STATE_SHOWING:
                animProgress = 0;
                scheduleAnimation(0);
                break;
            case STATE_SHOWN:
                animProgress = 1.0f;
                animHandler.removeMessages(0);
                break;
        }
    }

    public final boolean isTouchInside(float x, float y) {
        if (touching) return true;

        // Only the left, top and bottom edges are tested, so any x right of the strip's left edge
        // counts, including the right padding.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    public final int getSectionForY(float y) {
        // Divides the offset below the first cell by the cell height; with bounds.top 30, padding
        // 30 and cells 36.15 px, y = 200 gives 140 / 36.15 = 3.87, so index 3.
        int idex = (int) ((y - this.bounds.top - padding) / ((bounds.height() - 2 * padding) / this.sections.length));

        if (this.sections.length == 0) {
            idex = 0;
        }

        // Points above the first cell clamp to 0 and points at or below the last cell clamp to the
        // last index, so drags past the ends stay in range.
        if (y < this.bounds.top + padding) {
            idex = 0;
        }

        if (y >= this.bounds.top + this.bounds.height() - padding) {
            idex = this.sections.length - 1;
        }

        return idex;
    }

    public final void scheduleAnimation(long delay) {
        // Removing before sending keeps at most one pending message, so repeated calls never run
        // parallel animation chains.
        animHandler.removeMessages(0);
        animHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        // The strip is indexWidth wide and inset by padding from the right, top and bottom edges.
        this.bounds = new RectF(w - padding - indexWidth, padding, w - padding, h - padding);
    }

    private static final long autoHideDelay = 3000;

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setAdapter(Adapter adapter) {
        // getSections must return a String[] for either adapter type; any other adapter leaves the
        // previous indexer and sections in place.
        if (adapter instanceof SectionIndexer) {
            this.indexer = (SectionIndexer) adapter;
            this.sections = (String[]) this.indexer.getSections();
        } else if (adapter instanceof ContactListAdapter) {
            this.indexer = ((ContactListAdapter) adapter).getIndexer();
            this.sections = (String[]) this.indexer.getSections();
        }
    }
}
