/*
 * Holds one parsed animation: bounds, frame range and rate, top-level layers, an id-to-layer map,
 * precomp layer lists, images, fonts, glyphs and markers. All of these are set together by init.
 * Getters hand back the stored references, and durations are derived from the frame range.
 * Warnings are logged and kept as a set, and callers add to a loaded-dependency count.
 */
package com.tuya.smart.common.light;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a repeated warning is kept once but still logged each time.
     */
    public final HashSet<String> warnings = new HashSet<>();
    public boolean performanceTrackingEnabled;
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public List<LineMatcher> markers;
    public SparseArrayCompat<FontCharacter> characters;
    public LongSparseArray<Layer> layerMap;
    public List<Layer> layers;
    public Map<String, List<Layer>> precomps;
    public Map<String, LottieImageAsset> images;
    public Map<String, PhotoInfo> fonts;
    public int loadedDependencies = 0;

    /**
     * Must run before the getters, toString or the lookups are used, because these fields are null
     * until it does.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<Layer> layers, LongSparseArray<Layer> layerMap,
                     Map<String, List<Layer>> precomps, Map<String, PhotoInfo> fonts,
                     SparseArrayCompat<FontCharacter> characters, Map<String, LottieImageAsset> images,
                     List<LineMatcher> markers) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomps = precomps;
        this.fonts = fonts;
        this.characters = characters;
        this.images = images;
        this.markers = markers;
    }

    /**
     * Duration in whole milliseconds.
     */
    public float getDurationMs() {
        // Example: frames 0 to 60 at 30 fps give 60 / 30 * 1000 = 2000. With a frameRate of 0 the
        // division yields infinity or NaN, which the long cast turns into Long.MAX_VALUE or 0.
        return (long) ((getDuration() / frameRate) * 1000);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getStartFrame() {
        return startFrame;
    }

    public Map<String, LottieImageAsset> getImages() {
        return images;
    }

    public Map<String, PhotoInfo> getFonts() {
        return fonts;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getLoadedDependencies() {
        return loadedDependencies;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void setPerformanceTracking(boolean enabled) {
        // Changes only the tracker; performanceTrackingEnabled is set separately by
        // setPerformanceTrackingEnabled.
        performanceTracker.setEnabled(enabled);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getEndFrame() {
        return endFrame;
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    /**
     * Duration in frames.
     */
    public float getDuration() {
        return endFrame - startFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPerformanceTrackingEnabled() {
        return performanceTrackingEnabled;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each top-level layer prints itself with a tab indent; layers must already be set by
        // init.
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<Layer> getPrecompLayers(String refId) {
        // Returns null when refId names no precomp.
        return precomps.get(refId);
    }

    public SparseArrayCompat<FontCharacter> getCharacters() {
        return characters;
    }

    @Nullable
    public LineMatcher getMarker(String markerName) {
        markers.size();
        // Linear scan in which the first marker whose text matches wins; null is returned when
        // none match.
        for (int i = 0; i < markers.size(); i++) {
            LineMatcher marker = markers.get(i);
            if (marker.matchesText(markerName)) {
                return marker;
            }
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        LottieLog.debug(warning);
        warnings.add(warning);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPerformanceTrackingEnabled(boolean performanceTrackingEnabled) {
        this.performanceTrackingEnabled = performanceTrackingEnabled;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addLoadedDependencies(int i) {
        // Adds to the running total, so callers may report dependencies in several steps.
        this.loadedDependencies += i;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer getLayerById(long id) {
        // Returns null when no layer has this id.
        return layerMap.get(id);
    }

    public Rect getBounds() {
        return bounds;
    }
}
