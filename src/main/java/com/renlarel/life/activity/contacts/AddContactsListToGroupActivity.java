/*
 * Lets the user pick contacts to add to a group and hands back only the newly chosen contact ids.
 * initView binds the list and the letter index. initData sets up the title bar with a disabled
 * confirm button, adds a floating letter overlay to the window, loads the current user's contacts,
 * builds an uppercase spelling of each name into its remark, sorts them and binds an adapter that
 * is given the ids already in the group. Touching the letter index shows the letter in the
 * overlay, schedules the hide task 300 ms later and jumps the list to the first contact whose
 * remark starts with that letter. Confirming returns the ids as a result or opens
 * EditContactGroupActivity, and onDestroy removes the overlay from the window.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ContactComparator;
import unnamed.ContactDao;
import unnamed.ContactItemClickListener;
import unnamed.ContactListAdapter;
import unnamed.MemberContact;
import unnamed.HideOverlayTask;
import unnamed.LetterTouchListener;
import unnamed.LetterUtil;
import unnamed.AppManager;
import unnamed.UserUtils;

/**
 * 添加联系人至分组
 */

public class AddContactsListToGroupActivity extends BaseActivity {
	private ListView listView;
	private LetterListView letterListView;
	private List<MemberContact> contacts;
	private List<MemberContact> filteredContacts;
	private ContactListAdapter adapter;
	private TextView overlayText;
	/**
	 * Kept so onDestroy can remove the overlay view that initOverlay added through it.
	 */
	private android.view.WindowManager windowManager;
	/**
	 * Created in initOverlay on the thread that calls it, and used to post and cancel
	 * hideOverlayTask.
	 */
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	// 获得联系人信息的类
	private ContactDao contactLoader;
	// 当前用户ID
	private String userId;
	// 当前分组ID
	private String groupId;
	// 传入的联系人ID
	private ArrayList<String> contactIdList;

	// 供回调类访问的方法
	public static List getFilteredContacts(AddContactsListToGroupActivity activity) {
		return activity.filteredContacts;
	}

	public static void applyRightTextColor(AddContactsListToGroupActivity activity, int color) {
		// applyRightTextColor, updateRightTextColor and refreshRightTextColor all forward to the
		// same setter, as do the three enabled wrappers.
		activity.setRightTextColor(color);
	}

	public static void showLetterOverlay(AddContactsListToGroupActivity activity, String letter) {
		activity.showLetterOverlay(letter);
	}

