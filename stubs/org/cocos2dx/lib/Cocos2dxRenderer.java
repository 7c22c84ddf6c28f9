/*
 * Stand-in for the Cocos2d-x engine's GL renderer, for the one thing the SDK reads of it: the GPU
 * model, which the engine keeps once its GL surface exists.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

    public static String GPU_MODEL;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GPU_MODEL = gl.glGetString(GL10.GL_RENDERER);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Draws nothing, unlike the engine, which renders its scene here.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
