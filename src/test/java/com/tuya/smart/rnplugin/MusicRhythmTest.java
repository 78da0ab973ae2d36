package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.common.light.MusicRecorder;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** R5: the microphone's music becomes light colours: silence gives the first preset at level 0, loud music a brighter level. */
@RunWith(RobolectricTestRunner.class)
public class MusicRhythmTest {

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    /** The colour and level that the recorder hands its listener for the given sample amplitude. */
    private static int[] colourFor(short amplitude) throws InterruptedException {
        // The host's part: the microphone, a square wave of the given amplitude.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) ((i / 4) % 2 == 0 ? amplitude : -amplitude);
                }
                return size;
            }
        });
        int[][] colour = new int[1][];
        MusicRecorder recorder = new MusicRecorder();
        recorder.setListener((r, g, b, w, c, brightness, level) -> colour[0] = new int[]{r, g, b, w, c, level});
        recorder.startRecording();
        for (int i = 0; i < 100 && colour[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130));
            Thread.sleep(30);
        }
        recorder.release();
        assertNotNull(colour[0]);
        return colour[0];
    }

    @Test
    public void musicLevelPicksTheColourPreset() throws Exception {
        assertArrayEquals(new int[]{0x1a, 0, 0, 10, 10, 0}, colourFor((short) 0));
        int[] loud = colourFor((short) 12000);
        assertTrue("level " + loud[5], loud[5] > 0);
    }
}
