/*
 * Settles a pending completion callback from installation state updates: the first overload
 * completes it with a success and the second with a failure. Each overload returns true only when
 * it has called taskSource, and false when the entry does not match its case.
 */
package com.tuya.smart.common.light;

import com.google.firebase.installations.StateListener;

/** A {@link StateListener} that is executed when a {@link CacheEntry} is received. */
public class InstallationStateListener implements StateListener {

  public final CacheExpiryChecker store;

  public final CompletionCallback<PersistedInstallationEntry> taskSource;

  public InstallationStateListener(
      CacheExpiryChecker store, CompletionCallback<PersistedInstallationEntry> taskSource) {
    this.store = store;
    this.taskSource = taskSource;
  }

  @Override
  public boolean bdpdqbp(CacheEntry stateEntry) {
    // Entries that are unregistered or that store reports as expired leave taskSource untouched.
    if (!stateEntry.isRegistered() || store.isExpired(stateEntry)) {
      return false;
    }

    // Copies the fid, expiration time and auth token from the state entry into the delivered
    // result.
    PersistedInstallationEntry.Builder builder = PersistedInstallationEntry.newBuilder();
    builder.setFid(stateEntry.getFid());
    builder.setExpirationTime(stateEntry.getExpirationTime());
    builder.setAuthToken(stateEntry.getAuthToken());
    taskSource.onSuccess(builder.build());
    return true;
  }

  @Override
  public boolean bdpdqbp(CacheEntry stateEntry, Exception exception) {
    // Fails for an errored, unregistered or refresh-needed entry; any other state returns false.
    if (!stateEntry.isErrored()
        && !stateEntry.isUnregistered()
        && !stateEntry.isRefreshNeeded()) {
      return false;
    }

    taskSource.onFailure(exception);
    return true;
  }
}
