package com.tuya.smart.uispecs.component.button;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The shadowed button: drawn before any text is set. */
@RunWith(RobolectricTestRunner.class)
public class ShadowButtonTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aButtonWithoutTextIsDrawn() {
        ShadowButton button = new ShadowButton(RuntimeEnvironment.getApplication());
        button.measure(exactly(100), exactly(40));
        button.layout(0, 0, 100, 40);
        button.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
