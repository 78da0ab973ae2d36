/*
 * Keeps two static registries of activities: a list of weak references maintained by
 * attachActivity and detachActivity and walked by the finish helpers, and a strong-reference stack
 * whose head is the top activity. The finish helpers do no work on the calling thread. They queue
 * a runnable through ActivityTaskRunner onto the I/O scheduler, call finish() on each live
 * referent, and in the full variants clear the weak list afterwards. finishAllAndExit then also
 * kills the process. Failures on a single entry are caught, so one bad entry does not stop the
 * walk over the rest.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ActivityStackManager {

    /**
     * Weak references let tracked activities be garbage collected. An entry whose referent is gone
     * stays in the list until it is detached or cleared, so every reader checks get() for null.
     */
    public static ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();
    /**
     * Holds strong references. push puts an activity at the head, so peek returns the most
     * recently pushed one.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Returns the live list itself, so changes made by callers change the registry.
     */
    public static ArrayList getActivityRefs() {
        return activityRefs;
    }

    /**
     * Scans from the end and collects every reference whose referent is this activity, then
     * removes them all at once so the list is not shrunk while it is being indexed. Duplicates are
     * all removed. Passing null matches references whose activity was already collected, which
     * drops them.
     */
    public static void detachActivity(final Activity activity) {
        ArrayList matches = new ArrayList();

        int index = activityRefs.size() - 1;

        while (index >= 0) {
            try {
                final WeakReference reference = (WeakReference) activityRefs.get(index);

                if (reference != null && reference.get() == activity) {
                    matches.add(reference);
                }
            } catch (Exception e) {
                String message = "detachActivity error: " + e;
            }

            --index;
        }

        try {
            if (!matches.isEmpty()) {
                // WeakReference uses identity equality, so removeAll drops exactly the collected
                // reference objects and no others.
                activityRefs.removeAll(matches);
            }
        } catch (Exception e) {
            String message = "detachActivity error: " + e;
        }

        matches.clear();
    }

    public static Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public static void removeFromStack(Activity activity) {
        // Removes the first occurrence only. Nothing happens if the activity is not on the stack.
        activityStack.remove(activity);
    }

    public static void pushToStack(Activity activity) {
        // Guards against duplicates: an activity already on the stack keeps its place instead of
        // moving to the head. For example, pushing A, then B, then A again leaves B on top.
        int position = activityStack.indexOf(activity);

        if (position == -1) {
            activityStack.push(activity);
        }

    }

    public static void attachActivity(final Activity activity) {
        // WeakReference has no value equality, so compare the referents themselves
        for (WeakReference<Activity> existing : activityRefs) {
            if (existing != null && existing.get() == activity) {
                return;
            }
        }

        // Reached only when no existing entry refers to this activity, so this path keeps at most
        // one entry per activity.
        activityRefs.add(new WeakReference<>(activity));

    }

    public static void finishAllActivities() {
        // Finishing is queued on the worker, so this returns before any activity has finished.
        finishAndClearActivities();
    }

    @Deprecated
    public static void finishOtherActivities() {
        ActivityTaskRunner.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (getActivityRefs().size() > 1) {
                    // Starts at size minus 2, so the last-attached entry is left running. With one
                    // entry or none, nothing happens. The list itself is not modified here.
                    int index = getActivityRefs().size() - 2;

                    while (true) {
                        if (index < 0) {
                            break;
                        }

                        try {
                            WeakReference reference = (WeakReference) getActivityRefs().get(index);

                            if (reference != null && reference.get() != null) {
                                ((Activity) reference.get()).finish();
                            }
                        } catch (Exception e) {
                            String message = "finishOtherActivity error: " + e;
                        }

                        --index;
                    }
                }

            }
        });
    }

    /**
     * Finishes every tracked activity and then kills the app process.
     */
    @Deprecated
    public static void finishAllAndExit() {
        ActivityTaskRunner.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Walks from the newest entry to the oldest. Each finish() only asks the activity
                // to close.
                for (int index = getActivityRefs().size() - 1; index >= 0; --index) {
                    try {
                        WeakReference reference = (WeakReference) getActivityRefs().get(index);

                        if (reference != null && reference.get() != null) {
                            ((Activity) reference.get()).finish();
                        }
                    } catch (Exception e) {
                        String message = "finishActivity error: " + e;
                    }
                }

                // Clearing after the walk drops every reference, including those whose finish()
                // call threw.
                getActivityRefs().clear();

                try {
                    int pid = Process.myPid();
                    // Runs right after the finish requests on the same worker, so the activities'
                    // own teardown may not have completed.
                    Process.killProcess(pid);
                } catch (Throwable ignored) {
                }

            }
        });
    }

    /**
     * Returns the first live activity, starting from the oldest attached, whose fully qualified
     * class name equals className. Returns null when the list is empty or nothing matches.
     */
    public static Activity getActivityByClassName(final String className) {
        if (activityRefs.isEmpty()) {
            return null;
        } else {
            Iterator iterator = activityRefs.iterator();

            WeakReference reference;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                reference = (WeakReference) iterator.next();
            } while (reference == null || reference.get() == null || !TextUtils.equals(((Activity) reference.get()).getClass().getName(), className));

            return (Activity) reference.get();
        }
    }

    @Deprecated
    public static void finishActivitiesExcept(final String localClassName) {
        ActivityTaskRunner.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Each pass removes the head. A match is appended back to the tail, and any other
                // activity is finished and dropped. remaining caps the passes at the starting size
                // so re-added entries are not revisited forever. The size check stops at one
                // entry, which is never finished. Example: [A,B,C] keeping B gives A finished,
                // then [C,B], then C finished, leaving [B]. Keeping nothing finishes A and B and
                // leaves C.
                int remaining = getActivityRefs().size();
                while (getActivityRefs().size() > 1 && remaining-- > 0) {
                    try {
                        WeakReference reference = (WeakReference) getActivityRefs().remove(0);
                        Activity activity = (Activity) reference.get();

                        if (activity == null) {
                            continue;
                        }

                        // Compares getLocalClassName, the name relative to the application
                        // package, unlike getActivityByClassName, which compares fully qualified
                        // names.
                        if (TextUtils.equals(activity.getLocalClassName(), localClassName)) {
                            getActivityRefs().add(reference);
                            continue;
                        }

                        activity.finish();
                    } catch (Throwable e) {
                        String message = "finishOtherActivity error: " + e;
                    }
                }

            }
        });
    }

    @Deprecated
    public static void finishAndClearActivities() {
        ActivityTaskRunner.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                for (int index = getActivityRefs().size() - 1; index >= 0; --index) {
                    try {
                        WeakReference reference = (WeakReference) getActivityRefs().get(index);

                        if (reference != null && reference.get() != null) {
                            ((Activity) reference.get()).finish();
                        }
                    } catch (Exception e) {
                        String message = "finishActivity error: " + e;
                    }
                }

                // Empties the list even for entries whose finish() threw, so nothing is tracked
                // afterwards.
                getActivityRefs().clear();
            }
        });
    }

    /**
     * Singleton that hands runnables to the shared I/O scheduler from ThreadSchedulers.
     * runOnWorker returns as soon as the task is queued.
     */
    public static final class ActivityTaskRunner {

        public static ActivityTaskRunner INSTANCE = new ActivityTaskRunner();

        public static ActivityTaskRunner getInstance() {
            return INSTANCE;
        }

        public void runOnWorker(final Runnable task) {
            ThreadSchedulers.getIoScheduler().execute(task);
        }
    }
}
