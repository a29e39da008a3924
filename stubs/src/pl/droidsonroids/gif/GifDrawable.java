// Stand-in for android-gif-drawable pl.droidsonroids.gif.GifDrawable (the real decoder is native:
// libpl_droidsonroids_gif). This one reads the GIF bytes itself: it counts the frames from the
// GIF block structure and shows the first frame decoded with BitmapFactory; start/stop/seek keep
// the playing state and the current frame index but no further frames are rendered.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A GIF drawable: first frame shown, frame count and playing state kept. */
public class GifDrawable extends Drawable implements Animatable {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Bitmap mFirstFrame;
    private final int mNumberOfFrames;
    private final int mWidth;
    private final int mHeight;
    private int mCurrentFrame;
    private int mLoopCount;
    private boolean mPlaying;

    /** Opens a GIF from the app's assets. */
    public GifDrawable(@NonNull AssetManager assets, @NonNull String assetName) throws IOException {
        this(readAll(assets.open(assetName)));
    }

    /** Opens a GIF file. */
    public GifDrawable(@NonNull File file) throws IOException {
        this(readAll(new FileInputStream(file)));
    }

    private GifDrawable(@NonNull byte[] bytes) throws IOException {
        int[] info = parseGif(bytes);
        mWidth = info[0];
        mHeight = info[1];
        mNumberOfFrames = info[2];
        mLoopCount = info[3];
        mFirstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The real drawable starts playing as soon as it is created.
        mPlaying = true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Walks the GIF blocks: returns {width, height, frame count, loop count}. A file that is not a
     * GIF throws an IOException, as the real decoder does.
     */
    static int[] parseGif(byte[] b) throws IOException {
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            throw new IOException("Not a GIF file");
        }
        int width = (b[6] & 0xff) | (b[7] & 0xff) << 8;
        int height = (b[8] & 0xff) | (b[9] & 0xff) << 8;
        int pos = 13;
        int flags = b[10] & 0xff;
        if ((flags & 0x80) != 0) {
            pos += 3 * (1 << ((flags & 0x07) + 1));
        }
        int frames = 0;
        int loopCount = 1;
        while (pos < b.length) {
            int block = b[pos] & 0xff;
            if (block == 0x2C) {
                // image descriptor: 9 bytes, optional local colour table, LZW min code size, data
                frames++;
                if (pos + 10 > b.length) {
                    break;
                }
                int localFlags = b[pos + 9] & 0xff;
                pos += 10;
                if ((localFlags & 0x80) != 0) {
                    pos += 3 * (1 << ((localFlags & 0x07) + 1));
                }
                pos += 1;
                pos = skipSubBlocks(b, pos);
            } else if (block == 0x21) {
                if (pos + 2 > b.length) {
                    break;
                }
                int label = b[pos + 1] & 0xff;
                int start = pos + 2;
                // NETSCAPE2.0 application extension carries the loop count (0 = forever)
                if (label == 0xFF && start + 16 <= b.length && (b[start] & 0xff) == 11
                        && new String(b, start + 1, 8, "US-ASCII").equals("NETSCAPE")) {
                    loopCount = (b[start + 14] & 0xff) | (b[start + 15] & 0xff) << 8;
                }
                pos = skipSubBlocks(b, start);
            } else {
                // 0x3B trailer or unknown data ends the walk
                break;
            }
        }
        // A GIF with no image block still reports one frame here, while the real decoder refuses
        // such a file with an exception.
        return new int[]{width, height, Math.max(frames, 1), loopCount};
    }

    private static int skipSubBlocks(byte[] b, int pos) {
        while (pos < b.length) {
            int size = b[pos] & 0xff;
            pos += 1;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mFirstFrame != null) {
            Rect bounds = getBounds();
            canvas.drawBitmap(mFirstFrame, null, bounds, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mPlaying = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mPlaying = false;
    }

    @Override
    public boolean isRunning() {
        return mPlaying;
    }

    /** Same as isRunning (the MediaPlayerControl name). */
    public boolean isPlaying() {
        return mPlaying;
    }

    /** Rewinds to the first frame and plays again. */
    public void reset() {
        mCurrentFrame = 0;
        mPlaying = true;
        invalidateSelf();
    }

    /** Moves to the frame (0-based); out-of-range indexes throw, as in the real drawable. */
    public void seekToFrame(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= mNumberOfFrames) {
            throw new IndexOutOfBoundsException("Frame index is not in range <0, " + mNumberOfFrames + ">");
        }
        mCurrentFrame = frameIndex;
        invalidateSelf();
    }

    public int getNumberOfFrames() {
        return mNumberOfFrames;
    }

    /** 0 plays forever. */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xffff) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        mLoopCount = loopCount;
    }
}
