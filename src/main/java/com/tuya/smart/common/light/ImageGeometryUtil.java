/*
 * Lazily created singleton with three independent helpers. One is a 3x3 median filter over a
 * row-major w-by-h pixel list. One is a Euclidean distance that treats a missing point as
 * infinitely far. One maps a point from one matrix's space into another's. No instance fields are
 * shared between them.
 */
package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

public class ImageGeometryUtil {
    public static volatile ImageGeometryUtil sInstance = null;

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to other
     * threads once it is published.
     */
    public static ImageGeometryUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImageGeometryUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImageGeometryUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * source must hold at least w*h values in row-major order, indexed by y*w+x. Border pixels are
     * copied as they are, and interior pixels get the median of their 3x3 neighbourhood. If w or h
     * is below 3, every pixel is a border and the output equals the input.
     */
    public int[] medianFilter(List<Integer> source, int w, int h) {
        int[] medianValues = new int[w * h];
        // One scratch array is reused for each pixel. All nine slots are overwritten before
        // sorting, so no values carry over from the previous pixel.
        int[] neighborhood = new int[9];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // 跳过边缘像素点
                if (x == 0 || x == w - 1 || y == 0 || y == h - 1) {
                    medianValues[y * w + x] = source.get(y * w + x);
                    continue;
                }

                // 3x3窗口的像素值
                neighborhood[0] = source.get((y - 1) * w + (x - 1));
                neighborhood[1] = source.get((y - 1) * w + x);
                neighborhood[2] = source.get((y - 1) * w + (x + 1));
                neighborhood[3] = source.get(y * w + (x - 1));
                neighborhood[4] = source.get(y * w + x);
                neighborhood[5] = source.get(y * w + (x + 1));
                neighborhood[6] = source.get((y + 1) * w + (x - 1));
                neighborhood[7] = source.get((y + 1) * w + x);
                neighborhood[8] = source.get((y + 1) * w + (x + 1));

                // 排序并选择中值
                Arrays.sort(neighborhood);
                // After nine values are sorted, index 4 is the median. For example,
                // 9,1,5,3,7,2,8,4,6 sorts to 1 through 9 and gives 5.
                medianValues[y * w + x] = neighborhood[4];
            }
        }

        return medianValues;
    }

    /**
     * 计算两点之间的距离。如果任何一个点是null，则返回最大距离值。
     *
     * @param p1 第一个点。
     * @param p2 第二个点。
     * @return 两点之间的距离，如果任何一个点是null，则返回最大距离值。
     */
    public double distance(PointF p1, PointF p2) {
        // 如果任何一个点是null，返回最大可能的距离
        if (p1 == null || p2 == null) {
            // Callers that pick the smallest distance will therefore never choose a missing point.
            return Double.MAX_VALUE;
        }
        // 使用勾股定理计算距离
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }


    /**
     * Undoes sourceMatrix and then applies destinationMatrix. For example, with a source scale of
     * 2 and a destination scale of 3, the point (10,4) becomes (5,2) and then (15,6).
     */
    public PointF mapPoint(PointF point, Matrix sourceMatrix, Matrix destinationMatrix) {
        // 如果sourceMatrix或destinationMatrix为null，直接返回原始点
        if (sourceMatrix == null || destinationMatrix == null) {
            // Returns the caller's own object rather than the new PointF that the other path
            // returns.
            return point;
        }

        // 创建一个float数组，存储点的x和y坐标
        float[] coord = new float[]{point.x, point.y};

        // 逆转原始的源矩阵变换
        Matrix inverseSourceMatrix = new Matrix();
        // For a singular sourceMatrix, invert leaves the new matrix as the identity, so only
        // destinationMatrix is applied.
        sourceMatrix.invert(inverseSourceMatrix);
        // 使用逆转的源矩阵来映射点
        inverseSourceMatrix.mapPoints(coord);

        // 使用目标矩阵来映射点
        destinationMatrix.mapPoints(coord);

        // 返回新的PointF对象，表示映射后的点
        return new PointF(coord[0], coord[1]);
    }

}
