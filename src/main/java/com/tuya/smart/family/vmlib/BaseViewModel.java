package com.tuya.smart.family.vmlib;

/** BaseViewModel: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class BaseViewModel {
}
