package com.tuya.smart.common.light;

import com.tuya.smart.pods.tts.ITuyaTtsListener;
import com.tuya.smart.pods.tts.ITuyaTtsService;
import com.tuya.smart.pods.tts.PodsServiceExecutor;
import com.tuya.smart.pods.tts.TtsType;

/**
 * Every method forwards to the shared PodsServiceExecutor singleton, so all instances share one
 * executor and one listener list. The app registers it as the ITuyaTtsService of its service registry.
 */
public class TtsServiceImpl extends BaseFragment2 implements ITuyaTtsService {
    @Override
    public void destroy() {
        PodsServiceExecutor.INSTANCE.destroyExecutor();
    }

    @Override
    public void init() {
        PodsServiceExecutor.INSTANCE.initExecutor();
    }

    @Override
    public void speak(TtsType model, String text) {
        PodsServiceExecutor.INSTANCE.ttsSpeaker(model, text);
    }

    @Override
    public void removeListener(ITuyaTtsListener listener) {
        PodsServiceExecutor.INSTANCE.removeDpsChangedListener(listener);
    }

    @Override
    public void addListener(ITuyaTtsListener listener) {
        PodsServiceExecutor.INSTANCE.addDpsChangedListener(listener);
    }

}
