/*
 * Encodes text as a QR code with ZXing and copies the module matrix into an Android ARGB_8888
 * bitmap. Set modules become opaque black pixels; the rest stay 0, which in ARGB_8888 is fully
 * transparent, so the code is drawn with no background. The bitmap takes the matrix's own width
 * and height as returned by the writer, and the given size is used for both sides.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    /**
     * 生成二维码
     *
     * @param text          二维码内容
     * @param qr_code_width 二维码的宽和高
     * @return 带有二维码的图片
     * @throws WriterException 编码失败时
     */
    public static Bitmap encodeQrBitmap(String text, int qr_code_width) throws WriterException {
        // Hints given to QRCodeWriter: text charset and quiet-zone margin.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

        // UTF-8 lets non-ASCII text be encoded; with margin 0 the dark modules reach the bitmap's
        // edges.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //二维码边距
        hints.put(EncodeHintType.MARGIN, 0);
        //生成二维码矩阵信息,指定宽高
        BitMatrix result = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qr_code_width, qr_code_width, hints);
        //二维码矩阵信息的宽度
        int width = result.getWidth();
        //二维码矩阵信息的高度
        int height = result.getHeight();
        //根据宽高生成像素点数组
        int[] pixels = new int[width * height];
        //双重循环生成二维码
        //行循环
        for (int y = 0; y < height; y++) {
            //每行循环
            for (int x = 0; x < width; x++) {
                //矩阵数据信息为true值的地方填充上黑色
                if (result.get(x, y)) {
                    //将像素点依次填入数组
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        //利用宽、高、像素点创建Bitmap图片
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //设置像素点
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        //返回带有二维码的图片
        return bitmap;
    }
}
