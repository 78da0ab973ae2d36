/*
 * Configures a map-area sticker view from MapAreaData. It installs remove and resize icons at the
 * right-top and right-bottom corners, copies the area's points onto the sticker, then applies box
 * colors and label text style. Every style value falls back to a default when the bean is null or
 * the field is empty or not positive.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaContentBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView;

public class MapAreaStickerUtils {

    public static void apply(MapAreaData data, StickerView sticker) {
        setupSticker(data, sticker);
    }


    public static void setupSticker(MapAreaData data, StickerView stickerView) {
        BitmapMarker remove = new BitmapMarker(stickerView.getContext());
        remove.loadBitmap(R.drawable.panel_sticker_remove);
        stickerView.setRightTopIcon(remove);

        BitmapMarker resize = new BitmapMarker(stickerView.getContext());
        resize.loadBitmap(R.drawable.panel_sticker_resize);
        stickerView.setRightBottomIcon(resize);
        stickerView.getSticker().setPoints(data.getPoints());
        applyBoxStyle(data.getType(), data.getBox(), stickerView.getSticker());
        applyContentStyle(data.getContent(), stickerView.getSticker());
    }


    public static void applyBoxStyle(int type, MapAreaBoxBean box, ShapeLabel sticker) {
        // Area type 3 gets a different default background from other types. A non-empty background
        // color from the box replaces either default.
        String bgColor = type == 3 ? "#80F53D23" : "#3DFFFFFF";
        String frameColor = "#FFFFFF";
        if (box != null && !TextUtils.isEmpty(box.getBgColor()))
            bgColor = box.getBgColor();
        if (box != null && !TextUtils.isEmpty(box.getBorderColor()))
            frameColor = box.getBorderColor();

        sticker.setColors(bgColor, frameColor);
    }

    public static void applyContentStyle(MapAreaContentBean content, ShapeLabel sticker) {
        int textSize = 12;
        String textColor = "#000000";
        // With no content text the label is an empty name.
        String areaName = "";
        if (content != null && !TextUtils.isEmpty(content.getTextColor()))
            textColor = content.getTextColor();
        if (content != null && !TextUtils.isEmpty(content.getText()))
            areaName = content.getText();
        // Text size stays 12 unless the content gives a positive size; zero or negative sizes are
        // ignored.
        if (content != null && content.getTextSize() > 0)
            textSize = content.getTextSize();

        sticker.setTextStyle(areaName, textColor, textSize);
    }

}
