/*
 * Implements a Google Play services DynamiteModule version policy: it reads two version numbers
 * for the module and picks a direction from how they compare.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class VersionPolicyImpl implements DynamiteModule.VersionPolicy {

    // Selects the remote module unless the local one is newer; 0 when neither is available.
    @Override
    public final DynamiteModule.VersionPolicy.bdpdqbp bdpdqbp(Context context, String moduleId, DynamiteModule.VersionPolicy.zzb versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.bdpdqbp result = new DynamiteModule.VersionPolicy.bdpdqbp();
        result.bdpdqbp = versions.bdpdqbp(context, moduleId);
        // The boolean passed to the second lookup depends on whether the first version was zero.
        if (result.bdpdqbp != 0) {
            result.pdqppqb = versions.bdpdqbp(context, moduleId, false);
        } else {
            result.pdqppqb = versions.bdpdqbp(context, moduleId, true);
        }
        // Equal nonzero versions give 1; for example, bdpdqbp 3 and pdqppqb 5 give 1, while 5 and
        // 3 give -1.
        if (result.bdpdqbp == 0 && result.pdqppqb == 0) {
            result.bppdpdq = 0;
        } else if (result.pdqppqb >= result.bdpdqbp) {
            result.bppdpdq = 1;
        } else {
            result.bppdpdq = -1;
        }
        return result;
    }
}
