/*
 * Start screen that adds one button per puzzle field size, here only 4x7, to llSelectWrap. A tap
 * reads the FieldSize stored in the button's tag and opens LevelActivity with the column and row
 * counts as intent extras.
 */
package ua.com.obralin.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import ua.com.obralin.puzzle.Data.FieldSize;
import ua.com.obralin.puzzle.Variables.Constans;

public class MainActivity extends Activity implements View.OnClickListener {
	private LinearLayout llSelectWrap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		llSelectWrap = findViewById(R.id.llSelectWrap);
		addButton(llSelectWrap, 4, 7);
	}

	@Override
	public void onClick(View view) {
		FieldSize size = (FieldSize) view.getTag();
		// A view without a FieldSize tag starts nothing.
		if (size != null) {
			startNextActivity(size);
		}

	}

	/**
	 * The FieldSize tag lets this one activity act as the click listener for every size button.
	 * Background resource 0 removes the default button background.
	 */
	private Button getButton(int cols, int rows) {
		Button b = new Button(this);
		b.setText(cols + "x" + rows);
		b.setOnClickListener(this);
		b.setTag(new FieldSize(cols, rows));
		b.setBackgroundResource(0);
		b.setTextColor(getResources().getColor(R.color.dark_blue));
		return b;
	}

	private void addButton(LinearLayout wrap, int cols, int rows) {
		wrap.addView(getButton(cols, rows));
	}

	private void startNextActivity(FieldSize size) {
		Intent intent = new Intent(this, LevelActivity.class);
		intent.putExtra(Constans.COLS, size.getCols());
		intent.putExtra(Constans.ROWS, size.getRows());
		startActivity(intent);
	}

}
