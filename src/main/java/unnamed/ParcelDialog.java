/*
 * Collects one parcel's recipient address, waybill number and phone, and sends every button tap to
 * a DialogCallback without closing itself. Before showing it, the caller sets the title,
 * destination, editability and any scanned waybill; inside onConfirm it reads the getters.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.life.R;

/**
 * The parcel dialog of an accepted task: the recipient's address (picked through the callback's
 * onNeutral while editable), the waybill number (scanned in or typed) and an optional recipient
 * mobile. 确定 calls onConfirm, 取消 onCancel; the callback closes the dialog and reads the fields.
 */
public class ParcelDialog extends Dialog implements View.OnClickListener {
	private final DialogCallback callback;
	private final TextView titleView;
	private final TextView destinationView;
	private final EditText waybillInput;
	private final EditText phoneInput;
	/**
	 * Null until the caller sets it. Nothing here changes it, so getAddressId returns whatever was
	 * last given.
	 */
	private String destinationId;
	/**
	 * Starts true, so the address of a new parcel can be picked until setEditable(false) is
	 * called.
	 */
	private boolean editable = true;

	public ParcelDialog(Context context, int theme, DialogCallback callback) {
		super(context, theme);
		this.callback = callback;
		// The layout must be set before the findViewById calls, which would otherwise find
		// nothing.
		setContentView(R.layout.dialog_parcel);
		titleView = (TextView) findViewById(R.id.parcel_dialog_title);
		destinationView = (TextView) findViewById(R.id.parcel_dialog_destination);
		waybillInput = (EditText) findViewById(R.id.parcel_dialog_waybill);
		phoneInput = (EditText) findViewById(R.id.parcel_dialog_phone);
		// Default title, which setDialogTitle replaces.
		titleView.setText("交寄包裹");
		destinationView.setOnClickListener(this);
		findViewById(R.id.parcel_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.parcel_dialog_cancel).setOnClickListener(this);
	}

	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	public void setDestinationId(String id) {
		destinationId = id;
	}

	public void setDestinationName(String name) {
		destinationView.setText(name);
	}

	/** A parcel already in the task keeps its address: the address cannot be picked. */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setWaybillNum(String waybillNum) {
		waybillInput.setText(waybillNum);
	}

	public String getAddress() {
		// Reads the shown text, so the result is whatever setDestinationName last gave.
		return destinationView.getText().toString();
	}

	public String getAddressId() {
		return destinationId;
	}

	public String getWaybillNo() {
		// Trimmed, so an input of only spaces gives an empty string.
		return waybillInput.getText().toString().trim();
	}

	public String getPhone() {
		return phoneInput.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.parcel_dialog_confirm) {
			callback.onConfirm();
		} else if (id == R.id.parcel_dialog_cancel) {
			callback.onCancel();
		} else if (id == R.id.parcel_dialog_destination && editable) {
			callback.onNeutral();
		}
	}
}
