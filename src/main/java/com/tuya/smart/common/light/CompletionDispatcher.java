// A cancellation token of the push SDK's tasks: it keeps the actions to run when the work it stands for is
// cancelled.
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

public class CompletionDispatcher {
    private final List<Runnable> onCancel = new ArrayList<>();

    public synchronized void register(Runnable action) {
        onCancel.add(action);
    }
}
