// Click/page tracking agent: records each UI event and hands it to the registered sink, if any.
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Map;

/**
 * All state is static: the sink and the last recorded event. The private constructor keeps
 * instances from being created.
 */
public final class ViewTrackerAgent {

    /** Receives recorded events (for example a bridge to the stat service). */
    public interface EventSink {
        void onEvent(Map<String, Object> event);
    }

    /**
     * record reads this once into a local, so a sink swapped or cleared mid-call is never half
     * seen. When null, events are only kept in lastEvent.
     */
    private static volatile EventSink sink;
    /**
     * This is the same map instance that was handed to the sink. It is replaced, not merged, on
     * each event.
     */
    private static volatile Map<String, Object> lastEvent;

    private ViewTrackerAgent() {
    }

    public static void setEventSink(EventSink eventSink) {
        sink = eventSink;
    }

    public static Map<String, Object> getLastEvent() {
        return lastEvent;
    }

    public static void onClick(View view) {
        record("event.click", view, null);
    }

    public static void onClick(DialogInterface dialog, int which) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("which", which);
        // Dialog events carry no view, so only the dialog class name (or null) and which are kept.
        extra.put("dialog", dialog == null ? null : dialog.getClass().getName());
        record("event.dialogClick", null, extra);
    }

    public static boolean onLongClick(View view) {
        record("event.longClick", view, null);
        // Always false, whatever was recorded.
        return false;
    }

    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("checked", isChecked);
        record("event.checked", buttonView, extra);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("position", position);
        extra.put("id", id);
        record("event.itemClick", view, extra);
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
        Map<String, Object> extra = new HashMap<>();
        // A null seekBar still records an event, just without progress.
        if (seekBar != null) {
            extra.put("progress", seekBar.getProgress());
        }
        record("event.seek", seekBar, extra);
    }

    private static void record(String type, View view, Map<String, Object> extra) {
        Map<String, Object> event = new HashMap<>();
        event.put("eventType", type);
        event.put("eventTime", System.currentTimeMillis());
        if (view != null) {
            event.put("view", view.getClass().getName());
            // Views with NO_ID get no viewId key at all.
            if (view.getId() != View.NO_ID) {
                try {
                    event.put("viewId", view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    event.put("viewId", view.getId());
                }
            }
            if (view.getContext() != null) {
                // This is the class of the view's context, which names the activity only when that
                // context is the activity itself.
                event.put("currentPage", view.getContext().getClass().getName());
            }
        }
        if (extra != null) {
            // Extra entries go in last and would replace a base key of the same name.
            event.putAll(extra);
        }
        lastEvent = event;
        EventSink s = sink;
        if (s != null) {
            // Runs on the thread that recorded the event, after lastEvent is set.
            s.onEvent(event);
        }
    }
}
