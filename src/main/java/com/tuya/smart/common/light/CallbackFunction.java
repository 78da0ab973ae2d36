/*
 * Adapts ResultMerger.execute to the datatransport retry Function interface by binding one
 * ResultMerger and passing each input to it as a request.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.retries.Function;

public final class CallbackFunction implements Function {

    public final ResultMerger source;

    public CallbackFunction(ResultMerger source) {
        this.source = source;
    }

    public static Function create(ResultMerger source) {
        return new CallbackFunction(source);
    }

    @Override
    public Object apply(Object input) {
        // Input that is not a ResultMerger.Request throws ClassCastException.
        return ResultMerger.execute(this.source, (ResultMerger.Request) input);
    }
}
