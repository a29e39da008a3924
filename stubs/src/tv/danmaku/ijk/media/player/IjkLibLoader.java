// Stand-in for ijkplayer-java 0.8.x tv.danmaku.ijk.media.player.IjkLibLoader (not served here).
package tv.danmaku.ijk.media.player;

/** Loads a native library by name; IjkMediaPlayer.loadLibrariesOnce takes one (null: System.loadLibrary). */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
