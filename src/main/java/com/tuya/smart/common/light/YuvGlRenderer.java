/*
 * Renders YUV video frames with OpenGL ES 2.0 through a YuvShaderProgram. setFrameSize allocates
 * the Y, U and V staging arrays and buffers. updateFrame copies a decoded frame into them and asks
 * the IRenderer to redraw, and onDrawFrame hands the buffers to the shader program. All three hold
 * this object's lock, so a draw never sees a frame being resized or copied. setFrameSize must run
 * before updateFrame, because the buffers start out null.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.opengl.GLES20;

import com.tuya.smart.ipc.yuv.monitor.IRenderer;
import com.tuya.smart.ipc.yuv.monitor.texture.IGLESRenderer;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class YuvGlRenderer implements IGLESRenderer {

    public int width = -1;
    public int height = -1;


    @Override
    public void onSurfaceChanged(int w, int h) {
        GLES20.glViewport(0, 0, w, h);
    }


    public YuvShaderProgram glRenderer;
    public IRenderer renderer;
    private Context context;

    public YuvGlRenderer(IRenderer renderer) {
        this(renderer, null);
    }

    public YuvGlRenderer(IRenderer renderer, Context context) {
        glRenderer = new YuvShaderProgram(1, context);
        this.renderer = renderer;
        this.context = context;
    }

    @Override
    public void onSurfaceCreated() {
        // A new program is built and initialised on every surface creation, replacing the one made
        // in the constructor.
        glRenderer = new YuvShaderProgram(1, context);
        glRenderer.init();
    }

    public void release() {

    }

    public void clearScreen() {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void onDrawFrame() {
        synchronized (this) {
            // A null yBuffer means no frame size has been set yet, so nothing is drawn.
            if (yBuffer != null) {
                // reset position before drawing
                yBuffer.position(0);
                // updateFrame's put calls leave each buffer's position at its end, so all three
                // buffers must be rewound.
                uBuffer.position(0);
                vBuffer.position(0);
                glRenderer.draw(yBuffer, uBuffer, vBuffer, width, height);

                GLES20.glClearColor(0f, 0f, 0f, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                try {
                    glRenderer.drawFrame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int ySize;
    public int uvSize;
    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;

    public byte[] yBytes;
    public byte[] uBytes;
    public byte[] vBytes;

    public void updateFrame(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
        synchronized (this) {
            // clear moves each buffer's position back to 0, so the new frame overwrites the
            // previous one from the start.
            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();

            try {
                dataY.get(yBytes, 0, ySize);
                dataU.get(uBytes, 0, uvSize);
                dataV.get(vBytes, 0, uvSize);
                yBuffer.put(yBytes, 0, ySize);
                uBuffer.put(uBytes, 0, uvSize);
                vBuffer.put(vBytes, 0, uvSize);
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
            }
        }

        renderer.requestRender();
    }

    public void setFrameSize(int w, int h) {
        // Non-positive sizes and a repeat of the current size are ignored, so the buffers are
        // reallocated only on a real change.
        if (w > 0 && h > 0 && (w != width || h != height)) {
            synchronized (this) {
                width = w;
                height = h;
                ySize = width * height;
                // Each chroma plane is a quarter of the luma plane, e.g. 640x480 gives ySize
                // 307200 and uvSize 76800. The division rounds down, so 5x5 gives 25 and 6.
                uvSize = ySize / 4;
                yBytes = new byte[ySize];
                uBytes = new byte[uvSize];
                vBytes = new byte[uvSize];
                yBuffer = ByteBuffer.allocate(ySize);
                uBuffer = ByteBuffer.allocate(uvSize);
                vBuffer = ByteBuffer.allocate(uvSize);
            }
        }

    }

}
