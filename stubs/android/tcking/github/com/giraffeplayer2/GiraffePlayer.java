// A minimal stand-in for the unavailable giraffeplayer2 library, written for this app: the
// player that VideoView.getPlayer() returns, driving the platform android.widget.VideoView.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {
    private android.widget.VideoView videoView;

    GiraffePlayer(android.widget.VideoView videoView) {
        this.videoView = videoView;
    }

    public void start() {
        videoView.start();
    }

    // pauses and rewinds, so the path stays loaded and start() plays it again from the beginning
    public void stop() {
        videoView.pause();
        videoView.seekTo(0);
    }
}
