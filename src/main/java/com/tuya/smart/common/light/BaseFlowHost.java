/*
 * Base for IFlow implementations that gives subclasses public access to the hosting
 * AppCompatActivity and the Intent passed at construction.
 */
package com.tuya.smart.common.light;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.social.amazon.triple.IFlow;

public abstract class BaseFlowHost implements IFlow {
    public AppCompatActivity activity;
    public Intent intent;

    public BaseFlowHost(AppCompatActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
