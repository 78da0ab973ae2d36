/*
 * Asks the origin for a module version, first through the two-argument query and then, only if
 * that returns 0, through the query with the true flag. It records in the result which of the two
 * queries returned a nonzero value.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * 陆判版本策略，优先尝试加陆本地，若本地不存在，加陆远程模块。
 */
public final class DynamiteVersionPolicy2 implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.bdpdqbp bdpdqbp(Context context, String module,
            DynamiteModule.VersionPolicy.zzb origin) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.bdpdqbp result = new DynamiteModule.VersionPolicy.bdpdqbp();
        // 试加陆本地模块
        result.bdpdqbp = origin.bdpdqbp(context, module);
        // A nonzero first result sets bppdpdq to -1 and skips the second query. Otherwise a
        // nonzero second result sets it to 1, and if both results are 0, bppdpdq keeps whatever
        // value the new result object started with.
        if (result.bdpdqbp != 0) {
            result.bppdpdq = -1;
        } else {
            // 试加陆远程更新模块
            result.pdqppqb = origin.bdpdqbp(context, module, true);
            if (result.pdqppqb != 0) {
                result.bppdpdq = 1;
            }
        }
        return result;
    }
}
