/*
 * Wraps the express server's endpoints as static request builders. A typical method makes its own
 * ApiHttpClient, sets a timeout, copies its arguments into a RequestParams under the server's key
 * names, and hands them to one of the client's send calls along with a path under
 * AppContext.HTTP_URL and the caller's handler. Nothing is returned, so any follow-up request has
 * to be started from the handler once a reply arrives. Several methods only forward to another
 * method under a screen's name, and queryExpressTrace is the one call that goes to
 * AppContext.TRACKING_URL. Outside state is read only by login (LocationHelper, PhoneUtil,
 * AppUtils) and changePassword (AppStorage).
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renlarel.life.service.AppContext;

import java.io.ByteArrayInputStream;

/**
 * Holds only static methods and no fields, so no instance is needed and one call can't change what
 * another sends through this class.
 */
public class ExpressApi {
    // 获取联网网点方法
    public static void queryNetList(Context context, BaseHttpHandler responseHandler) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("pageSize", String.valueOf(200));
        params.put("pageNo", String.valueOf(1));
        params.put("netStatus", "");
        params.put("verifyCode", "");
        client.getWithDeviceInfo(context, AppContext.HTTP_URL + "expBasGateway/getNets", params, responseHandler);
    }

    /**
     * Sends the credentials together with device and location context. deviceType is fixed to
     * android and channelNo to 02, the same channelNo that logout sends, and the version name
     * comes from AppUtils.
     */
    public static void login(Context context, BaseHttpHandler responseHandler, String userName, String password) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone's own id (getDeviceId) is closed to apps since Android 10 and throws there; the
        // device id is Android's id for the app, as bindClient sends it.
        String deviceId = PhoneUtil.getDeviceId(context);

        // The coordinates are read from LocationHelper's static fields at call time, so a login
        // made before those fields are set sends whatever they hold at that moment.
        String longitude = String.valueOf(LocationHelper.longitude);
        String latitude = String.valueOf(LocationHelper.latitude);
        String version = AppUtils.getVersionName(context);
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("password", password);
        params.put("deviceType", "android");
        // A null id falls back to the literal android, so the deviceToken key is sent in either
        // case. For example, a device where PhoneUtil returns null sends deviceToken=android.
        params.put("deviceToken", deviceId == null ? "android" : deviceId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("version", version);
        params.put("channelNo", "02");
        client.getLogged(AppContext.HTTP_URL + "newRegister/login", params, responseHandler);
    }
    /**
     * Takes an ExpressCallback rather than a BaseHttpHandler but passes it to the same getLogged.
     * It uses the longer 10000 timeout, and expType is fixed to 1.
     */
    public static void queryParcelLogList(ExpressCallback responseHandler, String channelId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        params.put("channelId", channelId);
        params.put("expType", "1");
        client.getLogged(AppContext.HTTP_URL + "expParGateway/findParLogList", params, responseHandler);
    }

    /**
     * Sends id, parcelId and waybillNum to expGateway/doPersonAffirmTake. confirmTaskTake further
     * down uses the same action name under expParGateway and sends only a taskId.
     */
    public static void confirmPersonalTake(ExpressCallback responseHandler, String id,String parcelId,String waybillNum,String sendMobile) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("parcelId", parcelId);
        params.put("waybillNum", waybillNum);
        // 发件人手机号可选
        if(sendMobile!=null){
            // A null sendMobile leaves the key out of the request, while an empty string is still
            // sent under sendMobile.
            params.put("sendMobile", sendMobile);
        }
        client.getLogged(AppContext.HTTP_URL + "expGateway/doPersonAffirmTake", params,
                responseHandler);
    }

    /**
     * The long id is sent as its decimal string; for example, 1024 becomes "1024", and a negative
     * id keeps its minus sign.
     */
    public static void getMemberInfo(BaseHttpHandler responseHandler,
                                     long memberId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", String.valueOf(memberId));
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getMemberInfoById", params, responseHandler);
    }

    /**
     * Unlike the other methods, this one takes its member id from local storage instead of from
     * the caller, so a UserInfo must already be saved under the key userInfo.
     */
    public static void changePassword(BaseHttpHandler responseHandler,
                                      Context context, String oldPwd, String newPwd) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        // 从本地存储的用户信息中读取会员ID
        String memberId = ((UserInfo) AppStorage.getInstance(context).readObject("userInfo")).getToken();
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        client.getLogged(AppContext.HTTP_URL + "newRegister/changepwd", params,
                responseHandler);
    }

    /**
     * The caller's token number goes out as memberId, with the same channelNo 02 that login sends.
     */
    public static void logout(BaseHttpHandler responseHandler,
                              String tokenNumber) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", tokenNumber);
        params.put("channelNo", "02");
        client.getLogged(AppContext.HTTP_URL + "newRegister/loginOut", params, responseHandler);
    }

    /**
     * type is passed through unchanged. validateVerifyCode sends phone and type under the same
     * keys, alongside the code.
     */
    public static void sendSmsCode(BaseHttpHandler responseHandler,
                                   String telephone, String type) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("phone", telephone);
        params.put("type", type);
        client.getLogged(AppContext.HTTP_URL + "newRegister/sendSmsCode", params,
                responseHandler);
    }

    /**
     * Sends the contact as JSON text under json plus an image stream under myfiles.
     * updateContactInfo sends its JSON under msg instead, so the two builders are not
     * interchangeable.
     */
    public static void addContact(BaseHttpHandler responseHandler,
                                  String memberId, String jsonString, ByteArrayInputStream fis) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("json", jsonString);
        // This method neither reads nor closes fis; it only hands the stream to RequestParams.
        params.putFile("myfiles", fis);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/addContact", params,
                responseHandler);
    }

    /**
     * 验证手机号 和收到的短信
     *
     * @param responseHandler
     * @param telephone
     * @param verifyCode
     * @param type
     */
    public static void validateVerifyCode(BaseHttpHandler responseHandler,
                                          String telephone, String verifyCode, String type) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("phone", telephone);
        // The caller's verifyCode is sent under the server's name, smsCode.
        params.put("smsCode", verifyCode);
        params.put("type", type);

        client.getLogged(AppContext.HTTP_URL + "newRegister/validateVerify", params,
                responseHandler);
    }

    /**
     * [修改收件人联系人信息]
     *
     * @param responseHandler
     * @param memberId
     * @param contactId
     * @param jsonString
     * @param fis
     */
    public static void updateContactInfo(BaseHttpHandler responseHandler,
                                         String memberId, String contactId, String jsonString,
                                         ByteArrayInputStream fis) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("contactId", contactId);
        // The contact JSON travels under msg here rather than json as in addContact, and contactId
        // names the entry being changed.
        params.put("msg", jsonString);
        params.putFile("myfiles", fis);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/updateContactInfo", params,
                responseHandler);
    }

    /**
     * 查询附近的会员或网点
     *
     * @param responseHandler
     * @param sendTownId      发件人区县
     * @param weight
     * @param lng
     * @param lat
     */
    public static void queryNearbyMembers(BaseHttpHandler responseHandler,
                                          String sendTownId, String weight, String lng, String lat) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("sendTownId", sendTownId);
        params.put("weight", weight);
        // The street id and both province ids are fixed to 0, and netId is fixed to empty, so only
        // location, town and weight come from the caller. The LocationInfo overload below sends
        // the same fixed values.
        params.put("streetId", "0");
        params.put("sendProvince", "0");
        params.put("recProvince", "0");
        params.put("netId", "");

        client.getLogged(AppContext.HTTP_URL + "expParGateway/getMemberOrCompNearby", params,
                responseHandler);
    }

    /**
     * [个人创建包裹]
     */
    public static void createPersonalParcel(BaseHttpHandler responseHandler, String taskId,
                                            String expWaybillNum, String phone,
                                            String addresseeAddressId, String addresseeAddress) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // Every argument is sent under the key of its own name. Note that here the address id
        // comes before the address text.
        params.put("taskId", taskId);
        params.put("expWaybillNum", expWaybillNum);
        params.put("phone", phone);
        // createPersonalBroadcastParcel receives these two in the opposite order and swaps them
        // back before calling this method.
        params.put("addresseeAddressId", addresseeAddressId);
        params.put("addresseeAddress", addresseeAddress);

        client.getLogged(AppContext.HTTP_URL + "broadcast/broadcastCreateParcelPersonal", params, responseHandler);
    }

    /**
     * [绑定推送客户端]，reserved 参数不会提交
     */
    public static void bindClient(BaseHttpHandler responseHandler, String channelNo,
                                  String channelId, String deviceType, String deviceToken,
                                  String reserved, String version) {

        // No timeout is set, so the client runs with ApiHttpClient's own default. Every other
        // method that builds a client sets 5000 or more.
        ApiHttpClient client = new ApiHttpClient();

        RequestParams params = new RequestParams();
        params.put("channelNo", channelNo);
        params.put("channelId", channelId);
        params.put("deviceType", deviceType);
        params.put("deviceToken", deviceToken);
        params.put("version", version);

        client.getLogged(AppContext.HTTP_URL + "msgGateway/bindClient", params, responseHandler);
    }

    /**
     * [修改用户信息]
     */
    public static void updateUserInfo(BaseHttpHandler responseHandler, String memberId,
                                      String telephone, String realname, String addressName,
                                      String address, String countryId, ByteArrayInputStream fis) {

        // Sends the profile fields plus a photo stream under myfiles. updateUser at the end of the
        // class forwards here with the same argument order.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("telephone", telephone);
        params.put("realname", realname);
        params.put("addressName", addressName);
        params.put("address", address);
        params.put("countryId", countryId);
        params.putFile("myfiles", fis);

        client.getLogged(AppContext.HTTP_URL + "newRegister/userUpdate", params, responseHandler);
    }

    /*********************
     * [添加会员收藏的收件人]
     *********************/
    public static void addCollectMember(BaseHttpHandler responseHandler, String createUserId,
                                        String expMemberName, String expMemberPhone,
                                        String expMemberAddressId, String netId, String compId,
                                        String expMemberDetaileDisplay, String expMemberDetailedAddress,
                                        String remark, String casMemberId) {

        // Uses the 10000 timeout shared by all memberCollectExpMemberController calls. Each
        // argument goes out under a key identical to its parameter name, including the spelling
        // expMemberDetaileDisplay.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();
        params.put("createUserId", createUserId);
        params.put("expMemberName", expMemberName);
        params.put("expMemberPhone", expMemberPhone);
        params.put("expMemberAddressId", expMemberAddressId);
        params.put("netId", netId);
        params.put("compId", compId);
        params.put("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.put("expMemberDetailedAddress", expMemberDetailedAddress);
        params.put("remark", remark);
        params.put("casMemberId", casMemberId);

        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/addMemberCollectExpMember", params, responseHandler);
    }

    /*********************
     * [修改会员收藏的收件人]
     *********************/
    public static void updateCollectMember(BaseHttpHandler responseHandler, String id,
                                           String createUserId, String expMemberName,
                                           String expMemberPhone, String expMemberAddressId,
                                           String netId, String compId,
                                           String expMemberDetaileDisplay, String expMemberDetailedAddress,
                                           String remark, String casMemberId) {

        // Sends the same keys as addCollectMember plus id, which names the saved recipient to
        // change.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("createUserId", createUserId);
        params.put("expMemberName", expMemberName);
        params.put("expMemberPhone", expMemberPhone);
        params.put("expMemberAddressId", expMemberAddressId);
        params.put("netId", netId);
        params.put("compId", compId);
        params.put("expMemberDetaileDisplay", expMemberDetaileDisplay);
        params.put("expMemberDetailedAddress", expMemberDetailedAddress);
        params.put("remark", remark);
        params.put("casMemberId", casMemberId);

        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/updateMemberCollectExpMember", params, responseHandler);
    }

    /**
     * 根据预约信息查询附近的会员或网点
     */
    public static void queryNearbyMembers(BaseHttpHandler responseHandler, LocationInfo locationInfo) {

        // Uses a LocationInfo to carry the query: poiName is sent as sendTownId and country as
        // weight. Longitude and latitude pass through String.valueOf, so a double 116.4 becomes
        // "116.4".
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("lng", String.valueOf(locationInfo.getLongitude()));
        params.put("lat", String.valueOf(locationInfo.getLatitude()));
        params.put("sendTownId", locationInfo.getPoiName());
        params.put("weight", locationInfo.getCountry());
        params.put("streetId", "0");
        params.put("sendProvince", "0");
        params.put("recProvince", "0");
        params.put("netId", "");

        client.getLogged(AppContext.HTTP_URL + "expParGateway/getMemberOrCompNearby", params,
                responseHandler);
    }

    /**
     * [查询快递跟踪信息]
     *
     * @param postId          [快递编号]
     * @param responseHandler
     */
    public static void queryExpressTrace(String type, String postId, BaseHttpHandler responseHandler) {

        // The only call that uses plain get, rather than getLogged or getWithDeviceInfo, and the
        // only one that targets AppContext.TRACKING_URL.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // type and postId are concatenated into the query string, so type a with postId 123 gives
        // query?type=a&postid=123. The params object is sent empty.
        client.get(AppContext.TRACKING_URL + "query?type=" + type
                + "&postid=" + postId, params, responseHandler);
    }

    /**
     * [按手机号查询包裹的取件快递员]: the courier who took the parcel with this waybill number.
     */
    public static void queryTraceByPhone(BaseHttpHandler responseHandler, String netCode, String billNo, String phone) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // The caller's netCode and billNo go out under the server names netId and expWaybillNum.
        params.put("netId", netCode);
        params.put("expWaybillNum", billNo);
        params.put("phone", phone);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/queryTraceByPhone", params, responseHandler);
    }

    public static void queryRelevantAddresses(Context context,
                                              BaseHttpHandler responseHandler, String townId, String keyword) {

        // Like queryNetList, this goes through getWithDeviceInfo and so needs a Context.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("townId", townId);
        params.put("keyword", keyword);
        // count is fixed to 10, and no argument lets a caller change it.
        params.put("count", "10");
        client.getWithDeviceInfo(context, AppContext.HTTP_URL + "expParGateway/queryRelevantAddressList", params,
                responseHandler);
    }

    /**
     * 获取网点信息
     *
     * @param responseHandler
     * @param servicePointId
     */
    public static void getCompInfo(BaseHttpHandler responseHandler,
                                   long servicePointId) {

        // servicePointId is sent as compId in decimal form. getStationMember sends the same key to
        // a different path, and loadCourierList forwards here.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("compId", String.valueOf(servicePointId));
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getCompInfo", params, responseHandler);
    }

    /**
     * [验证手机号码]
     */
    public static void validatePhone(BaseHttpHandler responseHandler, String phone) {

        // Sends only the phone number, with no code; checking an SMS code is done by
        // validateVerifyCode.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("phone", phone);

        client.getLogged(AppContext.HTTP_URL + "newRegister/validate", params,
                responseHandler);
    }

    /**
     * [注册]
     */
    public static void register(BaseHttpHandler responseHandler,
                                String telephone, String password) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // The telephone number is sent as userName, the same key login uses for its user name.
        params.put("userName", telephone);
        params.put("password", password);
        params.put("source", "2");// 来源
        params.put("deviceType", "android");// 设备类型

        client.getLogged(AppContext.HTTP_URL + "newRegister/register", params,
                responseHandler);

    }

    /**
     * [创建个人任务接口]
     */
    public static void createPersonalTask(BaseHttpHandler responseHandler,
                                          String broadcastId, String quotateId, String phone) {

        // appointTime and contactTel are sent as empty strings, so only broadcastId, quotateId and
        // the sender's phone come from the caller.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        params.put("quotateId", quotateId);
        params.put("appointTime", "");// 预约取件时间
        params.put("contactTel", "");// 联系人固定电话
        params.put("senderPhone", phone); // 发件人手机号码

        // The three inputs are written to the log under tag @@@ before the request is sent, so
        // they appear even if the request later fails.
        Log.i("@@@", "broadcastId = " + broadcastId);
        Log.i("@@@", "quotateId = " + quotateId);
        Log.i("@@@", "phone = " + phone);
        client.getLogged(AppContext.HTTP_URL + "broadcast/createTask/personal", params, responseHandler);
    }

    /**
     * [个人用户交货，发件方扫面交货]
     *
     * @param responseHandler
     * @param id
     * @param taskId
     * @param expWaybillNum
     * @param phone
     */
    public static void scanParcel(BaseHttpHandler responseHandler, String id,
                                  String taskId, String expWaybillNum, String phone) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("id", id);// 包裹ID
        params.put("taskId", taskId);// 任务ID
        params.put("expWaybillNum", expWaybillNum); // 物流运单号
        params.put("phone", phone); // 手机号码

        // Sends the same taskId, expWaybillNum and phone keys as createPersonalParcel, with the
        // parcel's id added.
        client.getLogged(AppContext.HTTP_URL + "broadcast/scanParcel", params, responseHandler);
    }

    /**
     * [添加物流小纸条]
     */
    public static void addLogisticSearch(BaseHttpHandler responseHandler,
                                         String memberId, String netId, String expWaybillNum,
                                         String traceDetail, String expType
    ) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // The memberId argument is sent under channelId, the same key that queryParcelLogList and
        // queryMyExpress use for the user.
        params.put("channelId", memberId);// 用户ID
        params.put("netId", netId);// 主运单合作网点
        params.put("expWaybillNum", expWaybillNum);// 运单号
        params.put("traceDetail", traceDetail);// 跟踪记录
        params.put("expType", expType); // 快递类型

        client.getLogged(AppContext.HTTP_URL + "expParGateway/addParLogisticSearch", params, responseHandler);
    }

    /**
     * 创建预约接口：
     * 个人用户预约集运公司上门取件
     */
    public static void createAppointment(BaseHttpHandler responseHandler, LocationInfo locationInfo) {

        // Most keys are filled from a LocationInfo getter with a different name: description
        // becomes broadcastId, city becomes fromCompId, and district fills fromMemberId,
        // toMemberId and actorMemberId alike. town fills both customerId and createUserId, and
        // country and summary give the estimated weight and count.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();
        params.put("broadcastId", locationInfo.getDescription()); // 广播任务ID
        params.put("fromCompId", locationInfo.getCity()); // 广播任务所属网点ID
        params.put("fromMemberId", locationInfo.getDistrict()); // 广播任务的创建人ID
        // toCompId, appointTime and contactTel are sent empty; none of them is read from the
        // LocationInfo.
        params.put("toCompId", ""); // 接单网点
        params.put("toMemberId", locationInfo.getDistrict()); // 接单人
        params.put("coopNetId", locationInfo.getProvince()); // 接单人所属合作网点
        params.put("appointTime", ""); // 预约取件时间
        params.put("appointDesc", locationInfo.getStreet()); // 取件内容描述
        params.put("actorMemberId", locationInfo.getDistrict()); // 创建人
        params.put("contactName", locationInfo.getStreetNumber()); // 联系人
        params.put("contactMobile", locationInfo.getAddress()); // 联系手机
        params.put("contactTel", ""); // 联系电话
        params.put("contactAddressId", locationInfo.getPoiName()); // 联系人地址标识
        // adCode and cityCode are joined with one space, so "A" and "B" give "A B". A null part
        // becomes the text null through string concatenation.
        params.put("contactAddress", locationInfo.getAdCode() + " " + locationInfo.getCityCode()); // 联系人地址
        params.put("customerId", locationInfo.getTown()); // 联系人会员ID
        params.put("createUserId", locationInfo.getTown()); // 创建人
        // Appending "" converts the coordinates to strings, with the same result as the
        // String.valueOf calls in the LocationInfo overload of queryNearbyMembers.
        params.put("contactAddrLongitude", locationInfo.getLongitude() + ""); // 经纬坐标
        params.put("contactAddrLatitude", locationInfo.getLatitude() + ""); // 经纬坐标
        params.put("parEstimateWeight", locationInfo.getCountry()); // 包裹预估重量
        params.put("parEstimateCount", locationInfo.getSummary()); // 包裹预估数量
        client.getLogged(AppContext.HTTP_URL + "expParGateway/createAppoint", params, responseHandler);
    }

    /**
     * Converts compId the same way as getCompInfo, so 7 becomes "7", but sends it to
     * expParGateway/getStationMember.
     */
    public static void getStationMember(BaseHttpHandler responseHandler, long servicePointId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("compId", String.valueOf(servicePointId));
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getStationMember", params, responseHandler);
    }

    public static void queryPersonalSendParcels(BaseHttpHandler responseHandler,
                                                String memberId) {

        // Sends only memberId, with no paging keys such as the pageSize and pageNo that
        // queryNetList sends.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/queryPersonalSendParcelList", params,
                responseHandler);
    }

    public static void getBackPassword(BaseHttpHandler responseHandler,
                                       String telephone, String password) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // The telephone argument is sent under memberId, so here the phone number is what
        // identifies the account.
        params.put("memberId", telephone);
        params.put("password", password);
        client.getLogged(AppContext.HTTP_URL + "newRegister/getBackPwd", params,
                responseHandler);
    }

    /**
     * 查询我的快递
     */
    public static void queryMyExpress(BaseHttpHandler responseHandler, String memberId, String keyword, String type) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // keyword is sent as netId and type as expWaybillNum; the inline notes name the server
        // keys, not the arguments that fill them.
        params.put("channelId", memberId); // 用户ID
        params.put("netId", keyword); // 主运单合作网点
        params.put("expWaybillNum", type);// 运单号
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getMyExpress", params, responseHandler);
    }

    public static void moveContactsToGroup(BaseHttpHandler responseHandler,
                                           String memberId, String groupId, String contactIds,
                                           String groupName) {

        // contactIds is sent as one string in whatever joined form the caller built. addGroupTag
        // uses the same contactIds and groupName keys.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("groupId", groupId);
        params.put("contactIds", contactIds);
        params.put("groupName", groupName);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/moveContactAsWx", params,
                responseHandler);
    }

    public static void addOwnBroadcast(BaseHttpHandler responseHandler,
                                       String jsonString) {

        // The whole broadcast is one JSON string under jsonString. sendExpress forwards here
        // unchanged.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("jsonString", jsonString);

        client.getLogged(AppContext.HTTP_URL + "broadcast/addBroadcastOwn", params, responseHandler);
    }

    // The send screens' names for the calls above and below.
    public static void sendExpress(BaseHttpHandler responseHandler, String jsonString) {
        // Forwards unchanged, so the send screen's request goes to broadcast/addBroadcastOwn.
        addOwnBroadcast(responseHandler, jsonString);
    }

    /** The member's kept sender address comes with the member's details. */
    public static void checkOrder(BaseHttpHandler responseHandler, String memberId) {
        // Delegates to getMemberMessage, which sends only memberId to newRegister/getMemberMsg.
        getMemberMessage(responseHandler, memberId);
    }

    public static void getBroadcasts(BaseHttpHandler responseHandler, String memberId) {
        // Makes the same request as queryBroadcastList, where memberId is sent as loginMemberId.
        queryBroadcastList(responseHandler, memberId);
    }

    public static void getTasks(BaseHttpHandler responseHandler, String memberId) {
        // Makes the same request as queryPersonalTasks, sending memberId to
        // expParGateway/queryPersonalTask.
        queryPersonalTasks(responseHandler, memberId);
    }

    public static void queryByLocation(BaseHttpHandler responseHandler, LocationInfo locationInfo) {
        // Calls createAppointment, so this sends expParGateway/createAppoint with the same
        // LocationInfo mapping and 10000 timeout.
        createAppointment(responseHandler, locationInfo);
    }

    public static void queryParcelDetail(BaseHttpHandler responseHandler,
                                         String expWaybillNum, String netId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // The waybill is sent under wayBillNum with a capital B, not expWaybillNum as in the other
        // parcel calls.
        params.put("wayBillNum", expWaybillNum);
        params.put("netId", netId);

        client.getLogged(AppContext.HTTP_URL + "expGateway/findParcelDetailByWaybillNumAndNetId", params,
                responseHandler);
    }

    public static void updateCommTagName(BaseHttpHandler responseHandler,
                                         String memberId, String id, String name) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);


        RequestParams params = new RequestParams();
        // id goes out as tagId and name as tagName; addPhoneTagType sends the same tagName key.
        params.put("memberId", memberId);
        params.put("tagName", name);
        params.put("tagId", id);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/updateCommTagName", params, responseHandler);
    }

    public static void queryPromptCompanies(BaseHttpHandler responseHandler,
                                            String netId, String compTypeNum, String addressId, String roleId) {

        // The four filters are passed through as given, with the longer 10000 timeout.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();
        params.put("netId", netId);
        params.put("compTypeNum", compTypeNum);
        params.put("addressId", addressId);
        params.put("roleId", roleId);

        client.getLogged(AppContext.HTTP_URL + "expGateway/getPromptCompForMobile", params, responseHandler);
    }

    public static void queryBroadcastList(BaseHttpHandler responseHandler,
                                          String memberId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // The member is sent as loginMemberId, the key that deleteBroadcast and deleteTakeTask
        // also use under broadcast/.
        params.put("loginMemberId", memberId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/queryBroadcastList", params, responseHandler);
    }

    public static void deleteBroadcast(BaseHttpHandler responseHandler,
                                       String memberId, String broadcastId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // The member goes under loginMemberId and the target under broadcastId; no other keys are
        // sent.
        params.put("loginMemberId", memberId);
        params.put("broadcastId", broadcastId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/deleteBroadcast", params, responseHandler);
    }

    public static void addGroupTag(BaseHttpHandler responseHandler,
                                   String memberId, String contactGroupName, String contactIds) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);


        RequestParams params = new RequestParams();
        // Sends memberId, groupName and contactIds; moveContactsToGroup sends the same last two
        // keys plus a groupId.
        params.put("memberId", memberId);
        params.put("groupName", contactGroupName);
        params.put("contactIds", contactIds);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/addGroupTag", params, responseHandler);
    }

    /*********************
     * [判断收藏的人和注册会员]
     *********************/
    public static void checkCollectionAndRegister(BaseHttpHandler responseHandler,
                                                  String memberId, String expMemberPhone,
                                                  String lng, String lat) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();

        // Sends the saved recipient's phone number with the device's current coordinates, as
        // strings the caller has already formatted.
        params.put("memberId", memberId);
        params.put("expMemberPhone", expMemberPhone);  //收藏的人的电话号码
        params.put("lng", lng);                      //手机当前经度
        params.put("lat", lat);                      //手机当前纬度

        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/ifCollectionAndRegister", params, responseHandler);
    }

    public static void queryPersonalTasks(BaseHttpHandler responseHandler,
                                           String memberId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);


        RequestParams params = new RequestParams();

        // memberId is the only parameter sent.
        params.put("memberId", memberId);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/queryPersonalTask", params, responseHandler);
    }

    public static void deleteTakeTask(BaseHttpHandler responseHandler,
                                   String memberId, String taskId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);


        RequestParams params = new RequestParams();
        // Uses loginMemberId like deleteBroadcast, whereas cancelAppointment sends the member
        // under memberId together with a taskId.
        params.put("loginMemberId", memberId);
        params.put("taskId", taskId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/deleteTakeTask", params, responseHandler);

    }

    //获取会员收藏的收件人的详情
    public static void getCollectMember(BaseHttpHandler responseHandler,
                                        String memberCollectExpMemberId, String lng, String lat) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);


        RequestParams params = new RequestParams();

        // The lng and lat keys match checkCollectionAndRegister, so the same coordinate strings
        // can serve both calls.
        params.put("memberCollectExpMemberId", memberCollectExpMemberId);  //收藏ID
        params.put("lng", lng);
        params.put("lat", lat);
        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/getMemberCollectExpMember", params, responseHandler);
    }

    public static void queryBroadcastDetail(BaseHttpHandler responseHandler, String broadcastId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // Sends only broadcastId, the id that deleteBroadcast and cancelBroadcast also take.
        params.put("broadcastId", broadcastId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/queryBroadcastDetail", params, responseHandler);
    }

    //取消预约

    public static void cancelAppointment(BaseHttpHandler responseHandler, String memberId, String taskId) {


        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // Sends memberId and taskId to expParGateway/cancelAppoint; the appointment is identified
        // by its task id.
        params.put("memberId", memberId);
        params.put("taskId", taskId);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/cancelAppoint", params,
                responseHandler);

    }

    /**
     * cancelBroadcast, timeoutBroadcast and restartBroadcast each send only broadcastId and differ
     * only in their paths.
     */
    public static void cancelBroadcast(BaseHttpHandler responseHandler, String broadcastId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/cancelBroadcast", params,
                responseHandler);
    }

	public static void deleteParcel(BaseHttpHandler responseHandler, String id, String taskId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // Uses the same id and taskId keys as scanParcel, sent to broadcast/deleteParcel.
        params.put("id", id);
        params.put("taskId", taskId);

        client.getLogged(AppContext.HTTP_URL + "broadcast/deleteParcel", params,
                responseHandler);
    }

    public static void timeoutBroadcast(BaseHttpHandler responseHandler, String broadcastId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        client.getLogged(AppContext.HTTP_URL + "broadcast/timeoutBroadcast", params,
                responseHandler);

    }

    //获取官方标准的地址
    public static void parseAddress(BaseHttpHandler responseHandler, String lat, String lng) {

        // Arguments come latitude first, the reverse of the lng, lat order used by
        // queryNearbyMembers and checkCollectionAndRegister.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lng", lng);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/parseAddrNew", params, responseHandler);
    }

    public static void restartBroadcast(BaseHttpHandler responseHandler,
                                        String broadcastId) {
        // restartTaskBroadcast further down restarts from a task id instead, under a separate
        // path.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("broadcastId", broadcastId);
        client.getLogged(AppContext.HTTP_URL + "broadcast/broadcastRestart", params,
                responseHandler);
    }

    public static void getContactList(BaseHttpHandler responseHandler,
                                      String memberId, String groupId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // groupId is sent with memberId, the same pair of keys moveContactsToGroup uses.
        params.put("memberId", memberId);
        params.put("groupId", groupId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getMemberContactList", params, responseHandler);

    }

    public static void queryTaskDetail(BaseHttpHandler responseHandler, String taskId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // Sends only taskId to broadcast/queryTaskDetail.
        params.put("taskId", taskId);
        client.getLogged(AppContext.HTTP_URL + "broadcast/queryTaskDetail", params, responseHandler);
    }

    // The task and station screens' names for calls of this class.

    /** Adds a parcel, handed over with its waybill, to the task; the dialog gives the address before its id. */
    public static void createPersonalBroadcastParcel(BaseHttpHandler responseHandler, String taskId,
                                                     String expWaybillNum, String phone,
                                                     String addresseeAddress, String addresseeAddressId) {
        // Swaps the last two arguments back into order. For example, given address "X Rd" and id
        // "5", createPersonalParcel receives addresseeAddressId "5" and addresseeAddress "X Rd".
        createPersonalParcel(responseHandler, taskId, expWaybillNum, phone, addresseeAddressId, addresseeAddress);
    }

    /** The stations and couriers near the order being sent. */
    public static void queryNearbyByAppointment(BaseHttpHandler responseHandler, LocationInfo sendInfo) {
        // Uses the LocationInfo overload, so poiName and country end up as sendTownId and weight.
        queryNearbyMembers(responseHandler, sendInfo);
    }

    /** The station's details. */
    public static void loadCourierList(BaseHttpHandler responseHandler, long compId) {
        // Sends getCompInfo's request to expParGateway/getCompInfo, not getStationMember's.
        getCompInfo(responseHandler, compId);
    }

    public static void deleteMemberContact(BaseHttpHandler responseHandler,
                                           String memberId, String contactId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);

        RequestParams params = new RequestParams();
        // memberId and contactId identify the entry, sent to the path spelled deleteMemberConcate.
        params.put("memberId", memberId);
        params.put("contactId", contactId);

        client.getLogged(AppContext.HTTP_URL + "expParGateway/deleteMemberConcate", params,
                responseHandler);
    }

    //	我的接单重新发布，
    public static void restartTaskBroadcast(BaseHttpHandler responseHandler,
                                            String taskId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // Sends only taskId; restartBroadcast covers the same action when starting from a
        // broadcast id.
        params.put("taskId", taskId);
        client.getLogged(AppContext.HTTP_URL + "broadcast/broadcastRestartForTask", params,
                responseHandler);
    }

    public static void getContactMessage(BaseHttpHandler responseHandler,
                                         String memberId, String contactId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // Uses the same memberId and contactId pair as deleteMemberContact, but for reading.
        params.put("memberId", memberId);
        params.put("contactId", contactId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getContactMsg", params, responseHandler);

    }

    /*****************************************************
     * <pre>
     *     个人确认取件接口
     * </pre>
     *****************************************************/
    public static void confirmTaskTake(BaseHttpHandler responseHandler,
                                       String taskId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // Sends only taskId to expParGateway/doPersonAffirmTake, not the expGateway path that
        // confirmPersonalTake uses.
        params.put("taskId", taskId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/doPersonAffirmTake", params,
                responseHandler);

    }

    /*****************************************************
     * <pre>
     *     新增个人会员的通讯录分组
     * </pre>
     *****************************************************/

    public static void addPhoneTagType(BaseHttpHandler responseHandler,
                                       String memberId, String tagName) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // tagName is the label's text; updateCommTagName later changes it by tagId.
        params.put("memberId", memberId);
        params.put("tagName", tagName);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/addPhoneTagType", params,
                responseHandler);

    }

    public static void getMemberMessage(BaseHttpHandler responseHandler,
                                        String memberId) {

        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // checkOrder forwards here, so both names produce this one request.
        params.put("memberId", memberId);
        client.getLogged(AppContext.HTTP_URL + "newRegister/getMemberMsg", params,
                responseHandler);
    }

    /*****************************************************
     * <pre>
     *     删除个人会员收件人分组
     * </pre>
     *****************************************************/


    public static void deleteCommunicationTagType(BaseHttpHandler responseHandler,
                                                  String memberId, String addressName) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        // addressName is sent under tagId, so callers must pass the tag's id in this argument.
        params.put("tagId", addressName);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/deleteCommunicationTagType", params,
                responseHandler);

    }

    /***************************************************
     * <pre>
     *     获取通讯录分组信息
     * </pre>
     *
     * @param responseHandler
     * @param memberId
     ***************************************************/
    public static void getContactCommunicationTypes(BaseHttpHandler responseHandler,
                                                    String memberId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // getCommunicationTagTypes forwards here; the path is spelled
        // getContactConmunicationTypeList.
        params.put("memberId", memberId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getContactConmunicationTypeList", params,
                responseHandler);
    }

    /*****************************************************
     * <pre>
     *     删除收件人通讯录分组信息
     * </pre>
     *****************************************************/


    public static void deleteContactGroup(BaseHttpHandler responseHandler,
                                          String memberId, String addressName) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        // Like deleteCommunicationTagType, this sends addressName as tagId, but to
        // expParGateway/deleteContactGroup.
        params.put("tagId", addressName);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/deleteContactGroup", params,
                responseHandler);

    }

    public static void getContactGroups(BaseHttpHandler responseHandler,
                                        String memberId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // Sends only memberId, to expParGateway/getContactGroup.
        params.put("memberId", memberId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getContactGroup", params,
                responseHandler);

    }

    public static void judgeHasAlreadyAdd(BaseHttpHandler responseHandler,
                                          String memberId, String contactList) {

        ApiHttpClient client = new ApiHttpClient();
        // Uses the longest timeout in the class, 20000, four times the usual 5000. contactList
        // travels as one JSON string under json.
        client.setTimeout(20000);
        RequestParams params = new RequestParams();
        params.put("memberId", memberId);
        params.put("json", contactList);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/judgeHasAlreadyAdd", params,
                responseHandler);

    }

    public static void getContactAddressInfo(BaseHttpHandler responseHandler,
                                             String contactId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(5000);
        RequestParams params = new RequestParams();
        // contactId is the only key sent; no member id goes with it.
        params.put("contactId", contactId);
        client.getLogged(AppContext.HTTP_URL + "expParGateway/getContactAddressInfo", params,
                responseHandler);


    }

    /*********************
     * [根据会员ID和ExpMemberID删除收藏数据]
     *********************/
    public static void deleteCollectMember(BaseHttpHandler responseHandler,
                                           String memberId, String memberCollectExpMemberId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        // Sends both the member id and the saved recipient's id, unlike getCollectMember, which
        // sends the saved recipient's id alone.
        params.put("memberId", memberId); // 会员id
        params.put("memberCollectExpMemberId", memberCollectExpMemberId); // 收藏ID
        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/deleteMemberCollectExpMember", params, responseHandler);
    }

    /*********************
     * [会员收藏的收件人的列表]方法:getMemberCollectExpMemberList
     * 参数：memberId
     *********************/
    public static void getCollectMemberList(BaseHttpHandler responseHandler, String memberId) {
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);

        RequestParams params = new RequestParams();

        // memberId is the only parameter, sent with the 10000 timeout used by all the collect
        // calls.
        params.put("memberId", memberId);  //会员ID


        client.getLogged(AppContext.HTTP_URL + "memberCollectExpMemberController/getMemberCollectExpMemberList", params, responseHandler);
    }

    public static void callExpress(BaseHttpHandler responseHandler, String mobile) {
        // Sends one mobile number to sms/callExp, the only path under sms/ in this class.
        ApiHttpClient client = new ApiHttpClient();
        client.setTimeout(10000);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        client.getLogged(AppContext.HTTP_URL + "sms/callExp", params, responseHandler);
    }

    /** The label list's name for getContactCommunicationTypes. */
    public static void getCommunicationTagTypes(BaseHttpHandler responseHandler, String memberId) {
        // Forwards unchanged, so both names produce the same request.
        getContactCommunicationTypes(responseHandler, memberId);
    }

    /** The personal-data editor's name for updateUserInfo: (memberId, mobile, name, area name, street, area id, photo). */
    public static void updateUser(BaseHttpHandler responseHandler, String memberId, String telephone,
                                  String realname, String addressName, String address, String countryId,
                                  ByteArrayInputStream fis) {
        // Forwards unchanged; the photo stream is handed on to updateUserInfo without being read
        // or closed.
        updateUserInfo(responseHandler, memberId, telephone, realname, addressName, address, countryId, fis);
    }
}
