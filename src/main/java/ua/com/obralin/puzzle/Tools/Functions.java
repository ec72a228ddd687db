package ua.com.obralin.puzzle.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class Functions {

    /**
     * Scales the picture to the screen's size, so that the parts cut from it fill the screen.
     */
    public static Bitmap resizeImage(Context context, Bitmap image) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are set separately, so a picture whose aspect ratio differs from the
        // screen's is stretched.
        return Bitmap.createScaledBitmap(image, metrics.widthPixels, metrics.heightPixels, true);
    }

    /**
     * Gives whole seconds as minutes and seconds, "mm:ss".
     */
    public static String getTime(int seconds) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
