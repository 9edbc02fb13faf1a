/*
 * Binds ShopInfo entries to rows with a photo, name, title, order count, price, distance and a
 * booking button. Rows reuse a ShopViewHolder through the view tag, and the inflater and items
 * come from BaseListAdapter. Each bind attaches a fresh BookClickListener to the button.
 */
package unnamed;

import com.renlarel.life.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 可预约列表的适配器
 */
@SuppressLint("InflateParams")
public class ShopListAdapter extends BaseListAdapter<ShopInfo> {

    /** 图片加载类 */
    private ImageLoader imageLoader;
    /** 点击监听器 */
    private ActionListener listener;

    /**
     * The photo loader is created with the "pic" name, the same one CourierListAdapter uses for
     * portraits.
     */
    public ShopListAdapter(Context context, List<ShopInfo> list, ActionListener listener) {
        super(context, list);
        imageLoader = ImageLoader.create(context, "pic");
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopInfo info = items.get(position);

        ShopViewHolder holder = null;
        if (convertView == null) {
            holder = new ShopViewHolder(this);
            convertView = inflater.inflate(R.layout.item_shop, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.tv_orderCount);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.bookButton = (Button) convertView.findViewById(R.id.btn_book);
            holder.distanceUnitView = (TextView) convertView.findViewById(R.id.tv_unit);

            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        holder.titleView.setText(info.getTitle());
        // The order count is shown as 已发N单 (N orders sent), so 7 gives "已发7单".
        holder.orderCountView.setText("已发" + info.getOrderCount() + "单");
        // The price is cast to int, which drops any fraction: 12.9 shows "12元".
        holder.priceView.setText((int)info.getPrice() + "元");
        holder.nameView.setText(info.getName());
        // The button text is reset to 立即预约 (book now) on every bind.
        holder.bookButton.setText("立即预约");

        // Distance arrives as a string. An empty value hides both the value and the unit. A
        // leading "0" drops the first two characters and appends "m", so "0.350" shows "350m". Any
        // other value gets "km", so "1.2" shows "1.2km".
        String distance = info.getDistance();
        if (TextUtils.isEmpty(distance)) {
            holder.distanceView.setVisibility(View.GONE);
            holder.distanceUnitView.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(distance)&&distance.startsWith("0")){
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceUnitView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(distance.substring(2, distance.length()) + "m");
        }else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceUnitView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(distance + "km");
        }

        imageLoader.display(holder.photoView, info.getPhotoUrl(), R.drawable.shop_default);
        // A new BookClickListener holding this adapter is made on every bind.
        holder.bookButton.setOnClickListener(new BookClickListener(this));

        return convertView;
    }

}
