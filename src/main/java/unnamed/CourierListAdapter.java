/*
 * Binds MemberContact rows showing a portrait, a name, a first-letter header and either a
 * registered badge or an invite container. Unless hideDetails is set, the header appears on row 0
 * and wherever a contact's first letter differs from the previous contact's, and the invite
 * container gets a ShareClickListener for that position. The adapter keeps its own context and
 * couriers references because ShareClickListener reads them at click time to find the contact's
 * phone.
 */
package unnamed;

import com.renlarel.life.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.life.receiver.NetworkReceiver;

import java.util.List;

/**
 * 联系人列表的适配器
 */
@SuppressLint("InflateParams")
public class CourierListAdapter extends BaseListAdapter<MemberContact> {

    private LayoutInflater inflater;

    Context context;
    List<MemberContact> couriers;

    /** 是否隐藏首字母和邀请按钮 */
    private boolean hideDetails;

    private ImageLoader imageLoader;

    /**
     * hideDetails is fixed for the adapter's life; true hides the letter header and the invite
     * container on every row.
     */
    public CourierListAdapter(Context context, List<MemberContact> couriers, boolean hideDetails) {
        super(context, couriers);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.couriers = couriers;
        this.hideDetails = hideDetails;

        imageLoader = ImageLoader.create(context, "pic");
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // Any exception thrown while binding is caught and ignored, and convertView is returned as
        // it stands at that point.
        try {
            CourierViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.courier_item, null);
                holder = new CourierViewHolder(this);
                holder.initialView = (TextView) convertView.findViewById(R.id.firstLetter);
                holder.photoView = (ImageView) convertView.findViewById(R.id.headpic);
                holder.nameView = (TextView) convertView.findViewById(R.id.courier_name);
                holder.container = (LinearLayout) convertView.findViewById(R.id.contact_sharecontact);
                holder.badgeView = (ImageView) convertView
                        .findViewById(R.id.contact_registedcontact);
                convertView.setTag(holder);

            } else {
                holder = (CourierViewHolder) convertView.getTag();
            }

            String logoUrl = couriers.get(i).getPortrait();
            String name = couriers.get(i).getContactName();

            // An empty portrait shows the default picture (display loads nothing for it), so a
            // recycled row does not keep the photo of the contact it showed before.
            imageLoader.display(holder.photoView, logoUrl, R.drawable.pic_default); // 加载头像图片

            holder.nameView.setText(name);

            if (!hideDetails) {
                // While NetworkReceiver.noConnectivity is true, the badge and invite container
                // keep the visibility left by the row's previous binding.
                if (!NetworkReceiver.noConnectivity) {

                    // A registered value above zero shows the badge and hides the invite
                    // container; zero or less does the reverse.
                    if (couriers.get(i).getRegistered() > 0) { // 已注册
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.container.setVisibility(View.GONE);
                    } else {
                        holder.badgeView.setVisibility(View.GONE);
                        holder.container.setVisibility(View.VISIBLE);
                    }
                }
                String currentCourierName = StringUtils.getFirstLetter(name); // 获取首字母
                if (i == 0 && couriers != null) { // 第一条单独显示名称首字母
                    holder.initialView.setVisibility(View.VISIBLE);
                    holder.initialView.setText(currentCourierName);
                    holder.initialView.setFocusableInTouchMode(false);
                } else if (i > 0) {
                    // Only adjacent rows are compared: if rows 3 and 4 yield the same letter, row
                    // 4 hides its header, so a letter that recurs after a different letter gets a
                    // second header.
                    String preCourierName = StringUtils.getFirstLetter(couriers.get(i - 1)
                            .getContactName()); // 上一条名称首字母
                    if (currentCourierName.equals(preCourierName)) { // 比较相邻的首字母是否相同
                        holder.initialView.setVisibility(View.GONE);
                    } else {
                        holder.initialView.setVisibility(View.VISIBLE);
                        holder.initialView.setText(currentCourierName);
                        holder.initialView.setFocusableInTouchMode(false);
                    }
                }
                // A new listener is attached on each bind, so a recycled container always targets
                // the contact at its current position i.
                holder.container.setOnClickListener(new ShareClickListener(this, i));
            } else { // 隐藏首字母和邀请按钮
                holder.initialView.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        return convertView;
    }

}
