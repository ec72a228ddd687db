/*
 * On creation, opens the crop screen for temp.jpg in the save folder. A successful crop is decoded
 * into photo and previewed in imgCrop, and any non-OK result closes the activity. The button sets
 * photo as the system wallpaper, deletes temp.jpg and finishes.
 */
package ua.com.obralin.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import ua.com.obralin.puzzle.Variables.Constans;

public class WallpaperActivity extends Activity implements View.OnClickListener {

	private Button btnAddWallpaper;
	AlertDialog dialog;
	private ImageView imgCrop;


	private Bitmap photo;
	private String fileName;
	private String fileCurrentName;
	private String fileCropName;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_croping);
		imgCrop = findViewById(R.id.imgCrop);
		btnAddWallpaper = findViewById(R.id.btnAddWallpaper);
		btnAddWallpaper.setOnClickListener(this);
		startCropImage(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Constans.SAVE_FOLDER+"/temp.jpg");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnAddWallpaper:
			changeWallPapers();
			break;
		}
	}
	
/**
 * Any exception is printed and the activity stays open; temp.jpg is deleted only after setBitmap
 * succeeds, because a throw skips the remaining steps.
 */
private void changeWallPapers() {

					try {
						 WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
						 wpm.setBitmap(this.photo);
						 File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Constans.SAVE_FOLDER+"/temp.jpg" );
						 file.delete();
						 finish();
						 		 

					} catch (Exception e) {

						e.printStackTrace();
					}
		
		}





		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelling the crop closes this screen, since there is nothing to preview or apply.
		if (resultCode != RESULT_OK) {
			finish();
		} else {

			switch (requestCode) {

			case Constans.REQUEST_CODE_CROP_IMAGE: {
			    final String path = data.getStringExtra("image-path");
			    // A crop result without an image path returns early, skipping the super call, and
			    // the preview stays empty.
			    if (path == null) {
			     return;
			    }
			    this.photo = BitmapFactory.decodeFile(path);
			    imgCrop.setImageBitmap(this.photo);
			    break;
			   }


			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void startCropImage(String path) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", path);
		intent.putExtra("scale", true);

		// Together with aspectY, this passes a 3:4 width-to-height crop frame to the crop
		// activity.
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 4);


		startActivityForResult(intent, Constans.REQUEST_CODE_CROP_IMAGE);
	}
	

}
