/*
 * Binds ContactAddress entries to two-line rows, with the city name as title and the street name
 * as subtitle, recycling a SimpleTextViewHolder through the view tag.
 */
package unnamed;

import com.renlarel.life.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 只有标题和子标题的适配器
 */
public class SimpleTextAdapter extends BaseListAdapter<ContactAddress> {

    private LayoutInflater inflater;
    /**
     * Typed copy of the list passed to the constructor, which getView reads instead of the
     * inherited items.
     */
    private List<ContactAddress> items;

    /**
     * The raw List parameter is stored unchecked, so every element must be a ContactAddress or
     * binding throws ClassCastException.
     */
    public SimpleTextAdapter(Context context, List items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 构建视图持有者
        SimpleTextViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, null);
            holder = new SimpleTextViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);

            convertView.setTag(holder);
        } else {
            holder = (SimpleTextViewHolder) convertView.getTag();
        }

        // 绑定数据
        holder.titleView.setText(items.get(position).getCityName());
        holder.subtitleView.setText(items.get(position).getStreetName());

        return convertView;
    }

}
