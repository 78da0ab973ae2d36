package com.tuya.smart.familymember.model;

/** ILinkAccountModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface ILinkAccountModel {
}
