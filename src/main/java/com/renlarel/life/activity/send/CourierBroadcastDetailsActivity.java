/*
 * Shows the details of one courier broadcast, picked by the "id" extra of the launching intent,
 * and lets the user cancel it, republish or delete it, or open a courier's quote. initView binds
 * the views and registers an update receiver. initData then reads the intent, sets the screen up
 * for broadcast type 1 or 2, and requests the details. Each server request goes through ExpressApi
 * with a handler object that is given this activity. The public setters and wrappers let those
 * handlers, the dialog callbacks, the adapter and the receiver read and change the activity's
 * state and start further requests. In the list, parcels come first and quotations follow them.
 */
package com.renlarel.life.activity.send;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;
import com.renlarel.life.widget.CustomDigitalClock;
import com.renlarel.life.widget.CustomTimer;

import java.util.List;

import unnamed.BroadcastCancelHandler;
import unnamed.BroadcastCreateHandler;
import unnamed.BroadcastDetailsLoadHandler;
import unnamed.BroadcastRestartHandler;
import unnamed.BroadcastTimeoutHandler;
import unnamed.CancelBroadcastCallback;
import unnamed.NoticeDialog;
import unnamed.ChoiceDialog;
import unnamed.CountdownFinishListener;
import unnamed.CourierBroadcastConfirmCallback;
import unnamed.CourierBroadcastSendCallback;
import unnamed.CourierItemAdapter;
import unnamed.BroadcastDeleteHandler;
import unnamed.CourierUpdateReceiver;
import unnamed.ExpressApi;
import unnamed.ExpressOrder;
import unnamed.IdGenerator;
import unnamed.InputDialog;
import unnamed.AddressInfo;
import unnamed.BroadcastInfo;
import unnamed.ParcelBean;
import unnamed.PhoneInputDialog;
import unnamed.QuotationBean;
import unnamed.Photo;
import unnamed.UserUtils;

/**
 * 广播状态界面。
 */
@SuppressLint("InflateParams")
public class CourierBroadcastDetailsActivity extends BaseActivity implements OnItemClickListener {

    /**
     * A request id taken from IdGenerator once, when the class loads; onItemClick sets it as the
     * flags value of the intent that opens a courier's detail.
     */
    public static final int        intentFlags = IdGenerator.nextRequestId();
    /**
     * Set from outside through setDestination and read by renderBroadcast, not taken from the
     * model it renders; if it is unset, string concatenation shows the text "null".
     */
    private String                 destination;
    /**
     * Declared with AddressInfo elements but read and written as ParcelBean lists through raw
     * casts; its size is the offset where quotation rows start in the list.
     */
    private List<AddressInfo>        parcelList;
    /**
     * Emptied by renderBroadcast for type-2 broadcasts before the adapter is built.
     */
    private List<Photo>        quotationList;
    private CourierItemAdapter     listAdapter;
    /**
     * Replaced by a new dialog on each confirmation click, so getConfirmDialog returns the one
     * opened most recently.
     */
    private ChoiceDialog         confirmDialog;
    private NoticeDialog         taskInfo;
    private InputDialog            courierTask;
    /**
     * Passed as an extra both to ChooseCourierActivity and to the courier info screen.
     */
    private ExpressOrder     broadcastModel;
    /**
     * Created and registered in initView; onDestroy unregisters it only if it is non-null.
     */
    private BroadcastReceiver      updateReceiver;
    private ImageView              statusIcon;
    private TextView               destinationView;
    private ImageView              chooseCourierIcon;
    private TextView               packageCountView;
    private TextView               weightView;
    private TextView               countdownLabel;
    private CustomDigitalClock countdownClock;
    private ListView               courierListView;
    private LinearLayout           expiredPanel;
    private Button                 republishButton;
    private Button                 deleteButton;
    private String                 broadcastId;
    /**
     * From the "type" extra: 1 sets up an active broadcast and 2 a timed-out one; any other value,
     * including the default 0, gets neither setup.
     */
    private int                    broadcastType;
    private String                 userToken;
    /**
     * When false, leaving the screen sends no list-update broadcast.
     */
    private boolean                isNewFlag;

