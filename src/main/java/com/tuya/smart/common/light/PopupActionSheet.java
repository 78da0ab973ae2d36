/*
 * Builds a bottom action sheet in code and shows it in a PopupWindow that fills the window. The
 * constructor first builds the view tree into rootLayout and container, then wraps rootLayout in
 * the popup, so buildContent must run before initPopup. show places it at the bottom of the
 * anchor's window and slides container up. Every button, cancel included, reports to the one click
 * listener passed in, and nothing here dismisses the sheet on a click, so the listener has to call
 * dismiss.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class PopupActionSheet {
    public FrameLayout rootLayout;
    public LinearLayout container;
    public PopupWindow popupWindow;
    public View anchorView;
    public Animation slideInAnimation;
    public Context context;

    /**
     * Without a title the sheet starts straight with the action buttons.
     */
    public PopupActionSheet(Context mContext, View anchorView, String[] argFors, View.OnClickListener clickListener) {
        this(mContext, anchorView, (String) null, argFors, clickListener);
    }

    public PopupActionSheet(Context mContext, View anchorView, String popupwindowTitle, String[] argFors, View.OnClickListener clickListener) {
        this.context = mContext;
        this.anchorView = anchorView;
        this.buildContent(popupwindowTitle, argFors, clickListener);
        this.initPopup();
        // Animation type 2 is relative to the parent and 1 relative to itself, so the container
        // moves from one own height below its place up to its place, with no horizontal move.
        this.slideInAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 1, 1.0F, 1, 0.0F);
        this.slideInAnimation.setDuration(250L);
    }

    public void show() {
        try {
            // Gravity 81 is bottom plus horizontal centre; any exception is only printed.
            this.popupWindow.showAtLocation(this.anchorView, 81, 0, 0);
            // Only container is animated; the popup and its background appear in place.
            this.container.startAnimation(this.slideInAnimation);
            this.popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public final void buildContent(String title, String[] actionNames, View.OnClickListener clickListener) {
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
        this.rootLayout = new FrameLayout(this.context);
        this.rootLayout.setLayoutParams(rootParams);
        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 80 below keeps the wrapping
        // container at the bottom of the full-size root, leaving the area above it for the touch
        // listener.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -2);
        containerParams.gravity = 80;
        this.container.setLayoutParams(containerParams);
        this.container.setBackgroundColor(Color.GRAY);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(-1, -2);
        Button button;
        TextView empty;
        // The title is a button with no click listener, followed by a 4 px spacer.
        if (!TextUtils.isEmpty(title)) {
            button = new Button(this.context);
            button.setText(title);
            button.setBackgroundColor(-657931);
            button.setTextColor(Color.GRAY);
            button.setLayoutParams(buttonsParams);
            this.container.addView(button);
            empty = new TextView(this.context);
            empty.setHeight(4);
            this.container.addView(empty);
        }

        if (actionNames != null) {
            for (String actionName : actionNames) {
                Button button1 = new Button(this.context);
                button1.setText(actionName);
                // Each action button is tagged with its own name so the shared listener can tell
                // them apart; the cancel button has no tag.
                button1.setTag(actionName);
                button1.setBackgroundColor(-657931);
                button1.setTextColor(Color.BLACK);
                button1.setLayoutParams(buttonsParams);
                button1.setOnClickListener(clickListener);
                this.container.addView(button1);
                empty = new TextView(this.context);
                empty.setHeight(2);
                this.container.addView(empty);
            }
        }

        Button cancelButton = new Button(this.context);
        cancelButton.setText("取消");
        cancelButton.setBackgroundColor(-657931);
        cancelButton.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        cancelParams.topMargin = 4;
        cancelButton.setLayoutParams(cancelParams);
        this.container.addView(cancelButton);
        this.rootLayout.addView(this.container);
        cancelButton.setOnClickListener(clickListener);
        // A tap above the sheet acts like the cancel button
        this.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = PopupActionSheet.this.container.getTop();
                int y = (int) motionEvent.getY();
                // Action 1 is ACTION_UP, so only the lift of a touch counts; the listener returns
                // true and so consumes every touch on the root.
                if (motionEvent.getAction() == 1 && y < height) {
                    cancelButton.performClick();
                }

                return true;
            }
        });
    }

    public final void initPopup() {
        this.popupWindow = new PopupWindow(this.context);
        this.popupWindow.setContentView(this.rootLayout);
        // Width and height -1 make the popup fill the window, so the root receives taps above the
        // sheet.
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(-1);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(2130706432);
        this.popupWindow.setBackgroundDrawable(dw);
        applyScrollFix(this.popupWindow);
    }

    // Below API 14, wraps the scroll listener so it is skipped once the anchor is gone
    public final void applyScrollFix(final PopupWindow pw) {
        if (Build.VERSION.SDK_INT < 14) {
            try {
                // Reads the private anchor and scroll listener fields by name; if either is absent
                // or inaccessible the exception is printed and the original listener stays in
                // place.
                Field field = PopupWindow.class.getDeclaredField("mAnchor");
                field.setAccessible(true);
                final Field tmpField = field;
                field = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                field.setAccessible(true);
                ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) field.get(pw);
                field.set(pw, new ViewTreeObserver.OnScrollChangedListener() {
                    public void onScrollChanged() {
                        try {
                            WeakReference anchorRef = (WeakReference) tmpField.get(pw);
                            if (anchorRef == null || anchorRef.get() == null) {
                                return;
                            }

                            originalListener.onScrollChanged();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
