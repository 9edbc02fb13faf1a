/*
 * Receives the waybill check result for one add-package submission and holds the values that
 * DjjSubmitCallback validated. Result 0 shows a toast that the waybill number already exists, 2
 * shows a network-error toast, 1 adds or hands over the parcel, and any other value does nothing.
 */
package unnamed;

import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;

class SubmitResultCallback implements CheckResultListener {
    final DjjSubmitCallback owner;
    final String waybillNo;
    final String phone;
    final String address;
    final String addressId;

    SubmitResultCallback(DjjSubmitCallback owner, String waybillNo, String phone, String address, String addressId) {
        this.owner = owner;
        this.waybillNo = waybillNo;
        this.phone = phone;
        this.address = address;
        this.addressId = addressId;
    }

    @Override
    public void onCheckResult(int isFlag) {
        switch (isFlag) {
            case 0:
                ToastUtils.showToast(owner.activity.getPanelContext(), "运单号已存在");
                break;
            case 1:
                // In add mode the parcel is added with its address. Otherwise it goes to the
                // selected parcel's hand-over with the phone only, and the address values are unused.
                if (owner.activity.isAddMode()) {
                    owner.activity.addPackage(CourierDetailsForDJJActivity.getTaskId(owner.activity), waybillNo, phone, address, addressId);
                } else {
                    // The selected parcel's id is passed as the courier id, so getSelectedParcel
                    // must not return null in this mode.
                    String courierId = owner.activity.getSelectedParcel().getId();
                    owner.activity.handOverPackage(courierId, CourierDetailsForDJJActivity.getTaskId(owner.activity), waybillNo, phone);
                }
                break;
            case 2:
                ToastUtils.showNetworkError(owner.activity.getDialogContext());
                break;
        }
    }
}
