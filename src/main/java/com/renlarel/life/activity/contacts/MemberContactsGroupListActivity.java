/*
 * Lets the user pick contact groups from a list loaded from the server and returns the picks to
 * the caller. initGroups reads the comma-separated "groupId" extra, creates the checked-state map
 * keyed by position and starts the load; bindAdapter later wraps the groups list and that map.
 * Tapping a row flips its checkbox and records the new state by position. The header text turns
 * the checked rows into result extras under result code 6.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ContactGroupDao;
import unnamed.ContactGroupName;
import unnamed.ExpressApi;
import unnamed.GroupAdapter;
import unnamed.GroupLoadCallback;
import unnamed.GroupSaveCallback;
import unnamed.GroupSelectListener;
import unnamed.GroupViewHolder;
import unnamed.SelectDialog;
import unnamed.UserUtils;

public class MemberContactsGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView groupListView;
	private Button addButton;
	private ContactGroupDao groupStore;
	private GroupAdapter groupAdapter;
	private SelectDialog selectDialog;
	private List<ContactGroupName> groups;
	private HashMap<Integer, Boolean> checkedStates;
	private List<String> selectedGroupIds;
	private String token;

	private void loadGroups(String token) {
		// Creating the list here means getGroups does not return null once the request has been
		// sent.
		if (groups == null) {
			groups = new ArrayList<ContactGroupName>();
		}
		ExpressApi.getContactGroups(new GroupLoadCallback(this, this, true), token);
	}

	private void saveGroup(String token, String groupName) {
		// The last request argument is always an empty string; the group name goes to both the
		// callback and the request.
		ExpressApi.addGroupTag(new GroupSaveCallback(MemberContactsGroupListActivity.this, this, false, groupName), token, groupName, "");
	}

	@SuppressLint("UseSparseArrays")
	private void initGroups() {
		String groupId = getIntent().getStringExtra("groupId");
		// For example, "3,7" yields ["3", "7"]. Arrays.asList gives a fixed-size list, so elements
		// cannot be added or removed later. A missing or empty extra leaves selectedGroupIds null.
		if (!TextUtils.isEmpty(groupId)) {
			selectedGroupIds = Arrays.asList(groupId.split(","));
		}
		token = UserUtils.getToken(this);
		groupStore = new ContactGroupDao(MemberContactsGroupListActivity.this);

		// Keys are list positions, not group ids, so the map matches groups only while the list
		// order stays the same.
		checkedStates = new HashMap<Integer, Boolean>();

		loadGroups(token);
	}

	private void bindAdapter() {
		groupAdapter = new GroupAdapter(this, groups, checkedStates);
		groupListView.setAdapter(groupAdapter);
	}

	@Override
	protected void initData() {
		setTitle("标签");
		setHeaderTextVisibility(View.VISIBLE);
		setHeaderRightText("确定");
		setHeaderRightVisibility(View.VISIBLE);
		initGroups();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_label);
		groupListView = (ListView) findViewById(R.id.list_view);
		addButton = (Button) findViewById(R.id.okButton);

		groupListView.setOnItemClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.okButton:
			selectDialog = new SelectDialog(this);
			selectDialog.setOnConfirmListener(new GroupSelectListener(this));
			selectDialog.show();
			break;
		case R.id.header_text:
			StringBuffer ids = new StringBuffer();
			StringBuffer groupIds = new StringBuffer();
			StringBuffer groupNames = new StringBuffer();
			// Reads the adapter's static checked map rather than the checkedStates field, and
			// expects an entry for every position in groups. Keys and ids are joined with commas,
			// names with "、".
			for (int i = 0; i < groups.size(); i++) {
				if (GroupAdapter.getCheckedStates().get(i)) {
					ContactGroupName group = groups.get(i);
					ids.append(group.getGroupKey()).append(",");
					groupIds.append(group.getGroupId()).append(",");
					groupNames.append(group.getGroupName()).append("、");
				}
			}
			Intent intent = new Intent();
			// Drops the separator appended after the last entry, so checked groups with ids "g1"
			// and "g3" give "g1,g3". With nothing checked no extras are put, but result code 6 is
			// still returned.
			if (ids.length() > 0) {
				intent.putExtra("id", ids.substring(0, ids.length() - 1).toString());
				intent.putExtra("groupId", groupIds.substring(0, groupIds.length() - 1).toString());
				intent.putExtra("groupName", groupNames.substring(0, groupNames.length() - 1).toString());
			}
			setResult(6, intent);
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupViewHolder vh = (GroupViewHolder) view.getTag();
		// The row tag must be a GroupViewHolder; the value stored is the checkbox state after the
		// toggle.
		vh.checkBox.toggle();
		GroupAdapter.getCheckedStates().put(position, vh.checkBox.isChecked());
	}

	// 供回调类访问的方法
	public static List<ContactGroupName> getGroups(MemberContactsGroupListActivity activity) {
		return activity.groups;
	}

	public static List<String> getSelectedGroupIds(MemberContactsGroupListActivity activity) {
		return activity.selectedGroupIds;
	}

	public static HashMap<Integer, Boolean> getCheckedStates(MemberContactsGroupListActivity activity) {
		return activity.checkedStates;
	}

	public static ContactGroupDao getGroupStore(MemberContactsGroupListActivity activity) {
		return activity.groupStore;
	}

	public static void bindAdapter(MemberContactsGroupListActivity activity) {
		activity.bindAdapter();
	}

	public static void saveGroup(MemberContactsGroupListActivity activity, String groupName) {
		activity.saveGroup(activity.token, groupName);
	}
}
