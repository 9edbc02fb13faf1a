/*
 * One screen drills down through the levels by swapping its list. onItemClick stores the tapped
 * name in its slot, records the tapped id as the next level's parent and messages
 * SelectAddrHandler with the new level (arg1 0). goBack messages the level above with arg1 1.
 * refreshList refills addresses and items together, so list positions match DicAddress entries.
 * The static accessors give SelectAddrAdapter and SelectAddrHandler the items, the animations and
 * the chosen names.
 */
package com.renlarel.life.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryDao;
import unnamed.DicAddress;
import unnamed.IdGenerator;
import unnamed.SelectAddrAdapter;
import unnamed.SelectAddrHandler;

/**
 * Picks a region in place over the local dic_address table: province, city, district and town
 * (levels addLevel to finishLevel), the chosen names shown above the list. Returns the last
 * pick's id and the chosen names joined, e.g. 广东省深圳市南山区南头街道. A list with no
 * children (a municipality's town) also ends the pick. Back goes up one level.
 */
public class SelectAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Taken from IdGenerator once, when the class loads.
	 */
	public static final int requestCode = IdGenerator.nextRequestId();

	public TextView provinceView;
	public TextView cityView;
	public TextView districtView;
	private TextView hintView;
	private View selectedLayout;
	private ListView listView;
	private Animation showAnimation;
	private Animation hideAnimation;

	private SelectAddrAdapter adapter;
	private SelectAddrHandler handler;
	private CategoryDao categoryDao;

	/**
	 * Read from the intent, with defaults 2 and 5; the offset level - addLevel picks the name
	 * slot.
	 */
	private int addLevel;
	private int finishLevel;
	/** The level the list shows. */
	private int level;
	/** The parent id of each level's list. */
	private final long[] parentIds = new long[8];
	private final List<DicAddress> addresses = new ArrayList<DicAddress>();
	/**
	 * The display names, kept in the same order as addresses.
	 */
	private final List<CharSequence> items = new ArrayList<CharSequence>();
	private String provinceName;
	private String cityName;
	private String districtName;
	private String townName;
	/**
	 * The id of the last tapped entry; it is also returned when a childless list ends the pick.
	 */
	private long selectedId;

	// 供 SelectAddrAdapter、SelectAddrHandler 访问的方法
	public static List<CharSequence> getItems(SelectAddrListActivity activity) {
		return activity.items;
	}

	public static View getSelectedLayout(SelectAddrListActivity activity) {
		return activity.selectedLayout;
	}

	public static Animation getShowAnimation(SelectAddrListActivity activity) {
		return activity.showAnimation;
	}

	public static Animation getHideAnimation(SelectAddrListActivity activity) {
		return activity.hideAnimation;
	}

	public static String getProvinceName(SelectAddrListActivity activity) {
		return activity.provinceName;
	}

	public static String getCityName(SelectAddrListActivity activity) {
		return activity.cityName;
	}

	public static String getDistrictName(SelectAddrListActivity activity) {
		return activity.districtName;
	}

	public static void setProvince(SelectAddrListActivity activity, String name) {
		activity.provinceName = name;
	}

	public static void setCity(SelectAddrListActivity activity, String name) {
		activity.cityName = name;
	}

	public static void setDistrict(SelectAddrListActivity activity, String name) {
		activity.districtName = name;
	}

	public static void setTown(SelectAddrListActivity activity, String name) {
		activity.townName = name;
	}

	/** Shows the children of the current level's parent; none left below the first level ends the pick. */
	public static void refreshList(SelectAddrListActivity activity) {
		activity.addresses.clear();
		activity.items.clear();
		// The list reads the parent id stored for the current level, so that slot must be set
		// before this runs.
		activity.addresses.addAll(activity.categoryDao.findByParentId(activity.parentIds[activity.level]));
		for (DicAddress address : activity.addresses) {
			activity.items.add(address.getAddName());
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.setSelection(0);
		// An empty list at the first level stays open so the user can go back; deeper, it ends the
		// pick. Example: addLevel 2, a town list at level 5 with no rows returns the district's
		// id.
		if (activity.addresses.isEmpty() && activity.level > activity.addLevel) {
			activity.finishWithResult();
		}
	}

	public void setHintVisibility(int visibility) {
		hintView.setVisibility(visibility);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_addr);
		hintView = (TextView) findViewById(R.id.addr_hint);
		selectedLayout = findViewById(R.id.addr_selected_layout);
		provinceView = (TextView) findViewById(R.id.addr_province);
		cityView = (TextView) findViewById(R.id.addr_city);
		districtView = (TextView) findViewById(R.id.addr_district);
		listView = (ListView) findViewById(R.id.addr_list);
		showAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		hideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// With these defaults the levels run 2 to 5, offsets 0 to 3, one for each of province,
		// city, district and town.
		addLevel = intent.getIntExtra("addLevel", 2);
		finishLevel = intent.getIntExtra("finishLevel", 5);
		level = addLevel;
		// Only the first level's parent comes from the intent; deeper slots are filled by taps.
		parentIds[level] = intent.getLongExtra("parentId", 10L);
		categoryDao = new CategoryDao(this);
		adapter = new SelectAddrAdapter(this, this);
		handler = new SelectAddrHandler(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Handled directly rather than queued, so the first list is built during initData; what is
		// the level and arg1 is 0.
		handler.handleMessage(Message.obtain(handler, level));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DicAddress address = addresses.get(position);
		selectedId = address.getAddId();
		String name = address.getAddName();
		// Example: addLevel 2 and a tap at level 4 gives offset 2, the district; every offset of 3
		// or more writes the town.
		switch (level - addLevel) {
		case 0:
			provinceName = name;
			break;
		case 1:
			cityName = name;
			break;
		case 2:
			districtName = name;
			break;
		default:
			townName = name;
			break;
		}
		// Example: with finishLevel 5, a tap at level 4 moves to 5 and a tap at level 5 finishes.
		if (level < finishLevel) {
			level++;
			// The parent is stored before the message is sent, so the refresh of the new level
			// reads it.
			parentIds[level] = selectedId;
			handler.sendMessage(handler.obtainMessage(level, 0, 0));
		} else {
			finishWithResult();
		}
	}

	private void finishWithResult() {
		StringBuilder name = new StringBuilder();
		// Unset levels are skipped, so a pick that ends at the district returns only province,
		// city and district.
		for (String part : new String[] {provinceName, cityName, districtName, townName}) {
			if (part != null) {
				name.append(part);
			}
		}
		Intent intent = new Intent();
		intent.putExtra("id", selectedId);
		intent.putExtra("name", name.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	/** Up one level, or out at the first (no result). */
	private void goBack() {
		if (level > addLevel) {
			level--;
			// arg1 1 marks the move as backwards; onItemClick sends 0.
			handler.sendMessage(handler.obtainMessage(level, 1, 0));
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_bar_back) {
			goBack();
		}
	}
}
