package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * Dials the site captured when the row was bound.
 */
class SiteCallClickListener implements View.OnClickListener {

    final SiteListAdapter adapter;
    final ActivityInfo site;

    SiteCallClickListener(SiteListAdapter adapter, ActivityInfo site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        // Acts when count is 1, the only case in which SiteListAdapter shows the button (立即预约).
        // The phone is preferred, the address value is dialled when the phone is empty, and when
        // both are empty a toast is shown.
        if (site.getCount() == 1) { // 支持立即预约
            if (!TextUtils.isEmpty(site.getPhone()) || !TextUtils.isEmpty(site.getAddress())) {
                if (!TextUtils.isEmpty(site.getPhone())) {
                    AppUtils.callPhone(adapter.context, site.getPhone());
                } else if (!TextUtils.isEmpty(site.getAddress())) {
                    AppUtils.callPhone(adapter.context, site.getAddress());
                }
            } else {
                ToastUtils.showToast(adapter.context, "该站点暂时没有电话信息");
            }
        }
    }
}
