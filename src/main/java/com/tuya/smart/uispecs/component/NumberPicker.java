// Number picker (wheel) with an input switch and its own value-change listener type.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class NumberPicker extends android.widget.NumberPicker {

    /** Value change with this picker type. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int wheelItemCount = 3;
    /** The text field stays hidden unless asked for, so the wheel draws its middle row's formatted words. */
    private int inputTextVisibility = View.INVISIBLE;
    private boolean inputDisabled;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    /** Stops typing into the picker; values change by scrolling only. */
    public void disableInput() {
        inputDisabled = true;
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        EditText input = findInput(this);
        if (input != null) {
            input.setFocusable(false);
            input.setCursorVisible(false);
            input.setVisibility(inputTextVisibility);
        }
    }

    /** Shows or hides the picker's text field (View.VISIBLE / INVISIBLE / GONE). */
    public void setInputTextVisible(int visibility) {
        inputTextVisibility = visibility;
        EditText input = findInput(this);
        if (input != null) {
            input.setVisibility(visibility);
        }
    }

    @Override
    public boolean performClick() {
        return keepInputText(super.performClick());
    }

    @Override
    public boolean performLongClick() {
        return keepInputText(super.performLongClick());
    }

    /** A tap or long press on the middle row shows the platform's text field for typing; without input it stays as set. */
    private boolean keepInputText(boolean handled) {
        if (inputDisabled) {
            setInputTextVisible(inputTextVisibility);
        }
        return handled;
    }

    /** Number of rows the wheel shows. */
    public void setSelectorWheelItemCount(int count) {
        this.wheelItemCount = count;
    }

    public int getSelectorWheelItemCount() {
        return wheelItemCount;
    }

    private static EditText findInput(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findInput((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
