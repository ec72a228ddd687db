package ua.com.obralin.puzzle.Data;

import android.graphics.Bitmap;

/**
 * One piece of the puzzle's picture and the place it belongs in.
 */
public class Part {

    private final Bitmap bitmap;
    /**
     * Index of the field cell this piece belongs in; a piece stands in its place when its list
     * index equals this.
     */
    private final int position;

    public Part(Bitmap bitmap, int position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPosition() {
        return position;
    }
}
