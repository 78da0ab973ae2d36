/*
 * Picks between a module's local and remote versions for Dynamite loading by querying both and
 * keeping the local one whenever it is at least as new.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions actions) throws
            DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();

        result.localVersion = actions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            // The remote lookup gets false when a local version exists and true when the local
            // version is 0.
            result.remoteVersion = actions.getRemoteVersion(context, moduleId, false);
        } else {
            result.remoteVersion = actions.getRemoteVersion(context, moduleId, true);
        }

        // 0: neither version available, -1: local is at least as new, 1: remote is newer
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }

        return result;
    }
}
