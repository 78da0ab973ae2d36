// The client that a pending play-services API call runs on.
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.Api;

public interface ApiOptions extends Api.AnyClient {
}
