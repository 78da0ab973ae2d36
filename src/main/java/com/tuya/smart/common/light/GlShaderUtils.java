/*
 * Builds GLES 2.0 shader programs: compileShader turns source into a shader or throws with the
 * compiler log, and createYuvProgram links a pair that draws three single-channel Y, U and V
 * textures as RGB. Calls need a current GL context.
 */
package com.tuya.smart.common.light;

import android.opengl.GLES20;

public final class GlShaderUtils {

    public static int compileShader(int shaderType, String shaderCode) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            throw new RuntimeException("Error create shader.");
        }

        int[] compiled = new int[1];
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            // read the log before the shader is deleted
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Error compile shader: " + log);
        }

        return shader;
    }

    public static int createYuvProgram() {
        // Positions pass through unchanged and a_texCoord is forwarded as tc; callers look up
        // vPosition and a_texCoord by these names.
        String vertexCode = "attribute vec4 vPosition;\n" +
                "attribute vec2 a_texCoord;\n" +
                "varying vec2 tc;\n" +
                "void main() {\n" +
                "    gl_Position = vPosition;\n" +
                "    tc = a_texCoord;\n" +
                "}";
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode);

        // Each plane's red channel is sampled at tc; Y is offset by 16/255 and scaled by 1.164,
        // and U and V are centred by subtracting 128/255, then mixed in with the listed weights.
        // Example: Y at 235/255 with U and V at 128/255 gives about 0.9996 in every channel, so
        // white, and Y at 16/255 gives black.
        String fragmentCode = "precision mediump float;\n" +
                "uniform sampler2D texture_y;\n" +
                "uniform sampler2D texture_u;\n" +
                "uniform sampler2D texture_v;\n" +
                "varying vec2 tc;\n" +
                "void main() {\n" +
                "    vec4 c = vec4((texture2D(texture_y, tc).r - 16./255.) * 1.164);\n" +
                "    vec4 U = vec4(texture2D(texture_u, tc).r - 128./255.);\n" +
                "    vec4 V = vec4(texture2D(texture_v, tc).r - 128./255.);\n" +
                "    c += V * vec4(1.596, -0.813, 0, 0);\n" +
                "    c += U * vec4(0, -0.392, 2.017, 0);\n" +
                "    c.a = 1.0;\n" +
                "    gl_FragColor = c;\n" +
                "}";
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode);

        // The caller binds texture_y, texture_u and texture_v to texture units after linking.
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("Error create program.");
        }

        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError("glAttachShader");

        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            // read the log before the program is deleted
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Error linking program: " + log);
        }
        return program;
    }

    public static void checkGlError(String op) {
        // glGetError returns and clears one recorded error, so a call after each step ties an
        // error to that step.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = "***** " + op + ": glError " + error;
        }
    }
}
