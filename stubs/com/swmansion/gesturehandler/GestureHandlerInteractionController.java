// Stand-in for react-native-gesture-handler (com.swmansion.gesturehandler), which no registry here serves;
// written from the project's callers; two method names are kept as the callers use them. Decides how one gesture
// handler goes along with another: whether it waits for the other to fail and whether both may act at once.
package com.swmansion.gesturehandler;

import com.tuya.smart.common.light.BaseGestureDetector;

public interface GestureHandlerInteractionController {
    boolean shouldWaitForHandlerFailure(BaseGestureDetector handler, BaseGestureDetector other);

    boolean shouldRecognizeSimultaneously(BaseGestureDetector handler, BaseGestureDetector other);

    boolean bppdpdq(BaseGestureDetector handler, BaseGestureDetector other);

    boolean bdpdqbp(BaseGestureDetector handler, BaseGestureDetector other);
}
