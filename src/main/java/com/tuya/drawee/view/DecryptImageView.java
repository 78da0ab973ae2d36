package com.tuya.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * DecryptImageView: a Fresco image view for pictures that may be stored encrypted. The key given
 * with a URL is kept for that image (getDecryptKey) and passed to the pipeline as the caller
 * context; this app installs no decoder for encrypted pictures, so such pictures only show when
 * the server sends them in clear.
 */
public class DecryptImageView extends SimpleDraweeView {
    private byte[] decryptKey;

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(String uriString) {
        decryptKey = null;
        super.setImageURI(uriString);
    }

    /** Loads an image whose bytes are encrypted with key. */
    public void setImageURI(String uriString, byte[] key) {
        decryptKey = key;
        super.setImageURI(uriString, key);
    }

    public byte[] getDecryptKey() {
        return decryptKey;
    }
}
