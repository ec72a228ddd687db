/*
 * Shows the full-size images of one group, chosen by the three-character prefix passed as the
 * "part" extra, newest first, each annotated with its saved result. onCreate sets up the ad SDK
 * and banner, the helpers, the handler and the fixed field size before sending the FTP request.
 * Response filters and sorts the listing and posts it to the handler. The handler binds it through
 * loadImages, which reads each image's row through LevelActivity's static dbConnector. A
 * successful PUZZLE_REQUEST result rebinds the same list, so updated results show without another
 * FTP request.
 */
package ua.com.obralin.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

import ua.com.obralin.puzzle.Adapters.ImagesAdapter;
import ua.com.obralin.puzzle.Data.FTPContainer;
import ua.com.obralin.puzzle.Data.Image;
import ua.com.obralin.puzzle.Listeners.FTPResponseListener;
import ua.com.obralin.puzzle.Online.FTPConnector;
import ua.com.obralin.puzzle.Tools.Config;
import ua.com.obralin.puzzle.Tools.UIHelper;
import ua.com.obralin.puzzle.Variables.Constans;
import ua.com.obralin.puzzle.Variables.Temp;

public class PreviewActivity extends Activity implements FTPResponseListener {
	public static UIHelper uiHelper;
	private FTPConnector ftpConnector;
	private List<Image> images;
	private GridView gridView;
	private Handler handler;
	/**
	 * Compared with the first three characters of each file name in Response; it comes from the
	 * launching intent's "part" extra.
	 */
	private String part ="";
	public static Config config;
	/**
	 * Static so PuzzleActivity can show and reload interstitials through it after a finished game.
	 */
	public static StartAppAd startAppAd;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preview);
		part = getIntent().getStringExtra("part");
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true); //initialize StartApp SDK
		startAppAd = new StartAppAd(this);
		loadBanner();
		config = Config.getConfig(this);
		uiHelper = new UIHelper(this);
		gridView = findViewById(R.id.gridView);
		ftpConnector = new FTPConnector("puzzle-host.example", "YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
		// The handler must be created before initPreview, because Response posts the loaded list
		// to it.
		handler = initHandler();
		saveSize(getIntent());
		initPreview();
		StartAppAd.showSlider(this);
	}
	
	private void loadBanner(){
        RelativeLayout mainLayout = findViewById(R.id.rlBanner);
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.addView(startAppBanner, bannerParameters);
    }

	// the field size is fixed; the intent extras are not used
	private void saveSize(Intent intent) {
		// Temp.cols and Temp.rows pick the result rows in setParams and set how PuzzleActivity
		// splits the image.
		Temp.cols = 4;
		Temp.rows = 7;
	}

	private void getImages() {
		uiHelper.showDialog(getResources().getString(R.string.loading), getResources().getString(R.string.loading_image));
		FTPContainer fc = FTPContainer.getFiles("/domains/puzzle-host.example/puzzle/img");
		fc.setResponseListener(this);
		ftpConnector.SendRequest(fc);
	}

	private void loadImages(List<Image> images) {
		Log.e(Constans.LOG_TAG, "FTP Images count: " + images.size());
		for (Image image : images) {
			setParams(image);
		}


		ImagesAdapter imagesAdapter = new ImagesAdapter(this, R.layout.li_image, images);
		gridView.setAdapter(imagesAdapter);
	}

	/**
	 * Reuses the stored list and only re-reads database results, for example the best time after a
	 * finished puzzle.
	 */
	private void reloadImages() {
		loadImages(images);
	}

	private void initPreview() {
		getImages();
	}

	private Handler initHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constans.LOAD_IMAGES_URLS:
					uiHelper.hideDialog();
					images = (List<Image>) msg.obj;
					loadImages(images);
					break;
				}
			}
		};
	}

	@Override
	public void Response(FTPContainer response) {
		if (response != null && response.getType() == FTPContainer.RequestType.getFiles) {
			List<Image> imagesList = new ArrayList<Image>();
			FTPFile[] images = (FTPFile[]) response.getResponse();
			for (int i = 0; i < images.length; i++) {
				if (images[i].isFile()) {
					// Unlike LevelActivity, every file with a matching prefix is kept, not just
					// the first of each group.
					if(part.equals(images[i].getName().substring(0, 3))){
					imagesList.add(new Image("http://puzzle-host.example/puzzle/img/" + images[i].getName(), images[i].getName(),
							images[i].getSize(), images[i].getTimestamp()));
				}
			}
			}
			sortListByTime(imagesList);
			handler.sendMessage(handler.obtainMessage(Constans.LOAD_IMAGES_URLS, imagesList));
		}
	}
	
	private void sortListByTime(List<Image> list) {
		Comparator<Image> comparator = new Comparator<Image>() {
			@Override
			public int compare(Image c1, Image c2) {
				// The arguments are reversed, so timestamps 200 and 100 sort as 200 first (newest
				// first).
				return Long.compare(c2.getTimestamp().getTimeInMillis(), c1.getTimestamp().getTimeInMillis());
				
			}
		};
		Collections.sort(list, comparator);
		System.out.println(list);
	}
	
	private void sortListByName(List<Image> list) {
		Comparator<Image> comparator = new Comparator<Image>() {
			@Override
			public int compare(Image c1, Image c2) {
				return Integer.parseInt(c2.getName()) - Integer.parseInt(c1.getName());
			}
		};
		Collections.sort(list, comparator);
		System.out.println(list);
	}
	

	private void setParams(Image image) {
		// The query is keyed by image name and the current field size, so each size keeps its own
		// best results.
		Cursor cursor = LevelActivity.dbConnector.getResult(image.getName(), Temp.cols, Temp.rows);
		cursor.moveToFirst();
		// With no matching row the image keeps its constructed defaults, which PuzzleActivity
		// reads as not yet completed.
		if (cursor.getCount() > 0) {
			image.setId(cursor.getInt(cursor.getColumnIndex("id")));
			image.setIs_complete(cursor.getInt(cursor.getColumnIndex("is_complete")));
			image.setIs_save(cursor.getInt(cursor.getColumnIndex("is_save")));
			image.setTime(cursor.getInt(cursor.getColumnIndex("best_time")));
			image.setMoves(cursor.getInt(cursor.getColumnIndex("best_moves")));
		}
		cursor.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Any other request code, or a result other than RESULT_OK, leaves the grid unchanged.
			case Constans.PUZZLE_REQUEST:
				reloadImages();
				break;
			}
		}
	}
		
		
		@Override
	    public void onResume() {
	        super.onResume();
	        startAppAd.onResume();
	    }	
		
		@Override
	    public void onPause() {
	        super.onPause();
	        startAppAd.onPause();
	    }
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			}
}
