/*
 * Shrinks a bitmap to JPEG bytes under a kilobyte limit by re-encoding it at lower and lower
 * quality.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    /**
     * 压缩bitmap到指定KB
     * @param size bitmap最大值，单位KB
     */
    public static byte[] compressToSize(Bitmap sourceBmp,int size){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        sourceBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //循环判断如果压缩后图片是否大于指定大小,大于继续压缩
        while (baos.toByteArray().length / 1024 > size && quality >= 0) {
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            sourceBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;//每次都减少10
        }
        return baos.toByteArray();
    }

}
