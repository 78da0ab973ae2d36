package com.tuya.smart.family.vmlib;

/** ViewModelFactory: written from its callers in this repo; holds only the members they use (first pass). */
public class ViewModelFactory {
}
