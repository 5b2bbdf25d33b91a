/*
 * Shows two markers, the current position passed in as integer coordinates and a store whose
 * position is parsed from a longitude,latitude string, plus a popup bubble showing a tapped
 * marker's snippet. It uses the application-wide map manager from BMapApiApp, creating it if
 * absent and destroying it in onDestroy. onResume rebuilds everything each time: old overlays and
 * the bubble are removed, the location overlay and two MarkerOverlay layers are added, and
 * markPosition adds the store marker and centres on it. MarkerOverlay keeps its items in a plain
 * list that must be repopulated through updateOverlay after each addition.
 */
package calvelia.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

public class MyMap extends MapActivity{
	private Button btn;
	private Button btnback ;
	MKSearch mSearch            = null;
	private Button               addBtn;
	/**
	 * markerOverlay holds the current-position marker and markerOverlay2 the store marker.
	 */
	private MarkerOverlay        markerOverlay = null;
	private MarkerOverlay        markerOverlay2 = null;
	private LocationListener   mLocationListener = null;
	private MyLocationOverlay  mLocationOverlay = null;
	String poi,address;
	/**
	 * Static bubble view that MarkerOverlay reaches as MyMap.mPopView; onResume removes the
	 * previous one before inflating a new one.
	 */
	static View mPopView = null;
	static MapView mMapView = null;
	BMapApiApp app;
	/**
	 * Current position already in integer millionths of a degree, read straight from the intent
	 * with getInt.
	 */
	private int currentLongi = 0;
	private int currentLati = 0;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		GlobalMethod.addActivity(this);
		app = (BMapApiApp)this.getApplication();
		// Reuses the application's manager; if an earlier onDestroy cleared it, a new one is built
		// with the same key and listener.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(this.getApplication());
			app.mBMapMan.init(app.mStrKey, new BMapApiApp.MyGeneralListener());
		}
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView)findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);//启用内置控制
		mMapView.getController().setZoom(16);//设缩放级别
		mMapView.setDrawOverlayWhenZooming(true);//设置允许放大
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the shared manager and clears the field, which is why onCreate recreates it
		// when null.
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
			app.mBMapMan.destroy();
			app.mBMapMan = null;
		}
	}

	@Override
	protected void onResume() {
		app.mBMapMan.start();
		 
		//获取下一个界面传来的该位置经纬度和地址，
		//	定位到该点，并添加覆盖物 因为mMapView的位置和mMapController在
		//	调用mMapView.draw（）方法的时候生效
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		address = bunde.getString("address");
		poi =  bunde.getString("poi");
		//当前位置
		currentLati = bunde.getInt("currentLati");
		currentLongi = bunde.getInt("currentLongi");
		Log.i("test","Map中当前位置========="+currentLati+"  "+currentLongi);
		//覆盖物
		//清除上次onResume添加的覆盖物和气泡
		mMapView.getOverlays().clear();
		if (mPopView != null) {
			mMapView.removeView(mPopView);
		}
		mLocationOverlay = new MyLocationOverlay(this, mMapView);// 创建我的位置覆盖物
		mMapView.getOverlays().add(mLocationOverlay);
		//自定义覆盖物
		//当前位置
		Drawable marker = getResources().getDrawable(R.drawable.app_map_sign2);  
	    // Bounds are set before the drawable reaches MarkerOverlay, whose constructor anchors it
	    // at its bottom centre.
	    marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		markerOverlay = new MarkerOverlay(marker, this);
	    mMapView.getOverlays().add(markerOverlay); 	
	    GeoPoint gpt = new GeoPoint(currentLati, currentLongi);
	    // Items go into mGeoList first; updateOverlay then calls populate so size and createItem
	    // see them.
	    markerOverlay.mGeoList.add(
	      		new OverlayItem(gpt, getString(R.string.position_info_value), 
	      				getString(R.string.position_info_value))); 
		markerOverlay.updateOverlay();
		//目标位置
		Drawable marker2 = getResources().getDrawable(R.drawable.app_map_sign1);    
		marker2.setBounds(0, 0, marker2.getIntrinsicWidth(), marker2.getIntrinsicHeight());
		markerOverlay2 = new MarkerOverlay(marker2, this);
		mMapView.getOverlays().add(markerOverlay2); 
		//气泡
		mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
	    // Added with a null point at the top left and hidden at once; onTap moves it onto a marker
	    // before showing it.
	    mMapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
	                           MapView.LayoutParams.WRAP_CONTENT,null,MapView.LayoutParams.TOP_LEFT));
	    mPopView.setVisibility(View.GONE);
	    
		btnback = (Button)findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mMapView.getOverlays().clear();
			MyMap.this.finish(); 
		}
		});
        
        // poi holds longitude first and latitude second, both in degrees: for 116.40,39.91 the
        // marker goes to latitude 39.91, longitude 116.40.
        String pe[] = poi.split(",");
  		double selectlati = Double.parseDouble(pe[1]);
  		double selectlongi = Double.parseDouble(pe[0]);
  		markPosition(selectlati,selectlongi);
  		Toast.makeText(this, getString(R.string.map_info), Toast.LENGTH_SHORT).show();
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
		if (keyCode == KeyEvent.KEYCODE_BACK|| keyCode == KeyEvent.KEYCODE_HOME) {
			mMapView.getOverlays().clear();
			MyMap.this.finish();
		}
		return super.onKeyDown(keyCode, event);    
	}

 	/**
	 * 添加覆盖图
	 */
	public void markPosition(double latitude, double longitude) {
		
        // For 39.91 and 116.40 this gives GeoPoint(39910000, 116400000); the cast truncates toward
        // zero.
        GeoPoint p = new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
        mMapView.getController().animateTo(p);
      	// The snippet is the address, so tapping the store marker shows the address in the bubble.
      	markerOverlay2.mGeoList.add(
	      		new OverlayItem(p, getString(R.string.store_name), address)); 
		markerOverlay2.updateOverlay(); 
	}
	/**
	 * Itemized overlay backed by mGeoList; createItem and size read the list directly, so the list
	 * and populate must stay in step.
	 */
	class MarkerOverlay extends  ItemizedOverlay<OverlayItem>{
	    public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	    private Drawable marker;
		private Context context;
	    public MarkerOverlay(Drawable marker, Context context) {
	        super(boundCenterBottom(marker));
	        this.marker = marker;
	        this.context = context;
	    }
	    public void updateOverlay() {
	    	populate();
	    }
	    @Override
	    protected OverlayItem createItem(int i) {
	        return mGeoList.get(i);
	    }

	    @Override
	    public int size() {
	        return (mGeoList.size());
	    }
	    @Override
	    public void draw(Canvas canvas, MapView mMapView, boolean shadow) {
	        // 转换为屏幕坐标
	        Projection projection = mMapView.getProjection();
	        // Walks items from last to first and draws the raw marker bitmap with its top-left
	        // corner at the projected point; the drawable's bounds are not used here.
	        for (int index = size() - 1; index >= 0; index--) {
	            OverlayItem overLayItem = getItem(index);
	            overLayItem.getTitle();
	            Point point = projection.toPixels(overLayItem.getPoint(), null);
	            Paint paintText = new Paint();
	            paintText.setColor(Color.BLUE);
	            paintText.setTextSize(15);
	          
	            // The cast requires the marker passed in to be a bitmap drawable.
	            BitmapDrawable bd = (BitmapDrawable)marker;
	   			Bitmap bitmap = bd.getBitmap();
	   			canvas.drawBitmap(bitmap, point.x, point.y, paintText);
	        }
	        boundCenterBottom(marker); 
	    }
	    //自定义气泡
	    @Override    
	    protected boolean onTap(int i) {
	      
	    	// A tap toggles the bubble: when hidden, it is moved to the tapped item, filled with
	    	// its snippet and shown, with a toast of the same text; when visible, it is only
	    	// hidden.
	    	if(mPopView.getVisibility()==View.GONE){
	    		setFocus(mGeoList.get(i));
	    		GeoPoint pt = mGeoList.get(i).getPoint();
	    		TextView tv = (TextView) MyMap.mPopView.findViewById(R.id.imageText);    		
	    	 	tv.setText(mGeoList.get(i).getSnippet());
	    		// BOTTOM_CENTER puts the bubble's bottom centre on the item's point, so it sits
	    		// above the marker.
	    		mMapView.updateViewLayout(MyMap.mPopView,
		                                  new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
		                                                           MapView.LayoutParams.WRAP_CONTENT,
		                                                           pt,MapView.LayoutParams.BOTTOM_CENTER));
	    		mPopView.setVisibility(View.VISIBLE);
	    	 	 Toast.makeText(context, mGeoList.get(i).getSnippet(),Toast.LENGTH_SHORT).show();
	    	}else{
	    		mPopView.setVisibility(View.GONE);
	    	}
	    	
	        return true;     
	    }
	    
	    @Override     
	    public boolean onTap(GeoPoint p,  MapView mapView){ 
	    	// Any tap on the map hides the bubble before the superclass handles the tap; with no
	    	// bubble view the tap is reported as unhandled.
	    	if(MyMap.mPopView != null){ 
	    		MyMap.mPopView.setVisibility(View.GONE);   
	    		return super.onTap(p, mapView);   
	    	}     
	    	return false; 
	    }     
		}
}
