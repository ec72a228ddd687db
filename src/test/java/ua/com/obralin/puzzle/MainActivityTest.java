/*
 * Checks that the first size button on the launcher screen reads 4x7 and opens LevelActivity with
 * that size as the cols and rows extras.
 */
package ua.com.obralin.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void sizeButtonOpensTheLevelList() throws Exception {
		// Start.launch resolves the launcher activity from the manifest, so this runs whatever
		// screen the app really starts on.
		Activity main = Start.launch();
		Button button = (Button) ((LinearLayout) main.findViewById(R.id.llSelectWrap)).getChildAt(0);
		assertEquals("4x7", button.getText().toString());

		button.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("cols", 0));
		assertEquals(7, intent.getIntExtra("rows", 0));
	}
}
