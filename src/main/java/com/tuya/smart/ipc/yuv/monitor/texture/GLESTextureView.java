/*
 * Renders OpenGL ES into a TextureView on a thread of its own. The SurfaceTexture callbacks start
 * a RenderThread when the surface appears, pass size changes to it, and stop it when the surface
 * is destroyed or the view detaches. UI-thread setters and the render loop share pause, render
 * mode, the pending request, size and the quit flag under one lock; every setter calls notifyAll
 * so the waiting loop checks again. The renderer set beforehand gets onSurfaceCreated once EGL is
 * ready, onSurfaceChanged after a size change, and onDrawFrame before each buffer swap.
 */
package com.tuya.smart.ipc.yuv.monitor.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tuya.smart.ipc.yuv.monitor.IRenderer;

/**
 * A TextureView that draws with OpenGL ES on its own thread, like GLSurfaceView: the renderer is told when the
 * surface is created and resized and draws each frame; in RENDERMODE_WHEN_DIRTY a frame is drawn only after
 * requestRender(). Drawing stops between onPause() and onResume() and when the surface goes away.
 */
public class GLESTextureView extends TextureView implements TextureView.SurfaceTextureListener, IRenderer {

    /**
     * Guards paused, renderMode, renderRequested and the render thread's size and quit fields; the
     * render loop waits on it.
     */
    private final Object lock = new Object();
    /**
     * Read by the render thread in initEgl, so a change only affects a thread started after it.
     */
    private int clientVersion = 2;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private IGLESRenderer renderer;
    private RenderThread thread;
    private boolean paused;
    /**
     * Starts true so that in RENDERMODE_WHEN_DIRTY the first frame is drawn without a call to
     * requestRender().
     */
    private boolean renderRequested = true;

    public GLESTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setRenderer(IGLESRenderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            this.renderMode = mode;
            // Wakes a waiting render thread, so switching to RENDERMODE_CONTINUOUSLY starts
            // drawing at once.
            lock.notifyAll();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            // Asks for a frame, so a view in RENDERMODE_WHEN_DIRTY redraws after resuming instead
            // of waiting for the next request.
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The previous render thread is told to quit before one is started for the new surface.
        stopThread();
        thread = new RenderThread(surface, width, height);
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        RenderThread t = thread;
        if (t != null) {
            // A size change with no running thread is dropped; a later thread takes its size from
            // onSurfaceTextureAvailable.
            t.resize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture; the render thread has
        // already been told to quit and awaited for up to one second.
        stopThread();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopThread();
        super.onDetachedFromWindow();
    }

    private void stopThread() {
        RenderThread t = thread;
        // Cleared before quitting, so size callbacks that arrive meanwhile find no thread.
        thread = null;
        if (t != null) {
            t.quit();
            try {
                // Waits at most one second; a thread still inside a frame then ends on its own
                // once it sees quit.
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Owns the EGL context and window surface and runs the renderer. */
    private final class RenderThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        /**
         * Starts true so the renderer gets onSurfaceChanged with the first size before its first
         * onDrawFrame.
         */
        private boolean sizeChanged = true;
        private boolean quit;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

        RenderThread(SurfaceTexture surfaceTexture, int width, int height) {
            super("GLESTextureView");
            this.surfaceTexture = surfaceTexture;
            this.width = width;
            this.height = height;
        }

        void resize(int w, int h) {
            synchronized (lock) {
                width = w;
                height = h;
                sizeChanged = true;
                // Also asks for a frame, so a view in RENDERMODE_WHEN_DIRTY redraws at the new
                // size.
                renderRequested = true;
                lock.notifyAll();
            }
        }

        void quit() {
            synchronized (lock) {
                quit = true;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            if (!initEgl()) {
                // Frees whatever part of EGL was set up; when setup fails the renderer is never
                // called.
                releaseEgl();
                return;
            }
            IGLESRenderer r = renderer;
            if (r != null) {
                r.onSurfaceCreated();
            }
            while (true) {
                int w;
                int h;
                boolean resized;
                synchronized (lock) {
                    // Sleeps while paused, or in RENDERMODE_WHEN_DIRTY with no pending request;
                    // quit ends the wait in either case, and an interrupt counts as quit.
                    while (!quit && (paused || (renderMode == GLSurfaceView.RENDERMODE_WHEN_DIRTY && !renderRequested))) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            quit = true;
                        }
                    }
                    if (quit) {
                        break;
                    }
                    // Takes the request and a snapshot of the size under the lock, then draws
                    // outside it, so UI-thread setters are not held up by a slow frame.
                    renderRequested = false;
                    w = width;
                    h = height;
                    resized = sizeChanged;
                    sizeChanged = false;
                }
                // Read again each frame, so a renderer set after the thread started is used from
                // the next frame.
                r = renderer;
                if (r != null) {
                    if (resized) {
                        r.onSurfaceChanged(w, h);
                    }
                    r.onDrawFrame();
                }
                // Posts the drawn frame to the SurfaceTexture that the TextureView displays.
                EGL14.eglSwapBuffers(display, eglSurface);
            }
            releaseEgl();
        }

        private boolean initEgl() {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // version receives the EGL major and minor numbers at indexes 0 and 1.
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                return false;
            }
            // A clientVersion of 3 or more asks for configs with the ES 3 bit (0x40); 2 asks for
            // the ES 2 bit. The same number goes into the context attributes below.
            int renderable = clientVersion >= 3 ? 0x40 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL14.EGL_OPENGL_ES2_BIT;
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, renderable, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for one RGBA 8-8-8-8 config and takes the first match; zero matches fails
            // setup.
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return false;
            }
            int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE};
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
            if (context == EGL14.EGL_NO_CONTEXT) {
                return false;
            }
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
            if (eglSurface == EGL14.EGL_NO_SURFACE) {
                return false;
            }
            // Binds the context and surface to this thread, where all the renderer's later GL
            // calls run.
            return EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        }

        private void releaseEgl() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds first, so the surface and context are no longer current when they are
                // destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(display, eglSurface);
                }
                if (context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(display, context);
                }
                EGL14.eglTerminate(display);
            }
            // Reset, so a second call does nothing.
            display = EGL14.EGL_NO_DISPLAY;
            context = EGL14.EGL_NO_CONTEXT;
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
