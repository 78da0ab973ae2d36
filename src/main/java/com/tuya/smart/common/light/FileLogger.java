/*
 * Writes formatted log lines to a file with double buffering: callers append into the active
 * buffer under the object lock, and once it reaches the configured buffer size a message is queued
 * to a dedicated HandlerThread. On that thread flushBuffer swaps the buffers so callers keep
 * appending to the fresh one, writes the full one through a FileWriter opened in append mode, then
 * clears it. The writer is reopened whenever the config reports a different log file.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileLogger extends BaseLogger implements Handler.Callback {

    private static final int MSG_WRITE_LOG = 1024;

    public HandlerThread handlerThread;
    public Handler handler;

    /**
     * Guards against re-entering flushBuffer; it is set and cleared only on the writer thread.
     */
    public volatile boolean flushing = false;
    public volatile LogBuffer bufferA;
    public volatile LogBuffer bufferB;
    public volatile LogBuffer activeBuffer;
    public volatile LogBuffer inactiveBuffer;
    /**
     * Scratch array sized to the configured buffer size, passed to writeTo on every flush.
     */
    public char[] charBuffer;
    public File logFile;
    public FileWriter fileWriter;

    public LogConfig config;


    public FileLogger(LogConfig config) {
        this(LogLevel.DEFAULT_LEVEL, true, LogFormatter.DEFAULT, config);
    }

    public FileLogger(int level, boolean sync, LogFormatter formatter, LogConfig config) {
        super(level, sync, formatter);
        setConfig(config);
        bufferA = new LogBuffer();
        bufferB = new LogBuffer();
        activeBuffer = bufferA;
        inactiveBuffer = bufferB;
        charBuffer = new char[config.getBufferSize()];
        openWriter();
        handlerThread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
        if (handlerThread != null) {
            handlerThread.start();
        }

        if (!handlerThread.isAlive() || handlerThread.getLooper() == null) {
            return;
        }
        handler = new Handler(handlerThread.getLooper(), this);
    }


    @Override
    public void println(int level, Thread logThread, long logTimestamp, String logTag, String msg, Throwable tr) {
        String formattedMsg = getFormatter().format(level, logThread, logTimestamp, logTag, msg, tr);
        append(formattedMsg);
    }

    public void scheduleFlush() {
        // Dropping any queued flush before sending keeps at most one pending, so a burst of
        // full-buffer appends leads to one write rather than many.
        if (handler.hasMessages(MSG_WRITE_LOG)) {
            handler.removeMessages(MSG_WRITE_LOG);
        }
        handler.sendEmptyMessage(MSG_WRITE_LOG);
    }


    public synchronized void append(String message) {
        activeBuffer.append(message);
        // Example: with a buffer size of 4096, an append that leaves 4000 characters does nothing,
        // and the one that takes it to 4100 schedules a flush; appends keep landing in the same
        // buffer until the swap runs.
        if (activeBuffer.length() >= getConfig().getBufferSize()) {
            scheduleFlush();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WRITE_LOG) {
            flushBuffer();
        }
        // Returning true marks every message as handled, including ones with other codes.
        return true;
    }

    public final void flushBuffer() {
        // Compares against the HandlerThread itself, so a call from any other thread returns
        // without writing.
        if (Thread.currentThread() != handlerThread) return; // only runs on the writer thread
        if (flushing) return; // a flush is already in progress
        flushing = true;
        // Swapping first sends new appends to the other buffer while this one is written outside
        // the lock.
        swapBuffers();
        try {
            inactiveBuffer.writeTo(openWriter(), charBuffer);
        } catch (IOException e) {
            // write failures are ignored
        } finally {
            // Cleared in finally so a failed write still empties the buffer, ready to become the
            // active one after the next swap.
            inactiveBuffer.clear();
        }
        flushing = false;
    }


    public final void swapBuffers() {
        synchronized (this) {
            if (activeBuffer == bufferA) {
                activeBuffer = bufferB;
                inactiveBuffer = bufferA;
            } else {
                activeBuffer = bufferA;
                inactiveBuffer = bufferB;
            }
        }
    }

    public final void closeWriter() {
        try {
            if (fileWriter != null) {
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }


    public final Writer openWriter() {
        File currentFile = getConfig().getLogFile();
        // Reopens when the configured file differs from the one in use, or when no writer exists
        // yet; a null configured file keeps the current writer.
        if ((currentFile != null && !currentFile.equals(logFile)) || (fileWriter == null && currentFile != null)) {
            logFile = currentFile;
            closeWriter();
            try {
                fileWriter = new FileWriter(logFile, true);
            } catch (IOException e) {
                fileWriter = null;
                return null;
            }
        }
        return fileWriter;
    }


    public void shutdown() {
        closeWriter();
        handlerThread.quit();
    }

}
