/*
 * Mutable static fields share one bitmap, one selected Image and a grid size across callers.
 */
package ua.com.obralin.puzzle.Variables;

import android.graphics.Bitmap;

import ua.com.obralin.puzzle.Data.Image;

public class Temp {
    public static Bitmap image;
    public static Image selectedImage; 

    public static int rows, cols;
}
