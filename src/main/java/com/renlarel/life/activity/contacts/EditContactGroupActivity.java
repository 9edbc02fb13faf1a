/*
 * Creates a new contact tag or edits an existing tag's name and members. initData reads the "new"
 * extra. A new tag builds its members from contact ids in the intent. An existing tag takes its
 * name from the intent and requests its members through ExpressApi with a MembersCallback. Members
 * fill a grid in which two extra positions add members or toggle delete mode, and saving sends the
 * member ids joined by commas to create or update the tag. The static accessors let the watcher,
 * callback and listener classes built with this activity read and change its private state, such
 * as the adapter, originalSize and the save button's look.
 */
package com.renlarel.life.activity.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.ContactDao;
import unnamed.ContactGroupDao;
import unnamed.MemberContact;
import unnamed.CreateGroupCallback;
import unnamed.DeleteGroupListener;
import unnamed.ExitDialogListener;
import unnamed.ExpressApi;
import unnamed.AppManager;
import unnamed.GroupNameWatcher;
import unnamed.MemberGridAdapter;
import unnamed.MembersCallback;
import unnamed.DeleteGroupCallback;
import unnamed.UpdateGroupCallback;
import unnamed.UserUtils;
import unnamed.ToastUtils;

public class EditContactGroupActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ClearEditText groupNameEdit;
	private GridView memberGrid;
	private Button deleteButton;

	private List<MemberContact> members;
	private String token;
	private String groupId;
	private String groupName;

	/**
	 * Member count the tag had when it was opened, set from outside through setOriginalSize;
	 * handleBack compares it with members.size() for an existing tag and it stays 0 until set.
	 */
	private int originalSize;
	private boolean isNewGroup;
	/**
	 * When true, tapping a member removes it instead of opening its details; toggled by the last
	 * grid position and passed into every new adapter.
	 */
	private boolean editMode;
	/**
	 * Contact ids from the launching intent or the picker result, and rebuilt from members just
	 * before opening the picker.
	 */
	private ArrayList<String> contactIds;

	private ConfirmDialog dialog;

	private ContactDao contactHelper;
	private ContactGroupDao groupHelper;

	private MemberGridAdapter memberAdapter;

	/**
	 * Static accessors like this one give classes constructed with this activity access to its
	 * private fields and protected methods.
	 */
	public static Context getContext(EditContactGroupActivity activity) {
		return activity.context;
	}

	public static MemberGridAdapter setMemberAdapter(
			EditContactGroupActivity activity, MemberGridAdapter adapter) {
		activity.memberAdapter = adapter;
		return adapter;
	}

	public static void applyRightTextColor(EditContactGroupActivity activity,
			int color) {
		activity.setRightTextColor(color);
	}

	public static void callDeleteGroup(EditContactGroupActivity activity,
			String token, String groupId) {
		activity.deleteGroup(token, groupId);
	}

	public static void applyRightEnabled(EditContactGroupActivity activity,
			boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static ClearEditText getGroupNameEdit(
			EditContactGroupActivity activity) {
		return activity.groupNameEdit;
	}

	public static void updateRightTextColor(EditContactGroupActivity activity,
			int color) {
		activity.setRightTextColor(color);
	}

	public static void updateRightEnabled(EditContactGroupActivity activity,
			boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static void refreshRightTextColor(EditContactGroupActivity activity,
			int color) {
		activity.setRightTextColor(color);
	}

	public static void refreshRightEnabled(EditContactGroupActivity activity,
			boolean enabled) {
		activity.setRightEnabled(enabled);
	}

	public static boolean isNewGroup(EditContactGroupActivity activity) {
		return activity.isNewGroup;
	}

	/**
	 * Returns the stored value so a caller can assign and use it in one expression.
	 */
	public static int setOriginalSize(EditContactGroupActivity activity,
			int originalSize) {
		activity.originalSize = originalSize;
		return originalSize;
	}

	public static String getGroupName(EditContactGroupActivity activity) {
		return activity.groupName;
	}

	public static ConfirmDialog getDialog(EditContactGroupActivity activity) {
		return activity.dialog;
	}

	public static String getToken(EditContactGroupActivity activity) {
		return activity.token;
	}

	public static String getGroupId(EditContactGroupActivity activity) {
		return activity.groupId;
	}

	public static List getMembers(EditContactGroupActivity activity) {
		return activity.members;
	}

	public static Context getActivityContext(EditContactGroupActivity activity) {
		return activity.context;
	}

	public static boolean isEditMode(EditContactGroupActivity activity) {
		return activity.editMode;
	}

	public static MemberGridAdapter getMemberAdapter(
			EditContactGroupActivity activity) {
		return activity.memberAdapter;
	}

	public static GridView getMemberGrid(EditContactGroupActivity activity) {
		return activity.memberGrid;
	}

	public static ContactGroupDao getGroupHelper(
			EditContactGroupActivity activity) {
		return activity.groupHelper;
	}

	/**
	 * The save button starts grey and disabled. GroupNameWatcher is attached last, after
	 * initGroupName has set the text, so loading the initial name does not fire it.
	 */
	@Override
	protected void initData() {
		AppManager.getInstance().addActivity(this);
		setRightVisibility(View.VISIBLE);
		setRightText("保存");
		setRightTextVisibility(View.VISIBLE);
		setRightTextColor(getResources().getColor(R.color.save_text_color_gray));
		setRightEnabled(false);

		createHelpers();
		token = UserUtils.getToken(this);

		// A missing extra counts as false, so an absent flag opens the existing-tag path, whose
		// initGroupName calls groupId.equals and groupName.length and so needs both extras
		// present.
		isNewGroup = getIntent().getBooleanExtra("new", false);
		if (isNewGroup) {
			setTitle("新建标签");
			contactIds = getIntent().getStringArrayListExtra("contactIdList");
			showMembers();
			// A tag that has not been created yet has nothing to delete, so the button is hidden.
			deleteButton.setVisibility(View.GONE);
		} else {
			setTitle("标签成员");
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			initGroupName();
			// loadGroupMembers swaps in an empty list before the request, so members is non-null
			// while the response is pending.
			loadGroupMembers(token, groupId);
		}

		groupNameEdit.addTextChangedListener(new GroupNameWatcher(this));
	}

	private void createHelpers() {
		contactHelper = new ContactDao(this);
		groupHelper = new ContactGroupDao(this);
	}

	private void initGroupName() {
		// 预设好标签默认不可编辑
		if (groupId.equals("5") || groupId.equals("6") || groupId.equals("8")) {
			// These preset tags keep their name read-only and lose the delete button, but the name
			// is still shown below.
			groupNameEdit.setFocusable(false);
			groupNameEdit.setEditable(false);
			groupNameEdit.setClearIconVisible(false);
			deleteButton.setVisibility(View.GONE);
		}

		groupNameEdit.setText(groupName);
		// Puts the cursor after the last character of the loaded name.
		groupNameEdit.setSelection(groupName.length());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contacts_group_layout);
		groupNameEdit = (ClearEditText) findViewById(R.id.group_name_edit);
		memberGrid = (GridView) findViewById(R.id.members_grid);
		deleteButton = (Button) findViewById(R.id.group_delete_button);

		memberGrid.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null == data)
			return;
		// The request code is not checked; any result with code 1 and data replaces contactIds and
		// appends those contacts to members.
		if (resultCode == 1) {
			contactIds = data.getStringArrayListExtra("contactIdList");
			showMembers();
		}
	}

	/**
	 * Leaves members as an empty list rather than null even when there are no ids, because
	 * handleBack and saveGroup call members.size(). Each id is looked up through contactHelper and
	 * appended, then a fresh adapter is set. Only an existing tag enables saving here.
	 */
	private void showMembers() {
		if (null == members)
			members = new ArrayList<MemberContact>();
		if (null == contactIds || contactIds.size() <= 0)
			return;

		for (int i = 0; i < contactIds.size(); i++) {
			String contactId = contactIds.get(i);
			MemberContact contact = contactHelper.getContact(contactId);
			members.add(contact);
		}

		memberAdapter = new MemberGridAdapter(this, members, editMode);
		memberGrid.setAdapter(memberAdapter);

		if (!isNewGroup) {
			setRightTextColor(getResources().getColor(
					R.color.save_text_saveable_color));
			setRightEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_text:
			handleBack();
			break;
		case R.id.save_text:
			saveGroup();
			break;
		case R.id.group_delete_button:
			// The dialog is kept in a field so DeleteGroupListener can reach it through getDialog;
			// deletion happens only after confirmation.
			dialog = new ConfirmDialog(this);
			dialog.setMessage("是否删除此标签");
			dialog.setOnConfirmListener(new DeleteGroupListener(this));
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Rejects an empty name or one longer than 12 chars, then joins member ids without a trailing
	 * comma, e.g. ids a, b, c give "a,b,c" and no members give "". The local groupName shadows the
	 * field, so the field keeps the name the tag was opened with.
	 */
	private void saveGroup() {
		String groupName = groupNameEdit.getText().toString();
		if (TextUtils.isEmpty(groupName)) {
			ToastUtils.showToast(context, "标签名字不能为空");
		} else if (groupName.length() > 12) {
			ToastUtils.showToast(context, "标签长度不超过12个字");
		} else {
			StringBuffer contactIdSbuffer = new StringBuffer();
			for (int i = 0; i < members.size(); i++) {
				contactIdSbuffer.append(members.get(i).getContactId());
				if (members.size() - 1 != i)
					contactIdSbuffer.append(",");
			}
			if (isNewGroup) {
				Log.i("@@@", "newGroup = " + isNewGroup);
				createGroup(token, groupName, contactIdSbuffer.toString());
			} else {
				updateGroup(token, groupId, contactIdSbuffer.toString(),
						groupName);
			}
		}
	}

	private void loadGroupMembers(String token, String groupId) {
		members = new ArrayList<MemberContact>();
		ExpressApi.getContactList(new MembersCallback(this, this, true, token),
				token, groupId);
	}

	private void createGroup(final String token, final String groupName,
			final String memberIds) {
		// The entered name goes to the callback as well as to the request.
		ExpressApi.addGroupTag(new CreateGroupCallback(this, this, false,
				groupName), token, groupName, memberIds);
	}

	private void updateGroup(String token, String groupId, String memberIds,
			String groupName) {
		ExpressApi.moveContactsToGroup(new UpdateGroupCallback(this, this,
				false), token, groupId, memberIds, groupName);
	}

	private void deleteGroup(String token, String groupId) {
		// Reached through callDeleteGroup; the id is also passed to the callback.
		ExpressApi.deleteContactGroup(new DeleteGroupCallback(this, this, false,
				groupId), token, groupId);
	}

	/**
	 * A new tag exits silently only with an empty name and no members. An existing tag exits
	 * silently when the trimmed names match and the count equals originalSize, e.g. 3 members with
	 * one removed and another added still count 3 and exit without the dialog.
	 */
	private void handleBack() {
		if (isNewGroup) {
			if (TextUtils.isEmpty(groupNameEdit.getText())
					&& members.size() <= 0) {
				finish();
			} else {
				showExitDialog();
			}
		} else {
			if (groupName.trim().equals(groupNameEdit.getText().toString().trim())
					&& originalSize == members.size()) {
				finish();
			} else {
				showExitDialog();
			}
		}
	}

	private void showExitDialog() {
		dialog = new ConfirmDialog(this);
		dialog.setOnConfirmListener(new ExitDialogListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so handleBack decides whether to finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The grid has members.size() + 2 positions. With 3 members length is 5: positions 0 to 2 are
	 * members, position 3 gives 5 - 4 = 1 (add), and position 4 gives 0 (toggle delete mode).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int length = members.size() + 2;

		if (length - (position + 1) == 1) { // 加号
			contactIds = new ArrayList<String>();
			Log.i("@@@", "contactList = " + members.size());
			for (int i = 0; i < members.size(); i++)
				contactIds.add(members.get(i).getContactId());
			// 进入选择好友列表页面前退出删除模式
			if (editMode) {
				editMode = false;
				memberAdapter.setEditMode(editMode);
				memberAdapter.notifyDataSetChanged();
			}
			Intent i = new Intent(this, AddContactsListToGroupActivity.class);
			i.putExtra("groupId", groupId);
			i.putStringArrayListExtra("contactIdList", contactIds);
			// Request code 0 is not checked in onActivityResult; only the result code matters.
			startActivityForResult(i, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else if (length - (position + 1) == 0) { // 切换删除模式
			editMode = editMode ? false : true;
			memberAdapter.setEditMode(editMode);
			memberAdapter.notifyDataSetChanged();
		} else {
			if (editMode) {
				// position indexes members directly because member cells come first. The adapter
				// is rebuilt rather than notified, and saving is enabled only if the trimmed name
				// is non-empty.
				members.remove(position);
				memberAdapter = new MemberGridAdapter(context, members, editMode);
				memberGrid.setAdapter(memberAdapter);
				if (!TextUtils.isEmpty(groupNameEdit.getText().toString().trim())) {
					setRightTextColor(getResources().getColor(
							R.color.save_text_saveable_color));
					setRightEnabled(true);
				}
			} else {
				Intent i = new Intent(context, MemberContactDetailsActivity.class);
				i.putExtra("cid", members.get(position).getContactId());
				i.putExtra("hideEdit", true);
				startActivityAnim(this, i);
			}
		}
	}
}
