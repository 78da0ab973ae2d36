/*
 * Two Robolectric checks on ShadowButton. The first checks that the button draws into a real
 * bitmap canvas before any text is set. The second checks that a tiny first measure does not spoil
 * the content rectangle and corner radius that the later, full-size measure computes.
 */
package com.tuya.smart.uispecs.component.button;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.tuya.smart.uispecs.component.lighting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The shadowed button: drawn before any text is set, and measured small before its real size. */
@RunWith(RobolectricTestRunner.class)
public class ShadowButtonTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aButtonWithoutTextIsDrawn() {
        ShadowButton button = new ShadowButton(RuntimeEnvironment.getApplication());
        button.measure(exactly(100), exactly(40));
        button.layout(0, 0, 100, 40);
        // There is no assertion: the test passes if measure, layout and draw throw nothing.
        button.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSmallFirstMeasureKeepsTheShadowAndRadiusOfTheLayout() {
        ShadowButton button = new ShadowButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowButton_shadowSize, "6px").addAttribute(R.attr.shadowButton_radius, "20px").build());
        button.measure(exactly(12), exactly(12));
        button.measure(exactly(200), exactly(60));
        // A 6px shadow on a 200 by 60 button insets the content by 6 on each side: 6 to 194 across
        // and 6 to 54 down.
        assertEquals(new RectF(6, 6, 194, 54), button.mContentRectF);
        assertEquals(20, button.mContentRadius);
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
