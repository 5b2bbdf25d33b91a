/*
 * Start screen: waits for a location fix, reverse-geocodes it to a province and city, and on a
 * button press asks a SOAP service for page one of nearby shops, then opens Yaoresult with them.
 * The location listener sets lati, longi and islocated, the search listener bound in onResume sets
 * province and city, and the click handler refuses until both a fix and a network exist.
 * GetShakeInfo clears list and isError, runs WebServiceResult in the background, then starts
 * Yaoresult or shows a toast.
 */
package calvelia.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

/**
 * The start: locates the user, and the button fetches page 1 of the nearby shops and opens Yaoresult with them.
 */
public class Yaoyiyao extends Activity {

	private Button btnShake;
	private ProgressDialog progressDialog;
	BMapApiApp app;
	MKSearch mSearch = null;
	private LocationListener mLocationListener = null;
	/**
	 * Coordinates are microdegree ints as GeoPoint takes them; totalCount is the service's count
	 * of all matching shops, not this page's size.
	 */
	int longi = 0, lati = 0, totalCount = 0;
	int distance = 1, pageSize = 20;
	/**
	 * islocated gates the button; isError tells a failed call from an empty answer when the toast
	 * is chosen.
	 */
	private boolean islocated = false, isError = false;
	/**
	 * Empty until a reverse-geocode answer arrives; while empty, the request sends the
	 * default_string resource instead.
	 */
	String province = "", city = "";
	ArrayList<Medicine> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoyiyao);
		GlobalMethod.addActivity(this);
		app = (BMapApiApp) this.getApplication();
		mSearch = new MKSearch();
		//我的位置，微度
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Degrees times 1e6, truncated to int: 22.517 becomes 22517000.
				lati = (int) (location.getLatitude() * 1e6);
				longi = (int) (location.getLongitude() * 1e6);
				// Set before the geocode is asked, so a press can go through while province and
				// city are still empty.
				islocated = true;
				//由位置查省份、城市
				mSearch.reverseGeocode(new GeoPoint(lati, longi));
			}
		};
		btnShake = (Button) findViewById(R.id.btnShake);
		btnShake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!islocated) {
					Toast.makeText(Yaoyiyao.this, R.string.locating, Toast.LENGTH_SHORT).show();
				} else if (!GlobalMethod.isNetworkAvailable(Yaoyiyao.this)) {
					Toast.makeText(Yaoyiyao.this, R.string.network_is_notaviable, Toast.LENGTH_SHORT).show();
				} else {
					new GetShakeInfo().execute();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The manager lives on the application object and is made only if none exists yet;
		// mSearch.init below needs it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(this.getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
		}
		// Bound again on every resume; only the address callback acts, copying province and city
		// when a result exists and keeping the old values otherwise.
		mSearch.init(app.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				if (res != null) {
					province = res.addressComponents.province;
					city = res.addressComponents.city;
				}
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult res, int error) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			}
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}
			@Override
			public void onGetRGCShareUrlResult(String url, int error) {
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
		});
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		app.mBMapMan.start();
	}

	@Override
	protected void onPause() {
		app.mBMapMan.stop();
		super.onPause();
	}

	// 第一页附近店面，同Yaoresult的分页请求
	private void WebServiceResult() throws Exception {
		// Runs on the background thread and throws on any transport or parsing failure, which
		// GetShakeInfo records in isError; property names must match what the service expects.
		SoapObject rpc = new SoapObject("http://tempuri.org/", "Fun_GetBabyCondom_ByPaging");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		// Microdegrees back to degrees, e.g. 113392000 becomes 113.392; the same value picks the
		// endpoint below.
		double lng = longi / 1000000.0;
		rpc.addProperty("PageIndex", Integer.valueOf(1));
		rpc.addProperty("PageSize", Integer.valueOf(pageSize));
		rpc.addProperty("distance", Integer.valueOf(distance));
		rpc.addProperty("Province", "".equals(province) ? getString(R.string.default_string) : province);
		rpc.addProperty("City", "".equals(city) ? getString(R.string.default_string) : city);
		rpc.addProperty("IP", "127.0.0.0");
		rpc.addProperty("lngi", String.valueOf(lng));
		rpc.addProperty("lati", String.valueOf(lati / 1000000.0));
		envelope.setOutputSoapObject(rpc);
		// Longitudes strictly between 111 and 114 go to the first endpoint and all others to the
		// second; 113.392 takes the first, 121.474 the second.
		HttpTransportSE ht = (lng > 111 && lng < 114) ? new HttpTransportSE("http://203.0.113.10:8083/Service.asmx")
				: new HttpTransportSE("http://203.0.113.20:8083/SwayService/Service.asmx");
		ht.call("http://tempuri.org/Fun_GetBabyCondom_ByPaging", envelope);
		// A null response counts as an empty page: the loop runs zero times and list stays empty.
		SoapObject result = (SoapObject) envelope.getResponse();
		for (int i = 0; result != null && i < result.getPropertyCount(); i++) {
			SoapObject shop = (SoapObject) result.getProperty(i);
			Medicine pt = new Medicine();
			pt.setName(shop.getProperty("m_name").toString());
			pt.setAddress(shop.getProperty("m_address").toString());
			pt.setLongi(shop.getProperty("m_longitude").toString());
			pt.setLati(shop.getProperty("m_latitude").toString());
			pt.setTel(shop.getProperty("m_tel").toString());
			pt.setDis(shop.getProperty("distance").toString());
			pt.setServer(shop.getProperty("m_server").toString());
			pt.setType(shop.getProperty("m_type").toString());
			pt.setTime(shop.getProperty("m_time").toString());
			pt.setCityPicture(shop.getProperty("cityPicture").toString());
			pt.setAimObject(shop.getProperty("aimObject").toString());
			// Every shop carries the overall Count, so the last one read wins; if any field read
			// throws, shops already added stay in list.
			totalCount = Integer.parseInt(shop.getProperty("Count").toString());
			list.add(pt);
		}
	}

	private class GetShakeInfo extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Yaoyiyao.this, "", getString(R.string.data_loading), false, true);
			// Replaced on the main thread before the background work, so each press starts from an
			// empty list.
			list = new ArrayList<Medicine>();
			isError = false;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				WebServiceResult();
			} catch (Exception e) {
				isError = true;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			// Any shop read opens the results even if isError was set; an empty list toasts
			// network_fail when the call threw and data_loading_fail when the service returned
			// nothing.
			if (list.size() > 0) {
				Intent intent = new Intent(Yaoyiyao.this, Yaoresult.class);
				intent.putExtra("points", list);
				intent.putExtra("lati", lati);
				intent.putExtra("longi", longi);
				intent.putExtra("totalCount", totalCount);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				startActivity(intent);
			} else {
				Toast.makeText(Yaoyiyao.this, isError ? R.string.network_fail : R.string.data_loading_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
