/*
 * Form for one parcel of a task: the address comes from the starting intent, and the waybill
 * number and mobile are typed in. Submit checks the waybill first and the mobile second, showing
 * one toast for the first failure. Only when both pass does it call confirmPersonalTake with task,
 * parcel, waybill and mobile. onNoticeSuccess is the static hook that ends the screen with
 * RESULT_OK.
 */
package com.renlarel.life.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.life.R;

import unnamed.ExpressApi;
import unnamed.NoticeRecipientCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 通知收件人: tells the recipient of one parcel of a task (extras "id" the task, "parcelId",
 * "address" the recipient's address) its waybill number by text message to the recipient's
 * mobile. On success the screen closes with RESULT_OK.
 */
public class NoticeRecipientActivity extends BaseActivity {

	private String taskId;
	private String parcelId;
	private TextView addressView;
	private EditText waybillInput;
	private EditText mobileInput;

	/** The notice went out. */
	public static void onNoticeSuccess(NoticeRecipientActivity activity) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	/**
	 * The layout is set here so that BaseActivity binds the title bar; initData runs later and can
	 * rely on addressView.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_notice_recipient);
		setTitle("通知收件人");
		addressView = (TextView) findViewById(R.id.notice_recipient_address);
		waybillInput = (EditText) findViewById(R.id.notice_recipient_waybill);
		mobileInput = (EditText) findViewById(R.id.notice_recipient_mobile);
		findViewById(R.id.notice_recipient_submit).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Missing extras give null, which is passed on unchanged to the request.
		taskId = getIntent().getStringExtra("id");
		parcelId = getIntent().getStringExtra("parcelId");
		addressView.setText(getIntent().getStringExtra("address"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Closing by the back control sets no result, so the caller sees RESULT_CANCELED.
		if (v.getId() == R.id.title_bar_back) {
			finish();
		} else if (v.getId() == R.id.notice_recipient_submit) {
			// Both inputs are trimmed, so a waybill of only spaces counts as empty.
			String waybill = waybillInput.getText().toString().trim();
			String mobile = mobileInput.getText().toString().trim();
			if (TextUtils.isEmpty(waybill)) {
				ToastUtils.showToast(context, "请输入运单号");
			} else if (!StringUtils.isMobileNumber(mobile)) {
				ToastUtils.showToast(context, "请输入正确的手机号");
			} else {
				// Nothing happens locally after the request; only the callback can close the
				// screen.
				ExpressApi.confirmPersonalTake(new NoticeRecipientCallback(this, context, true), taskId, parcelId,
						waybill, mobile);
			}
		}
	}
}
