package ua.com.obralin.puzzle.Tools;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Counts the game's whole seconds on the main thread, each tick a second after the last one's
 * time, and shows them on a TextView.
 */
public class InGameTimer implements Runnable {

    public int currentSeconds;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long nextTick;

    public InGameTimer(TextView textView) {
        this.textView = textView;
        textView.setText(Functions.getTime(currentSeconds));
    }

    public void start() {
        // Cancelling first keeps a second start() from running two chains of ticks.
        cancel();
        // uptimeMillis is the clock postAtTime uses; it does not advance in deep sleep.
        nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(this, nextTick);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        currentSeconds++;
        textView.setText(Functions.getTime(currentSeconds));
        // The next tick is counted from the planned time, not from now, so late ticks do not add
        // up to drift.
        nextTick += 1000;
        handler.postAtTime(this, nextTick);
    }
}
