/*
 * Lists preview images from a remote FTP directory and shows them in a grid, with the first
 * getLevelComplete() entries unlocked. onResume creates a fresh Handler and then starts the
 * request through initPreview and getImages, which shows a loading dialog and registers this
 * activity as the FTP listener. Response keeps one file per three-character name prefix, sorts the
 * list by name and posts it to the handler. The handler hides the dialog and calls loadImages to
 * bind the adapter. The static dbConnector opened here is also used by PreviewActivity and
 * PuzzleActivity.
 */
package ua.com.obralin.puzzle;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

import ua.com.obralin.puzzle.Adapters.ImagesAdapter;
import ua.com.obralin.puzzle.Data.FTPContainer;
import ua.com.obralin.puzzle.Data.Image;
import ua.com.obralin.puzzle.Database.DBConnector;
import ua.com.obralin.puzzle.Listeners.FTPResponseListener;
import ua.com.obralin.puzzle.Online.FTPConnector;
import ua.com.obralin.puzzle.Tools.AppRater;
import ua.com.obralin.puzzle.Tools.Config;
import ua.com.obralin.puzzle.Tools.UIHelper;
import ua.com.obralin.puzzle.Variables.Constans;
import ua.com.obralin.puzzle.Variables.Temp;

public class LevelActivity extends Activity implements FTPResponseListener {
	/**
	 * Opened in onCreate and read directly by PreviewActivity and PuzzleActivity, so those screens
	 * depend on this activity having been created first.
	 */
	public static DBConnector dbConnector;
	public static UIHelper uiHelper;
	private FTPConnector ftpConnector;
	private List<Image> images;
	private GridView gridView;
	/**
	 * Recreated on every onResume; Response posts its results through it, so it must exist before
	 * any request is sent.
	 */
	private Handler handler;
	public static Config config;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_level);
		dbConnector = new DBConnector(this, "app.db");
		DBConnector.DataBase = dbConnector.openDataBase();
		gridView = findViewById(R.id.gridView);
		config = Config.getConfig(this);
		uiHelper = new UIHelper(this);
		ftpConnector = new FTPConnector("puzzle-host.example", "YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is assigned before initPreview sends the FTP request, so a response can
		// never arrive while handler is still null.
		handler = initHandler();
		initPreview();
	}

	private void getImages() {
		uiHelper.showDialog(getResources().getString(R.string.loading), getResources().getString(R.string.loading_image));
		FTPContainer fc = FTPContainer.getFiles("/domains/puzzle-host.example/puzzle/preview");
		fc.setResponseListener(this);
		ftpConnector.SendRequest(fc);
	}

	private void initPreview() {
		getImages();
	}

	@Override
	public void Response(FTPContainer response) {
		// Any other response type, or a null response, is ignored and the loading dialog stays up.
		if (response != null && response.getType() == FTPContainer.RequestType.getFiles) {
			List<Image> imagesList = new ArrayList<Image>();
			FTPFile[] images = (FTPFile[]) response.getResponse();
			String part = "";
			// Each name must have at least three characters or substring throws, and only adjacent
			// entries are compared. For the order abc1, abc2, abd1, abc3 the kept files are abc1,
			// abd1 and abc3.
			for (int i = 0; i < images.length; i++) {
				if (images[i].isFile()) {
					// only the first file of each three-letter name prefix is used as a preview
					if(!part.equals(images[i].getName().substring(0, 3))){
					imagesList.add(new Image("http://puzzle-host.example/puzzle/preview/" + images[i].getName(), images[i].getName(),
							images[i].getSize(), images[i].getTimestamp()));
				}
					part = images[i].getName().substring(0, 3);
				}
			}
			// Sorting happens after filtering, so the prefix check depends on the server's listing
			// order, not on this sort.
			sortListByName(imagesList);
			handler.sendMessage(handler.obtainMessage(Constans.LOAD_IMAGES_URLS, imagesList));
		}
	}

	
	
	private void sortListByTime(List<Image> list) {
		Comparator<Image> comparator = new Comparator<Image>() {
			@Override
			public int compare(Image c1, Image c2) {
				return Long.compare(c1.getTimestamp().getTimeInMillis(), c2.getTimestamp().getTimeInMillis());
			}
		};
		Collections.sort(list, comparator);
		System.out.println(list);
	}
	
	private void sortListByName(List<Image> list) {
		Comparator<Image> comparator = new Comparator<Image>() {
			@Override
			public int compare(Image c1, Image c2) {
				return c1.getName().compareTo(c2.getName());
				
			}
		};
		Collections.sort(list, comparator);
		System.out.println(list);
	}
	

	private Handler initHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constans.LOAD_IMAGES_URLS:
					uiHelper.hideDialog();
					// The list is kept in the field as well as bound, so later code can reach the
					// current previews.
					images = (List<Image>) msg.obj;
					loadImages(images);
					break;
				}
			}
		};
	}

	private void loadImages(List<Image> images) {

		int levelComplete = Config.getConfig(this).getLevelComplete();

		for (int i = 0; i < images.size(); i++) {

			// With levelComplete 2, indices 0 and 1 get setIs_lock(0) and the rest keep the lock
			// state they were built with.
			if (i < levelComplete) {
				Log.e(Constans.LOG_TAG, "FTP Images count: " + i + " Level " + levelComplete);
				images.get(i).setIs_lock(0);

			}

		}

		ImagesAdapter imagesAdapter = new ImagesAdapter(this, R.layout.li_image, images);
		gridView.setAdapter(imagesAdapter);
	}

	private void setParams(Image image) {
		Cursor cursor = dbConnector.getCategories(image.getName(), Temp.cols, Temp.rows);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			image.setId(cursor.getInt(cursor.getColumnIndex("id")));
			image.setIs_complete(cursor.getInt(cursor.getColumnIndex("is_complete")));
			
		}
	}

	@Override
	public void onBackPressed() {
		// The activity closes only when both isRate and isMoreApps are true; until then each back
		// press calls AppRater.app_launched instead of leaving.
		if(!Config.getConfig(this).isRate()){
			AppRater.app_launched(this);
		}else if(!Config.getConfig(this).isMoreApps()){
			AppRater.app_launched(this);
		}
		else{
		super.onBackPressed();
		}
	
	}
}
