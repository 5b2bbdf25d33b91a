/*
 * Shows a walking route from the device's current location to a destination passed in the
 * launching intent's extras. onCreate builds this activity's own map manager and configures the
 * view. onResume reads the destination, resets the overlays and registers a location listener;
 * every fix it receives starts a new walking search. The search listener then swaps in the route,
 * the location overlay and a text label for the destination, and animates to the route start.
 * Coordinates reach GeoPoint as integers, made by multiplying degrees by 1e6 and truncating.
 */
package calvelia.com;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;

public class Map extends MapActivity {
	
	private Button btnback;
	private BMapManager mapManager;
	/**
	 * Created in onCreate but only initialised in onResume, where its result listener is
	 * registered against mapManager.
	 */
	MKSearch mSearch            = null;	
	/**
	 * Destination in decimal degrees, refilled from the intent on every onResume; MyOverlay copies
	 * them when it is constructed.
	 */
	double selectlati;
	double selectlongi;
	String  address ;
	/**
	 * Overwritten by each location fix and used as the start node of the walking search.
	 */
	GeoPoint pt;//我的位置
	static View mPopView = null;
	/**
	 * Static reference to the view; each new Map instance overwrites it in onCreate.
	 */
	static MapView mMapView = null;
	private LocationListener   mLocationListener = null;
	private MyLocationOverlay  mLocationOverlay = null;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		
		GlobalMethod.addActivity(this);
		//设置百度MAP密钥
		mapManager = new BMapManager(this.getApplication());
		String keystr = "YOUR_BAIDU_MAP_KEY";
		// No general listener is passed here, so network and key errors from this manager produce
		// no toasts, unlike BMapApiApp.
		mapManager.init(keystr, null);
		super.initMapActivity(mapManager);
		
