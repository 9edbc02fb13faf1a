/*
 * Manages phone tag labels in a swipe list, backed by a local LabelDao and mirrored to the server.
 * The "type" extra chooses the labels shown: 0 means all stored labels and any other value only
 * the default ones. That same value is returned as the result code on back. addLabelRequest,
 * deleteLabelRequest and saveLabel send server requests, while addLabel, deleteLabel and
 * applyLabelUpdate change the local store, the in-memory list and the adapter; public static
 * wrappers expose each one.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.widget.SwipeListView;

import java.util.List;

import unnamed.ContactLabel;
import unnamed.ExpressApi;
import unnamed.LabelAdapter;
import unnamed.LabelAddCallback;
import unnamed.LabelAddListener;
import unnamed.LabelDao;
import unnamed.LabelDeleteCallback;
import unnamed.LabelEditListener;
import unnamed.LabelItemClickListener;
import unnamed.LabelLoadCallback;
import unnamed.LabelSaveCallback;
import unnamed.SelectDialog;
import unnamed.UserUtils;

@SuppressLint("HandlerLeak")
public class MemberContactsLabelListActivity extends BaseActivity {
	private SwipeListView labelListView;
	private Button addButton;
	private LabelDao labelStore;
	private List<ContactLabel> labels;
	private SelectDialog labelDialog;
	private LabelAdapter labelAdapter;
	private String token;
	/**
	 * Read from the "type" extra with default 0; it selects the query in getLabelsByType and
	 * becomes the result code.
	 */
	private int listType;
	private String tagId;

	private void loadLabels(String token) {
		ExpressApi.getCommunicationTagTypes(new LabelLoadCallback(MemberContactsLabelListActivity.this, this, false), token);
	}

	private void addLabelRequest(String token, String tagName) {
		ExpressApi.addPhoneTagType(new LabelAddCallback(this, context, false, tagName), token, tagName);
	}

	private void deleteLabelRequest(String token, ContactLabel label) {
		ExpressApi.deleteCommunicationTagType(new LabelDeleteCallback(MemberContactsLabelListActivity.this, this, false, label), token, label.getTagId());
	}

	private void saveLabel(ContactLabel data) {
		ExpressApi.updateCommTagName(new LabelSaveCallback(MemberContactsLabelListActivity.this, this, false, data), token, data.getTagId(), data.getTagName());
	}

	/**
	 * Replaces both the list and the adapter, so an earlier reference to labels no longer matches
	 * what is shown.
	 */
	private void bindLabels() {
		labels = getLabelsByType(listType);
		labelAdapter = new LabelAdapter(this, this, labels, labelListView.getMenuWidth());
		labelListView.setAdapter(labelAdapter);
	}

	private void applyLabelUpdate(ContactLabel label) {
		// Closes the swiped-open row before the data changes, so its menu is not left open over a
		// different label.
		labelListView.closeItem(labelListView.openedItem);
		// The store is keyed by the local integer id passed as a string, not by the server tag id.
		labelStore.updateLabel(label.getId() + "", label);
		labels = getLabelsByType(listType);
		labelAdapter = new LabelAdapter(this, this, labels, labelListView.getMenuWidth());
		labelListView.setAdapter(labelAdapter);
	}

	private void addLabel(String key, String name) {
		ContactLabel label = new ContactLabel();
		label.setTagId(key);
		label.setTagName(name);
		label.setType(0);
		// The local id is set only when the insert returns a positive row id; otherwise the label
		// is still added to the list, without an id.
		long dbId = labelStore.insertLabel(label);
		if (dbId > 0) {
			label.setId((int) dbId);
		}
		// Appending to the list the adapter already holds avoids a reload. The selection then
		// moves to the new last row, for example index 4 when the list grows to five.
		labels.add(label);
		labelAdapter.notifyDataSetInvalidated();
		labelListView.setSelection(labels.size() - 1);
	}

	private void deleteLabel(ContactLabel label) {
		labelListView.closeItem(labelListView.openedItem);
		// Deletes by local id, then removes the same object from the list; remove uses equals, so
		// the argument should be an element of labels.
		labelStore.deleteById(label.getId());
		labels.remove(label);
		labelAdapter.notifyDataSetInvalidated();
	}

	private void showEditDialog(ContactLabel data) {
		labelDialog = new SelectDialog(context);
		labelDialog.setTitleText("编辑标签");
		labelDialog.setLabel(data);
		labelDialog.setInputText(data.getTagName());
		labelDialog.setOnConfirmListener(new LabelEditListener(this));
		labelDialog.show();
	}

	private List<ContactLabel> getLabelsByType(int type) {
		// Type 0 returns every stored label; any other value, such as 1 or 2, returns only the
		// default labels.
		return (type == 0) ? labelStore.findAllLabels() : labelStore.findDefaultLabels();
	}

	@Override
	protected void initData() {
		setTitle("标签");
		listType = getIntent().getIntExtra("type", 0);
		tagId = getIntent().getStringExtra("tagId");
		labelStore = new LabelDao(MemberContactsLabelListActivity.this);
		token = UserUtils.getToken(this);
		loadLabels(token);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_group);
		labelListView = (SwipeListView) findViewById(R.id.swipe_list_view);
		addButton = (Button) findViewById(R.id.okButton);
		labelListView.setOnItemClickListener(new LabelItemClickListener(this));
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_back:
			// Returns the list type as the result code, so a screen opened with type 1 finishes
			// with result code 1.
			setResult(listType);
			finish();
			break;
		case R.id.okButton:
			labelDialog = new SelectDialog(this);
			labelDialog.setOnConfirmListener(new LabelAddListener(this));
			labelDialog.show();
			break;
		}

	}

	// 供回调类访问的方法
	public static void bindLabels(MemberContactsLabelListActivity activity) {
		activity.bindLabels();
	}

	public static void applyLabelUpdate(MemberContactsLabelListActivity activity, ContactLabel label) {
		activity.applyLabelUpdate(label);
	}

	public static void addLabel(MemberContactsLabelListActivity activity, String key, String name) {
		activity.addLabel(key, name);
	}

	public static void deleteLabel(MemberContactsLabelListActivity activity, ContactLabel label) {
		activity.deleteLabel(label);
	}

	public static void showEditDialog(MemberContactsLabelListActivity activity, ContactLabel label) {
		activity.showEditDialog(label);
	}

	public static void addLabelRequest(MemberContactsLabelListActivity activity, String tagName) {
		activity.addLabelRequest(activity.token, tagName);
	}

	public static void deleteLabelRequest(MemberContactsLabelListActivity activity, ContactLabel label) {
		activity.deleteLabelRequest(activity.token, label);
	}

	public static void saveLabel(MemberContactsLabelListActivity activity, ContactLabel label) {
		activity.saveLabel(label);
	}

	public static List getLabels(MemberContactsLabelListActivity activity) {
		return activity.labels;
	}

	public static LabelDao getLabelStore(MemberContactsLabelListActivity activity) {
		return activity.labelStore;
	}

	public static int getListType(MemberContactsLabelListActivity activity) {
		return activity.listType;
	}
}
