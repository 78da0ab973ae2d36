package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Camera pairing: the pairing text becomes a square QR bitmap that a reader gets the same text back from. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void qrBitmapReadsBackAsTheTextItWasMadeFrom() throws Exception {
        String text = "{\"s\":\"Home Wi-Fi\",\"p\":\"pässword\",\"t\":\"AYtoken123\"}";
        Bitmap bmp = QrCodeUtils.encodeQrBitmap(text, 240);
        assertEquals(240, bmp.getWidth());
        assertEquals(240, bmp.getHeight());

        int[] px = new int[240 * 240];
        bmp.getPixels(px, 0, 240, 0, 0, 240, 240);
        for (int i = 0; i < px.length; i++) {
            // Unset modules are transparent: seen on a white screen they are white.
            px[i] = (px[i] >>> 24) == 0 ? 0xFFFFFFFF : px[i];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, px)));
        String read = new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(text, read);
    }
}
