/*
 * After every edit, trims the text and tests each company in the activity's couriers against that
 * number through the activity's isMatch. The matches become the filtered list and the adapter is
 * reattached. The container shows only while the number is non-empty, and the no-match note only
 * when the number is non-empty and nothing matched.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.query.InputCourierNumberActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * As the number is typed, lists the companies whose number pattern it matches; under the list a
 * note says when none does.
 */
public class CourierTextWatcher extends AfterTextWatcher {

	final InputCourierNumberActivity activity;

	public CourierTextWatcher(InputCourierNumberActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String number = s.toString().trim();
		List<CourierInfo> matched = new ArrayList<CourierInfo>();
		// An empty or all-space number matches nothing and hides the container.
		if (number.length() > 0) {
			for (CourierInfo courier : activity.couriers) {
				if (InputCourierNumberActivity.isMatch(activity, courier.getPattern(), number)) {
					matched.add(courier);
				}
			}
		}
		InputCourierNumberActivity.setFilteredCouriers(activity, matched);
		InputCourierNumberActivity.getCourierListView(activity).setAdapter(InputCourierNumberActivity.getAdapter(activity));
		InputCourierNumberActivity.getContainerLayout(activity).setVisibility(number.length() > 0 ? View.VISIBLE : View.GONE);
		InputCourierNumberActivity.getFooterLayout(activity).findViewById(R.id.tv_no_match)
				.setVisibility(number.length() > 0 && matched.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
