/*
 * Static helpers that share text through SMS, email, WeChat, WeChat Moments and Facebook, logging
 * a Flurry "APP_Share" event for most channels. SMS and email hand an Intent to the system. The
 * WeChat methods build ShareSDK parameters and attach a listener that shows a toast on error. The
 * Facebook path builds a callback, a CallbackManager and a ShareDialog in static fields, then runs
 * performPublish, which records the action in the static pendingAction. handlePendingAction reads
 * and clears that action, and postStatusUpdate may set it again when it cannot share. Because this
 * state is static, a new Facebook share replaces the fields left by the previous one.
 */
package com.galrivio.softphone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.utils.Log;
import com.galrivio.softphone.view.CustomToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ShareByDeviceUtil {
	/**
	 * This is the Facebook permission checked on the current token and requested when it is
	 * missing.
	 */
	private static final String PERMISSION = "publish_actions";

	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	/**
	 * The callback, dialog and manager are rebuilt on every shareViaFacebook call.
	 * postStatusUpdate reads shareDialog and shareCallback, so it depends on that call having run
	 * first.
	 */
	public static FacebookCallback<Sharer.Result> shareCallback;
	private static PendingAction pendingAction = PendingAction.NONE;
	public static ShareDialog shareDialog;

	public static CallbackManager callbackManager;

	/**
	 * Unlike shareViaSms, this sends the same SMS intent but logs no analytics event.
	 */
	public static void shareBySMS(Context context, String messageContent){
		 Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));   
		 intent.putExtra("sms_body", messageContent);  
		 context.startActivity(intent);
	}

	public static void shareByEmail(Context context,String subject,String messageContent){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// The rfc822 type narrows the chooser to apps that handle email messages.
		intent.setType("message/rfc822");
		String emailSubject = subject;
		String emailBody = messageContent;
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, emailBody);
		context.startActivity(Intent.createChooser(intent, null));
		Map<String, String> param = new HashMap<>();
		param.put("shareType", "Email");
		Flurry.logEvent("APP_Share",param);
	}

   /**
    * This opens the SMS app with the body pre-filled and logs the share with type "sms".
    */
   public static void shareViaSms(Context context,String sms_body){
	   	Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", sms_body);
		context.startActivity(intent);
	   Map<String, String> param = new HashMap<>();
	   param.put("shareType", "sms");
	   Flurry.logEvent("APP_Share",param);
  }
   
   public static void shareViaEmail(Context context,String email_subject,String emailbody){
	   Intent intent=new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		String emailSubject = email_subject;
		String emailBody = emailbody;
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT,emailBody);
		context.startActivity(Intent.createChooser(intent, null));
		Map<String, String> param = new HashMap<>();
		param.put("shareType", "email");
		Flurry.logEvent("APP_Share",param);
   }
   
	/**
	 * With a non-empty url the share type is 4 and the link is attached, and an empty url selects
	 * type 1. The url must not be null because equals is called on it.
	 */
	public static void shareViaWechat(final Context context,String subject,String content,String url) {
		Platform plat = ShareSDK.getPlatform("Wechat");
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(subject);
		sp.setText(content);
		if(!url.equals("")) {
			sp.setShareType(4);
			sp.setUrl(url);// assign the link url
		}else{
			sp.setShareType(1);
		}

		// Every WeChat share uses the same fixed image URL.
		sp.setImageUrl("http://www.softphone.example/BB/0_mail/img/img_app_fm_0918.jpg");
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				Log.e("onError",throwable.toString());
				if (platform.getName().equals("Wechat")) {
					// The callback's thread has no message queue, so the toast is shown on the
					// main thread and the callback returns.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							CustomToast.makeText(context,context.getString(R.string.share_webchat_error),0, 0).show();
						}
					});
				}
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> response) {

			}
			
			@Override
			public void onCancel(Platform platform, int action) {
			
			}
		});
		// The analytics event is logged right after share is called, whatever the listener reports
		// later.
		plat.share(sp);
		Map<String, String> param = new HashMap<>();
		param.put("shareType", "Wechat");
		Flurry.logEvent("APP_Share",param);
	}

	/**
	 * This matches shareViaWechat but targets the WechatMoments platform, and its onError shows
	 * the toast without logging the error.
	 */
	public static void shareViaWechatMoments(final Context context,String subject,String content,String url) {
		Platform plat=ShareSDK.getPlatform("WechatMoments");
		Wechat.ShareParams sp= new Wechat.ShareParams();
		sp.setTitle(subject);
		sp.setText(content);
		if(!url.equals("")) {
			sp.setShareType(4);
			sp.setUrl(url);// assign the link url
		}else{
			sp.setShareType(1);
		}

		sp.setImageUrl("http://www.softphone.example/BB/0_mail/img/img_app_fm_0918.jpg");
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {

				if (platform.getName().equals("WechatMoments")) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							CustomToast.makeText(context,context.getString(R.string.share_webchat_error),0, 0).show();
						}
					});
				}
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> response) {

			}

			@Override
			public void onCancel(Platform platform, int action) {

			}
		});
		plat.share(sp);

		Map<String, String> param = new HashMap<>();
		param.put("shareType", "WechatMoments");
		Flurry.logEvent("APP_Share",param);

	}

	/**
	 * Whether ShareDialog can show link content is passed as allowNoToken, so a share with no
	 * logged-in token proceeds only when the dialog is available.
	 */
	public static void shareViaFacebook(Activity context,String subject,String content,String url){
		  shareCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				Log.d("HelloFacebook", "Canceled");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("HelloFacebook", "onError!");
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				Log.d("HelloFacebook", "Success!");
			}

			private void showResult(String title, String alertMessage) {

			}
		};

		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(context);
		shareDialog.registerCallback(callbackManager, shareCallback);
		performPublish(context,PendingAction.POST_STATUS_UPDATE, ShareDialog.canShow(ShareLinkContent.class),subject,content,url);
		Map<String, String> param = new HashMap<>();
		param.put("shareType", "Facebook");
		Flurry.logEvent("APP_Share",param);
	}


	/**
	 * With a token: share now if publish permission is held or the share dialog can show,
	 * otherwise request it and keep the action pending. Without a token, nothing happens unless
	 * allowNoToken is true.
	 */
	private static void performPublish(Activity mcontext,PendingAction action, boolean allowNoToken,String subject,String content,String url) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			pendingAction = action;
			if (hasPublishPermission() || allowNoToken) {
				// We can do the action right away.
				handlePendingAction(subject,content,url);
			} else {
				// The action stays recorded in pendingAction while publish permission is
				// requested, and it does not run from here.
				LoginManager.getInstance().logInWithPublishPermissions(mcontext,Arrays.asList(PERMISSION));

			}
		} else if (allowNoToken) {
			pendingAction = action;
			handlePendingAction(subject,content,url);
		}
	}

	/**
	 * This is true only when there is a current token and its permissions include publish_actions.
	 */
	private static boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
	}

	/**
	 * The action is read and reset before it runs. NONE and POST_PHOTO do nothing, and only
	 * POST_STATUS_UPDATE posts.
	 */
	private static void handlePendingAction(String subject,String content,String url) {
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but we assume they will succeed.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
			case NONE:
				break;

			case POST_STATUS_UPDATE:
				// The application's package name is needed to build the fallback store link when
				// no url was given.
				String packageName = MyApplication.baseContext.getPackageName();
				postStatusUpdate(subject,content,url,packageName);
				break;
			case POST_PHOTO:
				break;
		}
	}
	
	private static void postStatusUpdate(String subject,String content,String url, String packageName) {
		Profile profile = Profile.getCurrentProfile();
		if(url.equals("")){
			url = "https://play.google.com/store/apps/details?id="+packageName;
		}
		ShareLinkContent linkContent = new ShareLinkContent.Builder()
				.setContentTitle(subject)
				.setContentDescription(content)
				.setContentUrl(Uri.parse(url))
				.build();
		// The dialog is tried first. Otherwise the content is posted directly through ShareApi if
		// a profile and publish permission exist, and if neither works the status update is left
		// pending.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
		} else if (profile != null && hasPublishPermission()) {
			ShareApi.share(linkContent, shareCallback);
		} else {
			pendingAction = PendingAction.POST_STATUS_UPDATE;
		}
	}
}
