/*
 * One DialogCallback with two modes, fixed by the constructor used: a CourierDeleter and position
 * act on the list, an AddImperialCourierActivity acts on the form. Exactly one of listActivity and
 * formActivity is set, and each method branches on whether listActivity is non-null.
 */
package unnamed;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * The delete question of the courier list and of the courier form: 确定 deletes, 取消 only closes.
 */
public class DeleteConfirmListener implements DialogCallback {
	/** The courier list (ImperialCouriersListActivity). */
	public interface CourierDeleter {
		void dismissDeleteDialog();

		void deleteCourier(int position);
	}

	private CourierDeleter listActivity;
	private int position;
	private AddImperialCourierActivity formActivity;

	public DeleteConfirmListener(CourierDeleter activity, int position) {
		this.listActivity = activity;
		this.position = position;
	}

	public DeleteConfirmListener(AddImperialCourierActivity activity) {
		this.formActivity = activity;
	}

	private void dismiss() {
		if (listActivity != null) {
			listActivity.dismissDeleteDialog();
		} else {
			AddImperialCourierActivity.getDeleteDialog(formActivity).dismiss();
		}
	}

	@Override
	public void onConfirm() {
		// The dialog closes before the delete runs.
		dismiss();
		if (listActivity != null) {
			listActivity.deleteCourier(position);
		} else {
			formActivity.deleteCourier();
		}
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
		dismiss();
	}
}
