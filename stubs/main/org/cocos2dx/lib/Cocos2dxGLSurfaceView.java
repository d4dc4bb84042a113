// Stand-in for the Cocos2d-x engine's GL view (a renderer, not rebuilt): a GLSurfaceView without a
// render thread, reachable through getInstance() as the engine's is.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView sInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
