/*
 * Connects the phone to a camera over Wi-Fi and then opens the camera screen that fits the
 * connection mode that succeeded. The modes are tried in turn. Timers and a Handler drive each
 * step, while UNTool callbacks and CameraCommander replies (onReply) report back. Results go into
 * shared static state: connectMode, currentDevice, cameraInfo, cameraStatus, and
 * CameraApplication's isLaunching and isSystemMode flags. A config or file-list reply that arrives
 * while isLaunching is true builds CameraInfo and leaves through startTargetActivity. onPause
 * clears isLaunching, so replies that arrive later only update data.
 */
package com.dorderex.denver;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortetec.example.VideoActivity;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.domain.UNDevice;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNLog;
import com.softwinner.un.tool.util.UNTool;
import com.dorderex.denver.Activity.Main;
import com.dorderex.denver.camera.session.CameraSession;
import com.dorderex.denver.common.AppVisibility;
import com.dorderex.denver.common.ExitApp;
import com.dorderex.denver.connect.command.CameraCommander;
import com.dorderex.denver.connect.command.CameraCommand;
import com.dorderex.denver.connect.command.CameraEventListener;
import com.dorderex.denver.entity.CameraInfo;
import com.dorderex.denver.entity.CameraStatus;
import com.dorderex.denver.entity.DeviceInfo;
import com.dorderex.denver.entity.SessionInfo;
import com.dorderex.denver.un.activity.CameraMain;
import com.dorderex.denver.un.activity.MovieListActivity;
import com.dorderex.denver.un.activity.CameraFileEntry;
import com.dorderex.denver.util.CameraUtil;
import com.dorderex.denver.util.DeviceInfoHelper;
import com.dorderex.denver.util.IntentKeys;
import com.dorderex.denver.util.NetworkHelper;
import com.dorderex.denver.util.StringUtil;
import com.dorderex.denver.util.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CameraEventListener so that onReply receives the session command replies; onPush and
 * onResponse are left empty.
 */
public class ConnectActivity extends BaseActivity implements CameraEventListener{
	 private String wifiSsid;//连接的Camera的wifi名称
	 private String swVersion;//连接的Camera的软件版本号
     private String hwVersion;//连接的Camera的硬件版本号
    /**
     * Set true only in prepareNavigation, just before another screen opens. Nothing in this class
     * clears it.
     */
    public static boolean isFirstLaunch;
    /**
     * Set by handleSearchDeviceResponse: false when no device answered, true when exactly one did.
     * A reply with more devices leaves it unchanged.
     */
    boolean deviceFound = false;
    private final String logTag = "QuanZhi";
    /**
     * Selects both the strategy being tried and the screen that startTargetActivity opens.
     * advanceConnectStep moves it round the cycle 7 → 1 → 8 → 30 → 7, with 5 and 10 joining at 1
     * and 60 joining at 7. Any other value, including the default 0, is left unchanged there.
     */
    public static int connectMode;
    /**
     * Collects the file-list text across reply chunks and is reset when chunk 0 arrives. It is
     * parsed only once the last chunk is in.
     */
    String allFile = "";// 存具体文件名列表
    public static UNDevice currentDevice;// 当前连接的Camera
    public static CameraInfo cameraInfo;// 当前连接的Camera信息
    public static CameraStatus cameraStatus;// 当前Camera的信息
    String appStatus;
    private String currentTime;// 系统当前时间
    AlertDialog timeout;
    List fileList = new ArrayList();

    // 控件
    private TextView versionView;
    private ImageView backButton;
    private TextView wifiConnectButton, downloadButton;
    ProgressBar loadingBar;

    // 状态
    private boolean flagReady = true;
    /**
     * Set true by initCameraApp and false again by onResume.
     */
    boolean navigated = false;
    boolean resumed = false;
    private boolean flagPaused = false;
    /**
     * Counts calls to advanceConnectStep; it is never reset here.
     */
    int stepCount = 0;
    /**
     * Reset to 0 whenever the search, session or poll timer starts, so each strategy gets its own
     * retry count.
     */
    int retryCount = 0;
    private int pollCount = 0;
    private boolean searchDone = false;
    TextView connectingText;
    /**
     * At most one timer and task are live. Every start…Timer method calls cancelTimers first, so
     * the previous strategy's probe stops before the next one starts.
     */
    Timer timer;
    private TimerTask timerTask;
    NetworkHelper networkHelper;
    
