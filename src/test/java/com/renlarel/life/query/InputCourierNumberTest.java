/*
 * Types a waybill number into the number entry screen and checks which companies its list offers,
 * matched by each company's number pattern, and which detail screen a row opens. type() builds the
 * screen and sets the text, and the tests read the list straight after with no wait. Every list
 * count includes one footer row.
 */
package com.renlarel.life.query;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renlarel.life.R;
import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;
import com.renlarel.life.activity.query.InputCourierNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CourierInfo;

@RunWith(RobolectricTestRunner.class)
public class InputCourierNumberTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private InputCourierNumberActivity type(String number) {
		InputCourierNumberActivity input = Robolectric.buildActivity(InputCourierNumberActivity.class).setup().get();
		((EditText) input.findViewById(R.id.edit_text_number)).setText(number);
		return input;
	}

	private static ListView couriers(InputCourierNumberActivity input) {
		return (ListView) input.findViewById(R.id.list_view_couriers);
	}

	@Test
	public void emsNumberOpensItsTrackingAtEms() {
		// Stores net 1 with its code, so the chosen row's intent can carry the net id and code
		// that the detail screen is opened with.
		QuerySupport.keepNets(app);
		InputCourierNumberActivity input = type("EA123456789CN");
		ListView list = couriers(input);
		assertEquals(1 + 1, list.getAdapter().getCount()); // EMS and the footer
		assertEquals("EMS速递", ((CourierInfo) list.getAdapter().getItem(0)).getName());
		// Tapping the company row opens tracking detail with the typed number and that net's id,
		// code and name.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(input).getNextStartedActivity();
		assertEquals(ExpressDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("EA123456789CN", detail.getStringExtra("billNo"));
		assertEquals(1, detail.getIntExtra("netId", 0));
		assertEquals("ems", detail.getStringExtra("kuaiCode"));
		assertEquals("EMS", detail.getStringExtra("express_name"));
	}

	@Test
	public void twelveDigitsMatchEveryCompanyWhosePatternTakesThem() {
		ListView list = couriers(type("123456789012"));
		StringBuilder names = new StringBuilder();
		// Stops one short of getCount to skip the footer row. Names are appended in list order,
		// each followed by a space, which is why the expected string ends with one.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			names.append(((CourierInfo) list.getAdapter().getItem(i)).getName()).append(' ');
		}
		assertEquals("圆通速递 顺丰速运 中通快递 百世汇通 天天快递 如风达快递 ", names.toString());
	}

	@Test
	public void numberOfNoCompanySaysSo() {
		InputCourierNumberActivity input = type("ABC-1");
		// No pattern takes this number, so only the footer row remains and the no-match label is
		// shown.
		assertEquals(0 + 1, couriers(input).getAdapter().getCount());
		assertEquals(View.VISIBLE, input.findViewById(R.id.tv_no_match).getVisibility());
	}
}
