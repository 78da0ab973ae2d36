package com.tuya.smart.android.common.task;

/** Runs named start-up tasks in the background. */
public final class Coordinator {
    private Coordinator() {
    }

    /** A task with a name (used in logs and thread names). */
    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }

    public static void postTask(TaggedRunnable task) {
        TuyaExecutor.getInstance().execute(task);
    }
}
