/*
 * Robolectric tests of Yaodetail, opened with a Medicine, the user's microdegree position and a
 * city: field display and defaults, the map button choosing Map or MyMap by city, the city picture
 * dialog, and the two-step advice dialogs that post to ShopService. ShopService starts once for
 * the class; tests that load or post wait with Shops.await and read outcomes from toasts and
 * ShopService.advices.
 */
package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.ShopService;

@RunWith(RobolectricTestRunner.class)
public class YaodetailTest {

	@BeforeClass
	public static void service() throws Exception {
		Shops.startService();
	}

	/**
	 * Same user position for every screen; only the shop and the city vary.
	 */
	private Yaodetail open(Medicine m, String city) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yaodetail.class);
		intent.putExtra("medicine", m);
		intent.putExtra("currentLati", 22517000);
		intent.putExtra("currentLongi", 113392000);
		intent.putExtra("city", city);
		return Robolectric.buildActivity(Yaodetail.class, intent).setup().get();
	}

	private String text(Yaodetail activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsFieldsAndDefaultsForEmptyValues() {
		Yaodetail activity = open(Shops.shop("中山市孙文中路78号", "34"), "中山市");
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, activity.getWindow().getAttributes().type);
		assertEquals("孙文中路计生用品店", ((TextView) activity.findViewById(R.id.txtname)).getText().toString());
		assertEquals("中山市孙文中路78号", text(activity, R.id.address_edit));
		assertEquals("0760-88514002", text(activity, R.id.tel_edit));
		assertEquals("08:00-22:00", text(activity, R.id.open_edit));
		assertEquals("送货上门", text(activity, R.id.server_edit));
		// The type field holds "anyType{}", which the screen shows as default_value; with an empty
		// aim object and picture, their field and button are hidden.
		assertEquals(activity.getString(R.string.default_value), text(activity, R.id.type_edit));
		assertEquals(View.GONE, activity.findViewById(R.id.et_server_object).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pic_btn).getVisibility());
		// The hidden button's listener still runs and reports no_city_pic for an empty picture.
		activity.findViewById(R.id.pic_btn).performClick();
		assertEquals(activity.getString(R.string.no_city_pic), ShadowToast.getTextOfLatestToast());

		Medicine m = Shops.shop("中山市孙文中路78号", "34");
		m.setAimObject("成人");
		activity = open(m, "中山市");
		// A real aim object makes the label visible and fills et_server_object.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_server).getVisibility());
		assertEquals("成人", text(activity, R.id.et_server_object));
	}

	@Test
	public void mapButtonOpensTheRouteInZhongshanAndTheMarkersElsewhere() {
		Yaodetail activity = open(Shops.shop("中山市孙文中路78号", "34"), "中山市");
		// With the Zhongshan city the button opens Map with the latitude as a double and poi as
		// "lng,lat" text; another city opens MyMap.
		activity.findViewById(R.id.button1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Map.class.getName(), intent.getComponent().getClassName());
		assertEquals(22.516863, intent.getDoubleExtra("selectlati", 0), 1e-9);
		assertEquals("113.392297,22.516863", intent.getStringExtra("poi"));

		activity = open(Shops.shop("北京市东城区王府井大街88号", "34"), "北京市");
		activity.findViewById(R.id.button1).performClick();
		assertEquals(MyMap.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pictureButtonShowsTheDownloadedPictureUntilTapped() throws Exception {
		Medicine m = Shops.shop("中山市孙文中路78号", "34");
		// A picture URL on a proxied endpoint shows pic_btn, and the dialog downloads the picture
		// from ShopService.
		m.setCityPicture("http://203.0.113.10:8083/pic/1.png");
		Yaodetail activity = open(m, "中山市");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_btn).getVisibility());
		activity.findViewById(R.id.pic_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		final ImageView picture = (ImageView) dialog.findViewById(R.id.iv_citypic);
		// The image arrives from a background task, so the test waits for a drawable; 160 must
		// match the served picture's width.
		Shops.await(() -> picture.getDrawable() != null);
		assertEquals(160, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// Tapping the picture closes the dialog.
		picture.performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Presses the positive button and runs the main looper so posted dialogs and toasts exist
	 * before asserting.
	 */
	private void confirm(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adviceChecksTextAndPhoneThenPostsIt() throws Exception {
		Yaodetail activity = open(Shops.shop("中山市孙文中路78号", "34"), "中山市");
		activity.findViewById(R.id.btnadvise).performClick();
		// An empty advice is refused with advise_is_null and the dialog stays open.
		confirm(activity.adviseDialog);
		assertEquals(activity.getString(R.string.advise_is_null), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.adviseDialog.isShowing());
		activity.et_advise.setText("希望延长营业时间");
		// Accepted text moves on to telDialog for a phone number.
		confirm(activity.adviseDialog);
		activity.advise_tel.setText("1234");
		confirm(activity.telDialog);
		// A four-digit number is refused with tel_is_error and the dialog stays open; the
		// eleven-digit one below is posted.
		assertEquals(activity.getString(R.string.tel_is_error), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.telDialog.isShowing());
		activity.advise_tel.setText("13800138000");
		ShadowToast.reset();
		confirm(activity.telDialog);
		// The post runs in the background, so the success toast is awaited; the service then holds
		// the content, the phone and the shop address as title.
		Shops.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.advise_success), ShadowToast.getTextOfLatestToast());
		java.util.Map<String, String> advice = ShopService.advices.get(ShopService.advices.size() - 1);
		assertEquals("希望延长营业时间", advice.get("content"));
		assertEquals("13800138000", advice.get("telPhone"));
		assertEquals("中山市孙文中路78号", advice.get("title"));

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btnadvise).performClick();
		activity.et_advise.setText("营业时间");
		confirm(activity.adviseDialog);
		confirm(activity.telDialog);
		// Without a network both dialogs still accept, and advise_fail is read with no wait, so it
		// is raised on the main thread.
		assertEquals(activity.getString(R.string.advise_fail), ShadowToast.getTextOfLatestToast());
	}
}
