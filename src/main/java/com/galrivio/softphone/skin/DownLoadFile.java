/*
 * Downloads advertisement packages as zip archives into an ads folder on external storage, unpacks
 * them and removes folders of ads no longer listed. It then chooses which ad's images or videos to
 * play, using date windows and per-ad play counters. State is shared through SharedPreferences:
 * the AdsInfo key holds the server ad list as JSON, AdsCount holds the counters, and
 * LastPlay_AdsId holds the id of the ad last chosen. adsDownLoad starts downloads and seeds
 * counters with "init". isPlayAds resets expired counters and picks an ad, and getPlayAdsPath
 * returns its files and counts a play. playAnimType and getAds_JumpTo then read fields of that
 * last chosen ad.
 */
package com.galrivio.softphone.skin;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrivio.softphone.entity.AdsCount;
import com.galrivio.softphone.entity.AdvertInfos;
import com.galrivio.softphone.entity.ShowAdvertDateList;
import com.galrivio.softphone.util.Util;
import com.galrivio.softphone.utils.JSONUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class DownLoadFile {

	/**
	 * Computed once at class load; every path below is built by appending a name that begins with
	 * "/".
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/SoftPhone/ads"; // 广告要存放文件夹路径
	
	/**
	 * Shared list: every download started by downFile adds its handler here, and nothing in this
	 * class removes one.
	 */
	public static List<HttpHandler<File>> httpHandlers = new ArrayList<HttpHandler<File>>();

	/**
	 * Returns 1 when the unpacked folder already exists and 0 otherwise, including when an
	 * exception is caught. The download itself is asynchronous, so unpacking happens later in
	 * onSuccess.
	 */
	private static int downFile(String url) {
		try {
			URL url1 = new URL(url);
			// The last path segment keeps its leading slash: for a URL path ending /spring_en.zip,
			// fileString is "/spring_en.zip" and fileName is "/spring_en".
			final String fileString = url1.getFile().substring(
					url1.getFile().lastIndexOf("/"), url1.getFile().length());
			 String fileName=fileString.replace(".zip","");
			// 存在，退出
			if (isFileExist(SDPATH + fileName )) {
				return 1;
			} 
			// 创建文件夹
			File dirs = new File(SDPATH);
			// Creates the ads folder before the download, because the archive is saved directly
			// inside it.
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			
			FinalHttp fh = new FinalHttp();
			AjaxCallBack<File> callBack = new AjaxCallBack<File>() {

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}

				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					try {
						// Unzips into the ads folder, prunes unlisted ads, then deletes the
						// archive. If unzipping throws, the later steps are skipped and the
						// archive stays on disk.
						ZipUtils.upZipFile(new File( SDPATH + fileString), SDPATH);
						DeleteAdsFile(getAdsPlayList());
						 deleteFile(SDPATH + fileString);
						
					} catch (ZipException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			};
			HttpHandler<File> httpHandler = fh.download(url, SDPATH + fileString,
					true, callBack);
			// Recorded as soon as the download starts, before it has finished.
			httpHandlers.add(httpHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}	
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param strFile
	 * @return
	 */
	private static boolean isFileExist(String strFile) {
		File f = new File(strFile);
		return f.exists();
	}
	

	/**
	 * 清除本地上已删除广告视频文件夹
	 */
	private static void DeleteAdsFile(final List<String> AdsNames) {
		// Entries get a leading "/" so they compare against names from getAdsPlayList such as
		// "/spring_en". Any entry starting with a listed name is kept, so "/spring_en" keeps both
		// the folder and "/spring_en.zip". Every other entry is deleted recursively, including
		// folders for other languages, since only the current language is listed.
		List<String> SDFiles = new ArrayList<String>();
		File dir = new File(SDPATH + "/");
		File[] files = dir.listFiles();
		for (File file : files) {
			if (file.getName().startsWith("/")) {
				SDFiles.add(file.getName());
			} else {
				SDFiles.add("/" + file.getName());
			}
		}
		List<String> samefile = new ArrayList<String>();

		for (int i = 0; i < SDFiles.size(); i++) {
			for (int j = 0; j < AdsNames.size(); j++) {
				if (SDFiles.get(i).startsWith(AdsNames.get(j))) {
					samefile.add(SDFiles.get(i));
				}
			}
		}

		// remove(Object) drops the first equal entry; what is left in SDFiles is exactly the set
		// to delete.
		for (int i = 0; i < samefile.size(); i++) {
			SDFiles.remove(samefile.get(i));
		}
		for (int i = 0; i < SDFiles.size(); i++) {
			DeleteFolder(SDPATH + SDFiles.get(i));
		}
	}
	
	/**
	 * 删除目录(文件夹)以及目录下的文件
	 * 
	 * @param filePath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	private static boolean deleteDirectory(String filePath) {
		// Depth-first: files and subfolders are removed before the folder itself, since
		// File.delete fails on a non-empty directory.
		boolean flag = false;
		// 如果filePath不以文件分隔符结尾，自动添加文件分隔符
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		File[] files = dirFile.listFiles();
		// 遍历删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				// 删除子文件
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				// 删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		// The first failed deletion stops the loop, so a partly emptied folder can remain and
		// false is returned.
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除文件目录不管是文件还是文件夹，都删除
	 * 
	 * @param filePath
	 * @return
	 */
	private static boolean DeleteFolder(String filePath) {
		// Returns false for a missing path; otherwise it dispatches to the file or directory
		// deleter.
		File file = new File(filePath);
		if (!file.exists()) {
			
			return false;
		} else {
			if (file.isFile()) {
				// 为文件时调用删除文件方法
				return deleteFile(filePath);
			} else {
				// 为目录时调用删除目录方法
				return deleteDirectory(filePath);
			}
		}
	}
	
	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            被删除文件的文件名
	 * @return 文件删除成功返回true，否则返回false
	 */
	private static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Returns false for directories and missing paths, so it only ever deletes plain files.
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}


	// 封装 定时广告获得文件路径
	public static List<String> getPlayAdsPath()  {
		// Has two paths. When isPlayAds is true, which also stores LastPlay_AdsId, it returns the
		// active ad's files and counts a play. Otherwise it replays the stored LastPlay_AdsId ad
		// without counting. It returns null when no folder or matching ad is found.
		String path = null;
		List<String> adsPlayFiles = null;
		File file = null;
		File[] listfiles=null;
		// Maps the stored language setting to the folder suffix: "cht" gives "zh_cht", "ch" gives
		// "zh_chs", and anything else, including an empty value, gives "en".
		String language =Util.getSharedPreferences_sim().getString("changelanguage", "");	
		if (language.equals("cht")) {
			language ="zh_cht";
		}
		else if (language.equals("ch")) {
			language = "zh_chs";
		}
		else
		{
			language="en";
		}
		if (isPlayAds()) {
			AdvertInfos ads = adsDateJudge();
			if (ads!=null) {
				path = ads.getAdvertInfo().getDownloadUrl();
				adsPlayFiles = new ArrayList<String>();
				// For a download URL ending "/spring" and language "en", this is SDPATH +
				// "/spring_en/", the same name downFile produced from ".../spring_en.zip".
				file = new File(SDPATH
						+ path.substring(path.lastIndexOf("/"), path.length())
						+ "_" + language + "/");
				listfiles = file.listFiles();
				if (listfiles==null) {
					return null;
				}
				// The play is counted as soon as the folder exists, even if it holds no jpg or mp4
				// file.
				adsPlayNumHandle("add");
				for (File pfile : listfiles) {
					// The lower-cased suffix test matches "A.JPG" as well; it checks only the
					// ending, not a dot before it.
					if (pfile.getPath().toLowerCase().endsWith("jpg")
							|| pfile.getPath().toLowerCase().endsWith("mp4")) {
						adsPlayFiles.add(pfile.getPath());

					}
				}

				return adsPlayFiles;
			}
			
		} else {
			// 记录上次播放完的视频！
			TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {
			};
			// With no stored ad list the else branch falls through to return null.
			if (Util.getSharedPreferences_sim().getString(AdsInfo.AdsInfo, "")
					.length() != 0) {

				List<AdvertInfos> advertInfoss = JSONUtil.fromJson(Util.getSharedPreferences_sim().getString(AdsInfo.AdsInfo, ""), type);
				String lastPlay_AnimId = Util.getSharedPreferences_sim().getString(AdsInfo.LastPlay_AdsId, "");
						for (int i = 0; i < advertInfoss.size(); i++) {
							if (lastPlay_AnimId.equals(advertInfoss.get(i).getAdvertInfo().getId()))
							{
								adsPlayFiles = new ArrayList<String>();

								file = new File(
										SDPATH
												+ advertInfoss
														.get(i)
														.getAdvertInfo()
														.getDownloadUrl()
														.substring(
																advertInfoss
																		.get(i)
																		.getAdvertInfo()
																		.getDownloadUrl()
																		.lastIndexOf(
																				"/"),
																advertInfoss
																		.get(i)
																		.getAdvertInfo()
																		.getDownloadUrl()
																		.length())
												+ "_" + language + "/");
								listfiles = file.listFiles();
								if (listfiles == null) {
									// A missing folder skips to the next list entry instead of
									// returning.
									continue;
								}
								for (File pfile : listfiles) {
									if (pfile.getPath().toLowerCase()
											.endsWith("jpg")
											|| pfile.getPath().toLowerCase()
													.endsWith("mp4")) {
										adsPlayFiles.add(pfile.getPath());
									}
								}
								return adsPlayFiles;
							}

						}
					}
       }
			
	  return null;
				
	}
	
	
	
	// 清空广告播放的数据
		private static void CleanAdsPlayNum(final List<AdsCount> AdsCounts) {
			
			// Parsing with "yyyy/M/d" reads only the date part of stored "yyyy/M/d HH:mm:ss"
			// values, because DateFormat.parse ignores trailing text. So last_date is midnight of
			// the last play day.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/M/d");
			Date currentTime = new Date();
			Date last_date = null;

			String current_Month = null;

			Calendar cal = Calendar.getInstance();

			List<AdsCount> adsCounts=new ArrayList<AdsCount>();
			for (int i = 0; i < AdsCounts.size(); i++) {
				AdsCount ads=new AdsCount();
				ads.setAds_Id(AdsCounts.get(i).getAds_Id());
				ads.setAds_Last_Playtime(AdsCounts.get(i).getAds_Last_Playtime());
				ads.setAnim_Type(AdsCounts.get(i).getAnim_Type());
				try {					
					// An empty last play time counts as now, so an ad never played keeps its count
					// under every rule.
					last_date=AdsCounts.get(i).getAds_Last_Playtime().equals("")?currentTime:sDateFormat.parse(AdsCounts.get(i).getAds_Last_Playtime());
					current_Month = (cal.get(Calendar.MONTH) + 1) + "";
				} catch (ParseException e) {
					e.printStackTrace();
				} 
				
				if (AdsCounts.get(i).getAds_RefreshRule().equals("week")) {
					Calendar lastCal = Calendar.getInstance();
					lastCal.setTime(last_date);
					// Converts DAY_OF_WEEK, where Sunday is 1, to Monday=1 through Sunday=7. For a
					// last play on Wednesday (4, becomes 3), the next Monday is last_date plus 5
					// days. The int product is at most 7 days in milliseconds, 604800000, which
					// fits in an int.
					int day=lastCal.get(Calendar.DAY_OF_WEEK);
					if(day==1)
					{
						day=7;
					}
					else
					{
						day=day-1;						
					}
				 Date nextMondy=new Date(last_date.getTime()+(8-day)*24*60*60*1000);
				   if(currentTime.getTime()-nextMondy.getTime()>0)
				   {
					   ads.setAds_PlayNum(0);
				   }
				   else
				   {
					   ads.setAds_PlayNum(AdsCounts.get(i).getAds_PlayNum());
				   }
				   ads.setAds_RefreshRule(AdsCounts.get(i).getAds_RefreshRule());
				   
				} 
				else if(AdsCounts.get(i).getAds_RefreshRule().equals("day"))
				{     
					
					// Uses the local-time Date getters; any difference in day of month, month or
					// year resets the count.
					if (currentTime.getDate()-(last_date.getDate())!=0 || currentTime.getMonth()!=last_date.getMonth() || currentTime.getYear()!=last_date.getYear()) {
						ads.setAds_PlayNum(0);
					}
					else
					{
						ads.setAds_PlayNum(AdsCounts.get(i).getAds_PlayNum());
					}
					ads.setAds_RefreshRule(AdsCounts.get(i).getAds_RefreshRule());
				
			}
				else if(AdsCounts.get(i).getAds_RefreshRule().equals("month"))
				{
					// Calendar.MONTH and Date.getMonth are both zero-based, so each side adds 1
					// before the string comparison.
					if(!current_Month.equals(String.valueOf(last_date.getMonth() + 1)) || currentTime.getYear()!=last_date.getYear())
					{
						ads.setAds_PlayNum(0);
					}
					else
					{
						ads.setAds_PlayNum(AdsCounts.get(i).getAds_PlayNum());
					}
					ads.setAds_RefreshRule(AdsCounts.get(i).getAds_RefreshRule());					
				}
				// For a rule other than week, day or month, neither the count nor the rule is
				// copied, so that entry keeps whatever a new AdsCount holds.
				adsCounts.add(ads);
			} 
			
			// Replaces the whole AdsCount value with the rebuilt list.
			Util.getSharedPreferences_sim().edit()
			.putString(AdsInfo.AdsCount, new Gson().toJson(adsCounts)).commit();
		}
		
	//判断广告是否可播出	
		public static boolean isPlayAds()
		{
			
			TypeToken<List<AdsCount>> type = new TypeToken<List<AdsCount>>() {
			};
			// Runs the reset first, then reads AdsCount back from preferences so the reset counts
			// are the ones compared.
			adsPlayNumHandle("");//按刷新规则清空过期的播放次数
			List<AdsCount> adsCountlist = JSONUtil.fromJson(Util.getSharedPreferences_sim().getString(AdsInfo.AdsCount, ""),type);
			Log.e("adscount",Util.getSharedPreferences_sim().getString(AdsInfo.AdsCount, ""));
			AdvertInfos ads = adsDateJudge();
			if (ads != null && adsCountlist!=null) {
				for (int i = 0; i < adsCountlist.size(); i++) {
					if (ads.getAdvertInfo()
							.getId()
							.equals(adsCountlist.get(i).getAds_Id())) {

						// getCount is parsed as the play limit. With a limit of "3", plays 0, 1
						// and 2 are allowed, and the third recorded play makes this false. An
						// active ad with no counter entry also yields false.
						if (adsCountlist.get(i).getAds_PlayNum() < Integer
								.parseInt(ads.getCount())) {
							Util.getSharedPreferences_sim()
							.edit()
							.putString(AdsInfo.LastPlay_AdsId,adsCountlist.get(i).getAds_Id()).commit();		
							return true;
						}
						else {
							return false;
						}

					}

				}

			}

			return false;
		}
		
		
		/**
		 * Returns the Anim_Type of the last chosen ad's counter, which "init" fills from the ad's
		 * memo, or "" when there is none.
		 */
		public static String playAnimType()
		{
			TypeToken<List<AdsCount>> type = new TypeToken<List<AdsCount>>() {
			};
			List<AdsCount> adsCountlist = JSONUtil
					.fromJson(Util.getSharedPreferences_sim().getString(
							AdsInfo.AdsCount, ""), type);
			String lastPlay_AnimId = Util.getSharedPreferences_sim().getString(
					AdsInfo.LastPlay_AdsId, "");
			if (adsCountlist != null) {
				for (int i = 0; i < adsCountlist.size(); i++) {
					if (lastPlay_AnimId.equals(adsCountlist.get(i).getAds_Id())) {
						return adsCountlist.get(i).getAnim_Type();
					}

				}

			}
			return "";
		}
		
		/**
		 * Returns the first ad, in list order, with any window where begin < now < end, both
		 * bounds strict. Any exception, such as an unparseable date or a null list, ends the whole
		 * search with null.
		 */
		private static AdvertInfos adsDateJudge()// 广告播放日期的判断
		{
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy/M/d HH:mm:ss");
			Date currentTime = new Date();
			TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {
			};
			try {
				List<AdvertInfos> listAds = JSONUtil
						.fromJson(Util.getSharedPreferences_sim().getString(
								AdsInfo.AdsInfo, ""), type);
				for (int i = 0; i < listAds.size(); i++) {
					for (int j = 0; j < listAds.get(i).getShowAdvertDateList()
							.size(); j++) {
						String Begintime = listAds.get(i)
								.getShowAdvertDateList().get(j).getBegin();
						String Endtime = listAds.get(i).getShowAdvertDateList()
								.get(j).getEnd();

						if (currentTime.getTime()
								- sDateFormat.parse(Begintime).getTime() > 0
								&& sDateFormat.parse(Endtime).getTime()
										- currentTime.getTime() > 0) {
							
							return listAds.get(i);
						}
					}

				}
			} 
			catch (Exception e) {

			}

			return null;
		}

	/**
	 * For each listed ad it requests downloadUrl + "_" + language + ".zip" and reruns "init". Each
	 * "init" rebuilds the full counter list from preferences, so repeated runs give the same
	 * result.
	 */
	public static void adsDownLoad() {
		TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {
		};		
		List<AdvertInfos> advertInfos = JSONUtil.fromJson(Util.getSharedPreferences_sim().getString(AdsInfo.AdsInfo, ""), type);
		String language =Util.getSharedPreferences_sim().getString("changelanguage", "");	
		if (language.equals("cht")) {
			language ="zh_cht";
		}
		else if (language.equals("ch")) {
			language = "zh_chs";
		}
		else
		{
			language="en";
		}
		if (advertInfos != null) {
			for (int i = 0; i < advertInfos.size(); i++) {
				downFile(advertInfos.get(i).getAdvertInfo().getDownloadUrl()	+ "_" + language + ".zip");
				adsPlayNumHandle("init");
			}
		}
	}


	// 获得下载的广告名称集合
	private static List<String> getAdsPlayList() {
		// Builds names such as "/spring_en" for every listed ad in the current language. An
		// exception stops the loop and returns the names gathered so far.
		TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {};
		List<String> filenames = new ArrayList<String>();
		String fileString;
		String language =Util.getSharedPreferences_sim().getString("changelanguage", "");	
		if (language.equals("cht")) {
			language ="zh_cht";
		}
		else if (language.equals("ch")) {
			language = "zh_chs";
		}
		else
		{
			language="en";

		}
		try {
			List<AdvertInfos> listAds = JSONUtil
					.fromJson(Util.getSharedPreferences_sim().getString(
							AdsInfo.AdsInfo, ""), type);

			for (int i = 0; i < listAds.size(); i++) {
				java.net.URL url = new URL(listAds.get(i).getAdvertInfo()
						.getDownloadUrl()
						+ "_" + language);
				fileString = url.getFile().substring(
						url.getFile().lastIndexOf("/"), url.getFile().length());
				filenames.add(fileString);
			}

		} catch (Exception e) {

		}

		return filenames;
	}
	
	
	//获得服务端广告列表
	private static List<AdvertInfos> getAdsPlayClass() {
		// Returns a new list, never null; it is empty when parsing fails.
		TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {};
		List<AdvertInfos> listAds1 = new ArrayList<AdvertInfos>();
		try {
			List<AdvertInfos> listAds = JSONUtil
					.fromJson(Util.getSharedPreferences_sim().getString(
							AdsInfo.AdsInfo, ""), type);
				
			for ( int i = 0; i < listAds.size(); i++) {
				listAds1.add(listAds.get(i));				
			}	
					
		} catch (Exception e) {

		}
		return listAds1;
	}
	
	// 广告播放次数处理
		private static void adsPlayNumHandle(String operate) {
			 List<AdsCount> adsCounts =new ArrayList<AdsCount>();
			AdsCount adsCount;
			TypeToken<List<AdsCount>> type = new TypeToken<List<AdsCount>>() {};
			List<AdsCount> adsCountList = new ArrayList<AdsCount>();
			List<AdsCount> adsCountlist = JSONUtil
					.fromJson(Util.getSharedPreferences_sim().getString(
							AdsInfo.AdsCount, ""), type);

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
			if (operate.equals("init")) {			
				
				List<AdvertInfos> adverts = new ArrayList<AdvertInfos>();
				adverts=getAdsPlayClass();
				 try {
				for ( int i = 0; i <adverts.size(); i++) {
					if (adsCountlist!=null) {
						for (int j = 0; j < adsCountlist.size(); j++) {
							if (adverts.get(i).getAdvertInfo().getId()
									.equals(adsCountlist.get(j).getAds_Id())) {

							
							 adsCount=new AdsCount();
							adsCount.setAds_Id(adverts.get(i).getAdvertInfo().getId());
							adsCount.setAds_Last_Playtime(adsCountlist.get(j)
									.getAds_Last_Playtime());
							adsCount.setAds_PlayNum(adsCountlist.get(j)
									.getAds_PlayNum());						
							
							// The refresh rule and animation type come fresh from the server data,
							// while last play time and play count carry over.
							adsCount.setAds_RefreshRule(adverts.get(i).getRefreshRules());
							adsCount.setAnim_Type(adverts.get(i).getAdvertInfo().getMemo());
							adsCounts.add(adsCount);
							// Removing the matched ad and stepping i back keeps the next ad from
							// being skipped. Afterwards adverts holds only ads that had no
							// counter.
							adverts.remove(adverts.get(i));//移除已有的数目
							i--;
							break;
							
							}
						}
					} else {
						 adsCount=new AdsCount();
						adsCount.setAds_Id(adverts.get(i).getAdvertInfo().getId());
						adsCount.setAds_Last_Playtime("");
						adsCount.setAds_PlayNum(0);
						adsCount.setAds_RefreshRule(adverts.get(i).getRefreshRules());
						
							adsCount.setAnim_Type(adverts.get(i).getAdvertInfo().getMemo());
							adsCounts.add(adsCount);						
						}
				

				}
				}
				 catch (Exception e) {
						}
				 
				 // With no stored counters the else branch has already added every ad, so clearing
				 // prevents adding them twice. Counters for ads no longer listed are dropped when
				 // the list is written.
				 if (adsCountlist == null) {
					 adverts.clear();
				 }
				 for (int i = 0; i < adverts.size(); i++) {
					 adsCount=new AdsCount();
					 adsCount.setAds_Id(adverts.get(i).getAdvertInfo().getId());
						adsCount.setAds_Last_Playtime("");
						adsCount.setAds_PlayNum(0);
						adsCount.setAds_RefreshRule(adverts.get(i).getRefreshRules());
						adsCount.setAnim_Type(adverts.get(i).getAdvertInfo().getMemo());
						adsCounts.add(adsCount);
				}
				 Util.getSharedPreferences_sim().edit()				
					.putString(AdsInfo.AdsCount, new Gson().toJson(adsCounts)).commit();

			} else if (operate.equals("add")) {
				
				 if (adsCountlist != null) {
					 // The active ad is found again by date here, not through LastPlay_AdsId.
					 AdvertInfos ads = adsDateJudge();
					 for (int i = 0; i < adsCountlist.size(); i++) {
						if (ads.getAdvertInfo().getId()
								.equals(adsCountlist.get(i).getAds_Id()))
						{
							 adsCount=new AdsCount();
							adsCount.setAds_Id(adsCountlist.get(i).getAds_Id());
							// Stamped with time of day; CleanAdsPlayNum later reads only the date
							// part.
							adsCount.setAds_Last_Playtime(sDateFormat.format(new Date()));
							adsCount.setAds_PlayNum(adsCountlist.get(i).getAds_PlayNum()+1);
							adsCount.setAds_RefreshRule(adsCountlist.get(i).getAds_RefreshRule());
							
							adsCount.setAnim_Type(adsCountlist.get(i).getAnim_Type());
							adsCounts.add(adsCount);					
							
						} 
						else {
							adsCount=new AdsCount();
							adsCount.setAds_Id(adsCountlist.get(i).getAds_Id());
							adsCount.setAds_Last_Playtime(adsCountlist.get(i).getAds_Last_Playtime());
							adsCount.setAds_PlayNum(adsCountlist.get(i).getAds_PlayNum());
							adsCount.setAds_RefreshRule(adsCountlist.get(i).getAds_RefreshRule());
							
							adsCount.setAnim_Type(adsCountlist.get(i).getAnim_Type());
							adsCounts.add(adsCount);																
						}

					}
					 
					  Util.getSharedPreferences_sim().edit()				
						.putString(AdsInfo.AdsCount, new Gson().toJson(adsCounts)).commit();
				}

			} else {// 清空广告的播放次数
				if (adsCountlist!=null) {
					CleanAdsPlayNum(adsCountlist);
				}
				
			}
		}
	
		/**
		 * Returns the show URL of the ad stored in LastPlay_AdsId, or "" when none matches or
		 * parsing fails.
		 */
		public static String getAds_JumpTo()
		{
			TypeToken<List<AdvertInfos>> type = new TypeToken<List<AdvertInfos>>() {
			};
			try {
				List<AdvertInfos> listAds = JSONUtil
						.fromJson(Util.getSharedPreferences_sim().getString(
								AdsInfo.AdsInfo, ""), type);
				String lastPlay_AnimId = Util
						.getSharedPreferences_sim().getString(
								AdsInfo.LastPlay_AdsId, "");
				if (listAds!= null) {
					for (int i = 0; i < listAds.size(); i++) {
						if (lastPlay_AnimId.equals(listAds.get(i)
								.getAdvertInfo().getId())) {
							return listAds.get(i).getAdvertInfo().getShowUrl();

						}

					}

				}
			} catch (Exception e) {
				 
				
			}
			

			return "";
		}
}
