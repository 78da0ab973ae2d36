/*
 * Adds spacing around RecyclerView items according to the SmartSceneBean stored in each item
 * view's tag. Smart scenes get 10 dp on the sides and 6 dp top and bottom; other scenes get 5 dp
 * on every side.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.DensityUtils;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

public class SceneItemDecoration extends RecyclerView.ItemDecoration {
    public Context mContext;

    public SceneItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views without a SmartSceneBean tag keep the zero offsets RecyclerView supplies before
        // calling this method.
        Object obj = view.getTag();
        if (obj != null && (obj instanceof SmartSceneBean)) {
            if (((SmartSceneBean) obj).isSmartScene()) {
                // Each call converts the dp values again, using the context stored at
                // construction.
                outRect.left = DensityUtils.dpToPx(mContext, 10);
                outRect.right = DensityUtils.dpToPx(mContext, 10);
                outRect.top = DensityUtils.dpToPx(mContext, 6);
                outRect.bottom = DensityUtils.dpToPx(mContext, 6);
            } else {
                outRect.left = DensityUtils.dpToPx(mContext, 5);
                outRect.right = DensityUtils.dpToPx(mContext, 5);
                outRect.top = DensityUtils.dpToPx(mContext, 5);
                outRect.bottom = DensityUtils.dpToPx(mContext, 5);
            }
        }
    }
}
