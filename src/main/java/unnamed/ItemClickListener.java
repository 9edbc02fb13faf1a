/*
 * Opens the phone dialog for one quotation row. A new dialog is created on each click and stored
 * on the activity, where PhoneInputDialogCallback later reads the phone and this listener's
 * quotation.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renlarel.life.R;

/**
 * 报价列表项按钮点击监听
 */
class ItemClickListener implements View.OnClickListener {
    final QuotationBean item;
    final CourierItemAdapter adapter;

    ItemClickListener(CourierItemAdapter adapter, QuotationBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.setCourierTask(new PhoneInputDialog(adapter.activity.getViewContext(), R.style.promt_dialog, new PhoneInputDialogCallback(this)));
        // The broadcast's sender mobile is filled in ahead; when no model is loaded yet or it has
        // no mobile, the stored user phone is used instead.
        if (adapter.activity.getBroadcastModel() == null || TextUtils.isEmpty(adapter.activity.getBroadcastModel().getSenderMobile())) {
            adapter.activity.getCourierTask().setPhone(SharedPrefsUtils.getUserPhone(adapter.activity.getTaskContext()));
        } else {
            adapter.activity.getCourierTask().setPhone(adapter.activity.getBroadcastModel().getSenderMobile());
        }
        adapter.activity.getCourierTask().show();
    }
}
