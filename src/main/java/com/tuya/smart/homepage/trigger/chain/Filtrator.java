package com.tuya.smart.homepage.trigger.chain;

/** Filtrator: written from its callers in this repo; holds only the members they use (first pass). */
public interface Filtrator {
}
