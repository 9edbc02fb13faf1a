/*
 * Sends a fixed invitation text message to the contact at a given position in a
 * CourierListAdapter, reading the phone number from the adapter's list when clicked, not when the
 * listener is created.
 */
package unnamed;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CourierListAdapter adapter;
    final int position;

    ShareClickListener(CourierListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String phone = adapter.couriers.get(position).getContactPhone();
        AppUtils.sendSms(adapter.context, phone, "亲爱的,我淘到一个软件,可以像发消息一样发快递,好方便,你要不要也来安一个.链接http://www.shipping.example/personal.jsp");
    }
}
