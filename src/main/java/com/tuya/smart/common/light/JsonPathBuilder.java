/*
 * Builds a path string that starts with "$" from the first pos entries of parallel arrays. Stack
 * values 1 and 2 add "[index]", values 3 to 5 add "." plus the name, and any other value adds
 * nothing.
 */
package com.tuya.smart.common.light;

public final class JsonPathBuilder {

    public static String buildPath(int pos, int[] stack, String[] names, int[] indices) {
        final StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < pos; i++) {
            switch (stack[i]) {
                case 1:
                case 2:
                    sb.append('[');
                    sb.append(indices[i]);
                    sb.append(']');
                    break;
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    // A null name still emits the dot. For example stack {1, 3}, indices {2, 0}
                    // and names {null, "id"} give "$[2].id".
                    if (names[i] != null) {
                        sb.append(names[i]);
                    }
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }
}
