/*
 * Lists the phone's contacts with search, a letter index bar and a floating letter tip, either for
 * viewing them or for picking a recipient address. onCreate shows a loading dialog, reads the mode
 * and token, starts a background thread that loads contacts with a handler for its results,
 * creates the floating letter window and registers receivers for contact updates and deletions.
 * onItemClick takes the contact from filteredContacts or contacts, depending on isFiltering. It
 * then either returns an address to the caller or opens a detail, add or address-list screen. The
 * static methods at the end expose private fields and methods to other classes.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.PhoneContactsAddressListactivity;
import com.renlarel.life.receiver.NetworkReceiver;
import com.renlarel.life.widget.ClearEditText;
import com.renlarel.life.widget.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContactAddressQuery;
import unnamed.ContactItem;
import unnamed.ContactsDeleteReceiver;
import unnamed.ContactsLoadHandler;
import unnamed.ContactsLoadTask;
import unnamed.Contact;
import unnamed.ExpressApi;
import unnamed.HideLetterTaskPhone;
import unnamed.IdGenerator;
import unnamed.LoadingDialog;
import unnamed.PhoneBookAdapter;
import unnamed.PhoneContactsCallback;
import unnamed.PhoneContactsReceiver;
import unnamed.PhoneLetterListener;
import unnamed.PhoneSearchWatcher;
import unnamed.UserUtils;

/**
 * 手机通讯录列表
 */
