// Pager adapter whose tabs may show an icon-font glyph or an image next to the title.
package com.tuya.smart.uispecs.component.tab;

import android.net.Uri;
import android.text.Spanned;

public interface ITabPagerAdapter {
    Spanned getPageImage(int position);

    Uri getPageImageUri(int position);
}
