/*
 * Component factory that builds a FirebaseInstanceId from five dependencies, each fetched from the
 * container passed to create. INSTANCE is a shared, stateless instance that can be handed out
 * wherever this factory is needed.
 */
package com.tuya.smart.common.light;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class FirebaseInstanceIdFactory implements ComponentFactory {

  public static final ComponentFactory INSTANCE = new FirebaseInstanceIdFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // create does no caching: every call returns a new FirebaseInstanceId.
    return new FirebaseInstanceId(
        container.get(FirebaseApp.class),
        container.get(Subscriber.class),
        container.get(UserAgentPublisher.class),
        container.get(HeartBeatInfo.class),
        container.get(FirebaseInstallationsApi.class));
  }
}
