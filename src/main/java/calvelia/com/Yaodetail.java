/*
 * Shows one Medicine record, received through the launching Intent, in read-only fields, and
 * offers four actions: open its location on a map, view a city picture, send advice to a SOAP
 * service, or go back. onCreate reads the extras, fills the views and wires the buttons. The
 * advice flow chains two AlertDialogs built by onCreateDialog(int, String): first the advice text,
 * then an optional phone number. They share state through the adviseDialog, telDialog, et_advise,
 * advise_tel and error-flag fields. A confirmed phone starts WebResult on a background thread,
 * which posts the result toast back to the UI thread.
 */
package calvelia.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Yaodetail extends Activity {
    String IP;
    EditText advise_tel;
    String aimObject;
    private Button btn;
    private Button btnadvise;
    private Button btnback;
    String city;
    private Context context;
    private EditText et_address;
    EditText et_advise;
    private EditText et_open;
    private EditText et_server;
    private EditText et_server_object;
    private EditText et_tel;
    private EditText et_type;
    private Button pic_btn;
    String province;
    /**
     * Coordinates of the shown record in degrees, parsed from the Medicine strings and passed on
     * to the map screen.
     */
    double selectlati;
    double selectlongi;
    private TextView tv;
    private TextView tv_server;
    private String name = "";
    private String address = "";
    private String cityPicture = "";
    private String poi = "";
    /**
     * Current position as integers from the launching screen; WebResult divides currentLongi by
     * 1000000 to get degrees for choosing the endpoint.
     */
    private int currentLongi = 0;
    private int currentLati = 0;
    /**
     * Set inside one positive-button click to skip the next step, then reset to false at the end
     * of that same click, so they never carry over between clicks.
     */
    boolean isContentNull = false;
    boolean isTelError = false;
    /**
     * The advice and phone dialogs currently shown; each retry replaces them with a new instance.
     */
    Dialog adviseDialog = null;
    Dialog telDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaodetail);
        GlobalMethod.addActivity(this);
        this.tv = (TextView) findViewById(R.id.txtname);
        this.tv_server = (TextView) findViewById(R.id.tv_server);
        this.et_server_object = (EditText) findViewById(R.id.et_server_object);
        this.et_address = (EditText) findViewById(R.id.address_edit);
        this.et_tel = (EditText) findViewById(R.id.tel_edit);
        this.et_open = (EditText) findViewById(R.id.open_edit);
        this.et_server = (EditText) findViewById(R.id.server_edit);
        this.et_type = (EditText) findViewById(R.id.type_edit);
        this.btn = (Button) findViewById(R.id.button1);
        this.btnback = (Button) findViewById(R.id.btnback);
        this.btnadvise = (Button) findViewById(R.id.btnadvise);
        this.pic_btn = (Button) findViewById(R.id.pic_btn);
        this.context = this;
        // The Intent must carry extras, including a Serializable Medicine under "medicine";
        // getExtras gives null without extras, and a missing int extra reads as 0.
        Intent intent = getIntent();
        Bundle bunde = intent.getExtras();
        this.currentLati = bunde.getInt("currentLati");
        this.currentLongi = bunde.getInt("currentLongi");
        this.province = bunde.getString("province");
        this.city = bunde.getString("city");
        this.IP = bunde.getString("IP");
        Medicine m = (Medicine) bunde.getSerializable("medicine");
        this.name = m.getName();
        this.address = m.getAddress();
        this.cityPicture = m.getCityPicture();
        this.aimObject = m.getAimObject();
        String tel = m.getTel();
        String server = m.getServer();
        String type = m.getType();
        String time = m.getTime();
        // Latitude and longitude must be numeric strings, or Double.parseDouble throws and the
        // screen fails to start.
        this.selectlati = Double.parseDouble(m.getLati());
        this.selectlongi = Double.parseDouble(m.getLongi());
        // Longitude comes first: longi 113.39 and lati 22.52 give "113.39,22.52".
        this.poi = this.selectlongi + "," + this.selectlati;
        // Empty SOAP values arrive as "anyType{}"; show a default text instead
        if ("anyType{}".equals(this.name)) {
            this.name = getString(R.string.default_value);
        }
        if ("anyType{}".equals(this.address)) {
            this.address = getString(R.string.default_value);
        }
        if ("anyType{}".equals(tel)) {
            tel = getString(R.string.default_value);
        }
        if ("anyType{}".equals(time)) {
            time = getString(R.string.default_value);
        }
        if ("anyType{}".equals(server)) {
            server = getString(R.string.default_value);
        }
        if ("anyType{}".equals(type)) {
            type = getString(R.string.default_value);
        }
        this.tv.setText(this.name);
        this.tv.setTextColor(Color.BLACK);
        this.et_address.setText(this.address);
        this.et_tel.setText(tel);
        this.et_open.setText(time);
        this.et_server.setText(server);
        this.et_type.setText(type);
        // The fields are display-only, but WebResult later sends the address and phone text as
        // shown, including any default_value replacement.
        this.et_address.setEnabled(false);
        this.et_tel.setEnabled(false);
        this.et_open.setEnabled(false);
        this.et_server.setEnabled(false);
        this.et_type.setEnabled(false);
        this.et_server_object.setEnabled(false);
        // The service-object row becomes visible only for a real value. Otherwise it keeps its
        // layout-defined visibility.
        if (this.aimObject != null && !"anyType{}".equals(this.aimObject)) {
            this.tv_server.setVisibility(View.VISIBLE);
            this.et_server_object.setVisibility(View.VISIBLE);
            this.et_server_object.setText(this.aimObject);
        }
        // The picture button appears only for a real URL; its click handler checks again, in case
        // the layout already shows the button.
        if (this.cityPicture != null && !"anyType{}".equals(this.cityPicture)) {
            this.pic_btn.setVisibility(View.VISIBLE);
        }
        this.pic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Yaodetail.this.cityPicture == null || "anyType{}".equals(Yaodetail.this.cityPicture)) {
                    Toast.makeText(Yaodetail.this, R.string.no_city_pic, Toast.LENGTH_SHORT).show();
                    return;
                }
                Dialog dialog = Yaodetail.this.onCreateDialog(Yaodetail.this.cityPicture);
                dialog.show();
            }
        });
        this.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                Bundle bun = new Bundle();
                bun.putString("address", Yaodetail.this.address);
                bun.putDouble("selectlati", Yaodetail.this.selectlati);
                bun.putDouble("selectlongi", Yaodetail.this.selectlongi);
                bun.putString("poi", Yaodetail.this.poi);
                bun.putInt("currentLati", Yaodetail.this.currentLati);
                bun.putInt("currentLongi", Yaodetail.this.currentLongi);
                intent2.putExtras(bun);
                // The map screen depends on whether the city equals the R.string.zhongshan text: a
                // match opens Map, and anything else, including a null city, opens MyMap.
                if (Yaodetail.this.getResources().getString(R.string.zhongshan).equals(Yaodetail.this.city)) {
                    Log.i("-----------", "当前所在的是" + Yaodetail.this.city);
                    intent2.setClass(Yaodetail.this, Map.class);
                } else {
                    Log.i("-----------", "当前所在的是" + Yaodetail.this.city);
                    intent2.setClass(Yaodetail.this, MyMap.class);
                }
                Yaodetail.this.startActivity(intent2);
            }
        });
        this.btnadvise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yaodetail.this.adviseDialog = Yaodetail.this.onCreateDialog(1, "");
                Yaodetail.this.adviseDialog.show();
            }
        });
        this.btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yaodetail.this.finish();
            }
        });
    }

    /**
     * Builds the advice dialog (flag 1) or the phone dialog (flag 2); txt only pre-fills the phone
     * field. flag must be 1 or 2, the only values that create a builder, and both dialogs get a
     * cancel button that just dismisses.
     */
    protected Dialog onCreateDialog(int flag, String txt) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = null;
        View layout_dialog = null;
        if (flag == 1) {
            layout_dialog = inflater.inflate(R.layout.dialog_advise, null);
            builder = new AlertDialog.Builder(this.context).setTitle(getString(R.string.advise)).setView(layout_dialog);
            // et_advise is reassigned to the newest dialog's field, so the positive handler always
            // reads the text of the dialog the user just confirmed.
            this.et_advise = (EditText) layout_dialog.findViewById(R.id.et_content);
            builder.setPositiveButton(R.string.btn_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // AlertDialog buttons dismiss the dialog after the click, so an empty text
                    // opens a fresh, empty advice dialog, and isContentNull keeps this click from
                    // moving on to the phone dialog.
                    if ("".equals(Yaodetail.this.et_advise.getText().toString())) {
                        Toast.makeText(Yaodetail.this.getApplicationContext(), Yaodetail.this.getString(R.string.advise_is_null), Toast.LENGTH_LONG).show();
                        Yaodetail.this.isContentNull = true;
                        Yaodetail.this.adviseDialog = Yaodetail.this.onCreateDialog(1, "");
                        Yaodetail.this.adviseDialog.show();
                    }
                    if (!Yaodetail.this.isContentNull) {
                        Yaodetail.this.adviseDialog.dismiss();
                        // Only non-empty advice reaches the phone dialog; et_advise still points
                        // at the confirmed dialog's field for WebResult to read.
                        Yaodetail.this.telDialog = Yaodetail.this.onCreateDialog(2, "");
                        Yaodetail.this.telDialog.show();
                    }
                    Yaodetail.this.isContentNull = false;
                }
            });
        } else if (flag == 2) {
            layout_dialog = inflater.inflate(R.layout.dialog_tel, null);
            builder = new AlertDialog.Builder(this.context).setTitle(getString(R.string.input_tel_info_hint)).setView(layout_dialog);
            // Like et_advise, advise_tel always points at the newest phone dialog's field.
            this.advise_tel = (EditText) layout_dialog.findViewById(R.id.et_content);
            this.advise_tel.setText(txt);
            this.advise_tel.setSelectAllOnFocus(true);
            // The phone input type offers a numeric keypad.
            this.advise_tel.setInputType(InputType.TYPE_CLASS_PHONE);
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty phone is accepted and sent as "". Any other text must be 5 to 11
                    // characters: "1234" (4) is rejected and the dialog reopens pre-filled with
                    // "1234", "13800000000" (11) passes, and 12 characters are rejected. Only the
                    // length is checked.
                    if (!"".equals(Yaodetail.this.advise_tel.getText().toString()) && (Yaodetail.this.advise_tel.getText().toString().length() < 5 || Yaodetail.this.advise_tel.getText().toString().length() > 11)) {
                        Toast.makeText(Yaodetail.this.getApplicationContext(), Yaodetail.this.getString(R.string.tel_is_error), Toast.LENGTH_LONG).show();
                        Yaodetail.this.advise_tel.setSelectAllOnFocus(true);
                        Yaodetail.this.isTelError = true;
                        Yaodetail.this.telDialog = Yaodetail.this.onCreateDialog(2, Yaodetail.this.advise_tel.getText().toString());
                        Yaodetail.this.telDialog.show();
                    }
                    if (!Yaodetail.this.isTelError) {
                        // WebResult makes a blocking SOAP call, so it runs on its own thread and the
                        // result toast goes back to the UI thread. The network check first avoids
                        // that call when offline.
                        if (!GlobalMethod.isNetworkAvailable(Yaodetail.this)) {
                            Toast.makeText(Yaodetail.this.getApplicationContext(), Yaodetail.this.getString(R.string.advise_fail), Toast.LENGTH_LONG).show();
                        } else {
                            // The arguments are: the address as title, the advice text as content,
                            // the typed phone, and the store's phone as user. Only a result of 1
                            // counts as success. Any other value, including the 0 that WebResult
                            // returns on failure, shows the advise_fail toast.
                            final String title = Yaodetail.this.et_address.getText().toString();
                            final String content = Yaodetail.this.et_advise.getText().toString();
                            final String telPhone = Yaodetail.this.advise_tel.getText().toString();
                            // The user argument is the store phone as shown, which is the
                            // default_value text when the record had none.
                            final String user = Yaodetail.this.et_tel.getText().toString();
                            new Thread() {
                                @Override
                                public void run() {
                                    final int succeed = Yaodetail.this.WebResult(title, content, telPhone, user);
                                    Yaodetail.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (1 == succeed) {
                                                Toast.makeText(Yaodetail.this.getApplicationContext(), Yaodetail.this.getString(R.string.advise_success), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(Yaodetail.this.getApplicationContext(), Yaodetail.this.getString(R.string.advise_fail), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            }.start();
                            // The dialog closes right after the thread starts; the success or
                            // failure toast appears later, when WebResult returns.
                            Yaodetail.this.telDialog.dismiss();
                        }
                    }
                    Yaodetail.this.isTelError = false;
                }
            });
        }
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Window sizes are in pixels and are set per flag on the created dialog.
        if (flag == 1) {
            dialog.getWindow().setLayout(200, 160);
        }
        if (flag == 2) {
            dialog.getWindow().setLayout(100, 80);
        }
        return dialog;
    }

    /**
     * Builds the full-picture dialog in the warn_window_dialog style. Back, a touch outside, or a
     * tap on the image closes it, and RemoteImageHelper loads the picture from imageUrl into the
     * ImageView.
     */
    private Dialog onCreateDialog(String imageUrl) {
        View layout_dialog = getLayoutInflater().inflate(R.layout.citypic_detail_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.warn_window_dialog);
        dialog.setContentView(layout_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ImageView iv_citypic = (ImageView) layout_dialog.findViewById(R.id.iv_citypic);
        iv_citypic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RemoteImageHelper remoteImage = new RemoteImageHelper();
        remoteImage.loadImage(iv_citypic, imageUrl, true);
        return dialog;
    }

    @Override
    public void onAttachedToWindow() {
        // Android 4.0 and later refuse a window type change once the window is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        }
        super.onAttachedToWindow();
    }

    /**
     * Posts one advice through a blocking SOAP call and returns the integer in the first property
     * of the response body. It returns 0 when the response is null or the call throws IOException
     * or XmlPullParserException. The caller runs it on a worker thread.
     */
    private int WebResult(String title, String content, String tel, String user) {
        int count = 0;
        SoapObject request = new SoapObject("http://tempuri.org/", "Fun_PostAdvises");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // Empty or null province, city and IP are replaced with defaults and written back to the
        // fields, so later calls reuse those values.
        if (this.province == null || "".equals(this.province)) {
            this.province = getResources().getString(R.string.default_string);
        }
        if (this.city == null || "".equals(this.city)) {
            this.city = getResources().getString(R.string.default_string);
        }
        if (this.IP == null || "".equals(this.IP)) {
            this.IP = "127.0.0.0";
        }
        request.addProperty("title", title);
        request.addProperty("content", content);
        request.addProperty("user", user);
        request.addProperty("telPhone", tel);
        request.addProperty("Province", this.province);
        request.addProperty("City", this.city);
        request.addProperty("IP", this.IP);
        envelope.setOutputSoapObject(request);
        // The service endpoint is chosen by the current longitude
        double checklongi = this.currentLongi / 1000000.0;
        HttpTransportSE transport = (checklongi <= 111.0 || checklongi >= 114.0) ? new HttpTransportSE("http://203.0.113.2:8083/SwayService/Service.asmx") : new HttpTransportSE("http://203.0.113.1:8083/Service.asmx");
        // With debug on, the ksoap2 transport keeps the request and response dumps of the last
        // call.
        transport.debug = true;
        try {
            // The SOAP action must be the namespace followed by the method name, matching the
            // request built above.
            transport.call("http://tempuri.org/Fun_PostAdvises", envelope);
            if (envelope.getResponse() != null) {
                SoapObject body = (SoapObject) envelope.bodyIn;
                // The first response property is read as a decimal integer; the caller treats only
                // 1 as success.
                count = Integer.parseInt(body.getProperty(0).toString());
                Log.i("test", "count=" + count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return count;
    }
}
