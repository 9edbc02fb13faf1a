/*
 * Parses a task's detail reply into the task details screen and then redraws it. Before anything
 * else, the screen's company model is replaced by a new Company, even when success is false. On
 * success, the data object's fields are copied into screen setters and public fields, and some are
 * copied again into the company model. The parcel array then becomes a fresh list of AddressInfo
 * entries, and callRefreshViews runs last.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.life.activity.send.CourierDetailsForOtherActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求任务详情回调
 *
 */
public class TaskDetailCallback extends AbsLoadListener {

	CourierDetailsForOtherActivity activity;

	public TaskDetailCallback(CourierDetailsForOtherActivity activity,
			Context context, boolean isShowProgress) {
		super(context, isShowProgress);

		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		Log.i("@@@", "任务详情   " + json);

		if (!TextUtils.isEmpty(json)) {
			try {
				CourierDetailsForOtherActivity.setCompModel(activity, new Company());
				JSONObject object = new JSONObject(json);
				boolean flag = object.getBoolean("success");
				if (flag) {
					// Any key missing from data makes getString throw JSONException, which skips
					// every step after it, including the refresh.
					JSONObject jsonObject = new JSONObject(object.getString("data"));
					CourierDetailsForOtherActivity.setParcelCount(activity,
							jsonObject.getString("parEstimateCount"));
					CourierDetailsForOtherActivity.setWeight(activity,
							jsonObject.getString("parEstimateWeight"));
					CourierDetailsForOtherActivity.setReason(activity,
							jsonObject.getString("taskProcessDesc"));
					// Each public field here is filled from the key shown beside it; for example,
					// phone holds parEstimatePrice.
					activity.phone =  jsonObject.getString("parEstimatePrice");
					
					CourierDetailsForOtherActivity.setCountdownTime(activity, jsonObject.getString("createTime"));
					CourierDetailsForOtherActivity.setRepublishEnabled(activity, jsonObject.getBoolean("isBroad"));
					CourierDetailsForOtherActivity.setAppointmentInfo(activity, jsonObject.getString("compPhone"));
					CourierDetailsForOtherActivity.setStatusLabel(activity, jsonObject.getString("netId"));
					CourierDetailsForOtherActivity.setDisplayName(activity, jsonObject.getString("netName"));
					
					CourierDetailsForOtherActivity.setRemark(activity, jsonObject.getString("compName"));
					CourierDetailsForOtherActivity.setImageUrl(activity, jsonObject.getString("netImageUrl"));
					
					activity.address = jsonObject.getString("compMobile");
					activity.company = jsonObject.getString("compType");
					activity.network = jsonObject.getString("contactAddress");
					activity.latitude = jsonObject.getString("contactAddressDetail");
					activity.longitude = jsonObject.getString("contactAddressId");
					activity.sendTime = jsonObject.getString("contactMobile");
					activity.weightText = jsonObject.getString("contactName");
					activity.contactName = jsonObject.getString("imageUrl");
					activity.contactPhone = jsonObject.getString("memberName");
					activity.packageDesc = jsonObject.getString("memberPhone");
					activity.receiverAddress =jsonObject.getString("responsible");
					activity.expectTime = jsonObject.getString("responsibleTelePhone");
					
					// netId is read as a number, for example "1024" becomes 1024L; an empty or
					// non-numeric one gives 0.
					CourierDetailsForOtherActivity.getCompModel(activity).setParentId(
							jsonObject.optLong("netId"));
					// These calls read back values set above from this same reply, so they must
					// stay after those setters.
					CourierDetailsForOtherActivity.getCompModel(activity).setContact(
							CourierDetailsForOtherActivity.getDisplayName(activity));
					CourierDetailsForOtherActivity.getCompModel(activity).setLogo(
							CourierDetailsForOtherActivity.getImageUrl(activity));
					CourierDetailsForOtherActivity.getCompModel(activity).setCompName(
							CourierDetailsForOtherActivity.getRemark(activity));
					// expectTime and receiverAddress were filled just above, from
					// responsibleTelePhone and responsible.
					CourierDetailsForOtherActivity.getCompModel(activity).setRemark(activity.expectTime);
					CourierDetailsForOtherActivity.getCompModel(activity).setPhone(
							CourierDetailsForOtherActivity.getAppointmentInfo(activity));
					CourierDetailsForOtherActivity.getCompModel(activity).setDistance(activity.receiverAddress);
					// contactAddressId is read the same way: an appointment booked without an
					// address has none.
					CourierDetailsForOtherActivity.getCompModel(activity).setUserId(jsonObject.optLong("contactAddressId"));
					// Joins contactAddress and contactAddressDetail with a space: for example, "A"
					// and "B" give "A B".
					CourierDetailsForOtherActivity.getCompModel(activity).setShortName(activity.network + " " + activity.latitude);
					
					// The list is replaced rather than cleared, so parcels from an earlier load
					// are dropped; an empty parcelData leaves the list empty.
					String parcelData = jsonObject.getString("parcelData");
					CourierDetailsForOtherActivity.setDataList(activity, new ArrayList<AddressInfo>());
					if (!TextUtils.isEmpty(parcelData)) {
						JSONArray jsonArray = new JSONArray(parcelData);
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each entry maps id to province, chareWeightForsender to address,
							// addresseeAddressId to city, addresseeAddress to district and
							// addresseeAddressDetail to street. TaskParcelAdapter shows district
							// as the name and address as the weight, and
							// DeleteParcelDialogListener sends province as the parcel id.
							JSONObject jsonObject2 = new JSONObject(jsonArray.optString(i).toString());
							String province = jsonObject2.getString("id");
							String address = jsonObject2.getString("chareWeightForsender");
							String city = jsonObject2.getString("addresseeAddressId");
							String district = jsonObject2.getString("addresseeAddress");
							String addressDetail = jsonObject2.getString("addresseeAddressDetail");
							AddressInfo info = new AddressInfo();
							info.setProvince(province);
							info.setCity(city);
							info.setDistrict(district);
							info.setStreet(addressDetail);
							info.setAddress(address);
							
							CourierDetailsForOtherActivity.getDataList(activity).add(info);
						}
					}
					
					// This runs only after the list is fully built, so the views see every parcel
					// in this reply.
					CourierDetailsForOtherActivity.callRefreshViews(activity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