@SuppressLint("DefaultLocale")
public class ContactsListToPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 请求Id，选择收件人地址。
     */
    public static final int addressRequestCode = IdGenerator.nextRequestId();

    /**
     * 长度可变的链表存取手机联系人信息
     */
    private List<Contact> contacts = new ArrayList<>();

    /**
     * 获取的地址信息数据
     */
    private List<ContactItem> addressList;

    /**
     * 通讯录显示模式，0：查看联系人，其他：选取地址。
     */
    private int sendOrRecMode;

    /**
     * 列表显示手机联系人
     */
    private ListView contactsListView;

    /**
     * 手机联系人适配器类
     */
    private PhoneBookAdapter phoneContactsAdapter;

    /**
     * 字母导航
     */
    private LetterListView letterListView;

    /**
     * 搜索编辑框
     */
    private ClearEditText searchEditText;

    /**
     * 悬浮显示字母的tip用户下拉列表字母快速定位
     */
    private TextView floatingLetter;

    /**
     * 显示浮动字母视图的WindowManager
     */
    private WindowManager windowManager;

    /**
     * 隐藏字母tip控件的任务
     */
    private HideLetterTaskPhone hideLetterTask;

    /**
     * 隐藏字母tip控件的handler
     */
    private Handler overlayHandler;

    /**
     * 处理联系人加载结果的Handler
     */
    private Handler threadHandler;

    /**
     * 登录账号
     */
    private String userAccount;

    /**
     * 加载等待框
     */
    private LoadingDialog loadingDialog;

    /**
     * 通讯录listView header view.
     */
    private LinearLayout headerLayout;

    /**
     * 顶部提示栏
     */
    private LinearLayout tipLayout;

    /**
     * Text of the top tip bar, paired with tipIcon inside tipLayout; it is reached from outside
     * only through getTipTextView.
     */
    private TextView tipTextView;

    /**
     * 提示的图片
     */
    private ImageView tipIcon;

    /**
     * 是否正在搜索联系人
     */
    private boolean isFiltering = false;

    /**
     * 过滤后的用户手机通讯录列表
     */
    private List<Contact> filteredContacts = new ArrayList<>();

    /**
     * 手机联系人id和数据库Id的匹配map
     */
    Map<String, Long> contactIdMap = new HashMap<String, Long>();

    /**
     * 联系人变更及删除广播接收器
     */
    private PhoneContactsReceiver contactsUpdateReceiver;
    /**
     * Receives the deletion action registered in onCreate; onDestroy unregisters both receivers.
     */
    private ContactsDeleteReceiver contactsDeleteReceiver;

    /**
     * 初始化数据.
     */
    @Override
    protected void initData() {
    }

    /**
     * 根据字母查找列表中第一个匹配项的位置
     *
     * @return 位置，未找到返回-1.
     */
    private int findPositionByLetter(List<Contact> contacts, String letter) {

        // Returns the first index whose letter field starts with the given letter, ignoring case,
        // or -1. For example, letters "A", "C", "C" and a tap on "c" give 1.
        int position = -1;

        for (int i = 0; i < contacts.size(); i++) {

            String str = contacts.get(i).getLetter().substring(0, 1);

            if (letter.equalsIgnoreCase(str)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * 初始化View.
     */
    @Override
    protected void initView() {

        // Unlike in the member list, headerLayout is part of the layout rather than a ListView
        // header, so list positions equal indexes into the contact lists.
        setContentView(R.layout.contacts_list);

        headerLayout = (LinearLayout) findViewById(R.id.ll_contacts_list_header);

        tipLayout = (LinearLayout) findViewById(R.id.ll_top_tip);
        tipTextView = (TextView) findViewById(R.id.tv_top_tip_info);
        tipIcon = (ImageView) findViewById(R.id.iv_top_tip_image);

        contactsListView = (ListView) findViewById(R.id.lv_contacts_list);

        searchEditText = (ClearEditText) findViewById(R.id.et_search_member);

        contactsListView.setOnItemClickListener(this);

        // 搜索输入监听
        searchEditText.addTextChangedListener(new PhoneSearchWatcher(this));

        // 字母导航
        letterListView = (LetterListView) findViewById(R.id.m_letter_list);

        letterListView.setOnLetterSelectedListener(new PhoneLetterListener(this, null));

    }

    /**
     * Only a successful return from the address-list screen is handled. Its "address" extra is
     * passed on unchanged to this activity's caller and this screen finishes, so a pick made two
     * screens deep reaches the original requester.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == addressRequestCode) {

                setResult(RESULT_OK, new Intent().putExtra("address", data.getStringExtra("address")));
                finish();
            }
        }
    }

    /**
     * onClick()响应.
     *
     * @param v 点击的控件.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * ListView监听事件.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Any mode other than 0 picks an address. The tapped contact comes from filteredContacts
        // while searching and from contacts otherwise, indexed by position directly.
        if (sendOrRecMode != 0) { //选取地址模式

            if (!isFiltering) {
                String contactId = contacts.get(position).getId();
                // Addresses are read for the contact id. Exactly one is returned at once; none or
                // several open the address-list screen, whose choice comes back through
                // onActivityResult.
                addressList = ContactAddressQuery.queryAddresses(context, contactId);
            } else {
                String contactId = filteredContacts.get(position).getId();
                addressList = ContactAddressQuery.queryAddresses(context, contactId);
            }

            if (addressList.size() == 1) {

                Intent intent = new Intent();
                intent.putExtra("address", addressList.get(0).getAddress());
                setResult(RESULT_OK, intent);
                finish();

            } else {

                Intent intent = new Intent(context, PhoneContactsAddressListactivity.class);

                if (!isFiltering) {
                    intent.putExtra("contactsId", contacts.get(position).getId());
                } else {
                    intent.putExtra("contactsId", filteredContacts.get(position).getId());
                }

                // Started with addressRequestCode so onActivityResult recognises the reply.
                launchActivityForResult(this, intent, addressRequestCode);
            }

        } else { //查看联系人模式

            Contact contact = null;

            if (!isFiltering) {
                contact = contacts.get(position);
            } else {
                contact = filteredContacts.get(position);
            }

            // Offline, the phone contact itself is shown in a local details screen. Online, a
            // contact marked registered opens member details by its contact id with editing
            // hidden, and any other contact opens the add screen with the phone contact attached.
            if (NetworkReceiver.noConnectivity == true) { //检测是否有网络
                Intent intent = new Intent(context, PhonebookContactsDetailsActivity.class);
                intent.putExtra("phoneContact", contact);
                launchActivity(this, intent);

            } else if (contact.isRegistered()) {

                Intent intent = new Intent(context, MemberContactDetailsActivity.class);
                intent.putExtra("cid", contact.getContactId());

                /**在线查看手机通讯录联系人信息时,隐藏编辑按钮,即hideEdit为true*/
                intent.putExtra("hideEdit", true);

                launchActivity(this, intent);

            } else {

                Intent intent = new Intent(this, AddMemberContactsActivity.class);
                intent.putExtra("type", "addFromPhone");
                intent.putExtra("phoneContact", contact);
                launchActivity(this, intent);
            }
        }
    }

    /**
     * The loading dialog is shown before contacts start loading and cannot be dismissed by tapping
     * outside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle("手机通讯录选人");

        // 隐藏右侧文字
        setRightTvVisibility(View.GONE);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        /**读取意图参数*/
        readIntentArgs();

        /**在后台加载手机联系人信息*/
        loadContactsInBackground();

        // 创建字母浮窗
        createLetterOverlay();

        // 注册广播接收联系人变更信息更新列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("update.contacts.list.info.db");
        filter.setPriority(Integer.MAX_VALUE);
        contactsUpdateReceiver = new PhoneContactsReceiver(this, null);
        registerReceiver(contactsUpdateReceiver, filter);

        // 注册广播接收联系人删除信息
        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("delete.ContactsListToPhoneActivity.now");
        deleteFilter.setPriority(Integer.MAX_VALUE);
        contactsDeleteReceiver = new ContactsDeleteReceiver(this, null);
        registerReceiver(contactsDeleteReceiver, deleteFilter);

    }

    /**
     * 读取意图参数，
     */
    private void readIntentArgs() {

        Intent intent = getIntent();
        // The default of 1 means address-picking; only an explicit 0, as the member list sends,
        // gives view mode. The token is read whether or not the user is logged in.
        sendOrRecMode = intent.getIntExtra("sendorrec", 1);
        userAccount = UserUtils.getToken(this);

    }

    /**
     * 加载手机联系人，后台进行
     */
    @SuppressLint("HandlerLeak")
    private void loadContactsInBackground() {

        /**线程读取手机联系人*/
        ContactsLoadTask contactsLoadTask = new ContactsLoadTask(this);

        try {

            // The task runs on a plain new thread. The ContactsLoadHandler created below on the
            // calling thread is reachable through getThreadHandler.
            Thread loadPhoneContacts = new Thread(contactsLoadTask);
            loadPhoneContacts.start();

            // 更新联系人列表
            threadHandler = new ContactsLoadHandler(this);

        } catch (Exception e) {
            // Any exception is only printed, and the loading dialog is left as it is.
            e.printStackTrace();
        }

    }

    /**
     * 建立字母浮窗
     */
    private void createLetterOverlay() {

        floatingLetter = (TextView) LayoutInflater.from(this).inflate(R.layout.floating_letter_tip,
                null);
        floatingLetter.setVisibility(View.INVISIBLE);

        // The same non-focusable, non-touchable overlay as in the member list, so taps pass
        // through to the list.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Added here and removed in onDestroy.
        windowManager.addView(floatingLetter, layoutParams);

        overlayHandler = new Handler();

        hideLetterTask = new HideLetterTaskPhone(this, null);

    }

    @Override
    protected void onDestroy() {
        // Removes the floating letter window, then unregisters the update and delete receivers
        // registered in onCreate.
        if (floatingLetter != null) {
            windowManager.removeView(floatingLetter);
            floatingLetter = null;
        }
        unregisterReceiver(contactsUpdateReceiver);
        unregisterReceiver(contactsDeleteReceiver);
        super.onDestroy();
    }

    /**
     * 顯示字母导航String
     *
     * @param letter 字母
     */
    private void showLetterHint(String letter) {

        // Shows the letter and reschedules its 300 ms hide, replacing any pending one so repeated
        // taps extend the display.
        floatingLetter.setText(letter);

        floatingLetter.setVisibility(View.VISIBLE);

        overlayHandler.removeCallbacks(hideLetterTask);

        overlayHandler.postDelayed(hideLetterTask, 300);

        // The list searched follows isFiltering rather than the search text, and the found index
        // is selected as is, with no header offset.
        int position = findPositionByLetter(isFiltering ? filteredContacts : contacts, letter);

        Log.i("GetOrderListActivity", letter + "  " + position);

        if (position != -1) {

            Log.i("GetOrderListActivity", "find");
            contactsListView.setSelection(position);
            Log.i("GetOrderListActivity", "set");

        }
    }

    /**
     * 上传通讯录联系人
     */
    private void uploadContacts(String account, String json) {

        // Logs the JSON payload, then sends it with the account to ExpressApi.judgeHasAlreadyAdd;
        // PhoneContactsCallback receives the answer.
        Log.i("@@@", "json = " + json);
        PhoneContactsCallback callback = new PhoneContactsCallback(this, this, false);
        ExpressApi.judgeHasAlreadyAdd(callback, account, json);
    }

    /**
     * Static bridges to private fields and methods, each taking the instance explicitly. The
     * setters return the value they store, and the several Context getters all return the same
     * context field.
     */
    public static PhoneBookAdapter setPhoneContactsAdapter(ContactsListToPhoneActivity activity,
                                                                PhoneBookAdapter adapter) {
        activity.phoneContactsAdapter = adapter;
        return adapter;
    }

    public static ClearEditText getSearchEditText(ContactsListToPhoneActivity activity) {
        return activity.searchEditText;
    }

    public static List setContacts(ContactsListToPhoneActivity activity, List contacts) {
        activity.contacts = contacts;
        return contacts;
    }

    public static void callShowLetterHint(ContactsListToPhoneActivity activity, String letter) {
        activity.showLetterHint(letter);
    }

    public static void callUploadContacts(ContactsListToPhoneActivity activity, String account, String json) {
        activity.uploadContacts(account, json);
    }

    public static boolean setFiltering(ContactsListToPhoneActivity activity, boolean isFiltering) {
        activity.isFiltering = isFiltering;
        return isFiltering;
    }

    public static List getFilteredContacts(ContactsListToPhoneActivity activity) {
        return activity.filteredContacts;
    }

    public static List getContacts(ContactsListToPhoneActivity activity) {
        return activity.contacts;
    }

    public static Context getContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static boolean isFiltering(ContactsListToPhoneActivity activity) {
        return activity.isFiltering;
    }

    public static PhoneBookAdapter getPhoneContactsAdapter(ContactsListToPhoneActivity activity) {
        return activity.phoneContactsAdapter;
    }

    public static ListView getContactsListView(ContactsListToPhoneActivity activity) {
        return activity.contactsListView;
    }

    public static LinearLayout getTipLayout(ContactsListToPhoneActivity activity) {
        return activity.tipLayout;
    }

    public static ImageView getTipIcon(ContactsListToPhoneActivity activity) {
        return activity.tipIcon;
    }

    public static TextView getTipTextView(ContactsListToPhoneActivity activity) {
        return activity.tipTextView;
    }

    public static int getSendOrRecMode(ContactsListToPhoneActivity activity) {
        return activity.sendOrRecMode;
    }

    public static Context getActivityContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Context getHostContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Handler getThreadHandler(ContactsListToPhoneActivity activity) {
        return activity.threadHandler;
    }

    public static Context getOwnerContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static Context getCallerContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static LoadingDialog getLoadingDialog(ContactsListToPhoneActivity activity) {
        return activity.loadingDialog;
    }

    public static String getUserAccount(ContactsListToPhoneActivity activity) {
        return activity.userAccount;
    }

    public static LinearLayout getHeaderLayout(ContactsListToPhoneActivity activity) {
        return activity.headerLayout;
    }

    public static Context getViewContext(ContactsListToPhoneActivity activity) {
        return activity.context;
    }

    public static TextView getFloatingLetter(ContactsListToPhoneActivity activity) {
        return activity.floatingLetter;
    }

}
