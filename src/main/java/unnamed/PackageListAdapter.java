/*
 * Feeds an expandable list of ExpressTracking packages, split into groups by position: 0 for
 * queried, 1 for received and 2 for sent packages. When threeGroups is false, only group 0 exists,
 * so the received and sent lists are never shown. Group rows show a title, a count and an expand
 * arrow. Child rows show the carrier logo looked up through NetworkDao by net id, a colored status
 * label, the carrier name, the bill number, the last date and the last action. getChild, getGroup
 * and the id methods return placeholders, so the list view works from positions alone.
 */
package unnamed;

import com.renlarel.life.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.life.R;

import java.util.List;

/**
 * 快递包裹列表的适配器
 */
@SuppressLint("InflateParams")
public class PackageListAdapter extends BaseExpandableListAdapter {

    /** 快递包裹信息列表 */
    private List<ExpressTracking> sentPackages; // 发件包裹信息
    private List<ExpressTracking> receivedPackages; // 收件包裹信息
    private List<ExpressTracking> queryPackages; // 查询包裹信息

    /** 数据服务对象 */
    private NetworkDao urlBuilder;
    /** 图片加载类 */
    private ImageLoader imageLoader;
    /** 包裹状态颜色 */
    private int transitColor;//在途
    private int signedColor;//已签
    private int idleColor;//暂无

    private LayoutInflater inflater;

    /** 是否显示收发件折叠面板，true代表显示查询、收件和发件三项 */
    private boolean threeGroups;

    public PackageListAdapter(Context context,
                              List<ExpressTracking> queryPackages,
                              List<ExpressTracking> receivedPackages,
                              List<ExpressTracking> sentPackages,
                              boolean threeGroups) {
        // The NetworkDao is created once per adapter and is queried on every child bind to turn a
        // net id into a logo URL.
        urlBuilder = new NetworkDao(context);
        inflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.create(context, "netIcon");
        // Status colors are resolved once here: in transit uses R.color.user_idle, signed uses
        // confirmed, and any other state uses gray1.
        transitColor = context.getResources().getColor(R.color.user_idle);
        signedColor = context.getResources().getColor(R.color.confirmed);
        idleColor = context.getResources().getColor(R.color.gray1);
        this.queryPackages = queryPackages;
        this.receivedPackages = receivedPackages;
        this.sentPackages = sentPackages;
        this.threeGroups = threeGroups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // 获得包裹对象
        ExpressTracking tracking = null;
        // A null or empty list, or a group position past 2, leaves tracking null, and the method
        // then returns null instead of a view.
        switch (groupPosition) {
            case 0:
                if (queryPackages != null && queryPackages.size() > 0) {
                    tracking = queryPackages.get(childPosition);
                }
                break;

            case 1:
                if (receivedPackages != null && receivedPackages.size() > 0) {
                    tracking = receivedPackages.get(childPosition);
                }
                break;

            case 2:
                if (sentPackages != null && sentPackages.size() > 0) {
                    tracking = sentPackages.get(childPosition);
                }
                break;

            default:
                break;

        }

        if (tracking == null) {
            return null;
        }

        // 绑定数据
        PackageViewHolder holder = null;
        if (convertView == null) {
            holder = new PackageViewHolder(this);
            convertView = inflater.inflate(R.layout.item_package, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_express_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }

        // The net id is concatenated with "" to pass it as a String, so for example 12 becomes
        // "12".
        String logoUrl = urlBuilder.findLogoUrlByNetId(tracking.getNetId() + "");
        imageLoader.display(holder.iconView, logoUrl, R.drawable.package_default_logo);

        // isCheck 0 shows 在途 (in transit), 1 shows 已签 (signed) and any other value shows 暂无 (none
        // yet), each with its own background color; every branch sets visibility, so a recycled
        // label is always shown.
        if (tracking.getIsCheck() == 0) {
            holder.statusView.setText("在途");
            holder.statusView.setBackgroundColor(transitColor);
            holder.statusView.setVisibility(View.VISIBLE);
        } else if (tracking.getIsCheck() == 1) {
            holder.statusView.setText("已签");
            holder.statusView.setBackgroundColor(signedColor);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setText("暂无");
            holder.statusView.setBackgroundColor(idleColor);
            holder.statusView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(tracking.getExpressName());
        holder.numberView.setText(tracking.getBillNo());
        holder.dateView.setText(DateUtils.formatRelativeTime(tracking.getLastDate()));
        holder.remarkView.setText(tracking.getLastAction());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group positions above 2 report no children; the list of each group that is shown must be
        // non-null, because size() is called on it directly.
        if (groupPosition == 0) {
            return queryPackages.size();
        } else if (groupPosition == 1) {
            return receivedPackages.size();
        } else if (groupPosition == 2) {
            return sentPackages.size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // With threeGroups false, only the query group at position 0 is reported, so groups 1 and
        // 2 are never requested.
        return threeGroups ? 3 : 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        PackageGroupViewHolder holder = null;
        if (convertView == null) {
            holder = new PackageGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.item_group, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (PackageGroupViewHolder) convertView.getTag();
        }

        // 设置标题
        switch (groupPosition) {
            case 0:
                holder.titleView.setText("查询包裹");
                holder.countView.setText("(" + queryPackages.size() + ")");
                break;

            case 1:
                holder.titleView.setText("收件包裹");
                holder.countView.setText("(" + receivedPackages.size() + ")");
                break;

            case 2:
                holder.titleView.setText("发件包裹");
                holder.countView.setText("(" + sentPackages.size() + ")");
                break;

            default:
                break;
        }

        // The arrow background is set on every bind so a recycled group view matches its own
        // expanded state: arrow_down when expanded, arrow_right when collapsed.
        if (isExpanded) {
            holder.arrowView.setBackgroundResource(R.drawable.arrow_down);
        } else {
            holder.arrowView.setBackgroundResource(R.drawable.arrow_right);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // No stable ids, in line with the constant 0 returned by getGroupId and getChildId.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the expandable list delivers child click events.
        return true;
    }

}
