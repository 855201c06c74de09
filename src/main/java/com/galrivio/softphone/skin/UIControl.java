/*
 * Applies an optional skin to views: zip skin packages are extracted into per-skin folders. Once
 * choosedSkinPath points at one of those folders, backgrounds and color selectors are read from
 * files there instead of from the app's bundled resources. When choosedSkinPath is null, or a skin
 * image cannot be decoded, the background methods fall back to the bundled drawable with the same
 * file name. skinFileHandler must run before a folder from skinFils can be chosen, and clearCache
 * recycles the bitmap backgrounds these methods install.
 */
package com.galrivio.softphone.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.galrivio.softphone.ui.MyApplication;
import com.galrivio.softphone.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class UIControl {

	/**
	 * Skin folder prefix, or null for the bundled theme. File names are appended to it by plain
	 * string concatenation, so it must end with a separator, as every entry in skinFils does.
	 */
	public static String choosedSkinPath;

	/**
	 * Absolute folder paths, each ending in File.separator, one for each skin zip found by the
	 * last skinFileHandler call.
	 */
	public static List<String> skinFils = new ArrayList<String>();
	public final static String SDCARDROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Parent directory for extracted skins. It defaults to the external storage root, which is
	 * read once when the class loads.
	 */
	public static String skinCacheDir = SDCARDROOT;

	/**
	 * Resetting the path makes every later lookup use bundled resources.
	 */
	public static void clearData() {
		if (choosedSkinPath != null) {

			choosedSkinPath = null;
		}
	}

	public static void skinFileHandler(String path) {
		// Cleared first so the list holds only the zips found in this call.
		skinFils.clear();

		List<String> zipFils = FileUtil.getAllSkinZipFiles(path);
		if (zipFils.size() > 0) {

			for (String name : zipFils) {

				File file = new File(name);

				// The folder name is the text before the first dot, so 'blue.skin.zip' gives
				// 'blue'. Two zips that share that prefix map to the same folder.
				String cutString = file.getName().split("\\.")[0];
				File outFile = new File(skinCacheDir, cutString.trim());
				// The path is added before extraction, so it is listed even if unzipping below
				// fails.
				skinFils.add(outFile.getAbsolutePath() + File.separator);
				try {
					/* 只有在目录不存在时才解压皮肤包 */
					if (!outFile.exists()) {

						// mkdirs runs first so the unzip target exists. Any folder that already
						// exists, including one left by a failed extraction, is not extracted
						// again.
						outFile.mkdirs();
						ZipUtils.upZipFile(file, outFile.getAbsolutePath());
					}
				} catch (ZipException e) {

					// Errors are only logged, and the loop moves on to the next zip.
					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * With a skin, a plain image name is decoded from the skin folder. A name ending in 'xml'
	 * instead stands for a selector built from the res_normal and res_press images. If any image
	 * is missing, the view gets the bundled drawable named by res.
	 */
	public static void setViewBackGroundRes(View view, String res,
			String res_normal, String res_press) {
		if (choosedSkinPath == null) {

			setViewBackGroundRes(view, res);

		} else if (!res.endsWith("xml")) {

			String path = choosedSkinPath + res;
			Bitmap bm = BitmapFactory.decodeFile(path);
			if (bm != null) {

				view.setBackgroundDrawable(new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm));
			} else {
				setViewBackGroundRes(view, res);
			}
		} else {

			String res_normal_path = choosedSkinPath + res_normal;
			String res_press_path = choosedSkinPath + res_press;
			Bitmap bm_normal = BitmapFactory.decodeFile(res_normal_path);

			Bitmap bm_press = BitmapFactory.decodeFile(res_press_path);
			if (bm_normal != null && bm_press != null) {

				Drawable dw_normal = new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm_normal);
				Drawable dw_press = new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm_press);
				StateListDrawable sd = new StateListDrawable();
				// Focused and pressed both show the press image.
				sd.addState(new int[] { android.R.attr.state_focused },
						dw_press);
				sd.addState(new int[] { android.R.attr.state_pressed }, dw_press);
				// The empty state set matches every state, and StateListDrawable uses the first
				// entry that matches, so the default must be added last.
				sd.addState(new int[] {}, dw_normal);
				view.setBackgroundDrawable(sd);
			} else {

				setViewBackGroundRes(view, res);
			}
		}
	}

	/**
	 * Same lookup as setViewBackGroundRes, but the skinned selector switches on the selected
	 * state. Without a skin, an ImageView gets the bundled drawable as its image rather than its
	 * background.
	 */
	public static void setViewBackGroundResSelected(View view, String res,
			String res_normal, String res_press) {
		if (choosedSkinPath == null) {

			int resID = MyApplication.baseContext.getResources().getIdentifier(
					res.split("\\.")[0], "drawable",
					MyApplication.baseContext.getPackageName());
			if (view instanceof ImageView) {

				((ImageView) view).setImageResource(resID);
			} else {

				Bitmap bm = null;
				try {

					bm = BitmapFactory.decodeResource(
							MyApplication.baseContext.getResources(),
							resID);
				} catch (OutOfMemoryError e) {

				}
				// A null bitmap comes from an XML drawable or from a swallowed OutOfMemoryError.
				// getDrawable then loads the resource in its general form.
				if (bm != null) {

					view.setBackgroundDrawable(new BitmapDrawable(
							MyApplication.baseContext.getResources(), bm));
				} else {

					Drawable image = MyApplication.baseContext.getResources()
							.getDrawable(resID);
					view.setBackgroundDrawable(image);
				}
			}
		} else if (!res.endsWith("xml")) {

			String path = choosedSkinPath + res;
			Bitmap bm = BitmapFactory.decodeFile(path);
			if (bm != null) {

				view.setBackgroundDrawable(new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm));
			} else {
				setViewBackGroundRes(view, res);
			}
		} else {

			String res_normal_path = choosedSkinPath + res_normal;
			String res_press_path = choosedSkinPath + res_press;
			Bitmap bm_normal = BitmapFactory.decodeFile(res_normal_path);

			Bitmap bm_press = BitmapFactory.decodeFile(res_press_path);
			if (bm_normal != null && bm_press != null) {

				Drawable dw_normal = new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm_normal);
				Drawable dw_press = new BitmapDrawable(
						MyApplication.baseContext.getResources(), bm_press);
				StateListDrawable sd = new StateListDrawable();
				sd.addState(new int[] { android.R.attr.state_selected },
						dw_press);
				sd.addState(new int[] { android.R.attr.state_selected },
						dw_press);
				sd.addState(new int[] {}, dw_normal);
				view.setBackgroundDrawable(sd);
			} else {

				setViewBackGroundRes(view, res);
			}
		}
	}

	/**
	 * Bundled fallback: the resource name is res up to its first dot, so 'btn_call.png' and
	 * 'btn_call.xml' both look up drawable 'btn_call'.
	 */
	private static void setViewBackGroundRes(View view, String res) {

		int resID = MyApplication.baseContext.getResources().getIdentifier(
				res.split("\\.")[0], "drawable",
				MyApplication.baseContext.getPackageName());
		Bitmap bm = null;
		try {

			bm = BitmapFactory.decodeResource(
					MyApplication.baseContext.getResources(), resID);
		} catch (OutOfMemoryError e) {

		}
		// decodeResource gives null for XML drawables and after a caught OutOfMemoryError.
		// getDrawable then loads the resource in its general form, such as a selector.
		if (bm != null) {

			view.setBackgroundDrawable(new BitmapDrawable(
					MyApplication.baseContext.getResources(), bm));
		} else {

			Drawable image = MyApplication.baseContext.getResources()
					.getDrawable(resID);
			view.setBackgroundDrawable(image);
		}
	}

	/**
	 * 改方法主要用于动态获取color
	 * @param mContext
	 * @param normal
	 * @param pressed
	 * @return
	 */
	public static ColorStateList createColorSelector(Context mContext, String normal,
			String pressed) {
		// ColorStateList uses the first matching row: selected views get the pressed color, and
		// other enabled views get the normal color. The colors below are listed in this same
		// order.
		int[][] state = new int[2][];
		state[0] = new int[] { android.R.attr.state_selected };
		state[1] = new int[] { android.R.attr.state_enabled };
		int color1 = 0;
		int color2 = 0;
		ColorStateList colorStateList;
		if (choosedSkinPath == null) {
			/* 如果是default主题本地字符串资源 */
			if (normal != null && !normal.equals("")
					&& !normal.startsWith("common")) {
				// A name not starting with 'common' is indirect. The string resource with that
				// name holds the real color resource name, so normal 'title_fg' whose string value
				// is 'common_black' resolves color 'common_black'.
				int normalId = mContext.getResources().getIdentifier(
						normal, "string", mContext.getPackageName());
				normal = mContext.getResources().getString(
						normalId);
			}
			if (pressed != null && !pressed.equals("")
					&& !pressed.startsWith("common")) {
				int pressID = mContext.getResources().getIdentifier(
						pressed, "string", mContext.getPackageName());
				pressed = mContext.getResources().getString(
						pressID);
			}
			int normalId = mContext.getResources().getIdentifier(
					normal, "color",
					mContext.getPackageName());
			int pressID = 0;
			if (pressed != null) {
				pressID = mContext.getResources().getIdentifier(
						pressed, "color",
						mContext.getPackageName());
			}
			color1 = mContext.getResources().getColor(normalId);
			// Without a pressed color, color2 stays 0, which is fully transparent, for selected
			// views.
			if (pressID != 0) {
				color2 = mContext.getResources().getColor(pressID);
			} else {
				color2 = 0;
			}
			int[] color = { color2, color1 };
			colorStateList = new ColorStateList(state, color);
		} else {
			/* 皮肤包主题 */
			JSONObject jsonObject;
			// color.txt in the skin folder is read line by line and joined without newlines into
			// one JSON text.
			StringBuffer sb = new StringBuffer();
			BufferedReader buf = null;
			try {
				FileInputStream fileIS = new FileInputStream(choosedSkinPath
						+ "color.txt");
				buf = new BufferedReader(new InputStreamReader(
						fileIS));

				String readString = new String();
				while ((readString = buf.readLine()) != null) {
					sb.append(readString);
				}
			} catch (IOException e) {
				// A missing or unreadable file leaves sb empty, so the JSON parse below throws and
				// both colors stay 0.
				e.printStackTrace();
			} finally {
				if (buf != null) {
					try {
						buf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				jsonObject = new JSONObject(sb.toString());
				if (normal != null && !normal.equals("")
						&& !normal.startsWith("common")) {
					// Same indirection as the bundled theme. A non-'common' name maps to another
					// key, and that key's value is the color string, e.g. 'title_fg' to
					// 'common_black' to '#000000'.
					normal = jsonObject.getString(normal);
				}
				color1 = Color.parseColor(jsonObject
						.getString(normal));
				if (pressed != null && !pressed.equals("")
						&& !pressed.startsWith("common")) {
					pressed = jsonObject.getString(pressed);
				}
				if (pressed != null) {
					color2 = Color.parseColor(jsonObject
							.getString(pressed));
				} else {
					color2 = 0;
				}
			} catch (JSONException e) {

				// A missing key or a malformed color string is only logged, and any color not yet
				// parsed stays 0.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			}
			int[] color = { color2, color1 };
			colorStateList = new ColorStateList(state, color);
		}
		return colorStateList;
	}

	/**
	 * Only BitmapDrawable backgrounds are released. Other drawable types, such as the
	 * StateListDrawable selectors built above, are left untouched.
	 */
	public static void clearCache(View... v) {
		for (int i = 0; i < v.length; i++) {
			if (v[i] != null) {
				Drawable dw = v[i].getBackground();
				if (dw != null && dw instanceof BitmapDrawable) {
					// The background is detached before recycle so the view never draws a recycled
					// bitmap.
					BitmapDrawable bd = (BitmapDrawable) dw;
					/* 清除对背景图片的引用 */
					v[i].setBackgroundResource(0);
					/* 清除对此drawable的引用 */
					bd.setCallback(null);
					/* 回收此bitmap资源 */
					bd.getBitmap().recycle();
				}
			}
		}
	}
}
