package ua.com.obralin.puzzle.Tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts the game's whole seconds on the main thread and shows them on a TextView.
 */
public class InGameTimer implements Runnable {

    public int currentSeconds;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InGameTimer(TextView textView) {
        this.textView = textView;
        textView.setText(Functions.getTime(currentSeconds));
    }

    public void start() {
        cancel();
        handler.postDelayed(this, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        currentSeconds++;
        textView.setText(Functions.getTime(currentSeconds));
        handler.postDelayed(this, 1000);
    }
}
