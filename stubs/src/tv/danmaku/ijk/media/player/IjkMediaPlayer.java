// Stand-in for ijkplayer-java 0.8.x tv.danmaku.ijk.media.player.IjkMediaPlayer (not served here; the
// real one is a JNI front of libijkplayer). Options are kept, nothing is decoded.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

/** The ijk player: the plain AbstractMediaPlayer state plus ijk's option table and static log/library hooks. */
public final class IjkMediaPlayer extends AbstractMediaPlayer {

    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static int sLogLevel = IJK_LOG_DEFAULT;
    private static boolean sLibrariesLoaded = false;

    private final Map<String, String> mOptions = new HashMap<>();

    public IjkMediaPlayer() {
        loadLibrariesOnce(null);
    }

    /** No native libraries exist for the stand-in; only marks them as loaded. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        synchronized (IjkMediaPlayer.class) {
            sLibrariesLoaded = true;
        }
    }

    /** Native profiler hook of the real player; nothing to profile here. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_setLogLevel(int level) {
        // Only stored; no native logging exists to follow it, unlike the real player.
        sLogLevel = level;
    }

    /** Keeps an option (category and name) as the real player would pass it to ffmpeg. */
    public void setOption(int category, String name, String value) {
        // Options only sit in this map and nothing reads them, while the real player hands them to
        // its native core.
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, String.valueOf(value));
    }
}
