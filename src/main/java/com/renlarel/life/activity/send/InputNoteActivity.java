/*
 * Edits a note for a pickup: the field starts with the intent's "msg" text, and each quick button
 * appends a fixed phrase. The title bar's "完成" action returns the text to the caller as extra
 * "msg" with result code 3. A NoteTextWatcher gets this activity and, through the static helpers,
 * can read the field and change the colour of the function text.
 */
package com.renlarel.life.activity.send;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import unnamed.NoteTextWatcher;

public class InputNoteActivity extends BaseActivity {

	private ClearEditText noteEditText;
	private Button halfHourButton;
	private Button oneHourButton;
	private Button twoHourButton;
	private Button threeHourButton;
	private Button packageButton;
	private Button fileButton;

	public static ClearEditText getNoteEditText(InputNoteActivity activity) {
		return activity.noteEditText;
	}

	/**
	 * setFuncColor and changeFuncColor do the same thing; both call setFuncTextColor.
	 */
	public static void setFuncColor(InputNoteActivity activity, int color) {
		activity.setFuncTextColor(color);
	}

	public static Context getNoteContext(InputNoteActivity activity) {
		return activity.context;
	}

	public static void changeFuncColor(InputNoteActivity activity, int color) {
		activity.setFuncTextColor(color);
	}

	@Override
	protected void setupData() {
		// This sets up the title bar; initViews must already have bound noteEditText before
		// setText runs below.
		setTitle("备注");
		setFuncText("完成");
		setFuncLayoutVisibility(View.VISIBLE);
		setFuncTextColor(getResources().getColor(R.color.btn_yellow));
		setFuncViewVisibility(View.VISIBLE);
		// A missing extra gives null, which leaves the field empty.
		String msg = getIntent().getStringExtra("msg");
		noteEditText.setText(msg);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_input_note);
		noteEditText = (ClearEditText) findViewById(R.id.input_note_edt);
		halfHourButton = (Button) findViewById(R.id.input_note_half_hour_btn);
		oneHourButton = (Button) findViewById(R.id.input_note_1hour_btn);
		twoHourButton = (Button) findViewById(R.id.input_note_2hour_btn);
		threeHourButton = (Button) findViewById(R.id.input_note_3hour_btn);
		packageButton = (Button) findViewById(R.id.input_note_package);
		fileButton = (Button) findViewById(R.id.input_note_file);

		halfHourButton.setOnClickListener(this);
		oneHourButton.setOnClickListener(this);
		twoHourButton.setOnClickListener(this);
		threeHourButton.setOnClickListener(this);
		packageButton.setOnClickListener(this);
		fileButton.setOnClickListener(this);

		// The watcher gets this activity, so it can use the static accessors as the text changes.
		noteEditText.addTextChangedListener(new NoteTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.input_note_half_hour_btn:
			// Example: pressing the half-hour button and then the package button yields
			// "半小时之内取件,包裹".
			appendNote("半小时之内取件");
			break;
		case R.id.input_note_1hour_btn:
			appendNote("1小时之内取件");
			break;
		case R.id.input_note_2hour_btn:
			appendNote("2小时之内取件");
			break;
		case R.id.input_note_3hour_btn:
			appendNote("3小时之内取件");
			break;
		case R.id.input_note_package:
			appendNote("包裹");
			break;
		case R.id.input_note_file:
			appendNote("文件");
			break;
		// 返回上一级
		case R.id.iv_head_back:
			finish();
			break;
		// 功能按钮
		case R.id.iv_head_func:
			// An empty note sends no result and keeps the screen open.
			if (noteEditText.getText().length() != 0) {
				Intent intent = new Intent();
				intent.putExtra("msg", noteEditText
						.getText().toString());
				// The caller gets result code 3 and reads the text from the "msg" extra.
				setResult(3, intent);
				finish();
			}
		default:
			break;
		}
	}

	private void appendNote(String msg) {
		String indexStr = noteEditText.getText().toString();
		// Phrases are separated by a comma only when text already exists, so the note never starts
		// with a comma.
		if (indexStr.length() == 0) {
			noteEditText.setText(msg);
		} else {
			noteEditText.setText(indexStr + "," + msg);
		}
	}

}
