package com.tuya.smart.common.light;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one YUV 4:2:0 frame (three planes: Y at full size, U and V at half width and height) over the whole
 * viewport with the program of GlShaderUtils.createYuvProgram(). init() runs on the GL thread once the context
 * exists; draw() uploads a frame's planes; drawFrame() draws the last uploaded frame.
 */
public class YuvShaderProgram {

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /** Which kind of picture this program draws, as its creator numbers it. */
    private final int type;
    private final Context context;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int yHandle;
    private int uHandle;
    private int vHandle;
    private final int[] textures = new int[3];
    private boolean hasFrame;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);

    public YuvShaderProgram(int type) {
        this(type, null);
    }

    public YuvShaderProgram(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    public int getType() {
        return type;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Builds the program and the three plane textures; call on the GL thread. */
    public void init() {
        program = GlShaderUtils.createYuvProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        yHandle = GLES20.glGetUniformLocation(program, "texture_y");
        uHandle = GLES20.glGetUniformLocation(program, "texture_u");
        vHandle = GLES20.glGetUniformLocation(program, "texture_v");
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GlShaderUtils.checkGlError("init");
    }

    /** Uploads one frame: y is width x height bytes, u and v are (width/2) x (height/2) bytes each. */
    public void draw(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (program == 0 || width <= 0 || height <= 0) {
            return;
        }
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        upload(textures[0], y, width, height);
        upload(textures[1], u, width / 2, height / 2);
        upload(textures[2], v, width / 2, height / 2);
        hasFrame = true;
    }

    private static void upload(int texture, ByteBuffer plane, int w, int h) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }

    /** Draws the last uploaded frame over the viewport. */
    public void drawFrame() {
        if (program == 0 || !hasFrame) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        int[] handles = {yHandle, uHandle, vHandle};
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(handles[i], i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GlShaderUtils.checkGlError("drawFrame");
    }
}
