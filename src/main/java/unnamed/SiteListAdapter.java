/*
 * Binds ActivityInfo entries to site rows: the title feeds the logo loader, the subtitle gives the
 * name, imageUrl gives the address and link gives the distance. A count of 1 shows the 立即预约 button
 * and the badge; any other count hides both. Each bind attaches a SiteCallClickListener holding
 * the row's ActivityInfo, which on click dials the phone or, when there is no phone, the address
 * value.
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
 * 站点列表的适配器
 */
@SuppressLint("InflateParams")
public class SiteListAdapter extends BaseListAdapter<ActivityInfo> {

    /** 图片加载类 */
    private ImageLoader imageLoader;
    /** 点击监听器 */
    private ActionListener listener;

    public SiteListAdapter(Context context, List<ActivityInfo> list,
                           ActionListener listener) {
        super(context, list);
        imageLoader = ImageLoader.create(context, "netIcon");
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityInfo site = items.get(position);

        SiteViewHolder holder = null;
        if (convertView == null) {
            holder = new SiteViewHolder(this);
            convertView = inflater.inflate(R.layout.item_site, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.callButton = (Button) convertView.findViewById(R.id.btn_book);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(holder);
        } else {
            holder = (SiteViewHolder) convertView.getTag();
        }

        imageLoader.loadImage(holder.logoView, site.getTitle(), R.drawable.company_default);
        holder.nameView.setText(site.getSubtitle());
        holder.addressView.setText(site.getImageUrl());

        // Visibility is set in both branches, so a recycled row never keeps the button or badge of
        // the site it showed before.
        if (site.getCount() == 1) { // 支持立即预约
            holder.callButton.setText("立即预约");
            holder.callButton.setVisibility(View.VISIBLE);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else { // 仅电话预约
            holder.callButton.setVisibility(View.GONE);
            holder.callButton.setText("电话预约");
            holder.badgeView.setVisibility(View.GONE);
        }

        String distance = site.getLink();
        // An empty value or one not starting with "0" gets "km", so "2.5" shows "2.5km" and an
        // empty value shows just "km". A leading "0" drops two characters and appends "m", so
        // "0.120" shows "120m".
        if (TextUtils.isEmpty(distance) || !distance.startsWith("0")) {
            holder.distanceView.setText(distance + "km");
        } else {
            holder.distanceView.setText(distance.substring(2, distance.length()) + "m");
        }

        // The listener captures the site object, not the position, so a click acts on the data
        // bound at that moment.
        holder.callButton.setOnClickListener(new SiteCallClickListener(this, site));

        return convertView;
    }

}
