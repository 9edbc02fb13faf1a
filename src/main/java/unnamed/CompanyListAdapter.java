/*
 * Binds a list of ExpressNet entries to rows showing a name, a logo and an optional letter header,
 * grouping rows by the first character of each entry's sort letter. For each row, getView asks
 * getSectionForPosition for the row's section and getPositionForSection for the first row of that
 * section, and only that first row shows the header. The items list and context come from
 * BaseListAdapter, and rows are recycled through a CompanyViewHolder kept in each view's tag.
 */
package unnamed;

import com.renlarel.life.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * 快递公司列表的适配器
 */
@SuppressLint("InflateParams")
public class CompanyListAdapter extends BaseListAdapter<ExpressNet> implements SectionIndexer {

    /** 图片加载类 */
    private ImageLoader imageLoader;

    public CompanyListAdapter(Context context, List<ExpressNet> list) {
        super(context, list);
        imageLoader = ImageLoader.create(context, "netIcon");
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan in which section is a character code, matched against the upper-cased first
        // character, so a sort letter of "b" or "B" matches section 66 ('B').
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character unchanged, not upper-cased; an empty sort letter throws at
        // charAt(0).
        return items.get(position).getSortLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressNet c = items.get(position);

        CompanyViewHolder holder = null;
        if (convertView == null) {
            holder = new CompanyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.letter_title, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // The header appears once per section: if rows 0 and 1 both have "A", each gets section 65
        // and getPositionForSection(65) is 0, so only row 0 shows it.
        if (position == getPositionForSection(section)) {
            holder.headerView.setVisibility(View.VISIBLE);
            // A sort letter containing "*" is labelled 常用快递 (frequently used couriers) instead of
            // with its letter.
            if (c.getSortLetter().contains("*")) {
                holder.headerView.setText("常用快递");
            } else {
                holder.headerView.setText(c.getSortLetter());
            }

        } else {
            holder.headerView.setVisibility(View.GONE);
        }

        holder.nameView.setText(items.get(position).getNetName());

        imageLoader.loadImage(holder.logoView, c.getLogoUrl(), R.drawable.company_default);

        return convertView;
    }

}
