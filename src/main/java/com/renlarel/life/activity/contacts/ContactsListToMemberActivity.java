/*
 * Shows the signed-in user's courier contacts in a pinyin-sorted list, with a letter index bar, a
 * search box and header entries for phone contacts, contact groups and personal data. initData
 * opens a disk image cache, creates the local contact store and a floating letter window, reads
 * whether the screen was opened to pick an address, registers a receiver for contact updates and
 * requests the contact list from the server. updateListView rebuilds the adapter from members,
 * sorting the list first when it has entries. showLetterHint jumps the list to the first contact
 * whose sort key starts with a tapped letter. The static methods at the end read or set private
 * state, or call private methods, on a given instance.
 */
package com.renlarel.life.activity.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zbar.build.R;
import com.renlarel.life.activity.BaseActivity;
import com.renlarel.life.activity.setting.UserLoginActivity;
import com.renlarel.life.receiver.NetworkReceiver;
import com.renlarel.life.widget.ClearEditText;
import com.renlarel.life.widget.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CourierListAdapter;
import unnamed.ContactDao;
import unnamed.MemberContact;
import unnamed.ContactsUpdateReceiver;
import unnamed.DiskImageCache;
import unnamed.ExpressApi;
import unnamed.AddressPickItemListener;
import unnamed.HideLetterTask;
import unnamed.LetterUtil;
import unnamed.MemberDetailCallback;
import unnamed.MemberItemClickListener;
import unnamed.MemberLetterListener;
import unnamed.MemberListCallback;
import unnamed.MemberSearchCallback;
import unnamed.PinyinComparator;
import unnamed.SearchTextWatcher;
import unnamed.SimpleTextAdapter;
import unnamed.SimpleTextItem;
import unnamed.ToastUtils;
import unnamed.UserUtils;

/**
 * 通讯录列表界面
 */
public class ContactsListToMemberActivity extends BaseActivity {

    /**
     * 本地联系人管理类
     */
    private ContactDao memberManager;
    /**
     * 用户联系人列表
     */
    private List<MemberContact> members;

    /**
     * 根据条件查询使用的快递员列表
     */
    private List<MemberContact> filteredMembers;

    /**
     * 通讯录listView header view.
     */
    private LinearLayout headerView;

    /**
     * 头像ImageView.
     */
    private ImageView avatarImage;

    /**
     * 快递员列表
     */
    private ListView contactsListView;

    /**
     * 快递员联系人列表适配器
     */
    private CourierListAdapter membersAdapter;

    /**
     * 字母导航
     */
    private LetterListView letterListView;


    /**
     * 搜索框
     */
    private ClearEditText searchEditText;

    /**
     * 字母浮窗
     */
    private TextView letterOverlay;

    /**
     * Header entries for phone contacts, groups and personal data; in address-picking mode the
     * first two are hidden, and updateListView also hides groupLayout whenever the list is empty.
     */
    private LinearLayout phoneLayout, groupLayout, personalLayout;

    /**
     * 登录账号
     */
    private String userAccount;

    /**
     * 是否已登录
     */
    private boolean loggedIn;

    /**
     * 硬盘缓存用于存放头像
     */
    private DiskImageCache diskCache;

    /**
     * 分组列表选择项
     */
    private List<SimpleTextItem> groupList = new ArrayList<SimpleTextItem>();

    /**
     * 是否用于选取收件人地址
     */
    private boolean pickingAddress = false;

    /**
     * 显示浮动字母视图的WindowManager
     */
    private WindowManager windowManager;

    /**
     * 隐藏浮动字母的任务
     */
    private HideLetterTask hideLetterTask;

    /**
     * 定时隐藏字母显示的Handler
     */
    private Handler handler;

    /**
     * 联系人变更广播接收器
     */
    private ContactsUpdateReceiver updateReceiver;

