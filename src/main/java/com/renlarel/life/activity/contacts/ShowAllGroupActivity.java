/*
 * Shows the current user's contact groups (labels) in a list and opens
 * AddContactsListToGroupActivity to create a new one. The list is fetched again on every onResume.
 * The static accessors let GroupListCallback and GroupItemClickListener, which receive this
 * activity, store and read the groups and the list view.
 */
package com.renlarel.life.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import java.util.List;

import unnamed.ContactGroupName;
import unnamed.ExpressApi;
import unnamed.GroupItemClickListener;
import unnamed.GroupListCallback;
import unnamed.UserUtils;

/**
 * 查看全部标签界面
 */
public class ShowAllGroupActivity extends BaseActivity {
	private ListView groupList;// 群组列表
	private List<ContactGroupName> groups;// 群组列表集合
	private String userId;

	public static List getGroups(ShowAllGroupActivity activity) {
		return activity.groups;
	}

	public static List setGroups(ShowAllGroupActivity activity, List groups) {
		activity.groups = groups;
		return groups;
	}

	public static ListView getGroupList(ShowAllGroupActivity activity) {
		return activity.groupList;
	}

	@Override
	protected void initView() {
		this.setContentView(R.layout.show_all_group_activity);
		groupList = (ListView) findViewById(R.id.group_list);
		groupList.setOnItemClickListener(new GroupItemClickListener(this, null));
	}

	@Override
	protected void initData() {
		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not once at start, means a group created on the 新建 screen shows up when
		// the user returns to this one.
		loadGroups(userId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_textview:// 新建按钮
			startActivity(new Intent(this, AddContactsListToGroupActivity.class));
			overridePendingTransition(R.anim.push_bottom_in,
					R.anim.push_bottom_out);
			break;
		case R.id.left_imageView:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 标题栏
	 */
	private void initTitleBar() {
		// 动态设置标题栏
		setTitle("标签");
		setLeftVisibility(View.VISIBLE);
		setRightText("新建");
		setRightVisibility(View.VISIBLE);
		// userId is filled only here, so initData must run before onResume, or loadGroups sends a
		// null id.
		userId = UserUtils.getToken(this);
	}

	/*
	 * 动态加载群组
	 */
	private void loadGroups(String userId) {
		ExpressApi.getContactGroups(new GroupListCallback(this, this, false), userId); 
	}

}
