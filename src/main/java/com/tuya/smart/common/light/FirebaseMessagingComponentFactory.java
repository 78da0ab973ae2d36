/*
 * Builds the FirebaseMessaging component from the app, instance ID, user agent, heartbeat and
 * installations components taken from the container. It also passes a transport factory that may
 * be replaced by a no-op one.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class FirebaseMessagingComponentFactory implements ComponentFactory {
  /**
   * One shared instance is enough because create keeps no state between calls.
   */
  public static final ComponentFactory INSTANCE = new FirebaseMessagingComponentFactory();

  @Override
  public final Object create(ComponentContainer componentContainer) {
    // Declared apart so the conditional below can fetch, test and reuse the container's transport
    // factory in one expression.
    TransportFactory transportFactory;
    // Without a transport or JSON encoding support, a no-op transport factory is used
    return new FirebaseMessaging(componentContainer.get(FirebaseApp.class), componentContainer.get(FirebaseInstanceId.class), componentContainer.get(UserAgentPublisher.class), componentContainer.get(HeartBeatInfo.class), componentContainer.get(FirebaseInstallationsApi.class),
        (transportFactory = componentContainer.get(TransportFactory.class)) == null
            || !TransportDestination.LEGACY.getSupportedEncodings().contains(Encoding.of("json"))
            ? new FirebaseMessagingRegistrar.DevNullTransportFactory() : transportFactory);
  }
}