    // 供回调、适配器和接收器访问的方法

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<ParcelBean> getParcelList () {
        // The raw cast reinterprets the same list without copying it or checking its elements; a
        // wrong element type fails only when an element is read as ParcelBean.
        return (List) parcelList;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setParcelList (List<ParcelBean> list) {
        parcelList = (List) list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<QuotationBean> getQuotationList () {
        return (List) quotationList;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setQuotationList (List<QuotationBean> list) {
        quotationList = (List) list;
    }

    public BroadcastInfo getBroadcastModel () {
        // The stored order must be a BroadcastInfo, or this cast throws ClassCastException.
        return (BroadcastInfo) broadcastModel;
    }

    public void setBroadcastModel (ExpressOrder model) {
        broadcastModel = model;
    }

    public NoticeDialog getTaskInfo () {
        return taskInfo;
    }

    public void setTaskInfo (NoticeDialog dialog) {
        taskInfo = dialog;
    }

    public PhoneInputDialog getCourierTask () {
        // Works only if the dialog passed to setCourierTask is a PhoneInputDialog; any other
        // InputDialog makes this cast throw.
        return (PhoneInputDialog) courierTask;
    }

    public void setCourierTask (InputDialog dialog) {
        courierTask = dialog;
    }

    public ChoiceDialog getConfirmDialog () {
        return confirmDialog;
    }

    public void setDestination (String destination) {
        this.destination = destination;
    }

    public String getBroadcastId () {
        return broadcastId;
    }

    public String getUserToken () {
        return userToken;
    }

    public void showBroadcast (ExpressOrder model) {
        renderBroadcast(model);
    }

    public void reloadBroadcast () {
        // Reloads by the id read from the intent in initData.
        fetchBroadcast(broadcastId);
    }

    public void cancelBroadcast (String broadcastId) {
        cancelBroadcastRequest(broadcastId);
    }

    /** Republishes the timed-out broadcast. */
    public void restartBroadcast (String broadcastId) {
        restartBroadcastRequest(broadcastId);
    }

    /** The countdown ran out: the broadcast times out. */
    public void timeoutBroadcast () {
        timeoutBroadcastRequest(broadcastId);
    }

    /** Deletes the broadcast. */
    public void deleteBroadcast (String userToken, String broadcastId) {
        deleteBroadcastRequest(userToken, broadcastId);
    }

    /** Takes a courier's quote: the courier is to call the given mobile. */
    public void createTask (String broadcastId, String quotationId, String phone) {
        createTaskRequest(broadcastId, quotationId, phone);
    }

    @Override
    protected void initData () {
        // initView must have run before this, because the type branches below touch views it
        // binds.
        broadcastType = getIntent().getIntExtra("type", 0);
        broadcastId = getIntent().getStringExtra("id");
        isNewFlag = getIntent().getBooleanExtra("isNewFlag", false);
        userToken = UserUtils.getToken(this);

        // An active broadcast turns the top-right button into a text button; its click reaches the
        // btn_topbar_right case in onClick.
        if (broadcastType == 1) {
            setTitle("广播中");
            setRightButtonImage(0);
            setRightButtonText("取消发布");
            setRightButtonVisibility(View.VISIBLE);
        } else if (broadcastType == 2) {
            setTitle("已超时");
            statusIcon.setBackgroundResource(R.drawable.broadcast_panel_down_selector);
            expiredPanel.setVisibility(View.VISIBLE);
            countdownLabel.setVisibility(View.GONE);
            countdownClock.setVisibility(View.GONE);
            chooseCourierIcon.setVisibility(View.GONE);
        }

        // Details are requested for every type, including unknown ones.
        fetchBroadcast(broadcastId);
    }

    @Override
    protected void initView () {
        // The layout has to be set before findViewById, or each lookup returns null.
        setContentView(R.layout.activity_courier_broadcast_details);

        statusIcon = (ImageView) findViewById(R.id.status_icon);
        destinationView = (TextView) findViewById(R.id.destination);
        chooseCourierIcon = (ImageView) findViewById(R.id.choose_courier_icon);
        packageCountView = (TextView) findViewById(R.id.package_count);
        weightView = (TextView) findViewById(R.id.weight);
        countdownLabel = (TextView) findViewById(R.id.countdown_label);
        countdownClock = (CustomDigitalClock) findViewById(R.id.countdown);
        courierListView = (ListView) findViewById(R.id.courier_list);
        expiredPanel = (LinearLayout) findViewById(R.id.expired);
        republishButton = (Button) findViewById(R.id.republish);
        deleteButton = (Button) findViewById(R.id.delete);

        // All clicks come back to onClick, which tells them apart by view id.
        chooseCourierIcon.setOnClickListener(this);
        courierListView.setOnItemClickListener(this);
        republishButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Paired with the unregister in onDestroy.
        registerUpdateReceiver();
    }

    @Override
    public void onClick (View v) {
        // The base class handles the click first, then the id switch below runs.
        super.onClick(v);
        Intent intent = null;
        Bundle bundle = null;

        switch (v.getId()) {
        case R.id.choose_courier_icon:
            intent = new Intent(context, ChooseCourierActivity.class);
            bundle = new Bundle();
            bundle.putSerializable("BroadcastTaskModel", broadcastModel);
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        case R.id.btn_topbar_right:
            // The three confirmation dialogs differ only in message and callback; the callback,
            // given this activity, decides what a choice does.
            confirmDialog = new ChoiceDialog(this);
            confirmDialog.setListener(new CancelBroadcastCallback(this));
            confirmDialog.setMessage("您确定要取消发布吗?");
            confirmDialog.setTipVisibility(View.GONE);
            confirmDialog.setPositiveText("取消");
            confirmDialog.setNegativeText("确定");
            confirmDialog.show();
            break;
        case R.id.republish:
            confirmDialog = new ChoiceDialog(this);
            confirmDialog.setListener(new CourierBroadcastConfirmCallback(this));
            confirmDialog.setMessage("您确定要重新发布广播吗?");
            confirmDialog.setTipVisibility(View.GONE);
            confirmDialog.setPositiveText("取消");
            confirmDialog.setNegativeText("确定");
            confirmDialog.show();
            break;
        case R.id.delete:
            confirmDialog = new ChoiceDialog(this);
            confirmDialog.setListener(new CourierBroadcastSendCallback(this));
            confirmDialog.setMessage("您确定要删除广播吗?");
            confirmDialog.setTipVisibility(View.GONE);
            confirmDialog.setPositiveText("取消");
            confirmDialog.setNegativeText("确定");
            confirmDialog.show();
            break;
        case R.id.btn_topbar_left:
            // The top-bar back button sends the same list update as the hardware back key in
            // onKeyDown, before closing.
            notifyCourierListUpdate();
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View v, int position, long id) {
        Intent intent = null;
        int quotationPosition = -1;

        Log.i("@@@", "position = " + position);

        // Rows past the parcels are quotations. With 3 parcels, position 4 gives quotation index
        // 1; clicks on parcel rows do nothing.
        if (position > parcelList.size() - 1) {
            quotationPosition = position - parcelList.size();
            // goto courier info
            intent = new Intent(this, ImperialCourierInfoDetailActivity.class);
            // setFlags replaces every flag on the intent with this one value.
            intent.setFlags(CourierBroadcastDetailsActivity.intentFlags);
            intent.putExtra("BroadcastTaskModel", broadcastModel);
            intent.putExtra("position", quotationPosition);
            launchActivity(this, intent);
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyCourierListUpdate();
        }
        // The key is still passed on, so the default back handling runs after the update
        // broadcast.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求广播详情
     */
    private void fetchBroadcast (String broadcastId) {
        Log.i("@@@", "广播id = " + broadcastId);
        // The handler gets this activity twice, as its first and second arguments.
        ExpressApi.queryBroadcastDetail(new BroadcastDetailsLoadHandler(this, this, false), broadcastId);
    }

    private void deleteBroadcastRequest (String userToken, String broadcastId) {
        ExpressApi.deleteBroadcast(new BroadcastDeleteHandler(this, this, false), userToken, broadcastId);
    }

    /**
     * 接受报价，创建任务
     */
    private void createTaskRequest (String broadcastId, String quotationId, String phone) {
        // Unlike the other requests here, this handler is built with true as its third argument.
        ExpressApi.createPersonalTask(new BroadcastCreateHandler(this, this, true), broadcastId, quotationId, phone);
    }

    /**
     * 渲染广播信息
     */
    private void renderBroadcast (ExpressOrder broadcastModel) {
        // Uses the destination field, not the model passed in.
        destinationView.setText("寄往" + ":" + destination);
        packageCountView.setText(broadcastModel.getSenderName() + "个包裹");
        weightView.setText(broadcastModel.getSenderPhone() + "kg");

        // Only active broadcasts get a countdown; its finish listener holds this activity.
        if (broadcastType == 1) {
            countdownClock.setVisibility(View.VISIBLE);
            countdownLabel.setText("倒计时");
            // createTime must be epoch milliseconds for the end time to line up.
            countdownClock.setEndTime(broadcastModel.getCreateTime() + CustomTimer.WINDOW);
            countdownClock.setClockListener(new CountdownFinishListener(this));
        } else if (broadcastType == 2) {
            // Timed-out broadcasts show no quotations: the list is emptied before the adapter is
            // built.
            quotationList.clear();
        }

        // A new adapter is built on each render, so a reload rebuilds the list from the current
        // lists.
        listAdapter = new CourierItemAdapter(this);
        courierListView.setAdapter(listAdapter);
    }

    /**
     * 取消广播请求
     */
    private void cancelBroadcastRequest (String broadcastId) {
        ExpressApi.cancelBroadcast(new BroadcastCancelHandler(this, this, false), broadcastId);
    }

    private void restartBroadcastRequest (String broadcastId) {
        ExpressApi.restartBroadcast(new BroadcastRestartHandler(this, this, false), broadcastId);
    }

    private void timeoutBroadcastRequest (String broadcastId) {
        ExpressApi.timeoutBroadcast(new BroadcastTimeoutHandler(this, this, false), broadcastId);
    }

    /**
     * 刷新已抢接单员
     */
    private void notifyCourierListUpdate () {
        if (isNewFlag) {
            // The same action that CourierDetailsForDJJActivity sends after it refreshes its
            // parcels.
            sendBroadcast(new Intent("call.courier.list.update"));
        }
    }

    /**
     * 广播更新
     */
    private void registerUpdateReceiver () {
        // The receiver matches one fixed action string; any broadcast with that action reaches
        // CourierUpdateReceiver, which holds this activity.
        updateReceiver = new CourierUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amssy.express.activity.send.CourierBroadcastDetailsActivity");
        registerReceiver(updateReceiver, filter);
    }

}
