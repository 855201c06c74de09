/*
 * Collects a name and email for the phone number and country code passed in by intent, and posts
 * them as a test-user application. Clicking apply checks that both fields are non-blank and that
 * the email matches a pattern. It then hides the button and starts an HTTP request with this
 * activity as the IMyHttp callback. A reply whose data is "true" opens InvitationSuccess; a
 * success or a failure reply shows the button again.
 */
package com.galrivio.softphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.MyHttpRequestParams;
import com.galrivio.softphone.util.IMyHttp;
import com.galrivio.softphone.util.MyHttp;
import com.galrivio.softphone.util.RequestResult;
import com.galrivio.softphone.view.CustomToast;

import java.util.HashMap;
import java.util.regex.Pattern;

public class InvitationNeeded extends BaseActivity implements IMyHttp{
	Handler handler = new Handler();
	private String phone;
	private String countryCode;
	private EditText name;
	private EditText email;
	private Button applyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_need);
		// Either extra may be absent, in which case getStringExtra returns null and that null is
		// put into the request parameters unchanged.
		phone = getIntent().getStringExtra("phone");
		countryCode = getIntent().getStringExtra("countryCode");
		initView();
	}
	
	public void initView()
	{
		name = (EditText) findViewById(R.id.invi_name);
		email = (EditText) findViewById(R.id.invi_email);
		applyButton = (Button) findViewById(R.id.apply);
		applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String namestr = name.getText().toString();
				String emailstr = email.getText().toString();
				Pattern emailPattern = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
				// Blank means empty after trimming, so "   " is rejected, but the values sent
				// below are the untrimmed text.
				if(namestr.trim().equals("")||emailstr.trim().equals(""))
					{
					CustomToast.makeText(InvitationNeeded.this, R.string.invitation_name_notice, Toast.LENGTH_SHORT, 0).show();
					}
				else
				{
					if(!emailPattern.matcher(emailstr).matches()){
						CustomToast.makeText(InvitationNeeded.this, R.string.invitation_email_notice, Toast.LENGTH_SHORT, 0).show();
					}
					else
					{
					// This activity implements IMyHttp, so the reply is delivered to
					// requestSuccess or requestFailed below.
					MyHttp myHttp = new MyHttp(InvitationNeeded.this, InvitationNeeded.this, handler);
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("phone", phone);
					params.put("countryCode", countryCode);
					params.put("name", name.getText().toString());
					params.put("email", email.getText().toString());

					// hidden until the request answers
					applyButton.setVisibility(View.GONE);
					MyHttpRequestParams requestParams = new MyHttpRequestParams("https://appservice.example/AppMobileV2/NoLogin/ApplySoftPhoneTestUser", "POST", params, null, 1, false, false);
					myHttp.startRequest(requestParams);
					}
				
				}
				
			}
		});
		
	}
	
	public void back(View view)
	{
		finish();
	}

	@Override
	public void requestSuccess(RequestResult r) {
		// Shows the button hidden before the request again, so the user can resubmit whatever the
		// answer was.
		applyButton.setVisibility(View.VISIBLE);
		// Only the exact string "true" counts as accepted; any other data leaves the user on this
		// form.
		if(r.data.equals("true"))
		{
			// This activity is not finished, so going back from the success screen returns to the
			// filled-in form.
			Intent intent = new Intent(this , InvitationSuccess.class);
			startActivity(intent);
		}
	}

	@Override
	public void requestFailed(RequestResult r) {
		applyButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestException(Exception e) {
		
	}

}
