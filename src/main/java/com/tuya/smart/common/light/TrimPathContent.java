/*
 * Takes a trim path's hidden flag, its type and its start, end and offset Float animations from
 * ShapeTrimPath. It hands each animation to layer and subscribes to all three. When any of them
 * calls bdpdqbp on this object, the call is passed on to each listener added through addListener,
 * so one subscription covers changes to any of the three values.
 */
package com.tuya.smart.common.light;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent
        implements Content, BaseKeyframeAnimation.AnimationListener {
    public final boolean hidden;
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    public final ShapeTrimPath.Type type;
    public final BaseKeyframeAnimation<?, Float> start;
    public final BaseKeyframeAnimation<?, Float> end;
    public final BaseKeyframeAnimation<?, Float> offset;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        trimPath.pdqppqb();
        this.hidden = trimPath.pbbppqb();
        this.type = trimPath.pppbppp();
        this.start = trimPath.qddqppb().bdpdqbp();
        this.end = trimPath.bdpdqbp().bdpdqbp();
        this.offset = trimPath.bppdpdq().bdpdqbp();
        layer.addAnimation(this.start);
        layer.addAnimation(this.end);
        layer.addAnimation(this.offset);
        this.start.addUpdateListener(this);
        this.end.addUpdateListener(this);
        this.offset.addUpdateListener(this);
    }

    @Override
    public void bdpdqbp() {
        // Loops by index and reads the size on each pass, so a listener added during dispatch is
        // also called in the same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).bdpdqbp();
        }
    }

    /**
     * Ignores the neighboring contents; nothing is taken from either list.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return this.offset;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return this.end;
    }

    public ShapeTrimPath.Type getType() {
        return this.type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return this.start;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }
}
