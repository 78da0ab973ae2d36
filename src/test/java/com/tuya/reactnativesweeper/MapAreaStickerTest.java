/*
 * Applies a MapAreaData to a StickerView through MapAreaStickerUtils twice and reads the resulting
 * ShapeLabel's paints and text. The first area is of type 3 with only corner points, so every
 * style comes from defaults. The same area is then switched to type 1 with a box colour and
 * content text.
 */
package com.tuya.reactnativesweeper;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PointF;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView;
import com.tuya.smart.common.light.MapAreaStickerUtils;
import com.tuya.smart.common.light.ShapeLabel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R6: a map area becomes a sticker: its corners, its box colours (type 3 red by default) and its label. */
@RunWith(RobolectricTestRunner.class)
public class MapAreaStickerTest {

    @Test
    public void areaStyleFallsBackToItsTypesDefaultsWhereTheDataGivesNone() {
        // the React host measures the screen before its views take sizes in sp
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(RuntimeEnvironment.getApplication());
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        MapAreaData area = new MapAreaData();
        area.type = 3;
        area.points = List.of(new PointF(10, 10), new PointF(60, 10), new PointF(60, 40), new PointF(10, 40));
        MapAreaStickerUtils.apply(area, view);
        // The sticker is read once and checked again after the second apply, so the test also
        // requires apply to restyle this same ShapeLabel rather than replace it.
        ShapeLabel sticker = view.getSticker();
        assertEquals(Color.parseColor("#80F53D23"), sticker.fillPaint.getColor());
        assertEquals(Color.WHITE, sticker.strokePaint.getColor());
        assertEquals("", sticker.getText());
        assertEquals(Color.BLACK, sticker.textPaint.getColor());

        area.type = 1;
        area.box = new MapAreaBoxBean();
        area.box.bgColor = "#3300FF00";
        area.content = new MapAreaContentBean();
        area.content.text = "Kitchen";
        // A six-digit colour parses as fully opaque, so "#FF0000" equals Color.RED. The stroke,
        // which the data never sets, stays white.
        area.content.textColor = "#FF0000";
        MapAreaStickerUtils.apply(area, view);
        assertEquals(Color.parseColor("#3300FF00"), sticker.fillPaint.getColor());
        assertEquals(Color.WHITE, sticker.strokePaint.getColor());
        assertEquals("Kitchen", sticker.getText());
        assertEquals(Color.RED, sticker.textPaint.getColor());
    }
}
