/*
 * Exposes an ImageView's image matrix as an android.util.Property, so it can be read and written
 * through the Property API.
 */
package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class MatrixProperty extends Property<ImageView, Matrix> {

        public final Matrix matrix = new Matrix();

        public MatrixProperty() {
            super(Matrix.class, "imageMatrixProperty");
        }

        @Override
        public Matrix get(ImageView object) {
            // Copies into the one shared matrix, so every get returns the same instance and a
            // later call overwrites what earlier callers hold.
            matrix.set(object.getImageMatrix());
            return matrix;
        }

        @Override
        public void set(ImageView object, Matrix value) {
            object.setImageMatrix(value);
        }

}
