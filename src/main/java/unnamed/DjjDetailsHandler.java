/*
 * Loads one task's details into the courier details activity and then renders them. Scalar fields
 * are stored on the activity and then copied into a fresh Courier model, and the parcel array
 * becomes the activity's parcel list. renderDetails runs for any non-empty reply, whether or not
 * success was true or parsing finished, so the screen shows whatever state exists at that point.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DjjDetailsHandler extends BaseHttpHandler {
    final CourierDetailsForDJJActivity activity;

    public DjjDetailsHandler(CourierDetailsForDJJActivity activity, Context mContext, boolean showLoading) {
        super(mContext, showLoading);
        this.activity = activity;
    }

    @Override
    public void onResult(String content) {
        super.onResult(content);
        Log.i("@@@", "djj任务详情   " + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                // The model is replaced before parsing, so a failed or unsuccessful reply still
                // leaves an empty Courier for renderDetails.
                activity.setCourierModel(new Courier());
                JSONObject jsonObject = new JSONObject(content);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    String data = jsonObject.getString("data");
                    JSONObject json = new JSONObject(data);
                    // 初始化Model
                    String netId = json.getString("netId");
                    // Fields go to the activity first, and the model block further down reads them
                    // back through the activity's getters, so these setters must run before it.
                    activity.setCourierId(netId);
                    activity.setStatusTitle(json.getString("netName"));
                    activity.setWaybillNo(json.getString("compName"));
                    activity.setPackageCount(json.getString("parEstimateCount"));
                    activity.setWeight(json.getString("parEstimateWeight"));
                    activity.setSenderName(json.getString("memberId"));
                    activity.setReceiverName(json.getString("memberName"));
                    activity.setReceiverAddress(json.getString("memberPhone"));
                    activity.setFee(json.getString("parEstimatePrice"));
                    activity.setPhotoUrl(json.getString("imageUrl"));
                    activity.setCountdownTime(json.getString("createTime"));
                    // A new list is set even when parcelData is empty, so a reply without parcels
                    // shows an empty list and not the previous one.
                    activity.setParcelList(new ArrayList<ParcelBean>());
                    String parcelData = json.getString("parcelData");
                    // An empty parcel string skips the loop; passing it to new JSONArray would
                    // throw instead.
                    if (!TextUtils.isEmpty(parcelData)) {
                        JSONArray parcelArray = new JSONArray(parcelData);
                        for (int i = 0; i < parcelArray.length(); i++) {
                            String parcelJson = parcelArray.optString(i);
                            JSONObject parcelObj = new JSONObject(parcelJson);
                            // 包裹数据
                            String parcelId = parcelObj.getString("id");
                            // Each parcel must carry all five keys. One missing key throws,
                            // leaving the parcels read so far in the list and the model block
                            // below unrun.
                            String parcelWeight = parcelObj.getString("chareWeightForsender");
                            String parcelAddressId = parcelObj.getString("addresseeAddressId");
                            String parcelAddress = parcelObj.getString("addresseeAddress");
                            String parcelDetailAddress = parcelObj.getString("addresseeAddressDetail");
                            // 初始化Model
                            ParcelBean courierDetailAddressBean = new ParcelBean();
                            courierDetailAddressBean.setId(parcelId);
                            courierDetailAddressBean.setAddressId(parcelAddressId);
                            courierDetailAddressBean.setAddress(parcelAddress);
                            courierDetailAddressBean.setDetailAddress(parcelDetailAddress);
                            courierDetailAddressBean.setWeight(parcelWeight);
                            activity.getParcelList().add(courierDetailAddressBean);
                        }
                    }
                    // Reached only after every parcel has parsed; a throw above leaves the fresh
                    // Courier empty.
                    activity.getCourierModel().setCourierId(activity.getCourierId());
                    activity.getCourierModel().setStatusTitle(activity.getStatusTitle());
                    activity.getCourierModel().setWaybillNo(activity.getWaybillNo());
                    activity.getCourierModel().setPhotoUrl(activity.getPhotoUrl());
                    activity.getCourierModel().setSenderName(activity.getSenderName());
                    activity.getCourierModel().setReceiverName(activity.getReceiverName());
                    activity.getCourierModel().setReceiverAddress(activity.getReceiverAddress());
                    // The two contact fields go from json straight to the model and are read last,
                    // so if one is missing, the model fields above are already set.
                    activity.getCourierModel().setContactAddress(json.getString("contactAddress"));
                    activity.getCourierModel().setContactAddressDetail(json.getString("contactAddressDetail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This call sits outside the try, so it also runs after a caught JSONException.
            activity.renderDetails();
        }
    }
}
