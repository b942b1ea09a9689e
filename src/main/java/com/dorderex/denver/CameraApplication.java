/*
 * Sets up and holds the camera app's process-wide state: many public static flags, lists and
 * settings that other classes read and write directly, plus a device database and its session that
 * are created on first request and then cached. onCreate runs once per process in a fixed order.
 * It wires the h_2 object to its listener, creates the storage folders, loads the size arrays,
 * configures CameraSdk, starts InitThread and applies any saved locale. It then publishes
 * instance, fills the background and color lists, and finally initializes the image loader.
 * Activities are registered in one shared list so that exitApp or finishActivities can finish them
 * together.
 */
package com.dorderex.denver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;

import com.baidu.location.d_2;
import com.baidu.location.h_2;
import com.softwinner.un.tool.util.UNIOCtrlDefs.AW_cdr_get_file_list;
import com.softwinner.un.tool.util.UNIOCtrlDefs.AW_cdr_net_config;
import com.dorderex.denver.connect.db.DeviceDatabase;
import com.dorderex.denver.connect.db.DeviceDbHelper;
import com.dorderex.denver.connect.db.DeviceSession;
import com.dorderex.denver.connect.util.ConnectManager;
import com.dorderex.denver.edit.util.CameraSdk;
import com.dorderex.denver.edit.util.DeviceUtils;
import com.dorderex.denver.edit.util.EditManager;
import com.dorderex.denver.un.activity.CameraFileEntry;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CameraApplication extends Application {

	public static boolean embedded = true;
	public static boolean initialized = false;
	private static CameraApplication instance;
	private static DeviceSession connectionCenter;
	private static DeviceDatabase database;
	public static boolean debug = false;
	public static boolean connected = false;
	public static boolean wifiEnabled = false;
	public static boolean deviceConnected = false;
	public static boolean recording = false;
	public static AW_cdr_net_config settings;
	public static String[] videoSizes;
	public static String[] photoSizes;
	public static AW_cdr_get_file_list files;
	public static String currentPath = "";
	public static boolean busy = false;
	public static boolean paused = false;
	public static boolean isSystemMode = true;
	public static boolean isLaunching = false;
	public static boolean statusReceived = false;
	public static boolean responseReceived = false;
	public static boolean responseSuccess = false;
	/**
	 * Starts empty and is never replaced here, so readers can iterate it without a null check.
	 */
	public static List<CameraFileEntry> filesList = new ArrayList<CameraFileEntry>();
	public static int curStatus = 1;
	public static int recordMode = 1;
	public static int photoMode = 1;
	public static boolean saveHistory = true;
	public static String cameraName;

	/**
	 * Computed once when the class loads, from the external storage root at that moment; onCreate
	 * creates the folder if it is absent.
	 */
	public static String videoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "videoEditor"
			+ "/Video";

	public static String compressionDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ "videoEditor" + "/Compression";

	public static String movSuffix = ".MOV";
	public static String mp4Suffix = ".MP4";

	/**
	 * Raw list shared by addGlobalActivity, addActivity and the instance field activities. Nothing
	 * in this class removes entries, so finishing walks every activity ever registered.
	 */
	private static LinkedList globalActivities = new LinkedList();
	public static int bgImageRes;
	public static int bgColorRes;
	/**
	 * bgImages, colorResIds and colorNames are filled in onCreate; colorNames and colorResIds line
	 * up by index, each getting two entries.
	 */
	public static List bgImages = new ArrayList();
	public static List colorResIds = new ArrayList();
	public static List colorNames = new ArrayList();
	private static boolean firstStart = true;
	public static boolean editMode = false;
	public static int selectedIndex = 1;
	public static int pageNumber = 1;
	public static int modeValue = 1;
	public static List items = new ArrayList();
	public static String selectedName = "";
	public static String extraValue = "";


	public static Context getContext() {
		return instance;
	}

	/**
	 * The context is used only on the first call, which opens a writable "device_db" database;
	 * later calls return the cached object and ignore their argument.
	 */
	public static DeviceDatabase getDeviceDatabase(Context context) {
		if (database == null) {
			database = new DeviceDatabase(
					new DeviceDbHelper(context, "device_db", null)
					.getWritableDatabase());
		}

		return database;
	}

	public static Context getAppContext() {
		return instance;
	}

	/**
	 * Goes through getDeviceDatabase when needed, then caches the first session from newSession,
	 * so every caller shares one session.
	 */
	public static DeviceSession getConnectionCenter(Context context) {
		if (connectionCenter == null) {
			if (database == null) {
				database = getDeviceDatabase(context);
			}
			connectionCenter = database.newSession();
		}
		return connectionCenter;
	}

	public static void addGlobalActivity(Activity activity) {
		globalActivities.add(activity);
	}

	public static Resources getAppResources() {
		if (instance == null) {
			return null;
		}
		return instance.getResources();
	}

	/**
	 * The disk cache allows 50 MB and 100 files under the per-app "image_cache" folder, and the
	 * memory LRU cache allows 10 MB. Both caches are cleared right after init, so each call starts
	 * with no cached images.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils
				.getIndividualCacheDirectory(context, "image_cache");

		ImageLoaderConfiguration config = 
				new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(52428800)
				.diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context)).writeDebugLogs()
				.memoryCache(new LruMemoryCache(10485760)).build();

		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Uses Environment.isExternalStorageRemovable when DeviceUtils.hasGingerbread() is true.
	 * Otherwise it reports true only when the storage state equals MEDIA_REMOVED.
	 */
	public static boolean isSdCardRemovable() {
		if (DeviceUtils.hasGingerbread())
			return Environment.isExternalStorageRemovable();
		return Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Calls finish on each registered activity, then kills the app's own process, so nothing runs
	 * after the loop ends.
	 */
	public static void exitApp() {
		Iterator iterator = globalActivities.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				Process.killProcess(Process.myPid());
				return;
			}
			((Activity) iterator.next()).finish();
		}
	}

	public static CameraApplication getInstance() {
		return instance;
	}

	private void loadSizeArrays() {
		Resources resources = getResources();
		videoSizes = resources.getStringArray(R.array.setting_video_size);
		photoSizes = resources.getStringArray(R.array.setting_photo_size);
	}

	private List pages;
	private static Activity currentActivity;
	private Context appContext;
	private boolean finishing = false;
	/**
	 * Refers to the same list object as globalActivities, so finishActivities closes the same
	 * activities as exitApp but leaves the process alive.
	 */
	private List activities = globalActivities;

	public h_2 locationClient = null;
	/**
	 * Built during field initialization, before onCreate runs, and handed this application object.
	 */
	public d_2 locationListener = new AppLocationListener(
			this);

	public static void addActivity(Activity activity) {
		globalActivities.add(activity);
	}

	public void setDownloading(boolean downloading) {
		busy = downloading;
	}

	public void setFinishing(boolean finishing) {
		this.finishing = finishing;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and returns true in every case.
	 */
	public boolean setFileList(List pages) {
		this.pages = pages;
		return true;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void setAppContext(Context context) {
		this.appContext = context;
	}

	public void finishActivities() {
		Iterator iterator = activities.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			((Activity) iterator.next()).finish();
		}
	}

	public List getPages() {
		// Returns null until setFileList has been called.
		if (this.pages == null) {
			return null;
		}
		return pages;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		debug = false;

		// The listener must exist before b(locationListener) is called; field initialization
		// guarantees that.
		locationClient = new h_2(getApplicationContext());
		locationClient.b(locationListener);
		locationClient.b();

		EditManager.getInstance().init(getApplicationContext());

		// A failed mkdirs is ignored here and in the two folder checks below, so startup continues
		// even if a folder is missing.
		File downloadDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/DCIM/ACMECAM/");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		File videoFolder = new File(videoDir);
		if (!videoFolder.exists()) {
			videoFolder.mkdirs();
		}
		File compressionFolder = new File(compressionDir);
		if (!compressionFolder.exists()) {
			compressionFolder.mkdirs();
		}

		// An IOException is only printed, so onCreate goes on without the file.
		File tempImage = new File("/mnt/sdcard/temp.jpg");
		if (!tempImage.exists()) {
			try {
				tempImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loadSizeArrays();
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// If the DCIM folder is missing, "/sdcard/" in its path becomes "/sdcard-ext/". For
		// example, "/mnt/sdcard/DCIM" yields "/mnt/sdcard-ext/DCIM/Camera/VCameraDemo/", while a
		// path without "/sdcard/" is used unchanged.
		if (DeviceUtils.usesExternalSdcardPath()) {
			if (dcim.exists())
				CameraSdk.setVideoCachePath(dcim + "/Camera/VCameraDemo/");
			else {
				CameraSdk.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/Camera/VCameraDemo/");
			}
		}
		else CameraSdk.setVideoCachePath(dcim + "/Camera/VCameraDemo/");

		CameraSdk.setDebugMode(true);
		CameraSdk.initialize(this);
		// Set only after CameraSdk.initialize returns, so a check of isInitialized that reads true
		// means initialization has completed.
		initialized = true;

		new InitThread(this).start();
		// An empty string means no saved choice, and the system locale is left untouched.
		String localeTag = PreferenceManager.getDefaultSharedPreferences(this).getString("set_locale", "");

		if ((localeTag != null) && (!localeTag.equals(""))) {
			Locale locale;
			// The order of the checks matters. "zh-TW" must be tested before the general "zh"
			// prefix, or it would become Locale.CHINA. Any "bn" value, such as "bn-BD", maps to
			// bn_IN.
			if (localeTag.equals("zh-TW"))
				locale = Locale.TRADITIONAL_CHINESE;
			else if (localeTag.startsWith("zh"))
				locale = Locale.CHINA;
			else if (localeTag.equals("pt-BR"))
				locale = new Locale("pt", "BR");
			else if ((localeTag.equals("bn-IN")) || (localeTag.startsWith("bn")))
				locale = new Locale("bn", "IN");
			else {
				// For tags not matched above, only the language part is kept: "fr-CA" becomes new
				// Locale("fr"), and "de" stays "de".
				int i = localeTag.contains("-") ? localeTag
						.indexOf('-') : -1;
				locale = new Locale(i >= 0 ? localeTag
						.substring(0, i) : localeTag);
			}
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;

			getBaseContext().getResources().updateConfiguration(
					config, getBaseContext().getResources()
					.getDisplayMetrics());
		}
		// Until this assignment getContext, getAppContext and getInstance return null and
		// getAppResources returns null. The color-name lookups below read instance, so they must
		// stay after this line.
		instance = this;
		bgImages.add(Integer.valueOf(R.drawable.app_bg));
		bgImages.add(Integer.valueOf(R.drawable.app_bg_black));
		colorNames.add(StringUtil.getString(instance, R.string.color_default));
		colorResIds.add(Integer.valueOf(R.color.black_light));
		colorResIds.add(Integer.valueOf(R.color.black_light));
		colorNames.add(StringUtil.getString(instance, R.string.color_black));

		SharedPreferences pref = getSharedPreferences(
				IntentKeys.PREFS_NAME, 0);
		// A missing key falls back to app_bg and black_light, the first entries added to bgImages
		// and colorResIds above.
		bgImageRes = pref.getInt(IntentKeys.bgImageKey,
				R.drawable.app_bg);
		bgColorRes = pref.getInt(IntentKeys.bgColorKey,
				R.color.black_light);

		// Reads the same "set_locale" preference and maps it with the same rules as the block
		// above, so the resulting locale is identical.
		String language = PreferenceManager.getDefaultSharedPreferences(this).getString("set_locale", "");
		if ((language != null) && (!language.equals(""))) {
			Locale locale;
			if (language.equals("zh-TW"))
				locale = Locale.TRADITIONAL_CHINESE;
			else if (language.startsWith("zh"))
				locale = Locale.CHINA;
			else if (language.equals("pt-BR"))
				locale = new Locale("pt", "BR");
			else if ((language.equals("bn-IN")) || (language.startsWith("bn")))
				locale = new Locale("bn", "IN");
			else {
				if (language.contains("-"))
					language = language.substring(0, language.indexOf('-'));
				locale = new Locale(language);
			}
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;

			getBaseContext()
			.getResources()
			.updateConfiguration(
					config,
					getBaseContext().getResources()
					.getDisplayMetrics());

			// ConnectManager.getInstance is reached only when a locale preference is saved; with
			// an empty value this call is skipped.
			ConnectManager.getInstance(getApplicationContext());
		}

		// Runs last, after instance is set, so every startup ends by configuring ImageLoader and
		// emptying its caches.
		initImageLoader(getApplicationContext());
	}
}
