// Makes the view transition that one entry of a page's "transitions" list names (TransitionAnimator starts it):
// "type" "in" or "out" fades views in or out, "change" moves and resizes them, "group" runs its own
// "transitions" together, any other the default fade-and-move; "durationMs" and "delayMs" set its timing.
package com.tuya.smart.common.light;

import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public final class TransitionParser {

    private TransitionParser() {
    }

    public static Transition parse(ReadableMap config) {
        String type = config.hasKey("type") ? config.getString("type") : "";
        Transition transition;
        if ("group".equals(type)) {
            TransitionSet set = new TransitionSet();
            ReadableArray children = config.getArray("transitions");
            for (int i = 0; children != null && i < children.size(); i++) {
                set.addTransition(parse(children.getMap(i)));
            }
            transition = set;
        } else if ("in".equals(type)) {
            transition = new Fade(Fade.IN);
        } else if ("out".equals(type)) {
            transition = new Fade(Fade.OUT);
        } else if ("change".equals(type)) {
            transition = new ChangeBounds();
        } else {
            transition = new AutoTransition();
        }
        if (config.hasKey("durationMs")) {
            transition.setDuration(config.getInt("durationMs"));
        }
        if (config.hasKey("delayMs")) {
            transition.setStartDelay(config.getInt("delayMs"));
        }
        return transition;
    }
}
