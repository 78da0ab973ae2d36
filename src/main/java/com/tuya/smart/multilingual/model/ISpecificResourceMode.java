package com.tuya.smart.multilingual.model;

/** Model of the string resources page: loads the resources (result 6003). */
public interface ISpecificResourceMode {
    void requestSpecificResources();
}
