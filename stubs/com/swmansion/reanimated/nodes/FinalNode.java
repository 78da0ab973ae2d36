// Stand-in for react-native-reanimated (com.swmansion.reanimated), which no registry here serves; written from the
// project's callers. Marks a node that is evaluated for its side effects at the end of a frame.
package com.swmansion.reanimated.nodes;

public interface FinalNode {
}
