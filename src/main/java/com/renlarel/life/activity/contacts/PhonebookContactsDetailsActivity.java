/*
 * Shows a phonebook contact passed in the serializable "phoneContact" extra: its name and one row
 * per phone number. The rows reuse the phone row layout with the call and message icons hidden.
 * The bottom button only shows the network-error toast.
 */
package com.renlarel.life.activity.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import java.util.List;

import unnamed.Contact;
import unnamed.ToastUtils;

public class PhonebookContactsDetailsActivity extends BaseActivity {
	private TextView nameView;
	private LinearLayout phoneContainer;
	private Button inviteButton;
	private Contact phoneContact = null;

	private void addPhoneRows(List<String> phones) {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < phones.size(); i++) {
			String phone = phones.get(i);
			LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.top_phone_view, null);
			TextView labelText = (TextView) rowView.findViewById(R.id.label);
			TextView valueText = (TextView) rowView.findViewById(R.id.mobile);
			ImageView phoneAction = (ImageView) rowView.findViewById(R.id.phone_action);
			ImageView messageAction = (ImageView) rowView.findViewById(R.id.message_action);
			// Every row gets the same fixed label, because the contact holds its numbers as plain
			// strings with no per-number labels.
			labelText.setText("电话");
			valueText.setText(phone);
			// Hiding both icons leaves each row as text only, with no call or message action.
			phoneAction.setVisibility(View.GONE);
			messageAction.setVisibility(View.GONE);
			phoneContainer.addView(rowView);
		}
	}

	@Override
	protected void initData() {
		setTitle("详细资料");
		// Without the extra, the name and phone list stay empty. This method writes to nameView,
		// so it depends on initView having run first.
		phoneContact = (Contact) getIntent().getSerializableExtra("phoneContact");

		if (phoneContact != null) {
			nameView.setText(phoneContact.getName());
			addPhoneRows(phoneContact.getPhoneNumbers());
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contact_details_beta);
		nameView = (TextView) findViewById(R.id.name);
		phoneContainer = (LinearLayout) findViewById(R.id.phones_container);
		inviteButton = (Button) findViewById(R.id.okButton);
		inviteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.okButton:
			ToastUtils.showNetworkError(context);
			break;
		}

	}
}
