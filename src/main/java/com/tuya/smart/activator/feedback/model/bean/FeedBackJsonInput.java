/*
 * The fields have only getters, so values enter only through Builder.build, which copies them into
 * a new instance; they are not final, yet nothing outside this class can set them. Unset builder
 * values come out as null, 0 and 0L.
 */
package com.tuya.smart.activator.feedback.model.bean;

import java.util.List;

/**
 * The "jsonInput" of the feedback request: the feedback kind (hdId, hdType), when it happened,
 * the category ids and the text. Built with {@link Builder}; serialized through its getters.
 */
public class FeedBackJsonInput {
    private String hdId;
    /**
     * hdType and occurTime are primitives, so an unset value is serialized as 0 rather than left
     * out.
     */
    private int hdType;
    private long occurTime;
    /**
     * Taken by reference from the builder, so later changes to the builder's list show up in every
     * input built from it.
     */
    private List<Integer> fbCategoryIds;
    private String content;

    public String getHdId() {
        return hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public List<Integer> getFbCategoryIds() {
        return fbCategoryIds;
    }

    public String getContent() {
        return content;
    }

    /** Mutable holder of the values; build() copies them into a new input. */
    public static class Builder {
        private String hdId;
        private int hdType;
        private long occurTime;
        private List<Integer> fbCategoryIds;
        private String content;

        public String getHdId() {
            return hdId;
        }

        public void setHdId(String hdId) {
            this.hdId = hdId;
        }

        public int getHdType() {
            return hdType;
        }

        public void setHdType(int hdType) {
            this.hdType = hdType;
        }

        public long getOccurTime() {
            return occurTime;
        }

        public void setOccurTime(long occurTime) {
            this.occurTime = occurTime;
        }

        public List<Integer> getFbCategoryIds() {
            return fbCategoryIds;
        }

        public void setFbCategoryIds(List<Integer> fbCategoryIds) {
            this.fbCategoryIds = fbCategoryIds;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Every call returns a fresh input from the builder's current values; the builder keeps
         * those values and stays usable for the next build.
         */
        public FeedBackJsonInput build() {
            FeedBackJsonInput input = new FeedBackJsonInput();
            input.hdId = hdId;
            input.hdType = hdType;
            input.occurTime = occurTime;
            input.fbCategoryIds = fbCategoryIds;
            input.content = content;
            return input;
        }
    }
}
