// Stand-in for react-native-safe-area-context, which no registry here serves; written from the project's callers.
// Whether the safe-area insets become padding or margin.
package com.th3rdwave.safeareacontext;

public enum SafeAreaViewMode {
    PADDING,
    MARGIN
}
