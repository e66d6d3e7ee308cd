// A minimal stand-in for the unavailable giraffeplayer2 library, written for this app: a frame
// that hands the video path to a platform android.widget.VideoView.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private android.widget.VideoView videoView;
    private GiraffePlayer player;
    private Object fingerprint;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new GiraffePlayer(videoView);
    }

    public VideoView setVideoPath(String path) {
        videoView.setVideoPath(path);
        return this;
    }

    public VideoView setFingerprint(Object fingerprint) {
        this.fingerprint = fingerprint;
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }
}