		mMapView = (MapView)findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);//启用内置控制
		mMapView.getController().setZoom(16);//设缩放级别
		mMapView.setDrawOverlayWhenZooming(true);//设置允许放大

	    mSearch = new MKSearch();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		// Stops location updates and the manager; onResume registers a new listener and restarts
		// the manager, so each pause is matched on resume.
		mapManager.getLocationManager().removeUpdates(mLocationListener);
		mapManager.stop();
		super.onPause();
	}  

	@Override
	protected void onDestroy() {
		// Null-checked and cleared so the manager is stopped and destroyed only once.
		if(mapManager!=null){
			mapManager.stop();
			mapManager.destroy();
			mapManager = null;
		}
		Map.this.finish();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
			// 初始化搜索模块，注册搜索事件监听
			mSearch.init(mapManager, new MKSearchListener(){
				@Override
				public void onGetWalkingRouteResult(MKWalkingRouteResult res,
						int error) {
					 
					 // A null result means no route was found, reported with a short toast.
					 if(res == null){
						 //消息框提示，无结果    
						 Toast.makeText(Map.this, getString(R.string.str_notfind), Toast.LENGTH_SHORT).show(); 
					 }else{
						 RouteOverlay routeOverlay = new RouteOverlay(Map.this, mMapView);
						 //检索出错
						 if(res.getPlan(0)==null||res.getPlan(0).getRoute(0)==null){
							 Toast.makeText(Map.this, getString(R.string.str_notfind), Toast.LENGTH_SHORT).show();
							 return;
						 }
						 routeOverlay.setData(res.getPlan(0).getRoute(0));
						 //清除其他图层
						 if(mMapView!=null){
							 // Clearing first stops repeated searches, one per location fix, from
							 // stacking route overlays; the route goes in first so the location
							 // overlay and a new label are drawn on top of it.
							 mMapView.getOverlays().clear();
							 mMapView.getOverlays().add(routeOverlay);
							 mMapView.getOverlays().add(mLocationOverlay);
							 mMapView.getOverlays().add(new MyOverlay()); 
							 mMapView.invalidate();
							 //执行动画移动
							 if (res.getStart() != null) {
								 // Animates only when the result carries a start node.
								 mMapView.getController().animateTo(res.getStart().pt);
							 }
						 }
					 }

				}
				@Override
				public void onGetAddrResult(MKAddrInfo arg0, int arg1) {				
				}
				@Override
				public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {		
				}
				@Override
				public void onGetPoiDetailSearchResult(int arg0, int arg1) {		
				}
				@Override
				public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
						int arg1) {		
				}
				@Override
				public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {	
				}
				@Override
				public void onGetRGCShareUrlResult(String arg0, int arg1) {		
				}
				@Override
				public void onGetSuggestionResult(MKSuggestionResult arg0,
						int arg1) {		
				}
				@Override
				public void onGetTransitRouteResult(MKTransitRouteResult arg0,
						int arg1) {		
				}
			});

		/*获取下一个界面传来的该位置经纬度和地址，
			定位到该点，并添加覆盖物 因为mMapView的位置和mMapController在
			调用mMapView.draw（）方法的时候生效
		 */
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		// These keys must match the ones the launching screen puts in the intent: address is the
		// label text, selectlati and selectlongi the destination in degrees.
		address = bunde.getString("address");
		selectlati = bunde.getDouble("selectlati");
		selectlongi = bunde.getDouble("selectlongi");

		//覆盖物
		//清除上次onResume添加的覆盖物
		mMapView.getOverlays().clear();
		// A fresh location overlay each resume; the search listener re-adds this same instance
		// after each route.
		mLocationOverlay = new MyLocationOverlay(this, mMapView);// 创建我的位置覆盖物
		mMapView.getOverlays().add(mLocationOverlay);

		// Created after the destination is read, because MyOverlay computes its point at
		// construction.
		mMapView.getOverlays().add(new MyOverlay());
		
		//我的位置
		 mLocationListener = new LocationListener(){
	        @Override
			public void onLocationChanged(Location location)
	        {
	            if (location != null)
	            {
	                // Degrees become integer millionths: latitude 39.915 gives 39915000, with the
	                // cast truncating toward zero.
	                GeoPoint gpt = new GeoPoint((int)(location.getLatitude()*1e6), (int)(location.getLongitude()*1e6));
	                //望位置移动
	                mMapView.getController().animateTo(gpt);//我的位置
	                mMapView.getController().setZoom(16);
	                // Each fix overwrites pt and issues a new search, so the route is recomputed
	                // for as long as updates keep arriving.
	                pt=gpt;
	                //此时pt为我的第一手位置，即屏幕中心 ,调用线路查询
	                //我的位置
	        		MKPlanNode stNode = new MKPlanNode();
	        		stNode.pt = pt;
	        		//目标位置
	        		MKPlanNode enNode = new MKPlanNode();
	        		// Same conversion for the destination; GeoPoint takes latitude first, so wei
	        		// is passed before jing.
	        		int jing = (int)( selectlongi * 1E6);
	        		int wei = (int)( selectlati * 1E6);
	        		enNode.pt = new GeoPoint(wei,jing);
	        		//按照步行查找
	        		mSearch.walkingSearch(null, stNode,null ,enNode);		
	            }
	        }
		 };
		 // Location updates, the overlay's location and compass, and the manager are started only
		 // when a manager exists.
		 if(mapManager != null){
			 mapManager.getLocationManager().requestLocationUpdates(mLocationListener);
			 mLocationOverlay.enableMyLocation();
			 mLocationOverlay.enableCompass();
			 mapManager.start();
		 }

		btnback = (Button)findViewById(R.id.btnback);
 		// A new click listener replaces the previous one on every resume.
 		btnback.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mMapView.getOverlays().clear();
			Map.this.finish(); 
		}
 		});
			
		super.onResume();
	}
	@Override
	public void   onAttachedToWindow()   {   
		//Android 4.0及以上不允许在窗口添加后更改窗口类型
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);   
		}
		super.onAttachedToWindow();   
	} 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
		// Both keys clear the overlays and finish; the event is still passed on to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK|| keyCode == KeyEvent.KEYCODE_HOME) {
			mMapView.getOverlays().clear();
			Map.this.finish();
		}
		return super.onKeyDown(keyCode, event);    
	}
	//自定义覆盖物
	public class MyOverlay extends Overlay{
		int jing = (int)( selectlongi * 1E6);
		int wei = (int)( selectlati * 1E6);
		GeoPoint geoPoint = new GeoPoint(wei,jing);
		Paint paint = new Paint();  
		@Override
		public void draw(Canvas canvas, MapView arg1,
				boolean arg2) {

			 // 转换为屏幕坐标
			Point point = mMapView.getProjection().toPixels(geoPoint, null);
			paint.setTextSize(20); //设置字号大小
			paint.setColor(Color.BLACK);  
			canvas.drawText("★"+address, point.x, point.y, paint);
		}
	}
}
