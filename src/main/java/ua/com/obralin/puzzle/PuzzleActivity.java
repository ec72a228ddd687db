/*
 * Swap puzzle. getParts cuts the resized Temp.image into cols×rows parts, each recording its
 * original index. The parts are shuffled and drawn as rows of tagged views. Two taps swap the
 * selected list slots and rebuild the field. When every part is back at its original index,
 * finishGame stops the timer, saves the time or the new progress, shows the completion dialog and
 * shows an ad on every second finish. The timer runs from onResume until onPause.
 */
package ua.com.obralin.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.com.obralin.puzzle.Adapters.PuzzleAdapter;
import ua.com.obralin.puzzle.Data.Image;
import ua.com.obralin.puzzle.Data.Part;
import ua.com.obralin.puzzle.Elements.CompleteGameDialog;
import ua.com.obralin.puzzle.Elements.ExitGameDialog;
import ua.com.obralin.puzzle.Tools.Config;
import ua.com.obralin.puzzle.Tools.Functions;
import ua.com.obralin.puzzle.Tools.InGameTimer;
import ua.com.obralin.puzzle.Tools.UIHelper;
import ua.com.obralin.puzzle.Variables.Constans;
import ua.com.obralin.puzzle.Variables.Temp;

public class PuzzleActivity extends Activity implements View.OnClickListener {
	public static UIHelper uiHelper;
	private PuzzleAdapter puzzleAdapter;
	/**
	 * List indices of the tapped parts, -1 meaning none; reloadField resets both after each swap.
	 */
	private int firstSelected = -1;
	private int secondSelected = -1;
	private LinearLayout llPuzzle;
	private LinearLayout llRecord;
	/**
	 * Order in this list is the board order; each Part's own position is where it belongs when
	 * solved.
	 */
	private List<Part> parts;
	private TextView tvRecord;
	private TextView tvTimer;
	private InGameTimer inGameTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_puzzle);
		uiHelper = new UIHelper(this);
		llRecord = findViewById(R.id.llRecord);
		tvRecord = findViewById(R.id.tvRecord);
		tvTimer = findViewById(R.id.tvTimer);
		llPuzzle = findViewById(R.id.llPuzzle);
		parts = getParts(Functions.resizeImage(this, Temp.image), Temp.cols, Temp.rows);
		Collections.shuffle(parts);
		initField(parts);
		initRecord(Temp.selectedImage);
		inGameTimer = initTimer(tvTimer);
	}
	
	private void initRecord(Image selectedImage) {
		if (selectedImage.getIs_complete() == 1) {
			llRecord.setVisibility(View.VISIBLE);
			tvRecord.setText(Functions.getTime(selectedImage.getTime()));
		}
	}
	

	private List<Part> getParts(Bitmap image, int cols, int rows) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Integer division drops leftover pixels: a 403-pixel-wide image with 4 columns gives
		// 100-pixel parts, and the last 3 pixel columns are never shown.
		int partWidth = width / cols;
		int partHeight = height / rows;
		int position = 0;
		List<Part> parts = new ArrayList<Part>();
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				Log.e(Constans.LOG_TAG, "Part " + position + ": x - " + (col * partWidth) + "; y - " + (row * partHeight)
						+ "; width - " + partWidth + "; height - " + partHeight);
				parts.add(new Part(Bitmap.createBitmap(image, col * partWidth, row * partHeight, partWidth, partHeight),
						position));
				// Positions run row-major, so with 4 columns the part at row 1, column 2 gets
				// position 6.
				position++;
			}
		}
		return parts;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		inGameTimer.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		inGameTimer.cancel();
	}

	/**
	 * The whole grid is rebuilt from new views on every call, which also clears the 0.4 alpha left
	 * on the tapped parts.
	 */
	private void initField(List<Part> parts) {
		puzzleAdapter = new PuzzleAdapter(this, R.layout.li_part, parts);
		clearField();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int position = 0;
		LinearLayout ll;
		for (int r = 0; r < Temp.rows; r++) {
			ll = new LinearLayout(this);
			ll.setLayoutParams(lp);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < Temp.cols; c++) {
				View view = puzzleAdapter.getView(position, null, null);
				// The tag is the current list index, not the part's original position, so onClick
				// swaps board slots.
				view.setTag(position);
				view.setOnClickListener(this);
				ll.addView(view);
				position++;
			}
			llPuzzle.addView(ll);
		}
	}

	private void clearField() {
		llPuzzle.removeAllViews();
	}

	private void reloadField() {
		firstSelected = -1;
		secondSelected = -1;
		initField(parts);
		// Checked after each redraw, so the solved board is visible before the completion dialog
		// appears.
		if (isFieldComplete()) {
			finishGame();
		}
	}

	// returns true once two parts have been selected
	private boolean setSelected(int position) {
		boolean result = false;
		// Tapping the same part twice stores that index in both fields, so the swap changes
		// nothing.
		if (firstSelected == -1) {
			firstSelected = position;
		} else {
			secondSelected = position;
			result = true;
		}
		return result;
	}

	private boolean isFieldComplete() {
		for (Part part : parts) {
			// The field is complete when each part's original position equals its current list
			// index; an empty list counts as complete.
			if (part.getPosition() != parts.indexOf(part)) {
				return false;
			}
		}
		return true;
	}
	
	private InGameTimer initTimer(TextView tv) {
		return new InGameTimer(tv);
	}

	private void finishGame() {
		inGameTimer.cancel();
		// A repeated solve writes to the database only when the new time is faster. For example, a
		// best of 120 seconds and a finish in 95 calls updateResult, while a finish in 130 writes
		// nothing.
		if (Temp.selectedImage.getIs_complete() == 1
				&& Temp.selectedImage.getTime() > inGameTimer.currentSeconds) {
			LevelActivity.dbConnector.updateResult(Temp.selectedImage.getName(), inGameTimer.currentSeconds, Temp.cols, Temp.rows);

		} else if (Temp.selectedImage.getIs_complete() != 1) {
			LevelActivity.dbConnector.addResult(Temp.selectedImage.getName(), inGameTimer.currentSeconds, 0, Temp.cols, Temp.rows);
			
			int levelComplete = Config.getConfig(this).getLevelComplete();
			
			
			int puzzleComplete = Config.getConfig(this).getPuzzleComplete();
			puzzleComplete++;
			Config.getConfig(this).setPuzzleComplete(puzzleComplete);
			
			// every ninth solved puzzle unlocks the next level
			if(puzzleComplete % 9 == 0){
				levelComplete++;
				Config.getConfig(this).setLevelComplete(levelComplete);
			}
			
			Config.getConfig(this).saveConfig();
		}
		// Counted on every finish, first solve or not, and saved separately from the progress
		// counters.
		Config.getConfig(this).setCountFinish((Config.getConfig(this).getCountFinish()+1));
		Config.getConfig(this).saveConfig();
		CompleteGameDialog completeGameDialog = new CompleteGameDialog(this, inGameTimer.currentSeconds);
		completeGameDialog.setCancelable(false);
		completeGameDialog.show();	
		
		// For example, countFinish 4 shows an ad and countFinish 5 does not; loadAd runs right
		// after showAd.
		if((Config.getConfig(this).getCountFinish() % 2 == 0)){
			PreviewActivity.startAppAd.showAd();
	        PreviewActivity.startAppAd.loadAd();
	        Log.d(Constans.LOG_TAG, "countFinish = "+ Config.getConfig(this).getCountFinish());
	        }
	}

	@Override
	public void onBackPressed() {
		// Back never closes the game directly; the non-cancelable ExitGameDialog takes over.
		ExitGameDialog exitGameDialog = new ExitGameDialog(this);
		exitGameDialog.setCancelable(false);
		exitGameDialog.show();	
	}

	@Override
	public void onClick(View v) {
		Log.e(Constans.LOG_TAG, "Click part: " + v.getTag());
		// Dimming marks the selection until reloadField rebuilds the grid after the second tap.
		v.setAlpha(0.4f);
		if (setSelected((Integer) v.getTag())) {
			Collections.swap(parts, firstSelected, secondSelected);
			reloadField();
		}
	}
}
