/*
 * Shows a courier task, picked by the "id" extra, with its fee, receiver, courier photo, countdown
 * and parcel list, and lets the user add, hand over and delete parcels. initData requests the task
 * details through DjjDetailsHandler. The setters are filled from that response, and renderDetails
 * draws the stored strings. Adding a parcel starts the scanner for result code 2; its waybill
 * number opens a ParcelDialog, and result code 1 returns a destination to that same dialog. A long
 * press opens a delete dialog for that row. Static accessors that take the activity, and instance
 * wrappers, let callback, dialog and adapter classes reach its private state and requests.
 */
package com.renlarel.life.activity.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.setting.ImperialCourierInfoDetailActivity;
import com.renlarel.life.widget.CustomTimer;
import com.renlarel.life.zbar.CaptureActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AddParcelCallback;
import unnamed.CheckResultListener;
import unnamed.ConfirmDeliveryCallback;
import unnamed.NoticeDialog;
import unnamed.InputDialog;
import unnamed.AddressInfo;
import unnamed.Courier;
import unnamed.DeleteParcelCallback;
import unnamed.DjjDetailsHandler;
import unnamed.DjjSubmitCallback;
import unnamed.ExpressApi;
import unnamed.ImageLoader;
import unnamed.IdGenerator;
import unnamed.ParcelDetailCallback;
import unnamed.ParcelDialog;
import unnamed.ParcelListAdapter;
import unnamed.ParcelBean;
import unnamed.ParcelRemoveCallback;
import unnamed.ScanParcelCallback;
import unnamed.DeleteParcelDialog;

/**
 * 包裹详情
 */

public class CourierDetailsForDJJActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {

    /**
     * A request id from IdGenerator; onClick adds it to the flags of the intent that opens courier
     * info.
     */
    public static final int       intentFlags = IdGenerator.nextRequestId();
    private String                senderName;
    private String                receiverName;
    private String                receiverAddress;
    private String                photoUrl;
    /**
     * Kept as text; renderDetails passes it to the timer only when it is all digits.
     */
    private String                countdownTime;
    private String                waybillNo;
    private String                statusTitle;
    private String                courierId;
    /**
     * Set to true by the top-right button; when it is false, a scan result reuses the selected
     * parcel's destination and locks the dialog.
     */
    private boolean               addMode;
    private String                packageCount;
    private String                weight;
    private String                fee;
    private Courier               courierModel;
    /**
     * Must be set through setSelectedParcel before a scan result arrives with addMode false, since
     * onActivityResult reads its city and district.
     */
    private AddressInfo             selectedParcel;
    private List<AddressInfo>       parcelList;
    private InputDialog           taskInfo;
    private ParcelDialog          addPackageDialog;
    /**
     * Only stored here; getDispatchTask and setDispatchTask expose it to other classes.
     */
    private CheckResultListener   dispatchTask;
    private BroadcastReceiver     updateReceiver;
    private ListView              packageListView;
    private ParcelListAdapter     packageAdapter;
    private CustomTimer           countdownTimer;
    /**
     * Holds the delete dialog opened by the most recent long press.
     */
    private DeleteParcelDialog              loadingDialog;
    private LinearLayout          detailPanel;
    private TextView              titleView;
    private TextView              packageCountView;
    private TextView              weightView;
    private TextView              feeView;
    private TextView              receiverNameView;
    private TextView              receiverAddressView;
    private ImageView             photoView;
    private ImageLoader           imageLoader;
    /**
     * The "id" extra; used for every task request and returned by the static getTaskId.
     */
    private String                taskId;
    /**
     * Read and written through the static getTaskInfo and setTaskInfo, not through the taskInfo
     * field.
     */
    private NoticeDialog        doneDialog;

    // 供回调、适配器和对话框访问的方法

    public static CheckResultListener getDispatchTask (CourierDetailsForDJJActivity activity) {
        return activity.dispatchTask;
    }

