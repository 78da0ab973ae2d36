/*
 * Tracks the active camera theme as a process-wide singleton holding a stack of theme ids.
 * pushTheme and popTheme nest themes, getCurrentTheme reads the top of the stack or falls back to
 * the static default, and getThemeRes maps id 1 to the new style and any other id to the old
 * style.
 */
package com.tuya.smart.common.light;

import androidx.annotation.StyleRes;

import com.tuya.smart.camera.base.R;

import java.util.Stack;

public final class CameraThemeManager {

    public Stack<Integer> themeStack = new Stack<>();
    public static int defaultTheme = 2;

    public static class InstanceHolder {
        public static final CameraThemeManager INSTANCE = new CameraThemeManager();

        public static CameraThemeManager getInstance() {
            return INSTANCE;
        }
    }

    public static CameraThemeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // 设置默认主题, 仅当主题栈为空时才会设置
    public static void setDefaultTheme(int theme) {
        if (getInstance().getStack().isEmpty()) {
            defaultTheme = theme;
        }
    }

    public static int getCurrentTheme() {
        Stack<Integer> themeStack = getInstance().getStack();
        // Example: with an empty stack and defaultTheme 2 this returns 2; after pushTheme(1) it
        // returns 1 until that entry is popped.
        return themeStack.isEmpty() ? defaultTheme : themeStack.peek();
    }

    @StyleRes
    public static int getThemeRes() {
        return 1 == getCurrentTheme() ?
                R.style.newCameraTheme : R.style.oldCameraTheme;
    }

    public void pushTheme(int theme) {
        themeStack.push(theme);
    }

    public void popTheme() {
        if (!themeStack.isEmpty()) {
            themeStack.pop();
        }
    }

    public Stack<Integer> getStack() {
        return themeStack;
    }

    public CameraThemeManager() {
    }
}
