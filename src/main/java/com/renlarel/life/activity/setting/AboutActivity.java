/*
 * Shows the about screen. initView fills the version label from the package manager and makes the
 * contact label dial its own text when tapped. onClick also closes the screen from the title bar
 * back button.
 */
package com.renlarel.life.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;

import unnamed.AppUtils;

/**
 * 关于我们界面
 * 
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	private TextView versionText, contactText;

	@Override
	protected void initView() {
		setContentView(R.layout.about);
		setTitle("关于我们");
		versionText = (TextView) findViewById(R.id.as_version);
		// If the package lookup throws, the exception is only printed and the label keeps the text
		// from its layout.
		try {
			versionText.setText("Version " + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		contactText = (TextView) findViewById(R.id.as_contact);
		contactText.setOnClickListener(this);
	}

	/**
	 * Looks up this app's own package with flags 0, which is enough to read versionName.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packageInfo.versionName;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_bar_back: {
			finish();
			break;
		}
		case R.id.as_contact: {
			// Dials whatever text the contact label shows, so the number comes from the layout,
			// not from code.
			AppUtils.callPhone(context, contactText.getText().toString());
			break;
		}
		default:
			break;
		}
	}

}
