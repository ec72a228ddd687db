/*
 * Stand-in for the crop screen of the simple-crop-image library, which no registry serves. It
 * does, without asking, what WallpaperActivity asks of it: it cuts the largest centred
 * aspectX:aspectY region out of the picture at image-path, writes it back there and returns
 * RESULT_OK with image-path; a picture it can't read or write gives RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        Bitmap image = BitmapFactory.decodeFile(path);
        setResult(RESULT_CANCELED);
        if (image != null) {
            int aspectX = getIntent().getIntExtra("aspectX", 1);
            int aspectY = getIntent().getIntExtra("aspectY", 1);
            int unit = Math.min(image.getWidth() / aspectX, image.getHeight() / aspectY);
            int width = unit * aspectX;
            int height = unit * aspectY;
            Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(path)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("image-path", path));
            } catch (IOException e) {
                // RESULT_CANCELED stays
            }
        }
        finish();
    }
}
