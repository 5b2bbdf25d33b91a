/*
 * Shows a list of nearby places handed over by the launching screen, one row per entry with its
 * address and a distance rounded down to a multiple of ten, and opens a detail screen for a tapped
 * row. When the user scrolls to the bottom and fewer than totalCount rows are known, it fetches
 * the next page from a SOAP service on a background task. The fetch appends to the same list
 * field, and the list is then rebuilt. pageIndex, isLoading and isError are shared between the
 * scroll listener, the background call and the completion handler, and they decide whether a page
 * is requested again.
 */
package calvelia.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Yaoresult extends Activity {

    private Button btnadvise,btnback;
	private ProgressDialog progressDialog;
	private Context context;
	private ListView lv;
    TextView txt;
	/**
	 * Coordinates in millionths of a degree; WebServiceResult divides them by 1000000 before
	 * sending.
	 */
	int  longi=0,lati=0;
	/**
	 * Sent unchanged as the service's distance parameter on every page request.
	 */
	int distance=1; 
	private boolean islocated = false, isShake = false, isError = false;
	// True while a page is being fetched, so further scroll-state changes wait for it
	private boolean isLoading = false;
	 ArrayList <Medicine> list=new ArrayList <Medicine>();
	 /**
	  * pageIndex is the last page requested, starting at 1 because the first page comes in through
	  * the extras; the three view counters mirror the latest onScroll values.
	  */
	 private int pageIndex = 1, pageSize = 20, firstItem = 0, visibleCount = 0, totalItem = 0, lastItem = 0, totalCount = 0;
	 String province = "",city="",IP="";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoresult);
		context=Yaoresult.this;
		GlobalMethod.addActivity(Yaoresult.this);	
		lv=(ListView)this.findViewById(R.id.listView1);
		btnback=(Button)this.findViewById(R.id.btnback);	
		Bundle bun=this.getIntent().getExtras();
		// Replaces the empty list with the rows passed in; every later page is appended to this
		// same object.
		list=(ArrayList<Medicine>) bun.getSerializable("points");
		lati=bun.getInt("lati");
		longi=bun.getInt("longi");
		totalCount=bun.getInt("totalCount");
		//获取省份，城市
		province=bun.getString("province");
		city=bun.getString("city");
		IP=bun.getString("IP");
		showListView();
		bindListener();

	}

	/**
	 * Builds a new adapter from the whole list on each call, so it is called again after each page
	 * arrives rather than updating the old adapter.
	 */
	public void showListView(){
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String,Object>>();
	
        for(int i = 0; i < list.size(); i++) {

            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("imageview1",R.drawable.g);
            maps.put("imageview2",R.drawable.g);
            // The distance string must parse as an integer or this throws; for example "137"
            // becomes 137 / 10 * 10 = 130 through integer division.
            int j=(Integer.parseInt(list.get(i).getDis())) / 10 * 10;
            maps.put("title",list.get(i).getAddress());
            maps.put("content",getString(R.string.str_distance)+j+getString(R.string.str_distance_rang));  
            arrayList.add(maps);
        }
		
        SimpleAdapter adaptertwo = new SimpleAdapter(this,
        arrayList,R.layout.yao_list_item,new String[]{ "title","content","imageview1" },
        new int[]{ R.id.textview1,R.id.textview2,R.id.iv1 });
        lv.setAdapter(adaptertwo);

		// The row position indexes list directly, which holds because the adapter rows were built
		// from list in the same order.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override  
		      public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                    //将选中项封装成bundle对象传到详情页面
				   Intent intent=new Intent();
				   Bundle bundle=new Bundle();
				   bundle.putSerializable("medicine", list.get(arg2));	
				   bundle.putInt("currentLati", lati);
				   bundle.putInt("currentLongi", longi);
				   bundle.putString("province", province);
				   bundle.putString("city", city);
				   bundle.putString("IP", IP);
				   intent.putExtras(bundle);
				   intent.setClass(Yaoresult.this,Yaodetail.class);
				   startActivity(intent); 
		      }
			
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//判断是否滚动到底部
				if (!isLoading && firstItem + visibleCount >= totalItem) {
					
					//判断当前加载的产品数量是否小于总条数
					if (pageIndex * pageSize < totalCount) {
						// With pageSize 20 and totalCount 45, pages 2 and 3 are fetched (20 < 45,
						// 40 < 45); at 60 >= 45 the finished toast is shown instead.
						pageIndex++;
						// Set before the task starts so that scroll events during the fetch do not
						// start a second request.
						isLoading = true;
						new GetShakeInfo().execute(); 
						
						// Row index where the new page begins, for example 20 when page 2 is
						// requested; it is used by setSelection after the rebuild.
						lastItem =  (pageIndex - 1) * pageSize;
					} else {
						Toast.makeText(Yaoresult.this, R.string.data_loading_finish, Toast.LENGTH_SHORT).show();
						lastItem = list.size();

	
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
				visibleCount = visibleItemCount;
				totalItem = totalItemCount;
			}
		});
		// Moves the view back to lastItem after the adapter is replaced, since a new adapter would
		// otherwise start at the top.
		lv.setSelection(lastItem);
	
	}
	public void bindListener(){
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Yaoresult.this.finish();		
			}
		});
	}

	/**
	 * Runs on the background thread; it appends the parsed rows to list and signals failure
	 * through isError rather than by throwing for network or parse errors.
	 */
	private void WebServiceResult(int distance, double longi, double lati){ 

			final String SoapAction = "http://tempuri.org/Fun_GetBabyCondom_ByPaging";
			// 指定WebService的命名空间和调用的方法名
			SoapObject rpc = new SoapObject("http://tempuri.org/", "Fun_GetBabyCondom_ByPaging");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 encode the request in the form that .NET ASMX services expect.
			envelope.dotNet = true;
			
			//从微度转换为经纬度
			double lng = longi * 1.0 / (1000000);
			double lat = lati * 1.0 / (1000000);
			
			//省份、城市、IP为空时使用默认值
			if(province==null||"".equals(province)){
				province=getResources().getString(R.string.default_string);	
			}
			if(city==null||"".equals(city)){
				city=getResources().getString(R.string.default_string);	
			}
			if(IP==null||"".equals(IP)){
				IP="127.0.0.0";	
			}
		
			//分页加载
			rpc.addProperty("PageIndex", Integer.valueOf(pageIndex));
			rpc.addProperty("PageSize", Integer.valueOf(pageSize));
			rpc.addProperty("distance", Integer.valueOf(distance));
			
			rpc.addProperty("Province", province);
			rpc.addProperty("City", city);
			rpc.addProperty("IP", IP);
			
			rpc.addProperty("lngi", String.valueOf(lng));
			rpc.addProperty("lati", String.valueOf(lat));
			
			// 将Soap对象添加到Envelop中
			envelope.setOutputSoapObject(rpc);
			
				HttpTransportSE ht = null;
				
				// 按经度选择服务地址
				if(lng > 111 && lng < 114){
					ht = new HttpTransportSE(
							"http://203.0.113.10:8083/Service.asmx");
				}else{
					ht = new HttpTransportSE(
							"http://203.0.113.20:8083/SwayService/Service.asmx");
				}
				ht.debug = true;
				try {
					// 调用WebService
					ht.call(SoapAction, envelope);
					// A null response adds nothing and sets no error, so the task reports the
					// current list size as success.
					if (envelope.getResponse() != null) {
						
						SoapObject result = (SoapObject) envelope.getResponse();	
						//count方法返回的是一个对象个数
						for(int i = 0, n = result.getPropertyCount(); i < n; i++){
							//获取第i个对象
							SoapObject singleObj = (SoapObject) result.getProperty(i);
							String m_cityPic=singleObj.getProperty("cityPicture").toString();
							String m_name=singleObj.getProperty("m_name").toString();
							String m_address=singleObj.getProperty("m_address").toString();
							String m_longitude=singleObj.getProperty("m_longitude").toString();
							String m_latitude=singleObj.getProperty("m_latitude").toString();
							String m_tel=singleObj.getProperty("m_tel").toString();
							String dist=singleObj.getProperty("distance").toString();
						    String c_server=singleObj.getProperty("m_server").toString();
							// 商品类型
						    String c_type=singleObj.getProperty("m_type").toString();
						    String c_time=singleObj.getProperty("m_time").toString();
							// 适用对象
						    String m_aimObject =singleObj.getProperty("aimObject").toString();
							// Every row carries the overall total, so the last parsed row's value
							// is the limit used for the next scroll check.
							totalCount = Integer.parseInt(singleObj.getProperty("Count").toString());
	
							Medicine pt=new Medicine();
						    pt.setName(m_name);
						    pt.setAddress(m_address);
						    pt.setLongi(m_longitude);
						    pt.setLati(m_latitude);
						    pt.setTel(m_tel);
						    pt.setDis(dist);
						    pt.setServer(c_server);
						    pt.setType(c_type);
						    pt.setTime(c_time);
						    pt.setCityPicture(m_cityPic);
						    pt.setAimObject(m_aimObject);
							list.add(pt);           
						}
					   }
				}catch (IOException e) {
					// Read and cleared by onPostExecute on the UI thread to undo the page
					// increment.
					isError = true;
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					isError = true;
					e.printStackTrace();
				}

		}
	
	/**
	 * Runs one page fetch: it shows a progress dialog, calls WebServiceResult off the UI thread,
	 * then rebuilds the list and reports the outcome.
	 */
	private class GetShakeInfo extends AsyncTask<String, Void, String> {
		Bundle bundleParams = new Bundle();
		String results;
		boolean isSuccess;
		/**
		 * The dialog can be cancelled by the user, but cancelling it does not stop the background
		 * call.
		 */
		@Override
		protected void onPreExecute() {
			//创建一个进度对话框
			progressDialog = ProgressDialog.show(context, "",
					getString(R.string.data_loading), false, true);
			
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				//把得到的附近店面信息加入数组中
				WebServiceResult(distance, longi, lati);
			
				// The count is not used as a number later; the code only checks whether it equals
				// "error".
				results = String.valueOf(list.size());
			} catch (Exception e) {
				results = "error";
				e.printStackTrace();
			}
		
			return results;
		}
	
		
		@Override
		protected void onPostExecute(String result) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			// Cleared before the checks below so that the next scroll can request a page again
			// even after a failure.
			isLoading = false;
			// With rows from earlier pages, a failed page says so and is asked for again on the next scroll.
			if(list.size() > 0){
				//如果列表大于零显示列表
				showListView();
				if(result.equals("error") || isError){
					isError = false;
					// Undoes the increment made in the scroll listener, so the same page number is
					// sent on the next attempt.
					pageIndex--;
					Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
				}
			} else {
				if(result.equals("error") || isError)
					Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, R.string.data_loading_fail, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
	}
}