    /*****************session*******************/
    CameraCommander cameraCommander;
    /**
     * Raw text of the reply's "param" array, kept only when the reply uses the "system_mode" key
     * vocabulary. It is passed as the "app_status" extra to the system-mode PreviewActivity.
     */
    private String appStatusJson = "";
    
    /*****************Session网络连接相关*******************/
    final void showTimeoutDialog() {
        // The dialog's OK button is handled by DialogOkListener, which gets this activity.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning_title))
                .setMessage(getResources().getString(R.string.dialog_timeout))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogOkListener(this))
                .create().show();
    }

    /**
     * ConnectHandler receives the step codes posted below: 101 search again, 102 device found (the
     * device is in obj), 100 connected, 103 send the IOCtrlMessage in obj, 1, 3, 5 and -2.
     */
    Handler handler = new ConnectHandler(this);
    // /////////////////////////handler 函数处理//////////////////////////////
    private void sendHandlerMessage(int what) {
        handler.obtainMessage(what).sendToTarget();
    }

    void sendIOCtrlMsg(IOCtrlMessage ioctlMsg) {
        UNLog.debug_print(0, logTag, "sendIOCtrlMsg() ioctlMsg = " + ioctlMsg);
        // Passes the message to the process-wide UNTool singleton. Its reply arrives through
        // callbackListener.
        UNTool.getInstance().sendIOCtrlMsg(ioctlMsg);
    }

    // 收到的搜索设备指令数据处理
    void handleSearchDeviceResponse(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respSearchDevice()");
        // The payload holds whole LanSearchInfo records back to back, so the count is length
        // divided by record size. For example, a payload twice the record size gives 2.
        int num = returnMsg.getLen() / UNIOCtrlDefs.LanSearchInfo.getTotalSize();
        UNLog.debug_print(0, logTag, "the num of devices is " + num);
        if (num == 0) {
            // 搜索设备为空
            UNLog.debug_print(3, logTag, "respSearchDevice() returnMsg to num == 0!");
            deviceFound = false;
            // No device was found, so search message 101 is posted again a second later.
            handler.sendEmptyMessageDelayed(101, 1000);
            return;
        } else if (num == 1) {
            deviceFound = true; // 搜索设备成功，停止搜索
            if (handler.hasMessages(101)) {
                handler.removeMessages(101);
            }
        }

        String uid = "";
        String ip = "";
        // Only the record at offset 0 is decoded.
        UNIOCtrlDefs.LanSearchInfo search_info = new UNIOCtrlDefs.LanSearchInfo(returnMsg.getData(), 0);
        UNLog.debug_print(0, logTag, "respSearchDevice() info = " + search_info);
        try {
            // trim also strips the NUL padding of the fixed-size byte field, because String.trim
            // removes every char up to U+0020.
            uid = new String(search_info.UID, "UTF-8").trim();// 设备uid
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            UNLog.debug_print(3, logTag, "respSearchDevice() uid 2 String error!");
        }
        // An empty UID ends here without posting 102. For a single-device reply the pending 101
        // was already removed above.
        if (uid == null || "".equals(uid)) {
            UNLog.debug_print(3, logTag, "respSearchDevice() uid null error!");
            return;
        }

        try {
            ip = new String(search_info.IP, "UTF-8").trim();// ip
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UNLog.debug_print(0, logTag, "respSearchDevice() ip 2 String error!");
        }

        // The UID and the fixed password given here are what sendConnectDevice later sends. The
        // sid of -1 is replaced once a connect result arrives.
        currentDevice = new UNDevice(uid, "12345", -1, ip, -1, 0);
        Message message = handler.obtainMessage();
        message.what = 102;
        message.obj = currentDevice;
        // Posts 102 with the device, so the next step runs on the handler rather than in this
        // callback.
        handler.sendMessage(message);
    }

    void sendConnectDevice(UNDevice device) {
        UNLog.debug_print(0, logTag, "sendConnectDevice() device = " + device);
        // Only the UID and password are sent; the IP parsed above is kept on the device object but
        // not used for connecting.
        UNTool.getInstance().sendConnectDevice(device.getUid(), device.getPassword());
    }

    /*****************UN网络连接相关*******************/
    private UNTool.UNToolCallbackListener callbackListener = new DeviceCallbackListener(this);

    /*****************初始化设备连接*******************/
    private void initViews() {
        // bindViews must run before the label and listeners below, because those fields stay null
        // until findViewById has filled them.
        initWindow();
        setTitleText("", 0);
        bindViews();
        cameraCommander = new CameraCommander(this);
        try {
            // A NameNotFoundException from the package lookup is caught, and the label keeps the
            // text from the layout.
            versionView.setText(getAppVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        UNTool.getInstance().initTool(this);
        UNTool.getInstance().setCallbackListener(callbackListener);

        wifiConnectButton.setOnClickListener(new WifiConnectClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        downloadButton.setOnClickListener(new DownloadClickListener(this));

    }

    // 连接设备成功后的处理
    void onConnectDeviceSuccess(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respConnectDevSuccess() rtnMsg = " + returnMsg);
        // Stores the session id returned by the camera. Later IOCtrl messages, such as those in
        // requestFileList, are addressed with it.
        currentDevice.setSid(returnMsg.getSid());
        currentDevice.setState(2);
        // Message 100 tells the handler that the UN connection is up.
        handler.sendEmptyMessage(100);

    }

    final void startTargetActivity() {
        // Timers are stopped first, so no probe fires while the next screen starts.
        prepareNavigation();
        cameraInfo = new CameraInfo();
        // buildDeviceInfo sets currentTime, which buildSessionInfo then reads, so these two must
        // stay in this order. Both need cameraInfo created on the line above.
        buildDeviceInfo();
        buildSessionInfo();
        saveCameraInfo();
        Intent intent = new Intent();
        // Routing: 30 or 60 goes to Main, 5, 7 or 10 to one of the PreviewActivity variants, 1 to
        // CameraMain, and 8 to VideoActivity.
        if (connectMode == 30 || connectMode == 60) {
            intent.setClass(this, Main.class);

        } else if (connectMode == 5||connectMode == 7||connectMode == 10) {
        	// isSystemMode is set true by onResume, onGetAllFile, onSessionReady and a
        	// "system_mode" reply, and false only by a "sys_mode" reply. It therefore picks which
        	// preview screen opens and whether it gets the status JSON.
        	if(CameraApplication.isSystemMode){
        		intent.setClass(this, PreviewActivity.class);
        		intent.putExtra("app_status", this.appStatusJson);
        	}else{
        		intent.setClass(this, com.dorderex.denver.a12.PreviewActivity.class);
        	}

        } else if (connectMode == 1) {
            intent.setClass(this, CameraMain.class);
        } else if (connectMode == 8) {
            intent.setClass(this, VideoActivity.class);
        }

        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the camera screen does
        // not come back here.
        finish();
    }

    /**
     * Leaving for the camera's screen: the probes stop, a second launch reply no longer navigates,
     * and the screen opened sees its first launch.
     */
    private void prepareNavigation() {
        cancelTimers();
        CameraApplication.isLaunching = false;
        isFirstLaunch = true;
    }

    // The camera screens show the Wi-Fi network's name (the camera's), read from prefs "ssid".
    private void saveCameraInfo() {
        // The application context's WifiManager is used. On Android, getSSID normally returns the
        // network name wrapped in double quotes, and that quoted form is what gets saved.
        WifiInfo wifi = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
        // commit writes synchronously, so the value is on disk before the next screen reads it.
        getSharedPreferences(IntentKeys.PREFS_NAME, 0).edit().putString("ssid", wifi == null ? "" : wifi.getSSID()).commit();
    }

    void onConnectDeviceFail(IOCtrlReturnMsg rtnMsg) {
        UNLog.debug_print(0, logTag, "respConnectDevFail() rtnMsg = " + rtnMsg);
        currentDevice.setSid(rtnMsg.getSid());
        // Keeps the returned sid and restarts discovery one second later through message 101.
        handler.sendEmptyMessageDelayed(101, 1000);
    }

    // 收到的文件缩略图信息处理
    final void onGetNewFileThumb(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respGetNewFileThumb() rtnMsg = " + returnMsg);
        try {
            UNIOCtrlDefs.AW_cdr_handle_file config = new UNIOCtrlDefs.AW_cdr_handle_file(returnMsg
                    .getData());
            String fileNameTemp = new String(config.fileName, "UTF-8");
            // Cuts the NUL-padded name just after ".bmp". For example, "a.bmp" followed by padding
            // gives indexOf 1, so substring(0, 5) is "a.bmp".
            String fileName = fileNameTemp.substring(0, fileNameTemp.indexOf(".bmp") + 4);
            UNLog.debug_print(0, logTag, "respGetNewFileThumb() config = " + fileName);
            // Applies the thumbnail to the first filesList entry, so the list must not be empty.
            // An empty list throws IndexOutOfBoundsException, which neither catch handles.
            CameraApplication.filesList.get(0).setThumbUrl("http://" + CameraUtil.address("192.168.100.1:80")
                    + fileName);
            CameraApplication.statusReceived = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 收到的文件缩略图信息处理
    final void onGetFileThumb(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respGetFileThumb() rtnMsg = " + returnMsg);
        try {
            UNIOCtrlDefs.AW_cdr_handle_file config = new UNIOCtrlDefs.AW_cdr_handle_file(returnMsg
                    .getData());
            String fileNameTemp = new String(config.fileName, "UTF-8");
            String fileName = fileNameTemp.substring(0, fileNameTemp.indexOf(".bmp") + 4);
            UNLog.debug_print(0, logTag, "respGetFileThumb() config = " + fileName);
            // Only indexes past the end of the list are skipped; a valid index gets the thumbnail
            // URL.
            if (MovieListActivity.selectedIndex < MovieListActivity.movieList.size()) {
                MovieListActivity.movieList
                        .get(MovieListActivity.selectedIndex).setThumbUrl("http://" + CameraUtil.address("192.168.100.1:80")
                        + fileName);
            }
            CameraApplication.statusReceived = true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 收到的所有文件信息处理
    final void onGetAllFile(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respGetAllFile() rtnMsg = " + returnMsg);
        // The newest chunk replaces CameraApplication.files, so currentIndex and totalCnt below
        // always describe the chunk being handled.
        CameraApplication.files = new UNIOCtrlDefs.AW_cdr_get_file_list(returnMsg.getData());
        UNLog.debug_print(0, logTag, "respGetAllFile() config = " + CameraApplication.files.toString());
        // During launch the file list is not parsed at all; the reply only proves the camera
        // answers, and the screen leaves for the system-mode target.
        if (CameraApplication.isLaunching) {// 启动
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            CameraApplication.isSystemMode = true;
            startTargetActivity();
        } else {// 非启动状态
            // Chunk 0 starts a new listing, so text and entries left from an earlier listing are
            // dropped.
            if (CameraApplication.files.currentIndex == 0) {
                allFile = "";
                CameraApplication.filesList.clear();
            }
            if (CameraApplication.files != null) {
                Log.e("",
                        "CameraApplication.files.filelist.length = "
                                + CameraApplication.files.filelist.length);
                try {
                    String str = new String(CameraApplication.files.filelist, "UTF-8");
                    allFile += str;// 存到allFile中
                    Log.e("", "CameraApplication.allFile = " + allFile);
                    // Parsing waits for the last chunk. With totalCnt 3, chunks 0 and 1 only add
                    // text, and chunk 2 (2 + 1 == 3) triggers the split.
                    if (CameraApplication.files.totalCnt == (CameraApplication.files.currentIndex + 1)
                            && !allFile.trim().equals("") && allFile.length() > 0) {// 当文件获取完毕
                        CameraFileEntry entry;
                        // 每项格式为 路径:大小，以 ; 分隔
                        String[] fileArr = allFile.trim().split(";");
                        Log.e("", "CameraApplication.fileArr.length = " + fileArr.length);

                        for (int i = 0; i < fileArr.length; i++) {
                            // Pieces lacking ":" or "/", such as an empty piece after a trailing
                            // ";", are skipped.
                            if (fileArr[i].contains(":") && fileArr[i].contains("/")) {
                                // Splits at the first colon. For "/d/x.mp4:2048", path is
                                // "/d/x.mp4", size is 2048 and the name is "x.mp4".
                                String path = fileArr[i].substring(0, fileArr[i].indexOf(":"));
                                String fileSize = fileArr[i].substring(fileArr[i].indexOf(":") + 1);
                                String bmpPath = "http://" + CameraUtil.address("192.168.100.1:80") + path;
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                entry = new CameraFileEntry();
                                entry.setFileName(fileName);
                                entry.setFilePath(path);
                                entry.setFileUrl(bmpPath);
                                // A non-numeric size throws NumberFormatException. The catch below
                                // ends parsing there, but entries already added stay in the list.
                                entry.setFileSize(Long.parseLong(fileSize));
                                CameraApplication.filesList.add(entry);
                            }
                        }
                        // Exchange sort, newest first. The key is the name's first 15 characters
                        // with "_" removed, so "12345678_123456" gives 12345678123456. Pairs where
                        // either name is shorter than 20 characters are left in place.
                        for (int i = 0; i < CameraApplication.filesList.size(); i++) {// 按录像时间，排序
                            for (int j = i + 1; j < CameraApplication.filesList.size(); j++) {
                                if (CameraApplication.filesList.get(i).getFileName().length() >= 20
                                        && CameraApplication.filesList.get(j).getFileName().length() >= 20) {
                                    Long time1 = Long.valueOf(CameraApplication.filesList.get(i).getFileName()
                                            .substring(0, 15).replace("_", ""));
                                    Long time2 = Long.valueOf(CameraApplication.filesList.get(j).getFileName()
                                            .substring(0, 15).replace("_", ""));
                                    if (time1 < time2) {
                                        CameraFileEntry temp = CameraApplication.filesList.get(i);
                                        // Swaps i and j without set. Removing i shifts item j to
                                        // j-1; inserting it at i moves it back to j; removing j
                                        // drops that copy; temp then takes slot j.
                                        CameraApplication.filesList.remove(i);
                                        CameraApplication.filesList.add(i, CameraApplication.filesList.get(j - 1));
                                        CameraApplication.filesList.remove(j);
                                        CameraApplication.filesList.add(j, temp);
                                    }
                                } else {
                                    Log.e("",
                                            "CameraApplication.filesList.get(i).getFileName() = "
                                                    + CameraApplication.filesList.get(i).getFileName()
                                                    + ",CameraApplication.filesList.get(j).getFileName() = "
                                                    + CameraApplication.filesList.get(j).getFileName());
                                }
                            }
                        }

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("", "CameraApplication.filesList.size() = " + CameraApplication.filesList.size());
                // Set after every chunk, including those that come before the last one.
                CameraApplication.statusReceived = true;
            }
        }
    }

    // 收到的配置文件信息处理
    final void onGetConfig(IOCtrlReturnMsg returnMsg) {
        UNLog.debug_print(0, logTag, "respGetConfig() rtnMsg = " + returnMsg);
        // The newest config replaces CameraApplication.settings whether or not the screen is
        // launching.
        CameraApplication.settings = new UNIOCtrlDefs.AW_cdr_net_config(returnMsg.getData());
        UNLog.debug_print(0, logTag, "respGetConfig() config = " + CameraApplication.settings.toString());
        Log.e(logTag, "===respGetConfig=== ");
        // While launching, the config reply is what leads to the next screen; later it only sets
        // statusReceived.
        if (CameraApplication.isLaunching) {// 启动
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startTargetActivity();
        } else {
            CameraApplication.statusReceived = true;
        }
    }

    private void buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        DeviceInfoHelper deviceInfoHelper = DeviceInfoHelper.getInstance(this);
        deviceInfo.setModel(DeviceInfoHelper.getModel());
        deviceInfo.setBrand(DeviceInfoHelper.getBrand());
        deviceInfo.setManufacturer(DeviceInfoHelper.getManufacturer());
        deviceInfo.setResolution(deviceInfoHelper.getScreenWidth() + " x " + deviceInfoHelper.getScreenHeight());
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        // Uses the device's default locale and time zone; currentTime is shared with
        // buildSessionInfo.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentTime = sdf.format(new Date());
        deviceInfo.setTime(currentTime);
        deviceInfo.setDeviceId(deviceInfoHelper.getDeviceId());

        cameraInfo.setDeviceInfo(deviceInfo);
    }

    /**
     * Uses wifiSsid, swVersion and hwVersion, which onReply fills from a type 3 reply. Without
     * such a reply they are still null.
     */
    private void buildSessionInfo() {
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setAppStatus(appStatus);
        sessionInfo.setSwVersion(swVersion);
        sessionInfo.setHwVersion(hwVersion);
        sessionInfo.setWifiSsid(wifiSsid);
        sessionInfo.setTime(currentTime);
        sessionInfo.setDeviceId(DeviceInfoHelper.getInstance(this).getDeviceId());
        cameraInfo.setSessionInfo(sessionInfo);
    }

    /**
     * Each call abandons the current strategy and starts the next one in the cycle described at
     * connectMode. For example, a failure in mode 8 moves to 30 and starts the search timer.
     */
    final void advanceConnectStep() {
        stepCount++;
        switch (connectMode) {
            case 1:
                connectMode = 8;
                startConnectThread();
                break;
            case 5:
            case 7:
            case 10:
                connectMode = 1;
                startPollTimer();
                break;
            case 8:
                connectMode = 30;
                startSearchTimer();
                break;
            case 30:
            case 60:
                connectMode = 7;
                startSessionTimer();
                break;
            default:
                break;
        }
    }

    // 获取界面上的对象
    private void bindViews() {

        versionView = (TextView) findViewById(R.id.version);
        backButton = (ImageView) findViewById(R.id.title_back);

        wifiConnectButton = (TextView) findViewById(R.id.wifi_connect);
        downloadButton = (TextView) findViewById(R.id.tvDownload);
        // The download button starts hidden; its click listener is attached in initViews anyway.
        downloadButton.setVisibility(View.GONE);
        loadingBar = (ProgressBar) findViewById(R.id.connectLoading);
        connectingText = (TextView) findViewById(R.id.tvConnecting);

        wifiConnectButton.setText(StringUtil.getLocalizedString(this, R.string.connect_to_camera));

    }

    /**
     * Timer.cancel drops all tasks not yet run; a task already running still finishes. Nulling
     * both fields makes a second call do nothing.
     */
    final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 获取app的版本号信息
    private String getAppVersionName() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    }

    final void initCameraApp() {
        CameraApplication.getInstance().setAppContext(getApplicationContext());
        CameraApplication.getInstance().setCurrentActivity(this);
        CameraUtil.init();
        // Marks that the app state was handed the context and activity; onResume clears the flag
        // again.
        navigated = true;
    }

    final void startSearchTimer() {
        // If no camera session is available, -2 is posted instead of starting a search.
        if (!CameraSession.isAvailable())
        {
        	handler.obtainMessage(-2).sendToTarget();
        }
        else{
            retryCount = 0;
            cancelTimers();
            timer = new Timer();
            timerTask = new SearchTimerTask(this);
            // First run at once, then every second, until cancelTimers or the next strategy
            // replaces it.
            timer.schedule(timerTask, 0L, 1000L);
        }
    }
    
    final boolean isCameraReady() {
        // Both the connection and readiness must hold; either one alone is not enough.
        return CameraSession.isConnected() && CameraSession.isReady();
    }
    
   
    final void startSessionTimer() {
        // The session is started before the timer, so the first tick, which runs at once, can
        // already see it.
        startSession();
        retryCount = 0;
        cancelTimers();
        timer = new Timer();
        timerTask = new SessionTimerTask(this);
        // Ticks every two seconds, between the one-second search and the five-second poll.
        timer.schedule(timerTask, 0L, 2000L);
    }

    private void startSession() {
        cameraCommander.startSession();
        Log.e("session", "------------Session started------------");

    }

    final void onCameraConnected() {
        Log.e("", "------------Camera Connect Success------------");
        // A fresh CameraStatus is created before the config request, so onReply fills a clean
        // object. onReply needs it non-null.
        cameraStatus = new CameraStatus();
        cameraCommander.requestConfig();
    }

    final void onSessionReady() {
        CameraApplication.isSystemMode = true;
        startTargetActivity();
    }

    /**
     * With a known device, message 1 continues the flow. Without one, probing stops and -2 is
     * posted.
     */
    final void refreshDevice() {
        UNLog.debug_print(0, logTag, "refreshDevice devices = " + currentDevice);
        if (currentDevice != null) {
            handler.obtainMessage(1).sendToTarget();
        } else {
            cancelTimers();
            handler.obtainMessage(-2).sendToTarget();
        }
    }

    final void startPollTimer() {
        retryCount = 0;
        cancelTimers();
        timer = new Timer();
        timerTask = new PollTimerTask(this);
        // Ticks every five seconds, starting at once.
        timer.schedule(timerTask, 0L, 5000L);

    }

    final void requestFileList() {
        Log.e("", "------------Camera Connect Success------------" + currentDevice);
        // Both commands are addressed with the sid stored by onConnectDeviceSuccess, so this must
        // run only after a successful connect.
        IOCtrlMessage ioctlMsg = new IOCtrlMessage(currentDevice.getSid(),
                41022, UNIOCtrlDefs.AW_cdr_set_cmd
                .combindContent(1), 4);
        Message message2 = handler.obtainMessage();
        message2.what = 103;
        message2.obj = ioctlMsg;
        // Both messages are sent as 103 and are handled in posting order, the first command before
        // the second, which has no payload.
        handler.sendMessage(message2);

        IOCtrlMessage ioctlMsg_A12 = new IOCtrlMessage(currentDevice.getSid(),
                41012, null, 0);
        Message message3 = handler.obtainMessage();
        message3.what = 103;
        message3.obj = ioctlMsg_A12;
        handler.sendMessage(message3);

    }

    final void startConnectThread() {
        // ConnectThread runs on its own thread, so its blocking work stays off the thread that
        // runs the handler.
        new Thread(new ConnectThread(this)).start();
    }

    final void exitApp() {
            finish();
            // finish closes this screen, and ExitApp then closes every activity it has registered,
            // this one included through onStart.
            ExitApp.getInstance().exitAll();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls need these views.
        setContentView(R.layout.activity_connect_auto);
        CameraApplication.getInstance().addActivity(this);
        initViews();// 初化控件
    }

    // 处理返回键和Home键
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("AppStart", "back");
                // Back leaves the whole app, not only this screen.
                exitApp();
                return true;
            case KeyEvent.KEYCODE_HOME:
                Log.d("AppStart", "home");
                // Home closes only this screen.
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onPause() {
        // Cleared first, so a config or file reply that arrives late updates data but does not
        // navigate.
        CameraApplication.isLaunching = false;
        cancelTimers();
        // In mode 1 the UN service stays bound, because CameraMain, the screen opened for that
        // mode, keeps using it. Every other mode unbinds and shuts the tool down.
        if (connectMode != 1) {
            UNTool.getInstance().unBindUNService(this);
            UNTool.getInstance().deInitTool(this);//关闭UN断开连接
        }
        // When the whole app has gone to the background, every registered activity is closed.
        if (AppVisibility.isBackground(this)) {
            ExitApp.getInstance().exitAll();
        }
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-arms launch navigation, so the next config or file-list reply opens the camera
        // screen. The mode defaults back to system mode.
        CameraApplication.isLaunching = true;
        CameraApplication.isSystemMode = true;
        flagReady = true;
        resumed = false;
        flagPaused = false;
        navigated = false;
        retryCount = 0;
        pollCount = 0;
        searchDone = false;
    }

    @Override protected void onStart() {
        super.onStart();
        // A new NetworkHelper is made on every start.
        networkHelper = new NetworkHelper(this);
        ExitApp.getInstance().addActivity(this);
    }

	@Override
	public void onPush(JSONObject notification) {
	}

	@Override
	public void onResponse(CameraCommand command,
			JSONObject request) {
	}

	
	@Override
    public void onReply(CameraCommand command, JSONObject response){
	
	if ((this.handler == null) || (response == null)) {
        return;
    }        	
    // Type 3 is the status reply. All other types except 2 only post message 1 below.
    if (command.getType() == 3) {//===获取设置状态信息结果
    	
        try {
            JSONArray params = response.optJSONArray("param");
            // The key vocabulary is detected by substring search over the whole array text.
            // "sys_mode" is not a substring of "system_mode", so the two checks cannot both match.
            if (params != null && params.toString().contains("system_mode")) {
            	CameraApplication.isSystemMode = true;
            } else if (params != null && params.toString().contains("sys_mode")) {
            	CameraApplication.isSystemMode = false;
            }

            if (params != null) {
                for (int i = 0; i < params.length(); i++) {
                    JSONObject item =  params.optJSONObject(i);
                    // Each array item is treated as a single-key object, and only its first key is
                    // read.
                    String key = item.keys().next().toString();
                    String value = item.optString(item.keys().next().toString());

                    // Two key vocabularies feed the same CameraStatus setters. For example, the
                    // timelapse value comes from "video_timelapse" in one mode and from
                    // "record_timelapse" in the other.
                    if (!CameraApplication.isSystemMode) {
                        if (key.equals("sys_mode")){
                            cameraStatus.setSystemMode(value);
                        }
                        if (key.equals("video_resolution"))
                      	  cameraStatus.setVideoResolution(value);
              	  	
                        if (key.equals("photo_size")){
                            cameraStatus.setPhotoSize(value);
                        }
                           
                        if (key.equals("rec_mode"))
                      	  cameraStatus.setRecMode(value);
                        
                        if (key.equals("capture_mode"))
                      	  cameraStatus.setCaptureMode(value);
                        
                        if (key.equals("video_timelapse"))
                      	  cameraStatus.setTimelapse(value);
                        
                        if (key.equals("Loop_Record"))
                      	  cameraStatus.setLoopRecord(value);
                        
                        if (key.equals("photo_autoShoot"))
                      	  cameraStatus.setAutoShoot(value);
                        
                        if (key.equals("photo_selfTimer"))
                      	  cameraStatus.setSelfTimer(value);
                        
                        if (key.equals("photo_burstRate"))
                      	  cameraStatus.setBurstRate(value);
                        
                        if (key.equals("app_status"))
                      	  cameraStatus.setAppStatus(value);
                        
	                    if (key.equals("wifi_ssid"))
                          wifiSsid = value;  
	                    if (key.equals("sw_version"))
                            swVersion = value;
	                    if (key.equals("hw_version"))
                            hwVersion = value;
                    } else {
                    	if (key.equals("system_mode")){
                            cameraStatus.setSystemMode(value);
                        }
                        if (key.equals("video_resolution"))
                      	  cameraStatus.setVideoResolution(value);
              	  	
                        if (key.equals("photo_size"))
                      	  cameraStatus.setPhotoSize(value);
                        
                        if (key.equals("rec_mode"))
                      	  cameraStatus.setRecMode(value);
                        
                        if (key.equals("capture_mode"))
                      	  cameraStatus.setCaptureMode(value);
                        
                        if (key.equals("record_timelapse"))
                      	  cameraStatus.setTimelapse(value);
                        
                        if (key.equals("precise_cont_time"))
                      	  cameraStatus.setAutoShoot(value);
                        
                        if (key.equals("precise_selftime"))
                      	  cameraStatus.setSelfTimer(value);
                        
                        if (key.equals("burst_capture_number"))
                      	  cameraStatus.setBurstRate(value);
                        
                        if (key.equals("app_status"))
                      	  cameraStatus.setAppStatus(value);
                        
	                        if (key.equals("wifi_ssid"))
	                            wifiSsid = value;  
	                        if (key.equals("sw_version"))
	                            swVersion = value;
	                        if (key.equals("hw_version"))
	                            hwVersion = value;
                    }

                }

                // After parsing, message 3 carries the system-mode result, with the raw JSON kept
                // for the preview extra. Message 5 is posted for the other mode.
                if(params.toString().contains("system_mode"))
                {
                    this.appStatusJson = response.optString("param");
                    this.handler.obtainMessage(3).sendToTarget();
                }else if(params.toString().contains("sys_mode")){
                    this.handler.obtainMessage(5).sendToTarget();
                }
                // Returns so the type 3 reply does not fall through. A type 3 reply without a
                // "param" array posts no message.
                return;
            }
        }
        catch (NumberFormatException e){
            e.printStackTrace();
           Log.e("", "Exception0 "+e.getMessage());
        }
    }
    else{
        // Type 2 replies post nothing here; any other type posts message 1.
        if (command.getType()!= 2)
		{
            this.handler.obtainMessage(1).sendToTarget();
        }
	}
  }

}