    /**
     * 初始化数据.
     */
    @Override
    protected void initData() {

        // Relies on initView having run, because the header layouts, searchEditText and the list
        // views used below are private fields assigned only there.
        setTitle("好递通讯录");
        // 图片缓存目录
        diskCache = DiskImageCache.open(context, "pic");

        // Local store that loadLocalMembers reads for the current userAccount.
        memberManager = new ContactDao(this);

        // 创建字母浮窗

        createLetterOverlay();

        // A missing extra means normal browsing mode. A true value hides the phone-contacts and
        // group entries, and the personal-data entry then opens the group picker instead of the
        // profile screen.
        pickingAddress = getIntent().getBooleanExtra("getAddre", false);
        /**如果拾取地址，功能受限*/
        if (pickingAddress) {

            phoneLayout.setVisibility(View.GONE);
            groupLayout.setVisibility(View.GONE);

        } else {

            // The right-hand button is shown only in browsing mode; its click arrives in onClick
            // as R.id.bt_right.
            setRightBtnText("添加");
            setRightBtnVisibility(View.VISIBLE);
            setRightTvVisibility(View.VISIBLE);
        }

        // 注册广播接收联系人变更信息更新列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("update.contacts.list.info");
        // Highest priority, so for an ordered broadcast with this action this receiver is placed
        // first.
        filter.setPriority(Integer.MAX_VALUE);
        updateReceiver = new ContactsUpdateReceiver(this, null);
        registerReceiver(updateReceiver, filter);

        // 获取登陆信息
        if (UserUtils.isLoggedIn(this)) {
            // When logged out, userAccount stays null and loadMembers is sent a null id.
            userAccount = UserUtils.getToken(this);
        }

        // 加载快递员列表
        loadMembers(userAccount, "");
        // showLetterHint searches this list instead of members whenever the search box holds
        // non-blank text.
        filteredMembers = new ArrayList<>();

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

    }

    /**
     * 发送搜索请求
     */
    public void searchMembers(String account) {
        // The callback is built with this activity and the account; onResume calls this with the
        // freshly read token each time the screen comes back.
        ExpressApi.getMemberMessage(new MemberSearchCallback(this, this, false, account), account);
    }

    /**
     * 初始化View.
     */
    @Override
    protected void initView() {

        setContentView(R.layout.member_list);

        // Inflated with no parent because it is added to the list below as a header rather than
        // placed in the activity layout.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.member_list_header_view
                , null);

