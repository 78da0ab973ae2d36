// Stand-in for react-native-safe-area-context, which no registry here serves; written from the project's callers.
// The edges of a view that the safe-area insets apply to.
package com.th3rdwave.safeareacontext;

public enum SafeAreaViewEdges {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT
}
