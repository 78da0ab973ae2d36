/*
 * Checks that CardStrokeHelper draws its stroke on the card's foreground. After a width of 2 and
 * white are set through the helper, the foreground is a GradientDrawable whose shadow reports
 * exactly that width and color.
 */
package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card's stroke: the color set is the color drawn, white included. */
@RunWith(RobolectricTestRunner.class)
public class CardStrokeHelperTest {

    @Test
    public void aWhiteStrokeIsDrawn() {
        // MaterialCardView needs a MaterialComponents theme, hence the themed context wrapper.
        MaterialCardView card = new MaterialCardView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        CardStrokeHelper stroke = new CardStrokeHelper(card);
        stroke.setStrokeWidth(2);
        stroke.setStrokeColor(Color.WHITE);
        // The cast fails the test if the helper left any other drawable as the foreground.
        GradientDrawable foreground = (GradientDrawable) card.getForeground();
        assertEquals(2, shadowOf(foreground).getStrokeWidth());
        assertEquals(Color.WHITE, shadowOf(foreground).getStrokeColor());
    }
}
