// Stand-in for ijkplayer-java 0.8.x tv.danmaku.ijk.media.player.AndroidMediaPlayer (not served here).
package tv.danmaku.ijk.media.player;

/** The IMediaPlayer that the real library backs by android.media.MediaPlayer; here the plain AbstractMediaPlayer state. */
public class AndroidMediaPlayer extends AbstractMediaPlayer {

    /**
     * No android.media.MediaPlayer is created here.
     */
    public AndroidMediaPlayer() {
    }
}
