/*
 * Fixed once built: the private constructor copies each builder field into a final field, so only
 * Builder.build makes instances and later builder setters leave params already built unchanged.
 * Lists are copied by reference, though, so changing a list handed to the builder still shows
 * through the getters.
 */
package com.tuya.smart.activator.feedback.api.bean;

import java.util.List;

/**
 * What the user reported about a failed pairing: the pairing way (1 EZ, 2 AP), the failure type,
 * the check-box texts with their checked states, and free text. Built with {@link Builder}.
 */
public class FeedbackParam {
    /**
     * A boxed Integer, so it stays null when setConfigWay was never called instead of defaulting
     * to 0.
     */
    private final Integer configWay;
    private final String failureType;
    /**
     * Nothing checks that checkContentArray and checkItems have equal sizes; a reader pairing text
     * i with state i must check that itself.
     */
    private final List<String> checkContentArray;
    private final List<Boolean> checkItems;
    private final String inputContent;

    private FeedbackParam(Builder builder) {
        this.configWay = builder.configWay;
        this.failureType = builder.failureType;
        this.checkContentArray = builder.checkContentArray;
        this.checkItems = builder.checkItems;
        this.inputContent = builder.inputContent;
    }

    public Integer getConfigWay() {
        return configWay;
    }

    public String getFailureType() {
        return failureType;
    }

    public List<String> getCheckContentArray() {
        return checkContentArray;
    }

    public List<Boolean> getCheckItems() {
        return checkItems;
    }

    public String getInputContent() {
        return inputContent;
    }

    /** Collects the values; every setter returns the builder. */
    public static class Builder {
        private Integer configWay;
        private String failureType;
        private List<String> checkContentArray;
        private List<Boolean> checkItems;
        private String inputContent;

        public Builder setConfigWay(Integer configWay) {
            this.configWay = configWay;
            return this;
        }

        public Builder setFailureType(String failureType) {
            this.failureType = failureType;
            return this;
        }

        public Builder setCheckContentArray(List<String> checkContentArray) {
            this.checkContentArray = checkContentArray;
            return this;
        }

        public Builder setCheckItems(List<Boolean> checkItems) {
            this.checkItems = checkItems;
            return this;
        }

        public Builder setInputContent(String inputContent) {
            this.inputContent = inputContent;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * build several params.
         */
        public FeedbackParam build() {
            return new FeedbackParam(this);
        }
    }
}
