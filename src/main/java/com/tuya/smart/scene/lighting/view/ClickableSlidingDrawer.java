package com.tuya.smart.scene.lighting.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bottom drawer of the lighting-scene editor: a container that slides up (open) or down (closed),
 * leaving closedPositionHeight pixels visible when closed. switchDrawer() toggles it with a short
 * slide and reports opening/opened and closing/closed to the OnStatusChangeListener. Its children
 * stay clickable (unlike the framework SlidingDrawer, it needs no handle/content ids).
 */
public class ClickableSlidingDrawer extends FrameLayout {

    private static final long ANIMATION_MS = 250;

    private boolean open;
    private int closedPositionHeight;
    private OnStatusChangeListener statusChangeListener;

    public ClickableSlidingDrawer(Context context) {
        super(context);
    }

    public ClickableSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableSlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /**
     * Height in pixels that stays visible while the drawer is closed (0 hides it fully).
     */
    public void setClosedPostionHeight(int height) {
        this.closedPositionHeight = Math.max(0, height);
        if (!open) {
            setTranslationY(closedOffset());
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void switchDrawer() {
        if (open) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        if (open) {
            return;
        }
        open = true;
        if (statusChangeListener != null) {
            statusChangeListener.onDrawerOpening();
        }
        slideTo(0f, true);
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        if (statusChangeListener != null) {
            statusChangeListener.onDrawerClosing();
        }
        slideTo(closedOffset(), false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!open) {
            setTranslationY(closedOffset());
        }
    }

    private float closedOffset() {
        return Math.max(0, getHeight() - closedPositionHeight);
    }

    private void slideTo(float translationY, final boolean opened) {
        animate().cancel();
        animate().translationY(translationY).setDuration(ANIMATION_MS).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (cancelled || statusChangeListener == null) {
                    return;
                }
                if (opened) {
                    statusChangeListener.onDrawerOpened();
                } else {
                    statusChangeListener.onDrawerClosed();
                }
            }
        }).start();
    }

    /**
     * Drawer state callbacks: the *ing ones when a slide starts, the *ed ones when it ends.
     */
    public interface OnStatusChangeListener {
        void onDrawerOpened();

        void onDrawerClosed();

        void onDrawerOpening();

        void onDrawerClosing();
    }
}
