/*
 * Checks the note screen. Each preset button appends its text to the note that started from the
 * msg extra, separated by commas. The head button hands the finished note back as the activity
 * result. An empty note is not returned, and the screen stays open.
 */
package com.renlarel.life.send;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.InputNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputNoteTest {

	@Test
	public void presetsAddToTheNoteWhichGoesBack() {
		InputNoteActivity note = Robolectric.buildActivity(InputNoteActivity.class,
				new Intent().putExtra("msg", "易碎")).setup().get();
		note.findViewById(R.id.input_note_half_hour_btn).performClick();
		note.findViewById(R.id.input_note_package).performClick();
		// The starting note comes first, then each preset in the order clicked.
		assertEquals("易碎,半小时之内取件,包裹",
				((EditText) note.findViewById(R.id.input_note_edt)).getText().toString());
		note.findViewById(R.id.iv_head_func).performClick();
		// Result code 3 is the code the send form is given back with a note in SendExpressTest.
		assertEquals(3, shadowOf(note).getResultCode());
		assertEquals("易碎,半小时之内取件,包裹", shadowOf(note).getResultIntent().getStringExtra("msg"));
	}

	@Test
	public void anEmptyNoteIsNotReturned() {
		InputNoteActivity note = Robolectric.buildActivity(InputNoteActivity.class).setup().get();
		note.findViewById(R.id.iv_head_func).performClick();
		// The screen not finishing is how the test sees that nothing was returned.
		assertEquals(false, note.isFinishing());
	}
}
