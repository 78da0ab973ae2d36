/*
 * Formats a string resource with arguments, falling back to the unformatted resource text whenever
 * String.format throws.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public class ResourceFormatter {

    public static final String formatResString(Context context,int res,Object... objects){
        try {
            return String.format(context.getString(res),objects);
        }catch (Exception e){
            return context.getString(res);
        }
    }
}
