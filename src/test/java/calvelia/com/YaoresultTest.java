package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YaoresultTest {

	private Yaoresult open(ArrayList<Medicine> points, int totalCount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yaoresult.class);
		intent.putExtra("points", points);
		intent.putExtra("lati", 22517000);
		intent.putExtra("longi", 113392000);
		intent.putExtra("totalCount", totalCount);
		intent.putExtra("city", "中山市");
		return Robolectric.buildActivity(Yaoresult.class, intent).setup().get();
	}

	@Test
	public void listShowsAddressAndDistanceRoundedDownToTens() {
		ArrayList<Medicine> points = new ArrayList<Medicine>();
		points.add(Shops.shop("中山市孙文中路78号", "237"));
		points.add(Shops.shop("中山市兴中道38号", "9"));
		Yaoresult activity = open(points, 2);
		ListView lv = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(2, lv.getChildCount());
		assertEquals("中山市孙文中路78号", ((TextView) lv.getChildAt(0).findViewById(R.id.textview1)).getText().toString());
		assertEquals("距离：230米", ((TextView) lv.getChildAt(0).findViewById(R.id.textview2)).getText().toString());
		assertEquals("距离：0米", ((TextView) lv.getChildAt(1).findViewById(R.id.textview2)).getText().toString());
		activity.findViewById(R.id.btnback).performClick();
		assertTrue(activity.isFinishing());
	}
}
