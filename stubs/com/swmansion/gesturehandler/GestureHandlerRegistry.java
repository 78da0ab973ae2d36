// Stand-in for react-native-gesture-handler (com.swmansion.gesturehandler), which no registry here serves;
// written from the project's callers. Finds the gesture handlers attached to a view.
package com.swmansion.gesturehandler;

import android.view.View;

import java.util.ArrayList;

public interface GestureHandlerRegistry {
    ArrayList<?> getHandlersForView(View view);
}
