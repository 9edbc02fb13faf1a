/*
 * Lets the user type a waybill number and matches it against a fixed table of courier companies,
 * each paired with one regular expression. initView wires the number field to a CourierTextWatcher
 * and the courier list to an item-click listener, and adds a footer. initData then builds the
 * table and prefills the field from the launching intent's "msg" extra. The static accessors at
 * the end let code outside the class run the regex test, read the trimmed number, views and
 * adapter, and replace the filtered list.
 */
package com.renlarel.life.activity.query;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CourierInfo;
import unnamed.CourierItemClickListener;
import unnamed.CourierTextWatcher;
import unnamed.MatchedCompanyAdapter;

public class InputCourierNumberActivity extends BaseActivity {

	private ClearEditText numberEdit;
	private Button closeButton;
	private LinearLayout containerLayout;
	private ListView courierListView;
	/**
	 * Full table built in initData; the subset that fits the typed number lives in
	 * filteredCouriers, which is assigned only through setFilteredCouriers.
	 */
	public List<CourierInfo> couriers;
	private List<CourierInfo> filteredCouriers;
	private LinearLayout footerLayout;
	private MatchedCompanyAdapter adapter;

	/**
	 * Every pattern is anchored with ^ and $, so the whole number must fit. In Java \w already
	 * covers letters, digits and underscore: "A12345678901" (one letter, eleven digits) fits the
	 * second alternative.
	 */
	private String alnumPrefixPattern = "^[\\w\\d]{1}[\\d]{9}$|^[\\w\\d]{1}[\\d]{11}$";
	private String prefixedPattern = "^(88|36|58|26)[\\d]{10}$";
	private String mixedLetterPattern = "^[A-Za-z]{2}[\\d]{9}[A-Za-z]{2}$";
	private String twelveDigitPattern = "^[\\d]{12}$";
	/**
	 * Same expression as twelveDigitPattern, so any number matching one matches the other;
	 * tenDigitAltPattern likewise repeats tenDigitPattern.
	 */
	private String twelveDigitAltPattern = "^[\\d]{12}$";
	private String prefixThirteenDigitPattern = "^(10|12|19)[\\d]{11}$";
	private String twelveOrFourteenPattern = "^[0-9]{12}$|^[\\d]{14}$";
	private String eightDigitPattern = "^[0-9]{8}$";
	/**
	 * The second alternative's first two characters exclude l, L, p and P; the last ten may be any
	 * letter or digit.
	 */
	private String alnumTwelveCharPattern = "^(00|02|BO|E0|b0|e0)[A-Za-z\\d]{10}$|^[a-km-oq-zA-KM-OQ-Z\\d]{2}[A-Za-z\\d]{10}$";
	private String fiveToSevenPrefixPattern = "^(5|6|7)[0-9]{9}$";
	private String tenDigitPattern = "^[\\d]{10}$";
	private String tenDigitAltPattern = "^[\\d]{10}$";
	private String multiDigitPattern = "^(1|2|9)[\\d]{11,13}$|^(1|2|9)[\\d]{17}$";
	private String letterPrefixPattern = "^[1]{1}[zZ]{1}[\\w\\d]{16}$|^[1]{1}[zZ]{1}[\\w\\d]{9}$";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_input_courier_number);

		numberEdit = (ClearEditText) findViewById(R.id.edit_text_number);
		numberEdit.addTextChangedListener(new CourierTextWatcher(this, null));
		registerForContextMenu(numberEdit);

		closeButton = (Button) findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);

		containerLayout = (LinearLayout) findViewById(R.id.layout_content);
		courierListView = (ListView) findViewById(R.id.list_view_couriers);
		courierListView
				.setOnItemClickListener(new CourierItemClickListener(this, null));

		// Added here, before initData creates the adapter; on Android before API 19 a ListView
		// footer must be added before setAdapter.
		footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.view_input_courier_number_list_footer, null);
		footerLayout.invalidate();
		courierListView.addFooterView(footerLayout);
	}

	/**
	 * Whether the regular expression is found in the given number
	 */
	private boolean isMatch(String regex, String number) {
		// Compiles the expression on each call. find() matches anywhere, but the anchored patterns
		// make it a whole-string test, and one number can fit several couriers: "880123456789"
		// matches six patterns, including prefixedPattern and both twelve-digit ones.
		return Pattern.compile(regex).matcher(number).find();
	}

	/**
	 * Build a list of courier companies and their matching rules
	 * 
	 * @return the courier list
	 */
	private List<CourierInfo> buildCourierList() {

		// Each CourierInfo gets a display name and one pattern; the list keeps the order of the
		// add calls below.
		List<CourierInfo> couriers = new ArrayList<CourierInfo>();

		CourierInfo yt = new CourierInfo(this, null);
		yt.setName("圆通速递");
		yt.setPattern(alnumPrefixPattern);

		CourierInfo st = new CourierInfo(this, null);
		st.setName("申通快递");
		st.setPattern(prefixedPattern);

		CourierInfo ems = new CourierInfo(this, null);
		ems.setName("EMS速递");
		ems.setPattern(mixedLetterPattern);

		CourierInfo sf = new CourierInfo(this, null);
		sf.setName("顺丰速运");
		sf.setPattern(twelveDigitPattern);

		CourierInfo zt = new CourierInfo(this, null);
		zt.setName("中通快递");
		zt.setPattern(twelveDigitAltPattern);

		CourierInfo yda = new CourierInfo(this, null);
		yda.setName("韵达快递");
		yda.setPattern(prefixThirteenDigitPattern);

		CourierInfo bts = new CourierInfo(this, null);
		bts.setName("百世汇通");
		bts.setPattern(alnumTwelveCharPattern);

		CourierInfo db = new CourierInfo(this, null);
		db.setName("德邦物流");
		db.setPattern(eightDigitPattern);

		CourierInfo tt = new CourierInfo(this, null);
		tt.setName("天天快递");
		tt.setPattern(twelveOrFourteenPattern);

		CourierInfo zjs = new CourierInfo(this, null);
		zjs.setName("宅急送");
		zjs.setPattern(fiveToSevenPrefixPattern);

		CourierInfo jd = new CourierInfo(this, null);
		jd.setName("京东快递");
		jd.setPattern(tenDigitPattern);

		CourierInfo gt = new CourierInfo(this, null);
		gt.setName("国通快递");
		gt.setPattern(tenDigitAltPattern);

		CourierInfo rftd = new CourierInfo(this, null);
		rftd.setName("如风达快递");
		rftd.setPattern(multiDigitPattern);

		CourierInfo upsgj = new CourierInfo(this, null);
		upsgj.setName("UPS国际快递");
		upsgj.setPattern(letterPrefixPattern);

		// 添加到集合中
		couriers.add(yt);
		couriers.add(st);
		couriers.add(ems);
		couriers.add(sf);
		couriers.add(zt);
		couriers.add(yda);
		couriers.add(bts);
		couriers.add(db);
		couriers.add(tt);
		couriers.add(zjs);
		couriers.add(jd);
		couriers.add(gt);
		couriers.add(rftd);
		couriers.add(upsgj);

		return couriers;
	}

	@Override
	protected void initData() {
		initBase();
		adapter = new MatchedCompanyAdapter(this);
		couriers = buildCourierList();

		// Reads numberEdit, so initView must already have run. setText notifies the watcher
		// attached in initView just as typing would.
		numberEdit.setText(getIntent().getStringExtra("msg"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * Each static bridge takes the activity explicitly and reads or replaces one private member.
	 */
	public static boolean isMatch(InputCourierNumberActivity activity, String regex, String number) {
		return activity.isMatch(regex, number);
	}

	public static List<CourierInfo> getFilteredCouriers(InputCourierNumberActivity activity) {
		return activity.filteredCouriers;
	}

	public static void setFilteredCouriers(InputCourierNumberActivity activity, List<CourierInfo> couriers) {
		activity.filteredCouriers = couriers;
	}

	public static MatchedCompanyAdapter getAdapter(InputCourierNumberActivity activity) {
		return activity.adapter;
	}

	public static ListView getCourierListView(InputCourierNumberActivity activity) {
		return activity.courierListView;
	}

	public static LinearLayout getContainerLayout(InputCourierNumberActivity activity) {
		return activity.containerLayout;
	}

	public static LinearLayout getFooterLayout(InputCourierNumberActivity activity) {
		return activity.footerLayout;
	}

	/**
	 * Whitespace is trimmed, so " 880123456789 " is tested as the twelve-digit number.
	 */
	public static String getNumber(InputCourierNumberActivity activity) {
		return activity.numberEdit.getText().toString().trim();
	}
}
