/*
 * Holds one map manager for the whole app: onCreate publishes the instance through a static field,
 * then builds the manager and initialises it with the key and a listener, and onTerminate destroys
 * it.
 */
package calvelia.com;

import android.app.Application;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class BMapApiApp extends Application {
	
	//Baidu map
	String mStrKey = "YOUR_BAIDU_MAP_KEY";
	boolean m_bKeyRight = true;
	BMapManager mBMapMan = null;
	
	static BMapApiApp mBaiduApp = null;	
	
	static class MyGeneralListener implements MKGeneralListener {
		@Override 
		public void onGetNetworkState(int iError)
		{
			Toast.makeText(mBaiduApp.getApplicationContext(), "您的网络出错啦！",Toast.LENGTH_LONG).show();
		}
		@Override
		public void onGetPermissionState(int iError)
		{
			if (iError == 300) {
				Toast.makeText(mBaiduApp.getApplicationContext(), "请检查您的Key值！", Toast.LENGTH_LONG).show();
				mBaiduApp.m_bKeyRight = false;
			}
		}
	}

	@Override
	public void onCreate() {
		// Set before init because the listener reaches the app only through this static field,
		// both to show toasts and to clear m_bKeyRight.
		mBaiduApp = this;
		mBMapMan = new BMapManager(this);
		mBMapMan.init(this.mStrKey, new MyGeneralListener());
		super.onCreate();
	}
	
	@Override
	public void onTerminate(){
		if(mBMapMan != null){
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();
	}
}
