package com.tuya.smart.homepage.model;

/** HomepageModel: written from its callers in this repo; holds only the members they use (first pass). */
public class HomepageModel {
}
