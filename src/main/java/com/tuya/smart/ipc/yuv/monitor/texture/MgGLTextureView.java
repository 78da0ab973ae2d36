/*
 * Draws YUV video frames with OpenGL ES inside a texture view. The constructors build one renderer
 * that receives every frame. Callers push frames through updateFrameYUVData, and the pause and
 * resume hooks clear or release the renderer.
 */
package com.tuya.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.tuya.smart.common.light.YuvGlRenderer;

import java.nio.ByteBuffer;

public class MgGLTextureView extends GLESTextureView {
    public YuvGlRenderer mRender;

    public MgGLTextureView(Context context) {
        super(context);
        init(context);
    }

    public MgGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // An ES 2 context is requested before the renderer is installed.
        setEGLContextClientVersion(2);
        mRender = new YuvGlRenderer(this);
        setRenderer(mRender);
        // The view only draws when a redraw is asked for, not on a continuous loop.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRender != null) {
            mRender.clearScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRender != null) {
            mRender.release();
        }
    }

    public void updateFrameYUVData(ByteBuffer byteBufferY, ByteBuffer byteBufferU, ByteBuffer byteBufferV, int w, int h) {
        // Frames larger than 15,000,000 pixels are dropped; 1920 by 1080 gives 2,073,600 and
        // passes.
        if (w * h > 15000000) {
            return;
        }
        if (mRender != null) {
            // The size is set before the planes are handed over, so the renderer knows the plane
            // layout for this frame.
            mRender.setFrameSize(w, h);
            mRender.updateFrame(byteBufferY, byteBufferU, byteBufferV);
        }
    }
}