    public void setDispatchTask (CheckResultListener dispatchTask) {
        this.dispatchTask = dispatchTask;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<ParcelBean> getParcelList (CourierDetailsForDJJActivity activity) {
        // The raw cast returns the same list, seen as ParcelBean elements, with no copying or
        // element check.
        return (List) activity.parcelList;
    }

    public List<ParcelBean> getParcelList () {
        return getParcelList(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setParcelList (List<ParcelBean> list) {
        parcelList = (List) list;
    }

    public static AddressInfo getSelectedParcel (CourierDetailsForDJJActivity activity) {
        return activity.selectedParcel;
    }

    /**
     * Requires the stored parcel to be a ParcelBean; the static accessor returns it uncast.
     */
    public ParcelBean getSelectedParcel () {
        return (ParcelBean) selectedParcel;
    }

    public static void setSelectedParcel (CourierDetailsForDJJActivity activity, AddressInfo parcel) {
        activity.selectedParcel = parcel;
    }

    public static void setAddMode (CourierDetailsForDJJActivity activity, boolean addMode) {
        activity.addMode = addMode;
    }

    public boolean isAddMode () {
        return addMode;
    }

    public static void refreshPackages (CourierDetailsForDJJActivity activity) {
        activity.refreshPackages();
    }

    public static ParcelDialog getAddPackageDialog (CourierDetailsForDJJActivity activity) {
        return activity.addPackageDialog;
    }

    public ParcelDialog getAddPackageDialog () {
        return addPackageDialog;
    }

    public static NoticeDialog getTaskInfo (CourierDetailsForDJJActivity activity) {
        return activity.doneDialog;
    }

    public static void setTaskInfo (CourierDetailsForDJJActivity activity, NoticeDialog dialog) {
        activity.doneDialog = dialog;
    }

    public DeleteParcelDialog getLoadingDialog () {
        return loadingDialog;
    }

    /** Activity's own getTaskId() is the window task's number. */
    public static String getTaskId (CourierDetailsForDJJActivity activity) {
        return activity.taskId;
    }

    /** Adds a new parcel, with its waybill and address, to the task. */
    public void addPackage (String taskId, String waybillNo, String phone, String address, String addressId) {
        uploadPackage(taskId, waybillNo, phone, address, addressId);
    }

    /** Hands the task's parcel over under the waybill number. */
    public void handOverPackage (String parcelId, String taskId, String waybillNo, String phone) {
        scanPackage(parcelId, taskId, waybillNo, phone);
    }

    public static Context getMainContext (CourierDetailsForDJJActivity activity) {
        // These static context getters and the instance ones below all return the same inherited
        // context field.
        return activity.context;
    }

    public static Context getRootContext (CourierDetailsForDJJActivity activity) {
        return activity.context;
    }

    public static Context getSummaryContext (CourierDetailsForDJJActivity activity) {
        return activity.context;
    }

    public static Context getViewContext (CourierDetailsForDJJActivity activity) {
        return activity.context;
    }

    public Context getAppContext () {
        return context;
    }

    public Context getActivityContext () {
        return context;
    }

    public Context getSummaryContext () {
        return context;
    }

    public Context getOwnerContext () {
        return context;
    }

    public Context getListContext () {
        return context;
    }

    public Context getPanelContext () {
        return context;
    }

    public Context getDialogContext () {
        return context;
    }

    public Courier getCourierModel () {
        return courierModel;
    }

    public void setCourierModel (Courier courierModel) {
        this.courierModel = courierModel;
    }

    public String getCourierId () {
        return courierId;
    }

    public void setCourierId (String courierId) {
        this.courierId = courierId;
    }

    public String getStatusTitle () {
        return statusTitle;
    }

    public void setStatusTitle (String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getWaybillNo () {
        return waybillNo;
    }

    public void setWaybillNo (String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getPhotoUrl () {
        return photoUrl;
    }

    public void setPhotoUrl (String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSenderName () {
        return senderName;
    }

    public void setSenderName (String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName () {
        return receiverName;
    }

    public void setReceiverName (String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress () {
        return receiverAddress;
    }

    public void setReceiverAddress (String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setPackageCount (String packageCount) {
        this.packageCount = packageCount;
    }

    public void setWeight (String weight) {
        this.weight = weight;
    }

    public void setFee (String fee) {
        this.fee = fee;
    }

    public void setCountdownTime (String countdownTime) {
        this.countdownTime = countdownTime;
    }

    @Override
    protected void initData () {
        setTitle("确认交寄");
        // A second top-right button here adds a parcel through the scanner, as handled in onClick.
        setRightButtonImage(R.drawable.tab_imperialcourier_message_selector);
        setRightButtonVisibility(View.VISIBLE);

        taskId = getIntent().getStringExtra("id");
        Log.i("@@@", "taskId = " + taskId);

        // Created before the request so that renderDetails, which runs after the response, can
        // load the photo.
        imageLoader = ImageLoader.getInstance(context, "pic");
        loadCourierPackages(taskId);
    }

    @Override
    protected void initView () {
        // The layout has to be set before the lookups below, or they return null.
        setContentView(R.layout.activity_courier_details_djj);

        titleView = (TextView) findViewById(R.id.title);
        packageCountView = (TextView) findViewById(R.id.package_count);
        weightView = (TextView) findViewById(R.id.weight);
        countdownTimer = (CustomTimer) findViewById(R.id.countdown);
        detailPanel = (LinearLayout) findViewById(R.id.detail_panel);
        feeView = (TextView) findViewById(R.id.fee);
        receiverNameView = (TextView) findViewById(R.id.receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.receiver_address);
        photoView = (ImageView) findViewById(R.id.photo);
        packageListView = (ListView) findViewById(R.id.package_list);

        detailPanel.setOnClickListener(this);
        packageListView.setOnItemClickListener(this);
        // onItemClick is empty, so only long presses act on parcel rows.
        packageListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        switch (requestCode) {
        // 添加包裹
        case 2:
            // Code 2 is the scanner result requested by the top-right button in onClick.
            String wayBillNum = null;
            if (data != null) {
                bundle = data.getExtras();
                // The scanned waybill number comes back under "msg".
                wayBillNum = bundle.getString("msg");

                    // A new dialog is built for each scan and replaces the previous one;
                    // DjjSubmitCallback holds this activity.
                    addPackageDialog = new ParcelDialog(context, R.style.Dialog, new DjjSubmitCallback(this));
                    if (addMode) {
                        addPackageDialog.setDialogTitle("添加包裹");
                    } else {
                        // When not adding, the destination comes from selectedParcel and cannot be
                        // edited, so selectedParcel must be non-null here.
                        addPackageDialog.setDestinationId(selectedParcel.getCity());
                        addPackageDialog.setDestinationName(selectedParcel.getDistrict());
                        addPackageDialog.setEditable(false);
                    }

                    // The scanned number is prefilled in both modes.
                    addPackageDialog.setWaybillNum(wayBillNum);
                    addPackageDialog.show();
            }
            break;

        case 1:
            // Code 1 carries a picked destination back to the dialog built under code 2, so that
            // dialog must already exist. A missing "id" extra gives the default 0, stored as "0".
            if (data != null) {
                String id = String.valueOf(data.getLongExtra("id", 0));
                String name = data.getStringExtra("name");

                addPackageDialog.show();
                addPackageDialog.setDestinationId(id);
                addPackageDialog.setDestinationName(name);
            } else {
                // With no result data, the dialog is shown again unchanged.
                addPackageDialog.show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick (View v) {
        super.onClick(v);
        Intent intent = null;

        switch (v.getId()) {
        case R.id.detail_panel:
            // The courier model came from the task details and is passed to the info screen.
            intent = new Intent(this, ImperialCourierInfoDetailActivity.class);
            intent.addFlags(CourierDetailsForDJJActivity.intentFlags);
            intent.putExtra("CourierModel", courierModel);
            launchActivity(this, intent);
            break;

        case R.id.btn_topbar_right:
            // 添加包裹
            addMode = true;
            intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("fromActivity", 1);
            launchActivityForResult(this, intent, 2);
            break;

        case R.id.btn_topbar_left:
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

    }

    @Override
    public boolean onItemLongClick (AdapterView<?> parent, View v, int position, long id) {
        // The row position travels with ParcelRemoveCallback so that the later delete can refer to
        // that row.
        loadingDialog = new DeleteParcelDialog(this, R.style.Dialog, new ParcelRemoveCallback(this, position));
        loadingDialog.show();
        return false;
    }

    /**
     * 运单号格式验证
     */
    @SuppressWarnings("unused")
    public boolean isValidWaybillNum (String waybillNum) {
        // Letters and digits only, 8 to 20 of them: "AB123456" (8) passes, while "AB12345" (7) and
        // "AB12-3456" fail.
        String pattern = "^[a-zA-Z\\d]{8,20}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(waybillNum);
        // Because the pattern is anchored at both ends, find succeeds only when the whole string
        // matches.
        return m.find();
    }

    /**
     * 运单号查询
     */
    public void queryWaybill (String waybillNum, String courierId) {
        Log.i("@@@", "wayBillNum = " + waybillNum);
        Log.i("@@@", "netId = " + courierId);

        // Looks up a waybill within the given courier's scope, using the callback built with this
        // activity and its context.
        ExpressApi.queryParcelDetail(new ParcelDetailCallback(this, context, false), waybillNum, courierId);
    }

    /**
     * 交寄包裹
     */
    private void scanPackage (String parcelId, String taskId, String waybillNo, String phone) {
        // The parcel id, task id, waybill number and phone all go to the server with one scan
        // request.
        ExpressApi.scanParcel(new ScanParcelCallback(this, this, false), parcelId, taskId, waybillNo, phone);
    }

    /**
     * 上传包裹
     */
    private void uploadPackage (String taskId, String waybillNo, String phone, String address, String addressId) {
        // Creates the parcel under this task with the destination address text and its id.
        ExpressApi
                .createPersonalBroadcastParcel(new AddParcelCallback(this, this, false), taskId, waybillNo, phone,
                        address, addressId);
    }

    /**
     * 请求包裹。
     * 
     * @param taskId
     *            任务ID
     */
    private void loadCourierPackages (String taskId) {
        // The response handler fills the fields through the setters; renderDetails then draws
        // them.
        ExpressApi.queryTaskDetail(new DjjDetailsHandler(this, this, false), taskId);
    }

    /**
     * 刷新列表。
     */
    private void refreshPackages () {
        // parcelList must be non-null. An empty list confirms the task take instead of
        // refreshing. A non-empty list relies on the adapter that renderDetails creates only for a
        // non-empty list.
        if (parcelList.size() == 0) {
            confirmTaskTake(taskId);
        } else {
            packageAdapter.notifyDataSetChanged();
            loadCourierPackages(taskId);
            // The same action that CourierBroadcastDetailsActivity sends when it closes with
            // isNewFlag set.
            sendBroadcast(new Intent("call.courier.list.update"));
        }
    }

    /**
     * @param taskId
     *            任务ID
     */
    private void confirmTaskTake (String taskId) {
        ExpressApi.confirmTaskTake(new ConfirmDeliveryCallback(this, this, false), taskId);
    }

    /**
     * 删除包裹。
     * 
     * @param position
     *            包裹索引
     */
    public void deletePackage (int position, String parcelId, String taskId) {
        // The position goes to DeleteParcelCallback along with the ids, so the callback knows
        // which row was deleted.
        ExpressApi.deleteParcel(new DeleteParcelCallback(this, this, false, position), parcelId, taskId);
    }

    /**
     * 渲染内容。
     */
    public void renderDetails () {
        titleView.setText(statusTitle);
        packageCountView.setText(packageCount + "个包裹");
        weightView.setText(weight + "kg");
        // Null, empty or non-numeric text leaves the timer untouched.
        if (!TextUtils.isEmpty(countdownTime) && TextUtils.isDigitsOnly(countdownTime)) {
            // For example, "120" gives setTime(120); "1.5" or "-5" fails the digits check and is
            // skipped.
            countdownTimer.setTime(Long.parseLong(countdownTime));
        }
        feeView.setText(fee + "元");
        receiverNameView.setText(receiverName);
        receiverAddressView.setText(receiverAddress);

        // R.drawable.bg_user_head is passed along with the URL as the loader's third argument.
        imageLoader.displayImage(photoView, photoUrl, R.drawable.bg_user_head);
        photoView.setVisibility(View.VISIBLE);

        // With no parcels, no adapter is set, and any earlier one stays attached.
        if (parcelList != null && parcelList.size() > 0) {
            // A fresh adapter is built on each non-empty render; refreshPackages then notifies
            // this adapter.
            packageAdapter = new ParcelListAdapter(this);
            packageListView.setAdapter(packageAdapter);
        }
    }

}
