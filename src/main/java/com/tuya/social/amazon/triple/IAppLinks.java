package com.tuya.social.amazon.triple;

import android.content.Intent;

/** Tells whether an intent is an app link of the Alexa account linking. */
public interface IAppLinks {
    boolean isAppLink(Intent intent);
}
