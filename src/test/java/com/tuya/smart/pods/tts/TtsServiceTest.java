package com.tuya.smart.pods.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Text to speech: the app's registered service speaks once the engine is ready, with audio focus; before that the text starts the engine. */
@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    private ITuyaTtsService service;

    @After
    public void destroy() {
        if (service != null) {
            service.destroy();
        }
        // The family service of this test's app leaves the SDK's home listeners, so later tests do not reach it.
        ServiceLocator3.getService(AbsFamilyService.class.getName()).onDestroy();
    }

    @Test
    public void speaksWithAudioFocusOnceTheEngineIsReady() {
        // An engine with US English: English without a country is then plainly available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The service as a caller finds it in the app's service registry.
        service = (ITuyaTtsService) ServiceLocator3.getService(ITuyaTtsService.class.getName());
        service.init();
        TextToSpeech failed = PodsServiceExecutor.INSTANCE.tts;
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        service.speak(TtsType.PAUSE_RESUME, "Door open");
        assertNull(shadowOf(failed).getLastSpokenText());

        // The dropped text started the engine again.
        TextToSpeech engine = PodsServiceExecutor.INSTANCE.tts;
        assertNotSame(failed, engine);
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        service.speak(TtsType.PAUSE_RESUME, "Door open");
        assertEquals("Door open", shadowOf(engine).getLastSpokenText());
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                shadowOf(PodsServiceExecutor.INSTANCE.mAudioManager).getLastAudioFocusRequest().audioFocusRequest.getFocusGain());
    }
}
