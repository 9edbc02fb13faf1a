/*
 * Turns the broadcast details reply into the activity's state and shows it. The data string is
 * parsed into a parcel list, a quotation list and a BroadcastInfo that holds the scalar fields and
 * both lists, and showBroadcast runs last, once all of them are set. Empty content is ignored. A
 * JSONException stops the parse partway, prints the error and leaves whatever was already set on
 * the activity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastDetailsLoadHandler extends BaseHttpHandler {
    final CourierBroadcastDetailsActivity activity;

    public BroadcastDetailsLoadHandler(CourierBroadcastDetailsActivity activity, Context mContext, boolean showLoading) {
        super(mContext, showLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        super.onResult(content);
        Log.i("@@@", "广播详情 " + content);
        // TextUtils.isEmpty covers both null and "", so neither reaches the JSON parser.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.getBoolean("success")) {
                    // The data field is read as text and parsed again into its own object.
                    String data = jsonObject.getString("data");
                    JSONObject json = new JSONObject(data);
                    // The destination is set before any other field, so it stays set even if a
                    // later key is missing and the parse aborts.
                    activity.setDestination(json.getString("addresseeAddress"));
                    // 初始化Broadcast数据
                    String broadcastId = json.getString("broadcastId");
                    String broadcastType = json.getString("broadcastType");
                    String totalCount = json.getString("totalCount");
                    String totalWeight = json.getString("totalWeight");
                    String broadcastRemark = json.getString("broadcastRemark");
                    String broadcastStatus = json.getString("broadcastStatus");
                    String senderName = json.getString("senderName");
                    String senderMobile = json.getString("senderMobile");
                    String senderAddressId = json.getString("senderAddressId");
                    String senderAddressName = json.getString("senderAddressName");
                    String senderDetailAddressName = json.getString("senderDetailAddressName");
                    String senderLongitude = json.getString("senderLongitude");
                    String senderLatitude = json.getString("senderLatitude");
                    String createTime = json.getString("createTime");
                    // newFlag must be a JSON boolean or the text "true" or "false"; anything else
                    // throws and aborts the whole load.
                    boolean newFlag = json.getBoolean("newFlag");
                    String parcelData = json.getString("parcelData");
                    String quotateData = json.getString("quotateData");
                    // Status "5" becomes "2", and any other value, including empty, passes through
                    // unchanged. A non-empty value that is not an integer makes parseInt throw
                    // NumberFormatException, which the JSONException catch does not handle.
                    broadcastStatus = ((!TextUtils.isEmpty(broadcastStatus)) && (Integer.parseInt(broadcastStatus) == 5)) ? "2" : broadcastStatus;
                    // The list is replaced rather than cleared, so each load starts empty, and an
                    // aborted parse leaves a partly filled list.
                    activity.setParcelList(new ArrayList<ParcelBean>());
                    // Unlike quotateData below, parcelData has no empty check, so an empty string
                    // fails here with a JSONException and nothing is shown.
                    JSONArray parcelArray = new JSONArray(parcelData);
                    for (int i = 0; i < parcelArray.length(); i++) {
                        // Each element is read back as text and parsed again, so an element may be
                        // an object or a string holding JSON.
                        String parcelJson = parcelArray.optString(i);
                        JSONObject parcelObj = new JSONObject(parcelJson);
                        String parcelId = parcelObj.getString("parcelId");
                        String parcelAddressId = parcelObj.getString("parcelAddressId");
                        String parcelAddressName = parcelObj.getString("parcelAddress");
                        String parcelWeight = parcelObj.getString("parcelWeight");
                        ParcelBean courierDetailAddressBean = new ParcelBean();
                        courierDetailAddressBean.setId(parcelId);
                        courierDetailAddressBean.setAddressId(parcelAddressId);
                        // Every dash and vertical bar is dropped from the address, so "A-B|C"
                        // becomes "ABC".
                        courierDetailAddressBean.setAddress(parcelAddressName.replace("-", "").replace("|", ""));
                        courierDetailAddressBean.setWeight(parcelWeight);
                        activity.getParcelList().add(courierDetailAddressBean);
                    }
                    activity.setQuotationList(new ArrayList<QuotationBean>());
                    // An empty quotation string leaves the list empty instead of failing, so a
                    // broadcast with no quotes still loads.
                    if (!TextUtils.isEmpty(quotateData)) {
                        JSONArray packageArray = new JSONArray(quotateData);
                        for (int i = 0; i < packageArray.length(); i++) {
                            String packageJson = packageArray.optString(i);
                            JSONObject packageObj = new JSONObject(packageJson);
                            // Each key read here must be present; one missing key throws and skips
                            // the rest of the load, including showBroadcast.
                            String id = packageObj.getString("id");
                            String robId = packageObj.getString("robId");
                            String compId = packageObj.getString("compId");
                            String memberId = packageObj.getString("memberId");
                            String memberName = packageObj.getString("memberName");
                            String memberPhone = packageObj.getString("memberPhone");
                            String netName = packageObj.getString("netName");
                            String imageUrl = packageObj.getString("imageUrl");
                            String robStatus = packageObj.getString("robStatus");
                            String successFlag = packageObj.getString("successFlag");
                            String quotationAmt = packageObj.getString("quotationAmt");
                            String quotationType = packageObj.getString("quotationType");
                            String isNew = packageObj.getString("isNew");
                            String createTime1 = packageObj.getString("createTime");
                            QuotationBean quotateDataBean = new QuotationBean();
                            quotateDataBean.setId(id);
                            quotateDataBean.setRobId(robId);
                            quotateDataBean.setCompId(compId);
                            quotateDataBean.setMemberName(memberName);
                            quotateDataBean.setMemberPhone(memberPhone);
                            quotateDataBean.setNetName(netName);
                            quotateDataBean.setMemberId(memberId);
                            quotateDataBean.setImageUrl(imageUrl);
                            quotateDataBean.setRobStatus(robStatus);
                            quotateDataBean.setSuccessFlag(successFlag);
                            quotateDataBean.setQuotationAmt(quotationAmt);
                            quotateDataBean.setQuotationType(quotationType);
                            quotateDataBean.setIsNew(isNew);
                            quotateDataBean.setCreateTime(createTime1);
                            activity.getQuotationList().add(quotateDataBean);
                        }
                    }
                    // A fresh BroadcastInfo replaces the old one, and it is filled only after both
                    // lists are built.
                    activity.setBroadcastModel(new BroadcastInfo());
                    activity.getBroadcastModel().setBroadcastId(broadcastId);
                    activity.getBroadcastModel().setBroadcastType(broadcastType);
                    activity.getBroadcastModel().setTotalCount(totalCount);
                    activity.getBroadcastModel().setTotalWeight(totalWeight);
                    activity.getBroadcastModel().setBroadcastRemark(broadcastRemark);
                    activity.getBroadcastModel().setBroadcastStatus(broadcastStatus);
                    activity.getBroadcastModel().setSenderName(senderName);
                    activity.getBroadcastModel().setSenderMobile(senderMobile);
                    activity.getBroadcastModel().setSenderAddressId(senderAddressId);
                    activity.getBroadcastModel().setSenderAddressName(senderAddressName);
                    activity.getBroadcastModel().setSenderDetailAddressName(senderDetailAddressName);
                    activity.getBroadcastModel().setSenderLongitude(senderLongitude);
                    activity.getBroadcastModel().setSenderLatitude(senderLatitude);
                    // createTime must be a decimal integer string; otherwise parseLong throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    activity.getBroadcastModel().setCreateTime(Long.parseLong(createTime));
                    activity.getBroadcastModel().setNewFlag(newFlag);
                    activity.getBroadcastModel().setParcelList(activity.getParcelList());
                    activity.getBroadcastModel().setQuotationList(activity.getQuotationList());
                    // Reached only when every field above has parsed, so the model shown is always
                    // complete for this reply.
                    activity.showBroadcast(activity.getBroadcastModel());
                }
            } catch (JSONException e) {
                // Only JSON errors are caught, and the printed stack trace is their only trace;
                // the screen keeps the partial state.
                e.printStackTrace();
            }
        }
    }
}
