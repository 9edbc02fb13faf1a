/*
 * Returns the tapped net to the caller and closes the net list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.SelectNetListActivity;

/**
 * A tap on a net returns it: the whole ExpressNet under its simple name (what the courier form
 * reads) and its id, name and number as the activity's own onItemClick puts them.
 */
public class NetItemClickListener implements AdapterView.OnItemClickListener {
	final SelectNetListActivity activity;

	public NetItemClickListener(SelectNetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the activity's list directly, so the list must have no header rows.
		ExpressNet net = (ExpressNet) SelectNetListActivity.getNetList(activity).get(position);
		Intent intent = new Intent();
		// The key is the class's simple name, "ExpressNet".
		intent.putExtra(ExpressNet.class.getSimpleName(), net);
		intent.putExtra("id", net.getNetId());
		intent.putExtra("name", net.getNetName());
		intent.putExtra("netNum", net.getNetNum());
		// RESULT_OK with the net extras; the screen closes right after.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
