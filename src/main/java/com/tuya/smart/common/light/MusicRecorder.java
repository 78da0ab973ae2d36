/*
 * Samples microphone audio every 120 ms, turns each read into a spectrum with an in-place radix-2
 * FFT, and passes a level and its preset RGB values to a listener. startRecording starts the
 * AudioRecord and an Rx interval whose ticks run one at a time on a single recorder thread. Each
 * tick reads a block, trims it to a power-of-two length, transforms it and maps the spectrum
 * through ColorPresetTable. stopRecording clears the flag and disposes the interval, while release
 * also frees the AudioRecord and shuts down the thread, so it must come last.
 */
package com.tuya.smart.common.light;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tuya.smart.rnplugin.tyrctmusicmanager.Complex;
import com.tuya.smart.rnplugin.tyrctmusicmanager.IMusicRgbListener;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class MusicRecorder {

    public AudioRecord audioRecord;
    /**
     * Every tick runs on this one thread, so the buffer held by a subscription is never used by
     * two ticks at once.
     */
    private final ExecutorService recorderExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "recorderThread");
        }
    });
    public Scheduler recorderScheduler = Schedulers.from(recorderExecutor);
    public Disposable subscription;
    public IMusicRgbListener listener;

    public int minBufferSize;
    public boolean recording;

    public MusicRecorder() {
        // Uses the minimum buffer size in bytes that AudioRecord reports for 8000 Hz mono 16-bit
        // PCM.
        this(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
    }

    public MusicRecorder(int minBufferSize) {
        this.minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.recording = false;
        this.minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The parameter replaces both queried values above. It becomes the AudioRecord buffer size
        // in bytes and the length of each tick's short buffer.
        this.minBufferSize = minBufferSize;
        int multi = 1;
        if (this.minBufferSize > 128) {
            multi = this.minBufferSize / 128;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize);
    }

    public void clearListener() {
        this.listener = null;
    }

    public void startRecording() {
        synchronized (this) {
            try {
                // The recorder is started only from the stopped state; recording is not set if
                // start throws.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED)
                    audioRecord.startRecording();
            } catch (IllegalStateException e) {
                // On failure the method returns before recording is set or a subscription is made,
                // so no ticks run.
                e.getMessage();
                return;
            }
            recording = true;


            // Disposing the earlier interval keeps at most one sampling subscription alive if
            // start is called twice.
            if (subscription != null)
                subscription.dispose();
            subscription = Observable.interval(120, TimeUnit.MILLISECONDS)                  //120ms采样一次音乐
                    .observeOn(recorderScheduler)
                    .subscribe(new Consumer<Long>() {
                        short[] buffer = new short[minBufferSize];
                        Throttler throttler = new Throttler();

                        @Override
                        public void accept(Long aLong) throws Exception {
                            // A tick that has already passed this check can still finish after
                            // stopRecording clears the flag.
                            if (recording && throttler.tryAcquire() && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                                // Reads at most an eighth of minBufferSize samples, for example 80
                                // shorts when minBufferSize is 640. The result may be fewer, or a
                                // negative error code.
                                int bufferReadResult = audioRecord.read(buffer, 0, minBufferSize / 8);//从录音设备读取数据存入buffer[]

                                String memo = "buffer==" + buffer.length;


                                synchronized (audioBuffers) {
                                    // audioBuffers ends up holding only this buffer, the same
                                    // array that later ticks overwrite.
                                    audioBuffers.clear();
                                    audioBuffers.add(buffer);

                                    // Fewer than two samples, including error codes, end the tick
                                    // here, which keeps n at 2 or more for fft.
                                    if (bufferReadResult < 2)
                                        return;
                                    // The FFT needs a power-of-two length, so 80 read samples give
                                    // sampleCount 64 and the rest are dropped.
                                    sampleCount = nextPowerOfTwo(bufferReadResult);

                                    short[] fixedBuffer = new short[sampleCount];

                                    System.arraycopy(buffer, 0, fixedBuffer, 0, sampleCount);

                                    Complex[] bufferComplex = new Complex[sampleCount];
                                    int[] lineSpectrum = new int[sampleCount];

                                    // Real numbers to complex numbers
                                    for (int i = 0; i < sampleCount; i++)
                                        bufferComplex[i] = new Complex((double) fixedBuffer[i]);

                                    fft(bufferComplex, sampleCount);

                                    // Complex numbers to real numbers
                                    for (int i = 0; i < sampleCount; i++)
                                        lineSpectrum[i] = bufferComplex[i].getIntValue();

                                    int musicData = ColorPresetTable.levelFromValues(lineSpectrum);
                                    if (musicData < 0)
                                        musicData = 0;
                                    String memo2 = "LightRecorder musicData ==" + musicData;

                                    int[] rgb = ColorPresetTable.presetFor(musicData);
                                    if (listener != null)
                                        listener.onRgbChanged(rgb[0], rgb[1], rgb[2], rgb[3], rgb[4], 100, musicData / 10);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Calculates FFT discreet points for the given time domain data.
     *
     * @param fftPoints the samples, transformed in place
     * @param n         the number of points
     */
    public void fft(Complex[] fftPoints, int n) {
        // n must be a power of two of at least 2 and no larger than fftPoints.length. t is reused
        // as the twiddle factor for each group.
        Complex t = new Complex();
        new Complex();
        int half = n / 2;

        // number of butterfly stages
        int count = n;
        // m ends as log2(n): for n = 8, count halves to 4, 2 and 1, giving m = 3.
        int m = 1;
        while (true) {
            count = count / 2;
            if (count == 1) {
                break;
            }
            m++;
        }

        /*
         * bit reversal of the given array.
         */
        int nn = n - 2;
        // nVal holds the bit-reversed value of i, so each pair is swapped once, when i < nVal. The
        // first and last indices map to themselves and are skipped.
        int nVal = half;
        for (int i = 1; i <= nn; i++) {
            if (i < nVal) {
                Complex temp = fftPoints[nVal];
                fftPoints[nVal] = fftPoints[i];
                fftPoints[i] = temp;
            }

            int k = half;
            // Adds one to nVal in reversed bit order, so for n = 8 it runs 4, 2, 6, 1, 5, 3.
            while (nVal >= k) {
                nVal = nVal - k;
                k = k / 2;
            }

            nVal = nVal + k;
        }

        /*
         * fft algorithm.
         */
        for (int L = 1; L <= m; L++) {
            // Stage L combines blocks of le = 2^L points from pairs lE apart. For n = 8 the blocks
            // are 2, 4 and 8 points.
            int le = (int) Math.pow(2, L);
            int lE = le / 2;

            for (int _j = 0; _j < lE; _j++) {
                // twiddle factor angle, computed in float precision
                double angle = 6.2831855F / le * _j;
                t.real = Math.cos(angle);
                t.image = -1 * Math.sin(angle);

                for (int i = _j; i < n; i += le) {
                    // Both outputs use the old fftPoints[i], so the upper slot must be written
                    // before fftPoints[i] is replaced.
                    Complex _t = fftPoints[i + lE].cc(t);
                    fftPoints[i + lE] = fftPoints[i].cut(_t);
                    fftPoints[i] = fftPoints[i].sum(_t);
                }
            }
        }
    }


    public final int nextPowerOfTwo(int value) {
        int i = 1;
        // Doubles i past value and then steps back once: 80 reaches 128 and returns 64, and 0
        // returns 0.
        while (i <= value) {
            i = (i << 1);
        }

        return (i >> 1);
    }


    /**
     * Length of the last transformed block. It stays 256 until a tick with at least two samples
     * replaces it.
     */
    public int sampleCount = 256;

    public void release() {
        synchronized (this) {
            // Stopping first disposes the interval before the AudioRecord is released.
            stopRecording();
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                audioRecord.release();
            // After shutdown the executor accepts no new work, so release ends this instance's
            // use.
            recorderExecutor.shutdown();
        }
    }

    public void stopRecording() {
        synchronized (this) {
            if (recording) {
                // The flag is cleared first so that ticks still arriving skip their work.
                recording = false;
                if (subscription != null)
                    subscription.dispose();
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
                    audioRecord.stop();
            }
        }
    }

    public void setListener(IMusicRgbListener listener) {
        this.listener = listener;
    }

    /**
     * Each tick also holds this list's lock while it computes the spectrum.
     */
    public ArrayList<short[]> audioBuffers = new ArrayList<>();

}
