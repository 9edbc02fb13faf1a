/*
 * Shows the bundled declare.html asset in a WebView with JavaScript enabled. The title bar back
 * button closes the screen.
 */
package com.renlarel.life.activity.setting;

import android.view.View;
import android.webkit.WebView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;

/*
 * 版权说明 
 */
public class DeclareActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.ac_declare);
		setTitle("版权与声明");

		webView = (WebView) findViewById(R.id.ac_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page is loaded from the app's assets, so showing it needs no network.
		webView.loadUrl("file:///android_asset/declare.html");

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_bar_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}
}
