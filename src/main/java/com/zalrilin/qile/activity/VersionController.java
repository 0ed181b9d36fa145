/*
 * Startup screen that checks for incremental resource updates and then launches the game activity.
 * onCreate builds the storage paths and the progress view, then cheakVersion works out the running
 * version and queries the server for a patch list on a pool thread. Background work never touches
 * views directly; it posts codes to mHandler, which shows error dialogs, refreshes progress,
 * starts the update pass or enters the game. Each patch is downloaded, then unzipped under the
 * root path, and its version is saved. When the unzip count reaches the list size, the native
 * library is loaded and KingOfTower starts; the shared updateFail flag stops later downloads after
 * a failure.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.bean.VersionUpdatebean;
import com.zalrilin.qile.dialog.ExectionDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.listener.UnZipListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.ThreadPoolUtil;
import com.zalrilin.qile.util.ZipUtil;
import com.zalrilin.qile.view.UpdateProgressView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionController extends Activity{
	/**
	 * Set in onCreate and used as the Context for dialogs, resource lookups and HttpManager,
	 * including from pool threads.
	 */
	public static VersionController versionController;
	public UpdateProgressView updateProgressView;
	/**
	 * The path fields below are filled by initFilePath before any other method reads them.
	 */
	private static String root_path;									// sd跟路径
	private static String assets_ex_path;								// 随包资源路径
	private static String resoure_ex_path;								// 补丁资源路径
	private static String resource_path;
	private static String libs_paht;		
	private static String download_Path;
	private static String save_version_file;							// 当前最新版本记录文件
	
	/**
	 * Starts as the packaged version and is raised to the saved version if that is higher. It is
	 * then advanced to each patch's version as that download begins, and is finally handed to
	 * JniHelper.
	 */
	private static int version_running;									// 当前程序版本
	private static String channel_running;								// 当前程序所属渠道
	private static String updateResURL_running;							// 程序使用的资源版本检测URL
	private ArrayList<VersionUpdatebean> updateList;					// 增量更新列表
	/**
	 * Counts unzipFinish callbacks; the game is entered only once this reaches updateList.size().
	 */
	private int successUnzip = 0;										// 解压成功文件个数计算
	/**
	 * Set by any failing step and checked before each download, so one failure stops the remaining
	 * patches.
	 */
	private boolean updateFail;
	private final static int handler_enter_game = 0;					// 进入游戏
	private final static int handler_init_fail = 1;						// 程序初始化失败
	private final static int handler_getserver_updatelist_fail = 2;		// 获取服务器增量更新列表失败
	private final static int handler_download_updatefile_fail = 3;		// 下载文件失败
	private final static int handler_update_view_show = 4;				// 更新视图显示
	private final static int handler_updatelist_version_fail = 5;		// 下载服务器版本记录错误
	private final static int handler_update_progress = 6;				// 更新进度数据请求成功 开始更新游戏资源
	private final static int handler_update_progress_fail = 7;			// 更新游戏资源 过程中失败
	private final static int handler_unzip_file_fail = 8;				// 解压缩失败
	private final static int handler_network_fail = 9;					// 网络未打开		
	/**
	 * Created with the activity on the main thread, so messages posted from download, unzip and
	 * server threads run here where views and activities may be used.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handler_enter_game:
				// The download folder is cleared and the native library loaded, and the JniHelper
				// statics are set before the game activity starts and reads them. finish() keeps
				// this screen off the back stack.
				deleteDownloadFile(download_Path);
				loadGameLibrary();
				JniHelper.static_runningVersion = version_running;
				JniHelper.static_downloadResourcePath = resource_path;
				Intent intent = new Intent(VersionController.this, KingOfTower.class);
				startActivity(intent);
				finish();
				break;
			case handler_init_fail:
				showExectionDialog(
						getResourceString("exection_init_title"), 
						getResourceString("exection_init_content"), 
						getResourceString("exection_init_bt"));
				break;
			case handler_getserver_updatelist_fail:
				showExectionDialog(
						getResourceString("exection_updatelist_title"), 
						getResourceString("exection_updatelist_content"), 
						getResourceString("exection_updatelist_bt"));
				break;
			case handler_download_updatefile_fail:
				showExectionDialog(
						getResourceString("exection_downloadfile_title"), 
						getResourceString("exection_downloadfile_content"), 
						getResourceString("exection_downloadfile_bt") );
				break;
			case handler_update_view_show:
				// Keys match the ones messageUpdateViewShow writes.
				Bundle bundle = msg.getData();
				String tip = bundle.getString("tip");
				int percent = bundle.getInt("percent");
				String detail = bundle.getString("detail");
				updateProgressView.updateViewShow(tip, percent, detail);
				break;
			case handler_updatelist_version_fail:
				showExectionDialog(
						getResourceString("exection_updatelist_version_title"), 
						getResourceString("exection_updatelist_version_content"), 
						getResourceString("exection_updatelist_version_bt"));
				break;
			case handler_update_progress:
				updateProgress();
				break;
			case handler_update_progress_fail:		
				showExectionDialog(
						getResourceString("exection_updateprogress_title"), 
						getResourceString("exection_updateprogress_content"), 
						getResourceString("exection_updateprogress_bt"));
				break;
			case handler_unzip_file_fail:
				// obj holds the unzip error text joined with the file path, built in unZipError.
				String info = (String)msg.obj;
				showExectionDialog(
						getResourceString("unzip_error_dialog_title"), 
						info, 
						getResourceString("unzip_error_dialog_bt"));
				break;
			case handler_network_fail:
				showExectionDialog(
						getResourceString("exection_network_title"), 
						getResourceString("exection_network_content"), 
						getResourceString("exection_network_bt"));
				break;
			}
		};
	};
	
	private void showExectionDialog(String title, String content, String btmsg){
		ExectionDialog.showExectionDialog(versionController, title, content, btmsg);
	}
	
	private String getResourceString(String key){
		return GetResource.getResourceString(versionController, key);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while long downloads and unzips run.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );	
		versionController = this;
		// Paths must exist before cheakVersion reads the saved version file and builds download
		// paths.
		initFilePath();	
		updateProgressView = UpdateProgressView.getInstance(this);
		updateProgressView.initUpdateView();
		cheakVersion();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UpdateProgressView.releaseInstance();
	}
	
	/**
	 * 初始化 文件路径
	 */
	private void initFilePath(){
		root_path = LocationPath.getRootPath(this);
		resource_path = LocationPath.creatRootFile(this, "Resource","");
		assets_ex_path = LocationPath.creatRootFile(this, "Assets_Ex", "");
		resoure_ex_path = LocationPath.creatRootFile(this, "Resource_Ex", "");
		libs_paht = LocationPath.creatRootFile(this, "libs", "");
		download_Path = LocationPath.creatRootFile(this, "download", "");
		// Points at version/version.json, the record written by saveNewVersion and read by
		// loadSaveVersion.
		save_version_file = LocationPath.creatRootFile(this, "version", "version.json");
	}
	
	/**
	 * 版本检测增量更新
	 */
	public void cheakVersion(){
		// Without a network, a dialog is shown and no version data is loaded.
		if (!NetworkState.isNetworkConnect(this)) {
			mHandler.sendEmptyMessage(handler_network_fail);
			return;
		}
		if (initData()) {
			checkServerVersion();
		}else{
			mHandler.sendEmptyMessage(handler_init_fail);
		}
	}
	
	/**
	 * 初始数据 获取本地最新保存版本 
	 * @return ： true-数据初始成功   false-数据初始失败
	 */
	public boolean initData(){
		// Packaged values load first so the saved record can only raise version_running, never
		// lower it.
		loadPcakageVersion();
		loadSaveVersion();
		// A zero version, an empty channel or an empty check URL counts as a failed init.
		if (version_running == 0 || IsEmtry.isEmtry(channel_running) || IsEmtry.isEmtry(updateResURL_running)) {
			return false;
		}
		return true ;
	}
	
	/**
	 * 获取打包时配置渠道信息 ， 版本信息
	 */
	private void loadPcakageVersion(){
		SDKTxtBean sdkTxtBean = SDKTxtBean.getInstance();
		int versionCode = sdkTxtBean.getVersion();		
		String channel = sdkTxtBean.getChannel();
		String updateResURL = sdkTxtBean.getVersionCheckURL();
		version_running = versionCode;
		channel_running = channel;
		updateResURL_running =updateResURL;
	}
	
	/**
	 * 获取最新版本保存记录
	 * 如果有记录做出版本更新操作
	 */
	private void loadSaveVersion(){
		try {
			File file = new File(save_version_file);
			// A missing or empty file, or an empty array, leaves the packaged version in place; a
			// JSON error is only printed.
			if (file.exists() && file.isFile()) {
				String data = new IOUtil().readFile(file);
				if (data.length() > 0) {
					JSONArray jsarray = new JSONArray(data);
					if (jsarray.length() > 0) {
						JSONObject jsobj = jsarray.getJSONObject(0);
						int temp_version = jsobj.getInt("versionCode");
						// The larger of the two wins: packaged 5 and saved 7 gives 7, while
						// packaged 8 and saved 7 gives 8.
						if (version_running > temp_version) {
							temp_version = version_running;
						}
						version_running = temp_version;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从服务器获取版本增量更新列表
	 */
	private void checkServerVersion(){
		updateProgressView.updateViewShow(GetResource.getResourceString(this, "version_checkserver"), 0, "");
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			
			@Override
			public void run() {
				int count = 3;
				// The check URL is a format template filled with the channel first and the version
				// second.
				String versionCheckURL = String.format(updateResURL_running, channel_running, String.valueOf(version_running));
				String data = new HttpManager(versionController).httpGET(versionCheckURL);
				try {
					if (IsEmtry.isEmtry(data)) {
						// An empty first reply triggers up to three more attempts, stopping at the
						// first non-empty one; the parse below uses the last reply.
						for (int i = 0; i < count; i++) {
							data = new HttpManager(versionController).httpGET(versionCheckURL);
							if (!IsEmtry.isEmtry(data)) {
								break;
							}
						}
					}
					JSONArray jsArray = new JSONArray(data);
					// An empty array means there are no patches, so the game starts with the
					// current resources.
					if (jsArray.length() > 0) {
						updateList = new ArrayList<VersionUpdatebean>();						
						for (int i = 0; i < jsArray.length(); i++) {
							JSONObject jsobj = jsArray.getJSONObject(i);
							VersionUpdatebean bean = new VersionUpdatebean();
							int versionCode = jsobj.getInt("version");
							int filesCount = jsobj.getInt("filesCount");
							String url = jsobj.getString("versionCheckURL");
							bean.setVersionCode(versionCode);
							bean.setFilesCount(filesCount);
							bean.setDownloadURL(url);
							// Each patch is saved in the download folder under the bean's own file
							// name.
							String downLoadFilePath = download_Path + File.separator + bean.getDownloadFileName();
							bean.setDownloadFilePath(downLoadFilePath);
							updateList.add(bean);	
							LogUtil.i("VersionController", "增量更新列表 : " + bean.toString());
						}
						LogUtil.i("VersionController", updateList.size() + "");
						// The list is handed to updateProgress through the main thread, which
						// moves the work back to the pool.
						mHandler.sendEmptyMessage(handler_update_progress);
					}else{
						mHandler.sendEmptyMessage(handler_enter_game);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the game still starts, with updateFail set.
					updateFail = true;
					mHandler.sendEmptyMessage(handler_enter_game);
				}				
				
			}
		});
	}
	
	/**
	 * 游戏资源 更新
	 */
	private void updateProgress(){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			
			@Override
			public void run() {
				int count = updateList.size();
				if (count > 0) {
					// Downloads are started in list order, so the version check in downloadFile
					// depends on the server sorting entries ascending.
					for (int i = 0; i < count; i++) {
						if (updateFail) {
							break;		// 更新失败则中断更新
						}
						messageUpdateViewShow(GetResource.getResourceString(versionController, "version_checkfile"), 0, "");
						VersionUpdatebean bean = updateList.get(i);
						downloadFile(bean);	
						
					}
				}else{
					mHandler.sendEmptyMessage(handler_enter_game);
				}
			}
		});
	}
	
	/**
	 * 下载更新文件
	 * @param updateBean 更新数据对象
	 */
	private void downloadFile(final VersionUpdatebean updateBean){		
		int version = updateBean.getVersionCode();
		String netPath = updateBean.getDownloadURL();
		String filePath = updateBean.getDownloadFilePath();
		// Each entry must be newer than version_running. Because version_running is advanced below
		// before the download, the next entry is compared against this one: running 7 with a list
		// of 8, 9 passes, but 8 after 9, or a 7, fails.
		if (version <= version_running) {
			updateFail = true;
			mHandler.sendEmptyMessage(handler_updatelist_version_fail);
			return;
		}		
		// unzipFinish later saves whatever version_running holds at that moment.
		version_running = updateBean.getVersionCode();
		
		HttpManager httpManager = new HttpManager(versionController);
		httpManager.downloadFile(filePath, netPath, new DownloadFileListener() {	
			@Override
			public void totalLength(int totalLength) {
				LogUtil.i("VersionController", "下载开始");
				// A reported length of zero is treated as a failed download.
				if (totalLength != 0) {
					LogUtil.i("VersionController", "更新文件总长度 : " + totalLength);
					String tip = GetResource.getResourceString(versionController, "version_downloadfile_tip");
					int percent = 0;
					String detail = GetResource.getResourceString(versionController, "version_downloadfile_name") + updateBean.getDownloadFileName() 
							+ GetResource.getResourceString(versionController, "version_downloadfile_size")+ (totalLength/1024) + "kb";
					messageUpdateViewShow(tip, percent, detail);
				}else{
					updateFail = true;
					mHandler.sendEmptyMessage(handler_download_updatefile_fail);					
				}
			}
			
			@Override
			public void downloadLength(int currentLength, int totalLength) {
				if (totalLength != 0) {
					// Float division avoids integer truncation to zero: 512 of 2048 bytes gives
					// 25.
					int percent = (int)((float)currentLength/(float)totalLength*100);
					messageUpdateViewShow("", percent, "");
				}else {
					mHandler.sendEmptyMessage(handler_download_updatefile_fail);
				}
				
			}
			
			@Override
			public void downloadFinish() {
				LogUtil.i("VersionController", "下载完成");
				// Each patch is unzipped as soon as its download completes.
				unZipFile(filePath);
				
			}
		
			@Override
			public void downloadExection(Exception e) {
				LogUtil.i("VersionController", "下载异常");
				updateFail = true;
				mHandler.sendEmptyMessage(handler_update_progress_fail);
			}
		});
	}
	
	/**
	 * 单独更新文件解压缩
	 * zipFilePath -- 压缩文件路径名
	 * rootPath -- 解压缩文件存放位置跟目录位置
	 * modifyZipFilesPath -- 分割路径 更改压缩文件在手机上要保存的路径 
	 */
	private void unZipFile(String zipFilePath){		
		// Files extract under the app root; modifyZipFilesPath returning "assets" is the split
		// path ZipUtil uses to remap entry paths.
		String rootPath = root_path;
		ZipUtil zipUtil = new ZipUtil();
		zipUtil.unZipFile(versionController, zipFilePath, rootPath, new UnZipListener() {
			 
			@Override
			public void finishUnzipNumber(int index, int totalCount, String showMessage) {
				String tip = GetResource.getResourceString(versionController, "unzip_file_tip");
				// Index 3 of 12 files gives 25 percent.
				int percent = (int)((float)index/(float)totalCount*100);
				String detail = showMessage;
				messageUpdateViewShow(tip, percent, detail);
			}
			
			@Override
			public void unzipFinish(String showMessage) {			
				LogUtil.i("VersionController", "解压完成");
				String detail = GetResource.getResourceString(versionController, "unzip_file_success");
				messageUpdateViewShow("", 100, detail);			
				// Records the newest version only after its files are in place, so an interrupted
				// unzip leaves the previous record.
				saveNewVersion(version_running);
				successUnzip ++;				
				// The game is entered only after every listed patch has unzipped.
				if (successUnzip >= updateList.size()) {
					mHandler.sendEmptyMessage(handler_enter_game);
				}				
			}
			
			@Override
			public void unZipError(String msg, String filePath) {
				LogUtil.i("VersionController","解压文件失败" + "error = " + msg);
				updateFail = true;
				Message message = new Message();
				message.what = handler_unzip_file_fail;
				// Message text and file path are concatenated into the dialog body.
				message.obj = (msg + filePath);
				mHandler.sendMessage(message);
			}

			@Override
			public String modifyZipFilesPath() {
				return "assets";
			}
		});
		
	}
	
	/**
	 * handler 消息通知
	 * 日志进度条显示
	 * @param tip 日志提示
	 * @param percent 进度条百分比
	 * @param detail 当前操作内容更新
	 */
	private void messageUpdateViewShow(String tip, int percent, String detail){
		// Callers run on pool threads, so the view update is posted to mHandler instead of called
		// directly.
		Message message = new Message();
		message.what = handler_update_view_show;
		Bundle bundle = new Bundle();
		bundle.putString("tip", tip);
		bundle.putInt("percent", percent);
		bundle.putString("detail", detail);
		message.setData(bundle);
		mHandler.sendMessage(message);
	}
	
	/**
	 * 获取当前设备CPU型号
	 */
	public String getCPU(){
		String codeCpu = null;
		DeviceBean deviceBean = new DeviceBean(this);
		// The device CPU string is trimmed and upper-cased before matching, so any casing of "x86"
		// matches.
		String derviceCpu = deviceBean.getCpu().trim().toUpperCase();
		LogUtil.i("VersionController", "获取手机cpu : "+derviceCpu);
		// An empty CPU string, or anything without "X86", falls back to "ARM". The lower-case
		// "x86" result matches the folder name used in loadGameLibrary.
		if (IsEmtry.isEmtry(derviceCpu)) {
			codeCpu = "ARM";
		}else{
				 if(derviceCpu.contains("X86")){
					 codeCpu = "x86";					
				}else if(derviceCpu.contains("ARM")){
					codeCpu = "ARM";
				}else{
					codeCpu = "ARM";
				}
		}
		LogUtil.i("VersionController", "游戏使用cpu : "+derviceCpu);
		return codeCpu;
	}
	
	/**
	 * 删除文件
	 */
	public void deleteDownloadFile(String path){
		LocationPath.deleteFile(path);
	}
	
	/**
	 * 本地存储解压成功后的版本信息 类似数据库记录本地版本信息 
	 * @param versionCode
	 */
	private void saveNewVersion(int versionCode){
		try {
			JSONArray jsArray = new JSONArray();
			JSONObject jsobj = new JSONObject();
			jsobj.put("versionCode", versionCode);
			jsArray.put(jsobj);
			// Writes a one-element array holding versionCode, the same shape loadSaveVersion reads
			// back.
			byte[] data = jsArray.toString().trim().getBytes();
			InputStream is = new ByteArrayInputStream(data);
			boolean isSucess = new IOUtil().writeFile(is, save_version_file);
			if (isSucess) {
				LogUtil.i("VersionController", "更新完成,成功保存最新版本号到本地");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * 动态载入libcocos2dcpp.so 库
	 */
	private void loadGameLibrary(){
		boolean isExistARM = false;
		boolean isExistX86 = false;
        // Three candidate copies of the library sit under the root: the lib folder, plus per-CPU
        // ARM and x86 folders that patches may supply.
        String originalPath = LocationPath.getRootPath(this) + File.separator +"lib" + File.separator + "libcocos2dcpp.so";
        String ARM = LocationPath.getRootPath(this) + File.separator +"ARM" + File.separator + "libcocos2dcpp.so";
        String X86 = LocationPath.getRootPath(this) + File.separator +"x86" + File.separator + "libcocos2dcpp.so";
        File fARM = new File(ARM);
        if (fARM.exists()) {
        	isExistARM = true;
		}
        File fX86 = new File(X86);
        if (fX86.exists()) {
        	isExistX86 = true;
		}

        // The copy matching the detected CPU is preferred, then any ARM copy, then any x86 copy,
        // and the lib copy only when neither CPU folder has the file.
        if (getCPU().equals("ARM") && isExistARM) {
        	System.load(ARM);
            LogUtil.i("VersionController", "加载so路径 : " + ARM);
		}else if(getCPU().equals("x86") && isExistX86){
			System.load(X86);
            LogUtil.i("VersionController", "加载so路径 : "+ X86);
		}else if(isExistARM){
			System.load(ARM);
            LogUtil.i("VersionController", "加载so路径 : " + ARM);
		}else if(isExistX86){
			System.load(X86);
            LogUtil.i("VersionController", "加载so路径 : "+X86);
		}else{
			System.load(originalPath);
            LogUtil.i("VersionController", "加载so路径 : "+originalPath);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {			
			// Back-key presses are consumed so the user cannot leave during the update.
			if (event.getKeyCode() ==  KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
