/*
 * Collects trim path contents in order and applies them all to one Path. It walks the list
 * backwards, so the last one added is applied first.
 */
package com.tuya.smart.common.light;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * TrimPath的合并处理类
 *
 */
public class PathMerger {

    public List<TrimPathContent> trimPaths = new ArrayList<>();

    public void add(TrimPathContent trimPath) {
        trimPaths.add(trimPath);
    }

    public void merge(Path path) {
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            TrimPathContent trimPath = trimPaths.get(i);
            ParseContext.applyTo(path, trimPath);
        }
    }
}
