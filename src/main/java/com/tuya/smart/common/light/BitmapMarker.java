// An icon of the sweeper map (e.g. an area's remove or resize handle), loaded from the app's drawables.
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapMarker {

    public final Context context;
    public Bitmap bitmap;

    public BitmapMarker(Context context) {
        this.context = context;
    }

    public void loadBitmap(int resId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
