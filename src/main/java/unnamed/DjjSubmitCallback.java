/*
 * Handles the buttons of the add-package dialog. Confirm reads the dialog's four values, checks
 * them in order and shows a toast for the first that fails. Only fully valid input starts a
 * waybill query and stores a SubmitResultCallback holding the values for the query's result.
 * Neutral opens the address picker with request code 1, and cancel only closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

public class DjjSubmitCallback implements DialogCallback {
    final CourierDetailsForDJJActivity activity;

    public DjjSubmitCallback(CourierDetailsForDJJActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The dialog is closed before validation, so a failing field shows its toast after the
        // dialog is gone; the values are still read from the dismissed dialog.
        activity.getAddPackageDialog().dismiss();
        String address = activity.getAddPackageDialog().getAddress();
        String addressId = activity.getAddPackageDialog().getAddressId();
        String waybillNo = activity.getAddPackageDialog().getWaybillNo();
        String courierPhone = activity.getAddPackageDialog().getPhone();
        // 数据校验
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(activity.getAppContext(), "请选择收件地址");
        } else if (TextUtils.isEmpty(waybillNo)) {
            ToastUtils.showToast(activity.getActivityContext(), "请输入运单号");
        } else if (!activity.isValidWaybillNum(waybillNo)) {
            ToastUtils.showToast(activity.getSummaryContext(), "请输入正确的单号");
        } else if (!TextUtils.isEmpty(courierPhone) && !StringUtils.isMobileNumber(courierPhone)) {
            ToastUtils.showToast(activity.getOwnerContext(), "请输入正确的手机号");
        } else {
            activity.queryWaybill(waybillNo, activity.getCourierId());
            // 设置回调
            activity.setDispatchTask(new SubmitResultCallback(this, waybillNo, courierPhone, address, addressId));
        }
    }

    @Override
    public void onNeutral() {
        activity.getAddPackageDialog().dismiss();
        // 跳转至地址选择页
        Intent intent = new Intent(activity.getListContext(), SelectAddrListActivity.class);
        intent.putExtra("parentId", 10L);
        intent.putExtra("addLevel", 2);
        intent.putExtra("finishLevel", 5);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancel() {
        activity.getAddPackageDialog().dismiss();
    }
}
