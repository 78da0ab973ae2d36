package com.tuya.share.core;

/** Downloader. */
public class Downloader {
}