        phoneLayout = (LinearLayout) headerView.findViewById(R.id.ll_phone_contacts);
        groupLayout = (LinearLayout) headerView.findViewById(R.id.ll_member_group);
        personalLayout = (LinearLayout) headerView.findViewById(R.id.ll_personal_data);
        avatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);

        phoneLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);

        // 快递员联系人列表
        contactsListView = (ListView) findViewById(R.id.member_list);

        // 搜索框
        searchEditText = (ClearEditText) findViewById(R.id.et_search_member);

        contactsListView.setOnItemClickListener(new MemberItemClickListener(this, null));

        // Added as a non-selectable header with no data object, so every contact row sits one
        // position lower; this is why showLetterHint selects position + 1.
        contactsListView.addHeaderView(headerView, null, false);

        // 字母导航
        letterListView = (LetterListView) findViewById(R.id.m_letter_list);

        letterListView.setOnLetterSelectedListener(new MemberLetterListener(this, null));

    }

    /**
     * Dispatches header and title-bar clicks. Phone contacts needs only a login. Groups, personal
     * data and the add button first check NetworkReceiver and, while there is no connectivity,
     * show a toast and return before the login check. Back simply finishes.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_phone_contacts:  //手机通讯录

                if (loggedIn) {

                    Intent intent = new Intent(this, ContactsListToPhoneActivity.class);
                    // Value 0 puts ContactsListToPhoneActivity into its view-contacts mode; any
                    // other value, including its default of 1, makes it an address picker.
                    intent.putExtra("sendorrec", 0);
                    startActivity(intent);

                } else {
                    startLogin();
                }
                break;
            case R.id.ll_member_group: //好递通讯录分组
                if (NetworkReceiver.noConnectivity == true) { //是否断网或手机自带飞行模式
                    ToastUtils.showNetworkError(context);
                    return;
                }

                if (loggedIn) {

                    startActivity(new Intent(this, ShowAllGroupActivity.class));

                } else {
                    startLogin();
                }
                break;
            case R.id.ll_personal_data: //个人资料

                if (NetworkReceiver.noConnectivity == true) { //是否断网或手机自带飞行模式
                    ToastUtils.showNetworkError(context);
                    return;
                }

                if (loggedIn) {

                    if (pickingAddress) {

                        // In picking mode, a blank contact with an empty phone is passed to the
                        // group picker together with groupList.
                        MemberContact member = new MemberContact();
                        member.setContactPhone("");
                        showGroupPicker(member, groupList);

                    } else {
                        launchActivity(this, new Intent(context, PersonalDataActivity.class));
                    }

                } else {

                    startLogin();
                }
                break;
            case R.id.bt_right: //添加按钮点击

                if (NetworkReceiver.noConnectivity == true) { //是否断网或手机自带飞行模式
                    ToastUtils.showNetworkError(context);
                    return;
                }

                if (loggedIn) {

                    Intent intent = new Intent(this, AddMemberContactsActivity.class);
                    // The phone-contacts screen opens the same activity with type "addFromPhone"
                    // instead.
                    intent.putExtra("type", "add");
                    launchActivity(this, intent);

                } else {
                    startLogin();
                }
                break;
            case R.id.back_btn: //返回按钮点击
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 创建字母浮窗
     */
    private void createLetterOverlay() {

        // Inflated without a parent because it lives in its own window; it starts invisible until
        // showLetterHint sets a letter.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.floating_letter_tip, null);
        letterOverlay.setVisibility(View.INVISIBLE);

        // Not focusable and not touchable, so the floating letter never takes keys or touches from
        // the list beneath it. The translucent format lets its background blend with the content
        // below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The added view must be removed from the window manager before the activity goes away,
        // which onDestroy does.
        windowManager.addView(letterOverlay, layoutParams);

        // Created on the thread running initData, so hideLetterTask later runs on that thread's
        // looper.
        handler = new Handler();

        hideLetterTask = new HideLetterTask(this, null);

    }

    /**
     * 加载快递员列表
     */
    private void loadMembers(String memberId, String groupId) {

        // members is replaced by an empty list first, so until the server answer arrives it reads
        // as empty rather than stale.
        members = new ArrayList<>();

        //查询快递员列表
        MemberListCallback callback = new MemberListCallback(this, this, true, memberId);

        // initData passes an empty groupId; memberId is the login token, or null when logged out.
        ExpressApi.getContactList(callback, memberId, groupId);

    }

    /**
     * 从本地读取联系人并刷新列表
     */
    private void loadLocalMembers() {

        // Login state is re-read here. When logged out, members is left as it was, so
        // updateListView shows whatever list is current.
        loggedIn = UserUtils.isLoggedIn(this);

        if (loggedIn) {
            members = memberManager.getContacts(userAccount);
        }

        updateListView();
    }

    /**
     * Removes the floating letter window and unregisters the receiver from initData before the
     * base class tears down. Nulling the view keeps a second removal from running.
     */
    @Override
    protected void onDestroy() {
        if (letterOverlay != null) {
            windowManager.removeView(letterOverlay);
            letterOverlay = null;
        }
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The login state and the member's token are refreshed on every return to this screen, so
        // the click handlers and the list's loads see a login done in UserLoginActivity.
        loggedIn = UserUtils.isLoggedIn(this);

        if (loggedIn) {
            userAccount = UserUtils.getToken(this);
            searchMembers(userAccount);
        }
    }

    /**
     * 查询快递员详情.
     */
    private void queryMemberDetail(MemberContact member) {

        // The callback is created even for a null member, but the request is sent only for a
        // non-null one.
        MemberDetailCallback callback = new MemberDetailCallback(this, this, false, member);

        //查询快递员详情
        if (member != null) {
            ExpressApi.getContactAddressInfo(callback, member.getContactId());
        }
    }

    /**
     * 显示分组列表选择
     */
    private void showGroupPicker(final MemberContact member, final List<SimpleTextItem> groups) {

        // Dialog anchored top-center; with TOP gravity lp.y is an offset from the top edge, so 300
        // lowers it by 300 pixels. The item listener receives the groups, the member and the
        // dialog itself.
        final Dialog dialog = new Dialog(this, R.style.popdialog);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.y = 300;
        window.setAttributes(lp);

        dialog.setContentView(R.layout.group_list_layout);

        ListView listView = (ListView) dialog.findViewById(R.id.lv_group);

        listView.setAdapter(new SimpleTextAdapter(this, groups));
        listView.setOnItemClickListener(new AddressPickItemListener(this, groups, member, dialog));

        dialog.setCanceledOnTouchOutside(true);  //点击外部关闭

        dialog.show();

    }

    /**
     * 更新联系人列表
     */
    private void updateListView() {

        // For a null or empty list, hide search, the letter bar and the group entry, and skip
        // sorting. Otherwise show them, showing the group entry only outside picking mode, and
        // sort in place.
        if ((members == null) || (members.size() == 0)) {

            searchEditText.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
            groupLayout.setVisibility(View.GONE);

        } else {

            searchEditText.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);

            if (!pickingAddress) {
                groupLayout.setVisibility(View.VISIBLE);
            }

            //使用拼音进行排序
            sortMembersByPinyin();
        }

        // A new adapter is made on every refresh, even for a null or empty list, so the list
        // always shows the current members reference.
        membersAdapter = new CourierListAdapter(context, members, false);

        contactsListView.setAdapter(membersAdapter);

    }

    /**
     * 使根据名称首字母拼音进行排序
     */
    @SuppressLint("DefaultLocale")
    private void sortMembersByPinyin() {

        // Builds a sort key from each contact's name. Each CJK ideograph in U+4E00–U+9FA5 becomes
        // its pinyin, each ASCII letter is uppercased, and every other character is kept; for
        // example "bob 2" becomes "BOB 2". The key is stored as the remark, which
        // findPositionByLetter reads later.
        for (int i = 0; i < members.size(); i++) {

            String name = members.get(i).getContactName();

            char[] charnames = name.toCharArray();
            String pinyin = "";

            for (int j = 0; j < charnames.length; j++) {

                String ch = new String(new char[]{charnames[j]});
                if (ch.matches("[\\u4e00-\\u9fa5]")) { //如果是汉字转换成拼音
                    ch = LetterUtil.toPinyin(charnames[j]);
                } else if (ch.matches("[A-Za-z]")) { //如果是字母转换成大写
                    ch = ch.toUpperCase();
                }

                pinyin = pinyin + ch; //拼接

            }
            members.get(i).setRemark(pinyin);
        }

        if (members.size() > 0) {
            // Sorted in place with PinyinComparator, so list positions afterwards follow the
            // comparator's order.
            Collections.sort(members, new PinyinComparator(this, null));
        }
    }

    /**
     * 启动登录界面
     */
    private void startLogin() {

        Intent intent = new Intent(ContactsListToMemberActivity.this, UserLoginActivity.class);
        intent.putExtra("from", 3);
        launchActivity(ContactsListToMemberActivity.this, intent);
        // Must follow the launch so the login screen slides in from the bottom; 0 gives the
        // outgoing activity no animation.
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * 顯示浮動字母導航string
     *
     * @param letter 字母String
     */
    private void showLetterHint(String letter) {

        // Shows the letter and reschedules a 300 ms hide. Removing the pending task first means
        // rapid taps keep the tip visible until 300 ms after the last one.
        letterOverlay.setText(letter);
        letterOverlay.setVisibility(View.VISIBLE);

        handler.removeCallbacks(hideLetterTask);
        handler.postDelayed(hideLetterTask, 300);

        // Searches filteredMembers while the search box holds non-blank text, and the full members
        // list otherwise.
        int position = findPositionByLetter(searchEditText.getText().toString().trim().length() > 0
                ? filteredMembers : members, letter);

        Log.i("GetOrderListActivity", letter + "  " + position);

        if (position != -1) {

            Log.i("GetOrderListActivity", "find");
            // 列表有一个header，位置需加1
            contactsListView.setSelection(position + 1);
            Log.i("GetOrderListActivity", "set");

        }
    }

    private int findPositionByLetter(List<MemberContact> members, String letter) {

        // Linear scan returning the first index whose remark starts with the letter, ignoring
        // case, or -1 if none does. For example, with remarks "ANNA", "BOB", "BEN" the letter "b"
        // gives 1.
        int position = -1;

        for (int i = 0; i < members.size(); i++) {

            // The remark is only filled by sortMembersByPinyin, and a contact with an empty name
            // gets an empty remark, which matches no letter.
            String str = members.get(i).getRemark().isEmpty() ? ""
                    : members.get(i).getRemark().substring(0, 1);

            if (letter.equalsIgnoreCase(str)) {
                position = i;
                break;
            }
        }

        return position;

    }

    /**
     * Static bridges to this activity's private fields and methods, each taking the instance
     * explicitly. The setters return the value they store, and the several Context getters all
     * return the same context field.
     */
    public static String setUserAccount(ContactsListToMemberActivity activity, String userAccount) {
        activity.userAccount = userAccount;
        return userAccount;
    }

    public static List getFilteredMembers(ContactsListToMemberActivity activity) {
        return activity.filteredMembers;
    }

    public static CourierListAdapter setMembersAdapter(ContactsListToMemberActivity activity,
                                                       CourierListAdapter membersAdapter) {
        activity.membersAdapter = membersAdapter;
        return membersAdapter;
    }

    public static void callLoadMembers(ContactsListToMemberActivity activity, String memberId,
                                       String groupId) {
        activity.loadMembers(memberId, groupId);
    }

    public static void callQueryMemberDetail(ContactsListToMemberActivity activity, MemberContact member) {
        activity.queryMemberDetail(member);
    }

    public static void callShowGroupPicker(ContactsListToMemberActivity activity, MemberContact member,
                                           List groups) {
        activity.showGroupPicker(member, groups);
    }

    public static boolean setLoggedIn(ContactsListToMemberActivity activity, boolean loggedIn) {
        activity.loggedIn = loggedIn;
        return loggedIn;
    }

    public static List getMembers(ContactsListToMemberActivity activity) {
        return activity.members;
    }

    public static void callShowLetterHint(ContactsListToMemberActivity activity, String letter) {
        activity.showLetterHint(letter);
    }

    public static LinearLayout getPhoneLayout(ContactsListToMemberActivity activity) {
        return activity.phoneLayout;
    }

    public static LinearLayout getGroupLayout(ContactsListToMemberActivity activity) {
        return activity.groupLayout;
    }

    public static LinearLayout getPersonalLayout(ContactsListToMemberActivity activity) {
        return activity.personalLayout;
    }

    public static LetterListView getLetterListView(ContactsListToMemberActivity activity) {
        return activity.letterListView;
    }

    public static Context getContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static boolean isPickingAddress(ContactsListToMemberActivity activity) {
        return activity.pickingAddress;
    }

    public static Context getActivityContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static CourierListAdapter getMembersAdapter(ContactsListToMemberActivity activity) {
        return activity.membersAdapter;
    }

    public static ListView getContactsListView(ContactsListToMemberActivity activity) {
        return activity.contactsListView;
    }

    public static Context getHostContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static Context getOwnerContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static Context getCallerContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static String getUserAccount(ContactsListToMemberActivity activity) {
        return activity.userAccount;
    }

    public static Context getViewContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static boolean isLoggedIn(ContactsListToMemberActivity activity) {
        return activity.loggedIn;
    }

    public static ContactDao getMemberManager(ContactsListToMemberActivity activity) {
        return activity.memberManager;
    }

    public static ImageView getAvatarImage(ContactsListToMemberActivity activity) {
        return activity.avatarImage;
    }

    public static DiskImageCache getDiskCache(ContactsListToMemberActivity activity) {
        return activity.diskCache;
    }

    public static void callUpdateListView(ContactsListToMemberActivity activity) {
        activity.updateListView();
    }

    public static void callLoadLocalMembers(ContactsListToMemberActivity activity) {
        activity.loadLocalMembers();
    }

    public static Context getUiContext(ContactsListToMemberActivity activity) {
        return activity.context;
    }

    public static List getGroupList(ContactsListToMemberActivity activity) {
        return activity.groupList;
    }

    public static TextView getLetterOverlay(ContactsListToMemberActivity activity) {
        return activity.letterOverlay;
    }

}