	public static void applyRightEnabled(AddContactsListToGroupActivity activity, boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static List getContacts(AddContactsListToGroupActivity activity) {
		return activity.contacts;
	}

	public static void updateRightTextColor(AddContactsListToGroupActivity activity, int color) {
		activity.setRightTextColor(color);
	}

	public static void updateRightEnabled(AddContactsListToGroupActivity activity, boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static ArrayList getContactIdList(AddContactsListToGroupActivity activity) {
		return activity.contactIdList;
	}

	public static void refreshRightTextColor(AddContactsListToGroupActivity activity, int color) {
		activity.setRightTextColor(color);
	}

	public static void refreshRightEnabled(AddContactsListToGroupActivity activity, boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static TextView getOverlayText(AddContactsListToGroupActivity activity) {
		return activity.overlayText;
	}

	@Override
	protected void initData() {
		// 设置标题
		setTitle("选择联系人");
		// 初始化顶部左控件
		setLeftText("取消");
		setLeftVisibility(View.VISIBLE);
		// 初始化顶部center控件
		setCenterVisibility(View.VISIBLE);
		// 初始化顶部右控件
		setRightText("确定");
		setRightVisibility(View.VISIBLE);
		setRightTextColor(getResources().getColor(R.color.orange));
		// Confirm starts disabled; code outside the class can switch it through the static enabled
		// wrappers. listView must already be set by initView, because the adapter is bound at the
		// end of this method.
		setRightEnabled(false);
		// 调用方法初始化弹出框
		initOverlay();
		// 获取用户ID
		userId = UserUtils.getToken(this);
		// 获取分组ID
		groupId = getIntent().getStringExtra("groupId");
		// 获取联系人Id
		contactIdList = getIntent().getStringArrayListExtra("contactIdList");
		// 实例化
		contactLoader = new ContactDao(this);
		// 获得联系人集合
		contacts = contactLoader.findByMemberIdNotOneself(userId);
		// 排序联系人列表集合
		sortContacts();
		// 实例ContactListAdapter，主要用来给listview设置适配器
		adapter = new ContactListAdapter(this, contacts, contactIdList);
		// 给listview设置适配器
		listView.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_contactlist_togroup);
		listView = (ListView) findViewById(R.id.contact_listview);
		letterListView = (LetterListView) findViewById(R.id.contact_letterlistview);
		listView.setOnItemClickListener(new ContactItemClickListener(this, null));
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this, null));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bar_left_btn:// 顶部左控件
			finish();
			overridePendingTransition(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out);
			break;
		case R.id.bar_right_btn:// 顶部右控件
			// Keeps only contacts that are checked and whose id is not already in contactIdList;
			// with no incoming list every checked contact is kept. For example, with contacts [A,
			// B, C], B and C checked and contactIdList [B], the result is [C].
			ArrayList<String> newContactIdList = new ArrayList<String>();
			for (int i = 0; i < contacts.size(); i++) {
				// The selection state comes from a static on ContactListAdapter and is read by the
				// same index as contacts, so it must cover every position in that list.
				if (ContactListAdapter.getIsSelected().get(i)) {
					if (contactIdList != null) {
						// 判断是否存在
						if (!contactIdList.contains(contacts.get(i).getContactId())) {
							newContactIdList.add(contacts.get(i).getContactId());
						}
					} else {
						newContactIdList.add(contacts.get(i).getContactId());
					}
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("contactIdList", newContactIdList);

			// With a group id the caller gets result code 1 with the ids. Without one, the ids go
			// back the same way only if an EditContactGroupActivity is already tracked by
			// AppManager; otherwise a new one is started with "new" set to true.
			if (null != groupId && !groupId.equals("")) {
				setResult(1, intent);
			} else {
				if (AppManager.getInstance().containsActivity(EditContactGroupActivity.class)) {
					setResult(1, intent);
				} else {
					intent.setClass(AddContactsListToGroupActivity.this, EditContactGroupActivity.class);
					intent.putExtra("new", true);
					startActivity(intent);
				}
			}

			// The screen closes in every branch, after the result is set or the edit screen is
			// started.
			finish();
			overridePendingTransition(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager rather than to this activity's
		// layout, so it has to be removed here before the activity goes.
		if (overlayText != null) {
			windowManager.removeView(overlayText);
			overlayText = null;
		}
		super.onDestroy();
	}

	@Override
	// 当按下back时也同样效果
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same slide animation as the cancel button, and the event is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.anim_slide_left_in, R.anim.anim_slide_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds each contact's remark from its name one character at a time: a character in the CJK
	 * range 4E00 to 9FA5 is replaced by LetterUtil's pinyin, an ASCII letter is uppercased, and
	 * anything else is kept. For example "Tom 2" becomes "TOM 2". findPositionByLetter matches
	 * letters against this remark, and a null name throws NullPointerException.
	 */
	private void sortContacts() {
		for (int i = 0; i < contacts.size(); i++) {

			String contactAllCode = "";
			String nameString = contacts.get(i).getContactName();// 联系人的姓名

			char[] nameChars = nameString.toCharArray();// 把名字放到char 数组里边
			for (int j = 0; j < nameChars.length; j++) {

				String nameChar = new String(new char[] { nameChars[j] });
				if (nameChar.matches("[\\u4e00-\\u9fa5]")) {
					nameChar = LetterUtil.toPinyin(nameChars[j]);// 如果是汉字那么就转化为拼音
				} else if (nameChar.matches("[A-Za-z]")) {
					// 如果是字母
					nameChar = nameChar.toUpperCase();
				}

				contactAllCode += nameChar;
			}
			// 拼接成新的联系人姓名
			contacts.get(i).setRemark(contactAllCode);
		}
		if (contacts.size() > 0) {
			Collections.sort(contacts, new ContactComparator(this, null));// 对列表进行排序
		}
	}

	@SuppressLint("InflateParams")
	private void initOverlay() {
		// 通过Inflater获得悬浮窗View
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		overlayText = (TextView) layoutInflater.inflate(R.layout.overlay, null);
		// Starts invisible until showLetterOverlay makes it visible.
		overlayText.setVisibility(View.INVISIBLE);
		// 设置悬浮窗的Type属性
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// The params make the overlay a wrap-content application window that takes neither focus
		// nor touches, so touches pass through to the list beneath, and the translucent format
		// allows transparent pixels.
		windowManager = (android.view.WindowManager) this.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask(this, null);
	}

	/**
	 * Returns the index of the first contact whose remark starts with letter, ignoring case, or -1
	 * if there is none. An empty remark matches no letter.
	 */
	private int findPositionByLetter(List<MemberContact> mContacts, String letter) {
		int position = -1;
		for (int i = 0; i < mContacts.size(); i++) {
			String name = mContacts.get(i).getRemark();
			// Returning at the first match gives the top-most contact for that letter in the
			// list's current order.
			if (!name.isEmpty() && letter.equalsIgnoreCase(name.substring(0, 1))) {
				position = i;
				return position;
			}
		}
		return position;
	}

	private void showLetterOverlay(String letter) {
		overlayText.setText(letter);
		overlayText.setVisibility(View.VISIBLE);
		// Cancelling the pending hide before reposting keeps the overlay up until 300 ms after the
		// latest letter, however fast the user slides.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, 300);
		// The search runs over contacts, not filteredContacts; with no match (-1) the list stays
		// where it is.
		int position = findPositionByLetter(contacts, letter);
		Log.i("GetOrderListActivity", letter + "  " + position);
		if (position != -1) {
			Log.i("GetOrderListActivity", "find");
			listView.setSelection(position);
			Log.i("GetOrderListActivity", "set");
		}
	}
}
