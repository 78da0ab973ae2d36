package com.tuya.social.amazon.triple;

import android.content.Intent;

/** IAppLinks: interface that its callers use. */
public interface IAppLinks {
    boolean bdpdqbp(Intent intent);

    Object isAlexaLink(Intent intent);
}
