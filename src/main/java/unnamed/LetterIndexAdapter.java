/*
 * Binds Company entries to name rows, with a letter header shown only on the first row of each
 * section. A section is the upper-cased first character of the company's first letter, or '#' when
 * that is empty, and getView calls getPositionForSection to decide whether a row starts its
 * section.
 */
package unnamed;

import com.renlarel.life.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

public class LetterIndexAdapter extends BaseListAdapter<Company> implements
        SectionIndexer {

    public LetterIndexAdapter(Context context, List<Company> items) {
        super(context, items);
    }

    @Override
    public int getPositionForSection(int section) {
        // First index whose section (see getSectionForPosition) equals section, or -1; a linear scan.
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String firstLetter = items.get(position).getFirstLetter();
        // An empty or null first letter maps to '#'; a letter counts upper-cased.
        return TextUtils.isEmpty(firstLetter) ? "#".charAt(0) : firstLetter
                .toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterIndexViewHolder holder = null;

        Company c = items.get(position);
        if (convertView == null) {
            holder = new LetterIndexViewHolder();
            // Inflates the company_letter_title layout for the name and letter views; rows are
            // recycled through a LetterIndexViewHolder kept in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.company_letter_title, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.tv_letter);
            convertView.setTag(holder);
        } else {
            holder = (LetterIndexViewHolder) convertView.getTag();
        }

        // Example: first letters "a", "A", "b" give sections 65, 65, 66, so rows 0 and 2 show
        // headers and row 1 hides its header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.headerView.setVisibility(View.VISIBLE);
            // The header text is the raw first letter, so row 0 above shows "a"; a value
            // containing "*" leaves whatever text the recycled header already had.
            if (!c.getFirstLetter().contains("*")) {
                holder.headerView.setText(c.getFirstLetter());
            }

        } else {
            holder.headerView.setVisibility(View.GONE);
        }

        holder.nameView.setText(items.get(position).getCompName());
        return convertView;
    }

}
