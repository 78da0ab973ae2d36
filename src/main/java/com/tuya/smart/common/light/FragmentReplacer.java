/*
 * Static helper that swaps the fragment shown in a container view through a single FragmentManager
 * transaction.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 提供对Fragment操作的方法类，能对Fragment进行替换切换操作。
 */
public class FragmentReplacer {

    /**
     * 替换Fragment
     *
     * @param fragmentManager 需要使用的FragmentManager
     * @param fragment        替换的新Fragment
     * @param containerId     替换Fragment的容器view Id
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment,
                                int containerId){
        // Even with the @NonNull markers, a null manager or fragment is ignored quietly instead of
        // throwing, so nothing is replaced.
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        // commit() schedules the transaction rather than running it at once; the new fragment
        // shows up when the manager executes its pending work.
        transaction.commit();
    }
}
