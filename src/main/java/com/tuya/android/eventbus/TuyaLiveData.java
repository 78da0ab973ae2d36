package com.tuya.android.eventbus;

// A bus channel of the app: live data that observers subscribe to and posters set (LiveDataRegistry keeps one per key).

import androidx.lifecycle.MutableLiveData;

public class TuyaLiveData<T> extends MutableLiveData<T> {
}
