/*
 * Shows the SIP log and some device and account details, and lets the user clear the stored log
 * file or send the log as a mail attachment in an HTTP multipart POST. init loads the log bytes on
 * the Config.pool executor, either from the launching Intent's "byte" extra (when the "activity"
 * extra is "CallLogsInfo") or from Util.getSipLogTxt. It hands the result to the main thread
 * through handler with code 293 (show text) or 294 (not found). The bytes field is shared with the
 * upload path, so an upload sends whatever the last load stored. Upload results come back as 291
 * (success) or 292 (failure), which dismiss the progress dialog and show a toast.
 */
package com.galrivio.softphone.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrivio.softphone.R;
import com.galrivio.softphone.skin.UIControl;
import com.galrivio.softphone.util.Config;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.view.CustomToast;
import com.galrivio.softphone.view.MyProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class SipLogActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_upload;
    private ImageView siplog_back;
    private TextView siplog_title, siplog_content;
    private RelativeLayout titlebg;
    private TextView app_info;
    private MyProgressDialog dialog;
    /**
     * Raw log bytes, set by a loader thread in init and read on the main thread when the user
     * uploads.
     */
    byte[] bytes;
    MyApplication myApplication;
    /**
     * Value of the "activity" Intent extra, which selects the source init reads the log from.
     */
    String jumpActivity;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Background tasks post only the what code, and case 293 reads the siplog field they
     * set before posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // The toast shows only while the progress dialog is still up, so a result that
                // arrives after the dialog is gone shows nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    CustomToast.makeText(SipLogActivity.this, R.string.upload_success, 1000, 0).show();
                }
            } else if (msg.what == 292) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    CustomToast.makeText(SipLogActivity.this, R.string.upload_fail, 1000, 0).show();
                }
            } else if (msg.what == 293) {
                // siplog was assigned before the 293 message was sent, so this shows the text the
                // worker produced.
                siplog_content.setText(siplog);
            } else if (msg.what == 294) {
                siplog_content.setText("Your memory card does not exist Or SipLog does not exist!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siplog);
        init();
    }

    private LinearLayout siploglayout;

    public void init() {
        siploglayout = (LinearLayout) findViewById(R.id.siplog);
        UIControl.setViewBackGroundRes(siploglayout, "bg_public_white.webp", null, null);
        titlebg = (RelativeLayout) findViewById(R.id.title);
        UIControl.setViewBackGroundRes(titlebg, "bg_navbar.webp", null, null);
        final Intent intent = getIntent();
        jumpActivity = intent.getStringExtra("activity");
        myApplication = (MyApplication) getApplicationContext();
        btn_upload = (Button) findViewById(R.id.siplog_upload);
        siplog_back = (ImageView) findViewById(R.id.siplog_back);
        UIControl.setViewBackGroundRes(siplog_back, "back_view.xml", "btn_top_left_mouseout_1.webp",
                "btn_top_left_mouseover_1.webp");
        siplog_title = (TextView) findViewById(R.id.siplog_title);
        siplog_title.setTextColor(UIControl.createColorSelector(SipLogActivity.this, "common_navbar_title", ""));
        app_info = (TextView) findViewById(R.id.app_info);
        siplog_content = (TextView) findViewById(R.id.siplog_content);
        siplog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_upload.setOnClickListener(this);
        siplog_back.setOnClickListener(this);
        // Preference keys that are not stored show as empty values after their labels.
        app_info.setText("Device: " + Build.MODEL + "\nAppName: " + Util.getAppName() + "\nVersionName: "
                + Util.getVersionName() + "\n\nLocal_Number: " + Util.getSharedPreferences().getString("local_number", "") + "\nSip_Number: "
                + Util.getSharedPreferences().getString("username", "") + "\nAccountId: "
                + Util.getSharedPreferences().getString("accountid", "") + "\nHost:"
                + Util.getSharedPreferences().getString("host", ""));
        // From the call log screen the log comes in the Intent and is decoded in full. Otherwise
        // it is read from storage and trimmed for display.
        if (jumpActivity.equals("CallLogsInfo")) {
            Config.pool.execute(new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The whole array stays in bytes and is what the upload later sends.
                    bytes = intent.getByteArrayExtra("byte");
                    if (bytes != null) {
                        siplog = EncodingUtils.getString(bytes, "Utf-8");
                        handler.sendEmptyMessage(293);
                    } else {
                        handler.sendEmptyMessage(294);
                    }
                }
            });
        } else {
            Config.pool.execute(new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Only the displayed text is trimmed, while bytes keeps the full file content,
                    // so an upload sends the entire log.
                    bytes = Util.getSipLogTxt("siplogs", SipLogActivity.this);
                    if (bytes != null) {
                        // show at most the first 1000 characters
                        String text = EncodingUtils.getString(bytes, "Utf-8");
                        // For example, a 2500-character log shows characters 0 to 999, and a
                        // 300-character log is shown whole because min keeps the end index inside
                        // the string.
                        siplog = text.substring(0, Math.min(text.length(), 1000));
                        handler.sendEmptyMessage(293);
                    } else {
                        handler.sendEmptyMessage(294);
                    }
                }
            });
        }
    }

    /**
     * Back closes the screen, and the upload button opens a two-item menu instead of uploading
     * directly.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siplog_back:
                finish();
                break;
            case R.id.siplog_upload:
                getDialog();
                break;
        }
    }

    /**
     * Text for the log view, written by the loader threads before they post 293. It starts empty.
     */
    String siplog = "";

    /**
     * Index 0 clears the log and index 1 uploads it, matching the order of LONGCLICKITEM.
     */
    public void getDialog() {
        String[] LONGCLICKITEM = {
                                   "Clear SipLog", "UpLoad SipLog"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(SipLogActivity.this);
        builder.setTitle(getString(R.string.title_load_dialog));
        builder.setItems(LONGCLICKITEM, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        // The file is removed only when external storage is mounted and the file
                        // exists, but the on-screen text is emptied in every case.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SoftPhone" + File.separator + "logs/siplogs.txt");
                            if (f.exists()) {

                                f.delete();
                            }
                        }
                        siplog_content.setText("");
                        break;
                    case 1:
                        dialog.dismiss();
                        // Assigned to the activity's field, not to the listener's dialog
                        // parameter, so the handler can dismiss it when 291 or 292 arrives.
                        SipLogActivity.this.dialog = MyProgressDialog.show(SipLogActivity.this, "uploading...");
                        try {
                            // uploadSiplog only builds the request here and then returns, while
                            // the network call runs on the pool. These catches therefore cover
                            // building the request, such as creating the StringBody parts.
                            uploadSiplog(bytes);
                        } catch (ClientProtocolException e) {

                            e.printStackTrace();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }

                        break;

                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Builds the multipart form on the caller's thread, then runs the POST on Config.pool and
     * reports back through handler.
     */
    public void uploadSiplog(byte[] buffer) throws ClientProtocolException, IOException {

        // A new client is made for each upload, and its connection manager is shut down in the
        // finally block after its single request.
        final org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000); // 请求超时时间为60s
        httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000); // 连接超时时间为60s

        // The form carries the account id, token and access secret from preferences, fixed
        // recipients, subject and file name, and the log bytes as the attachment part.
        final HttpPost postRequest = new HttpPost("https://logs.example/DSS/NoLogin/SendMail");
        MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        reqEntity.addPart("loginName", new StringBody(Util.getSharedPreferences().getString("accountid", "")));
        reqEntity.addPart("AccessToken", new StringBody(Util.getSharedPreferences().getString("token", "")));
        reqEntity.addPart("AccessSecret", new StringBody(Util.getSharedPreferences().getString("accesssecret","")));
        reqEntity.addPart("LoginType", new StringBody("customer"));
        reqEntity.addPart("token", new StringBody("YOUR_SERVICE_TOKEN"));
        reqEntity.addPart("sAddressTo",
                new StringBody("support1@mail.example;support2@mail.example;support3@mail.example;support4@mail.example"));
        reqEntity.addPart("body", new StringBody(" "));
        reqEntity.addPart("subject", new StringBody("siplog"));
        reqEntity.addPart("fileName", new StringBody("siplogs.txt"));
        try {
            // If creating the byte part throws, a short text part takes the attachment's place and
            // the request is still sent.
            ByteArrayBody bab = new ByteArrayBody(buffer, "siplogs.txt");
            reqEntity.addPart("mailAttachment", bab);
        } catch (Exception e) {
            reqEntity.addPart("mailAttachment", new StringBody("siplogs error"));
        }
        postRequest.setEntity(reqEntity);
        // 获取响应消息
        Config.pool.execute(new Thread() {
            @Override
            public void run() {
                try {
                    HttpResponse response = httpClient.execute(postRequest);
                    // Lines are joined without separators, which keeps JSON valid because line
                    // breaks between its tokens carry no meaning.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
                            "UTF-8"));
                    StringBuilder s = new StringBuilder();
                    String sResponse = "";
                    while ((sResponse = reader.readLine()) != null) {
                        s = s.append(sResponse);
                    }
                    reader.close();
                    try {
                        JSONObject json = new JSONObject(s.toString());
                        // Only an "isSuccess" value of "true" counts as success, and any other
                        // value posts 292. A parse error, a missing key or a network exception
                        // also posts 292.
                        if (json.getString("isSuccess").equals("true")) {
                            handler.sendEmptyMessage(291);
                        } else {
                            handler.sendEmptyMessage(292);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(292);
                    }
                } catch (ClientProtocolException e) {
                    // Protocol and I/O errors also post 292, so the progress dialog is dismissed
                    // in these cases too.
                    e.printStackTrace();
                    handler.sendEmptyMessage(292);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(292);
                } finally {
                    // Runs after both success and failure, releasing the client's connections.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        });
    }
}
