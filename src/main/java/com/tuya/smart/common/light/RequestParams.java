package com.tuya.smart.common.light;

/**
 * Mutable holder for request fields. Each setter assigns a single field and returns this, so calls
 * can be chained, and each getter returns the field as stored.
 */
public class RequestParams {
    /**
     * The fields are public and the setters do no checks, so values such as a negative size or
     * count are kept exactly as given.
     */
    public String title;
    public String summary;
    public Object data;
    public int size;
    public int flags;
    public int count;
    public int level;
    public String hint;
    /**
     * Priority starts at -1 while the other ints start at 0, which lets callers tell an unset
     * priority from a zero one.
     */
    public int priority = -1;

    public Object getData() {
        return data;
    }

    public RequestParams setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }

    public RequestParams setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public RequestParams setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RequestParams setData(Object data) {
        // Stores the reference as passed, so later changes the caller makes to that object show
        // through getData.
        this.data = data;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public String getTitle() {

        return title;
    }

    public RequestParams setCount(int count) {
        this.count = count;
        return this;
    }

    public RequestParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public RequestParams setSize(int size) {
        this.size = size;
        return this;
    }

    public RequestParams setLevel(int level) {
        this.level = level;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public RequestParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }
}
