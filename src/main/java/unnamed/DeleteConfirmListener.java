package unnamed;

import com.renlarel.life.activity.setting.AddImperialCourierActivity;

/**
 * The delete question of the courier list and of the courier form. Its buttons are crossed: the
 * positive one reads 取消 and only closes, the negative one reads 确定 and deletes.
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
		dismiss();
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onCancel() {
		dismiss();
		if (listActivity != null) {
			listActivity.deleteCourier(position);
		} else {
			formActivity.deleteCourier();
		}
	}
}
