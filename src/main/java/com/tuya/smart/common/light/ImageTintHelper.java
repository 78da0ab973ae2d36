/*
 * Loads the drawable, tints a mutated copy through DrawableCompat and sets it on the view; a null
 * drawable clears the view instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Shows a drawable in an image view, tinted with a colour resource.
 */
public final class ImageTintHelper {

    private ImageTintHelper() {
    }

    public static void tintImage(ImageView imageView, Context context, int drawableRes, int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorRes));
        imageView.setImageDrawable(tinted);
    }
}
