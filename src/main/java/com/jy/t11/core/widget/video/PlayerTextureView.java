/*
 * Hosts a TextureView that draws into a SurfaceTexture the view creates and holds itself, so the
 * same texture can outlive surface recreation. Every constructor calls init, which builds the
 * TextureView around a fresh texture. An inner listener restores that held texture and forwards
 * the four surface events to an optional SimpleSurfaceTextureListener. updateTransform uses
 * videoWidth and videoHeight to centre the video and scale it to fit with its aspect ratio kept.
 */
package com.jy.t11.core.widget.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerTextureView extends FrameLayout {
    public PlayerTextureView(@NonNull Context context) {
        super(context);
        init();
    }

    public PlayerTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Optional. Every forwarding method checks it for null, so it can be set or cleared at any
     * time.
     */
    public SimpleSurfaceTextureListener surfaceTextureListener;

    /**
     * With the default onSurfaceTextureDestroyed returning false, TextureView does not release the
     * texture on destroy, which lets the held one be reused.
     */
    public static abstract class SimpleSurfaceTextureListener implements TextureView.SurfaceTextureListener {
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        }

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    /**
     * Passing null makes setupTextureView create a new texture, so each instance starts with its
     * own.
     */
    public final void init() {
        setupTextureView(null);
    }

    /**
     * updateTransform reads these as the video's pixel size, so they must hold it before that
     * method runs.
     */
    public int videoWidth;
    public int videoHeight;

    public TextureView textureView;
    /**
     * This is the texture the player draws into. The inner listener reattaches it whenever the
     * surface comes back with a different one.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Builds a new TextureView around outSt, or around a newly created texture when outSt is null,
     * and inserts it as the first child.
     */
    public final void setupTextureView(SurfaceTexture outSt) {
        textureView = new TextureView(getContext());

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        // 放在屏幕中央
        textureView.setLayoutParams(params);

        // 如果传入的outSt为null，则自己创建一个新的surfaceTexture
        if (outSt == null) {
            surfaceTexture = createSurfaceTexture();
        } else {
            surfaceTexture = outSt;
        }

        // 将surfaceTexture设置到textureView中
        textureView.setSurfaceTexture(surfaceTexture);
        // 使用硬件图层
        textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Puts the held texture back when the surface becomes available with a different
                // texture, so the player keeps drawing into the same SurfaceTexture.
                if (surface != surfaceTexture) {
                    textureView.setSurfaceTexture(surfaceTexture);
                }

                if (PlayerTextureView.this.surfaceTextureListener != null) {
                    PlayerTextureView.this.surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (PlayerTextureView.this.surfaceTextureListener != null) {
                    return PlayerTextureView.this.surfaceTextureListener.onSurfaceTextureDestroyed(surface);
                }
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (PlayerTextureView.this.surfaceTextureListener != null) {
                    PlayerTextureView.this.surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (PlayerTextureView.this.surfaceTextureListener != null) {
                    PlayerTextureView.this.surfaceTextureListener.onSurfaceTextureUpdated(surface);
                }
            }
        });

        // Index 0 places the video behind any other children of the frame.
        addView(textureView, 0);
    }

    /**
     * Generates one GL texture name and wraps it in a new SurfaceTexture.
     */
    public SurfaceTexture createSurfaceTexture() {
        int[] textures = new int[1];
        // 创建渲染纹理对象
        GLES20.glGenTextures(1,
                textures, // 出参，返回生成的纹理id
                0); // 偏移量
        int textureID = textures[0]; // 获取对应的纹理id值
        SurfaceTexture surfaceTexture = new SurfaceTexture(textureID); // 创建对应的surfaceTexture
        // Detaching leaves the texture free to be attached to the GL context the TextureView uses
        // when it draws.
        surfaceTexture.detachFromGLContext(); // 从当前的GL上下文中分离
        return surfaceTexture;
    }

    /**
     * Centres the video, then scales it uniformly about the view centre by the smaller of the
     * width and height ratios. For a 1080x1920 view and 1920x1080 video, sx is 0.5625 and sy is
     * about 1.778, so 0.5625 is used. The video then spans the full width, and its height fits
     * inside the view.
     */
    public void updateTransform() {
        float screenWidth = textureView.getWidth();
        float screenHeight = textureView.getHeight();
        float sx = screenWidth / videoWidth;
        float sy = screenHeight / videoHeight;

        // 压缩比例
        float sxv = (float) videoWidth / getWidth();
        float syv = videoHeight / screenHeight;

        // TextureView的变换矩阵
        Matrix matrix = new Matrix();
        // 平移到TextureView的中央
        matrix.preTranslate((screenWidth - videoWidth) / 2, (screenHeight - videoHeight) / 2);
        // 按压缩比例还原视频尺寸
        matrix.preScale(sxv, syv);

        // 按较小的比例居中缩放，保持宽高比
        if (sx >= sy) {
            // Taking the smaller factor keeps both dimensions inside the view.
            matrix.postScale(sy, sy, screenWidth / 2, screenHeight / 2);
        } else {
            matrix.postScale(sx, sx, screenWidth / 2, screenHeight / 2);
        }

        textureView.setTransform(matrix);
        // postInvalidate queues the redraw on the UI thread instead of drawing immediately.
        textureView.postInvalidate();
    }

    public SurfaceTexture getSurfaceTexture() {
        // Returns the held texture, or null before setupTextureView has run.
        return surfaceTexture != null ? surfaceTexture : null;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * Passing null stops forwarding. The held texture is still restored on availability either
     * way.
     */
    public void setSurfaceTextureListener(SimpleSurfaceTextureListener listener) {
        surfaceTextureListener = listener;
    }
}
