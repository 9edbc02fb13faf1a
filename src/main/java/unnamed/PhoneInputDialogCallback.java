/*
 * Handles the buttons of the phone dialog that ItemClickListener opens. Confirm closes the dialog
 * and creates a task for the shown broadcast and the clicked quotation, but only when the phone is
 * non-empty and passes isPhoneNumber. Otherwise it shows a toast and leaves the dialog open for
 * correction.
 */
package unnamed;

import android.text.TextUtils;

class PhoneInputDialogCallback implements DialogCallback {
    final ItemClickListener parent;

    PhoneInputDialogCallback(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        String courierPhone = parent.adapter.activity.getCourierTask().getPhone();
        if (!TextUtils.isEmpty(courierPhone) && StringUtils.isPhoneNumber(courierPhone)) {
            parent.adapter.activity.getCourierTask().dismiss();
            parent.adapter.activity.createTask(
                    parent.adapter.activity.getBroadcastId(),
                    parent.item.getId(),
                    courierPhone
            );
        } else if (TextUtils.isEmpty(courierPhone)) {
            ToastUtils.showToast(parent.adapter.activity.getCurrentContext(), "请输入手机号");
        } else {
            ToastUtils.showToast(parent.adapter.activity.getOwnerContext(), "手机号格式不正确");
        }
    }

    @Override
    public void onNeutral() {
        // do nothing
    }

    @Override
    public void onCancel() {
        parent.adapter.activity.getCourierTask().dismiss();
    }
}
