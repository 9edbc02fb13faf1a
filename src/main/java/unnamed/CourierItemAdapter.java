/*
 * Backs a single list that shows the broadcast's parcels followed by its quotations. Both lists
 * are read from the activity on every call rather than held here. Positions below the parcel count
 * map to parcels and the rest map to quotations, and the first quotation row also carries a header
 * with the quotation count. Each quotation row's button gets an ItemClickListener bound to that
 * quotation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.send.CourierBroadcastDetailsActivity;

public class CourierItemAdapter extends BaseAdapter {
    final CourierBroadcastDetailsActivity activity;

    private LayoutInflater inflater;
    /**
     * One loader is shared by all quotation rows to load their portraits.
     */
    private ImageLoader imageLoader;

    public CourierItemAdapter(CourierBroadcastDetailsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.create(activity.getWindowContext(), "pic");
    }

    @Override
    public int getCount() {
        // The count is recomputed on each call, so it follows whichever lists the activity holds
        // at that moment; 2 parcels and 3 quotations give 5 rows.
        int count = activity.getParcelList().size() + activity.getQuotationList().size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // This is the same test as position < size, so with 2 parcels, positions 0 and 1 are
        // parcel rows.
        if (position <= activity.getParcelList().size() - 1) {
            ParcelBean bean = activity.getParcelList().get(position);
            // 初始化包裹列表项
            view = inflater.inflate(R.layout.widget_courier_6_listview, null);
            TextView address = (TextView) view.findViewById(R.id.address);
            TextView weight = (TextView) view.findViewById(R.id.weight);
            // 填充数据
            address.setText(bean.getDistrict());
            weight.setText(bean.getWeight() + "kg");
        } else {
            // Skips the parcel rows: with 2 parcels, position 3 becomes quotation index 1.
            int packageIndex = position - activity.getParcelList().size();
            // 初始化报价列表项
            QuotationBean quotateDataModel = activity.getQuotationList().get(packageIndex);
            view = inflater.inflate(R.layout.widget_courier_5_listview, null);
            TextView tv_quotation_count = (TextView) view.findViewById(R.id.quotation_count);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvNetworkName = (TextView) view.findViewById(R.id.tvNetworkName);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageView courier_portrait = (ImageView) view.findViewById(R.id.courier_portrait);
            Button btn_add = (Button) view.findViewById(R.id.btn_add);
            // 填充第一条数据
            if (packageIndex == 0) {
                tv_quotation_count.setVisibility(View.VISIBLE);
                tv_quotation_count.setFocusableInTouchMode(false);
                tv_quotation_count.setText(activity.getQuotationList().size() + "人报价");
            } else {
                tv_quotation_count.setVisibility(View.GONE);
            }
            // 填充数据
            tvPrice.setText(quotateDataModel.getQuotationAmt() + "元");
            tvNetworkName.setText(quotateDataModel.getNetName());
            tv_name.setText(quotateDataModel.getMemberName());
            imageLoader.display(courier_portrait, quotateDataModel.getImageUrl(), R.drawable.icon_default_user_image);
            // 按钮添加监听
            btn_add.setOnClickListener(new ItemClickListener(this, quotateDataModel));
        }
        return view;
    }
}
