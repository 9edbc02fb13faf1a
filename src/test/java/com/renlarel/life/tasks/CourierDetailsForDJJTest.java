/*
 * Covers the hand-over screen for a status 1 task reached from My orders. Each parcel row is
 * scanned and its waybill is confirmed in the parcel dialog. When no parcel is left, the server
 * task turns to status 2 and a closing dialog finishes the screen. Other tests add a parcel with a
 * picked address, delete one by long press, and check that bad waybills, bad phones and waybills
 * the server already has are refused. setUp seeds task 700 with parcels 801 and 802 and waits for
 * both rows, so every test starts with two.
 */
package com.renlarel.life.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.SelectAddrListActivity;
import com.renlarel.life.activity.send.CourierDetailsForDJJActivity;
import com.renlarel.life.zbar.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CourierDetailsForDJJTest {

	private AppServer server;
	private CourierDetailsForDJJActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TaskFixtures.login();
		TaskFixtures.task(server, "700", "1", "", "801", "802");
		Intent intent = TaskFixtures.openFromMyOrders("700");
		assertEquals(CourierDetailsForDJJActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(CourierDetailsForDJJActivity.class, intent).setup().get();
		list = (ListView) screen.findViewById(R.id.package_list);
		// The detail arrives from the server after setup, and the tests index rows 0 and 1, so
		// both must be present first.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The row's scan button opens the scanner, whose number comes back into the parcel dialog. */
	private Dialog scan(int row, String number) {
		// getView with a null convert view builds a fresh row for that position, so its scan
		// button can be clicked without the list being laid out.
		list.getAdapter().getView(row, null, list).findViewById(R.id.scan).performClick();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		assertEquals(1, capture.getIntExtra("fromActivity", 0));
		// Returning the scanned number as msg is what opens the parcel dialog, which is why the
		// latest dialog is handed back.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("msg", number));
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void everyParcelHandedOverThenTheTaskIsConfirmed() throws Exception {
		assertEquals("顺丰", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		Dialog dialog = scan(0, "SF10000001");
		// Row 0 is parcel 801, whose address TaskFixtures builds from a fixed district plus the
		// id.
		assertEquals("北京市朝阳区 801", ((TextView) dialog.findViewById(R.id.parcel_dialog_destination)).getText().toString());
		// The screen is expected to swap in a new adapter after a hand-over, so the wait requires
		// a different adapter object with one row and does not accept the old list.
		Object before = list.getAdapter();
		dialog.findViewById(R.id.parcel_dialog_confirm).performClick();
		TestSupport.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == 1);
		assertEquals("交寄成功", ShadowToast.getTextOfLatestToast());
		assertEquals("SF10000001", TaskFixtures.find(server, "700").getAsJsonArray("parcels").get(0).getAsJsonObject()
				.get("expWaybillNum").getAsString());

		// The number can be typed over in the dialog.
		Dialog typed = scan(0, "");
		type(typed, R.id.parcel_dialog_waybill, "SF10000002");
		type(typed, R.id.parcel_dialog_phone, "13912345678");
		typed.findViewById(R.id.parcel_dialog_confirm).performClick();
		// Handing over the last parcel moves the task to status 2 on the server.
		TestSupport.waitFor(() -> "2".equals(TaskFixtures.find(server, "700").get("taskStatus").getAsString()));
		// Waits for a different dialog that is showing, because the parcel dialog can still be the
		// latest one right after the click.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != typed && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("交寄已完成", ((TextView) done.findViewById(R.id.confirm_dialog2_message)).getText().toString());
		done.findViewById(R.id.confirm_dialog2_confirm).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aParcelIsAddedWithItsAddress() throws Exception {
		// The top bar's right button scans a waybill for a new parcel rather than for an existing
		// row.
		screen.findViewById(R.id.btn_topbar_right).performClick();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("msg", "YT20000001"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.parcel_dialog_destination).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SelectAddrListActivity.class.getName(), pick.getComponent().getClassName());
		// The picker returns the id as a long, and the server is expected to store it as the
		// string 330106.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("id", 330106L).putExtra("name", "浙江省杭州市西湖区"));
		// Picking an address must leave the parcel dialog open for the confirm click.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.parcel_dialog_confirm).performClick();
		TestSupport.waitFor(() -> TaskFixtures.find(server, "700").getAsJsonArray("parcels").size() == 3);
		// The new parcel is appended after 801 and 802, at index 2.
		JsonObject added = TaskFixtures.find(server, "700").getAsJsonArray("parcels").get(2).getAsJsonObject();
		assertEquals("330106", added.get("addresseeAddressId").getAsString());
		assertEquals("浙江省杭州市西湖区", added.get("addresseeAddress").getAsString());
		assertEquals("YT20000001", added.get("expWaybillNum").getAsString());
		TestSupport.waitFor(() -> "交寄成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aParcelIsDeleted() throws Exception {
		// Calls the long-click listener directly with a null view; position 1 is parcel 802, so
		// 801 must be the one left.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.send_info_confirm).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除包裹成功", ShadowToast.getTextOfLatestToast());
		assertEquals("801", TaskFixtures.find(server, "700").getAsJsonArray("parcels").get(0).getAsJsonObject()
				.get("id").getAsString());
		assertEquals(1, TaskFixtures.find(server, "700").getAsJsonArray("parcels").size());
	}

	@Test
	public void theDialogChecksTheWaybillAndThePhone() throws Exception {
		// AB12-345 must fail the waybill check, and AB12345678 must pass it, so that the phone
		// 12345 is what gets refused.
		Dialog dialog = scan(0, "AB12-345");
		dialog.findViewById(R.id.parcel_dialog_confirm).performClick();
		assertEquals("请输入正确的单号", ShadowToast.getTextOfLatestToast());
		dialog = scan(0, "AB12345678");
		type(dialog, R.id.parcel_dialog_phone, "12345");
		dialog.findViewById(R.id.parcel_dialog_confirm).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// Lets any posted work run before checking that nothing reached the server and that both
		// rows are still listed.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, server.state.getAsJsonObject("waybills").size());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void aUsedWaybillIsRefused() throws Exception {
		// Marks SF99999999 as already used on the server before row 1, parcel 802, is scanned with
		// it.
		server.state.getAsJsonObject("waybills").addProperty("SF99999999", "123");
		Dialog dialog = scan(1, "SF99999999");
		dialog.findViewById(R.id.parcel_dialog_confirm).performClick();
		TestSupport.waitFor(() -> "运单号已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TaskFixtures.find(server, "700").getAsJsonArray("parcels").get(1).getAsJsonObject().has("expWaybillNum"));
	}
}
