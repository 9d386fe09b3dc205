/*
 * Hosts the logged-in home screen as a five-tab TabActivity whose radio buttons switch tabs only
 * after checking the user's dPIStatus, otherwise showing real-name dialogs or sending the user to
 * the login screen. A Handler created with the activity takes pipe-delimited version-check
 * responses, checks an MD5 over the encrypted field, decrypts it with a key generated in onCreate
 * and offers an update when the reported version differs. The update downloads an APK on a
 * background thread, posting DOWN and FINISH messages back to the same Handler. installAPK then
 * installs it only if its package name and signature set match the running app. User state is read
 * from ContextApplication in onCreate and onResume, and onClick relies on the userLoginInfo
 * snapshot that onResume takes.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.receiver.MyReceiver;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.vo.AppCheckResVO;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.UserLoginResultMsg;
import com.umeng.analytics.MobclickAgent;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 花生账户主页面
 * 
 */
public class PeanutsHomeActy extends TabActivity implements View.OnClickListener {

	private RadioButton app_Center_Rbtn;
	private RadioButton consume_Item_Rbtn;
	private RadioButton account_Manager_Rbtn;
	private RadioButton more_Function_Rbtn;
	private TabHost tabHost;
	private Intent navigationIntent;
	private String homeFlag;
	private RadioButton user_Center_Rbtn;
	/**
	 * Text from the "newInfo" launch extra, shown once in a dialog by onCreate when non-empty.
	 */
	private String news; // 消息
	/**
	 * Full download URL, built in the handler as ConstantsUtil.APPURLPATH plus the server's
	 * relative path, then read by the update button's listener.
	 */
	private String appFilePath;
	private Dialog downLoadDialog;// 下载中的dialog
	/**
	 * Set by upApp's worker thread, and installAPK rebuilds the APK path from it, so installAPK
	 * only works after a download has run.
	 */
	private String fileSavePath;// 文件保存路径
	/**
	 * Bar inside the current downLoadDialog, replaced each time showLoadProgress inflates a new
	 * layout; DOWN messages write into it.
	 */
	private ProgressBar pb;
	/**
	 * Message codes for the handler; they must stay different from 1, which the handler uses for
	 * the version-check response.
	 */
	public static final int DOWN = 50;// 更新进度条
	public static final int FINISH = 100;// 下载完毕
	/**
	 * Percentage from 0 to 100, written by the download thread and read on the main thread when a
	 * DOWN message arrives.
	 */
	private int progress;
	/**
	 * Holds the non-cancelable update prompt, which showLoadProgress and onDestroy dismiss.
	 */
	private Dialog loginDialog;
	/**
	 * Holds the re-login prompt shown for error codes 9990 and 9991.
	 */
	private Dialog failDialog;// 失败dialog
	/**
	 * Snapshot of the application's user taken in onResume; null makes every tab button redirect
	 * to login.
	 */
	private UserLoginResVO userLoginInfo;
	private ArrayList<UserLoginResultMsg> loginPersonalMsg;
	private ArrayList<UserLoginResultMsg> loginSystemMsg;
	/**
	 * Copy of the application's user, refreshed in onCreate and onResume; onResume takes roleId
	 * and speedCash from it.
	 */
	private UserLoginResVO userVO;
	private ContextApplication myApplication;
	private MyReceiver receiver;

	/**
	 * Updated in onResume only when a user is present; otherwise they keep their earlier values,
	 * starting at 0.
	 */
	private int roleId;
	private int speedCash;

	private int i = 0;

	/**
	 * Directory whose three cached jpg files onDestroy deletes.
	 */
	private String POSITIVE_Path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/camera/temp/";
	private File positiveFile;
	private File reverseFile;
	private File merchantFile;

	private Set<String> dataSet;

	/**
	 * Per-creation key from Des3.generate32Key; the payload of what==1 messages is decoded with
	 * it, so it must be set before such a message is handled.
	 */
	private String desResStrg;

	/** 初始化UI的hanlder */
	Handler handler = new Handler() {
		// Dispatches on msg.what: 1 carries a version-check response string, DOWN is a progress
		// tick and FINISH marks a completed download.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// msg.obj must be a non-null String here, because the cast and split sit outside
				// the try below.
				String bankStrg = (String) msg.obj;
				// Splits on a literal pipe, so "1|payload|sum" gives three parts; split drops
				// trailing empty parts, so "1|x|" gives two and is ignored like any other count.
				String[] strArray = bankStrg.split("\\|");
				if (strArray.length == 3) {
					try {
						// 响应码为1
						if ("1".equals(strArray[0])) {
							// The middle field is decrypted here, but the checksum below is taken
							// over the still-encrypted field, not over the decrypted JSON.
							String data = Des3.decode(strArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// The third field is the Base64 text of the MD5 string the server
							// expects.
							String md5Strg = new String(
									Base64.decode(strArray[2].getBytes("UTF-8")));
							String desStrg = strArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// JSON is parsed only when the recomputed MD5 matches; a mismatch
							// drops the message without any dialog.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								AppCheckResVO responseVO = gson.fromJson(
										data, AppCheckResVO.class);
								// Only reqCode "0000" goes on to the version comparison; other
								// codes fall through with nothing shown.
								if ("0000".equals(responseVO.getReqCode())) {
									String versionCode = getAppVersion();
									Log.i("info", "versionCode----->"
											+ versionCode);
									if (!TextUtils.isEmpty(responseVO
											.getVersion())) {
										// Any string difference triggers the prompt, whether the
										// server's version is higher or lower; local "2.1" against
										// server "2.0" still offers the download.
										if (!responseVO.getVersion()
												.equals(String.valueOf(versionCode))) {

											appFilePath = responseVO
													.getFilePath();
											Log.i("info",
													"服务器端返回的appFilePath----->"
															+ appFilePath);

											// An empty file path means no dialog, even when the
											// versions differ.
											if (!TextUtils
													.isEmpty(appFilePath)) {
												appFilePath = ConstantsUtil.APPURLPATH
														+ appFilePath;
												Log.i("info",
														"服务器端返回的appFilePath----->"
																+ appFilePath);
												AlertDialog.Builder builderSecond = new AlertDialog.Builder(
														PeanutsHomeActy.this);
												builderSecond
														.setIcon(getResources()
																.getDrawable(
																		R.drawable.nhl_icon));
												builderSecond
														.setTitle("友情提示");
												// reqMsg is reused as the prompt text, with a fixed
												// fallback when it is empty.
												String versionDes = responseVO
														.getReqMsg();
												if (!TextUtils
														.isEmpty(versionDes)) {
													builderSecond
															.setMessage(versionDes);
												} else {
													builderSecond
															.setMessage("亲，有新版本啦~");
												}
												builderSecond
														.setPositiveButton(
																"立即更新",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {

																		// The progress dialog opens before the network
																		// check, so the update prompt is dismissed either
																		// way; with no network it closes again and
																		// NetUtils.setNetStates takes over.
																		showLoadProgress();
																		// 判断网络状态
																		if (NetUtils
																				.checkNetStates(PeanutsHomeActy.this)) {

																			upApp(appFilePath);
																		} else {
																			if (downLoadDialog != null
																					&& downLoadDialog
																							.isShowing()) {
																				downLoadDialog
																						.dismiss();
																			}
																			NetUtils.setNetStates(PeanutsHomeActy.this);
																		}
																	}
																});
												// No negative button and not cancelable, so starting
												// the update is the only way out of this prompt.
												loginDialog = builderSecond
														.create();
												loginDialog
														.setCancelable(false);
												loginDialog
														.setCanceledOnTouchOutside(false);
												loginDialog.show();
											}
										}
									}
								}
							}
							// 其他响应码
						} else {
							// For responses other than "1", the middle field is an error code and
							// the third is a Base64 UTF-8 message.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(
									Base64.decode(strArray[2].getBytes("UTF-8")),"UTF-8");
							// 提示重新登陆
							if ("9990".equals(code)
									|| "9991".equals(code)) {
								AlertDialog.Builder builderOne = new AlertDialog.Builder(
										PeanutsHomeActy.this);
								builderOne
										.setIcon(getResources().getDrawable(
												R.drawable.nhl_icon));
								builderOne.setTitle("友情提示");
								builderOne.setMessage(eMsg);
								builderOne
										.setPositiveButton(
												"重新登陆",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// 跳转登陆界面
														Intent intentLogin = new Intent(
																PeanutsHomeActy.this,
																UserLoginActy.class);
														// failDialog is assigned below before the dialog is
														// shown, so it is set by the time this button can be
														// pressed.
														startActivity(intentLogin);
														failDialog
																.dismiss();

													}
												});
								failDialog = builderOne.create();
								failDialog.setCancelable(false);
								failDialog.setCanceledOnTouchOutside(false);
								failDialog.show();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			// 进度条更新
			case DOWN:
				// Requires showLoadProgress to have run first so that pb exists.
				pb.setProgress(progress);
				break;

			// 下载完毕
			case FINISH:
				// The worker thread may already have dismissed the dialog; the isShowing check
				// makes a second dismiss a no-op.
				if (downLoadDialog != null && downLoadDialog.isShowing()) {
					downLoadDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(PeanutsHomeActy.this);
				builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
				builder.setTitle("友情提示");
				builder.setMessage("文件下载完成，去安装?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes before installAPK, which ends this process once the
						// installer starts.
						dialog.cancel();
						installAPK(); // 安装APK文件
					}
				});
				builder.create();
				builder.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the key must exist before a version-check message is decoded, and
		// initView must run before buttonClickListener, which uses the buttons it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_peanuts_home);
		news = getIntent().getStringExtra("newInfo");
		if (!TextUtils.isEmpty(news)) {
			showNews(news);
		}

		desResStrg = Des3.generate32Key();
		
		 dataSet = new HashSet<String>();  
		 dataSet.add("80"); 
 
		// The application object is the shared source of the logged-in user; userVO stays null
		// when nobody is logged in.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication != null) {
			if (myApplication.getUserVO() != null) {
				userVO = myApplication.getUserVO();
			}
		}
		ConstantsUtil.peanutsHomeActy = this;

		initView();
		buttonClickListener();
		
		SimpleDateFormat dfd = new SimpleDateFormat("yyyy-MM-dd");
		// Date takes milliseconds since the epoch, so the parsed number is read that way; the
		// formatted result is only logged.
		Date date = new Date(Long.parseLong("1911336315"));
		Log.i("info", "time--->" + dfd.format(date));

		
		DisplayMetrics metrics = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;

		
		navigationIntent = getIntent();
		if (null != navigationIntent) {
			homeFlag = navigationIntent.getStringExtra("homeflag");
		}
	}

	/**
	 * Info dialog that can be closed with back, an outside touch or its button.
	 */
	private void showNews(String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PeanutsHomeActy.this);
		builder.setTitle("温馨提示")
				.setMessage(info)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// Tabhost初始化
	public void initView() {

		// Each radio button matches one tab tag added below; onClick pairs them by view id.
		app_Center_Rbtn = (RadioButton) findViewById(R.id.app_center_rbtn);
		consume_Item_Rbtn = (RadioButton) findViewById(R.id.consume_item_rbtn);
		account_Manager_Rbtn = (RadioButton) findViewById(R.id.account_manager_rbtn);
		more_Function_Rbtn = (RadioButton) findViewById(R.id.more_function_rbtn);
		user_Center_Rbtn = (RadioButton) findViewById(R.id.user_center_rbtn);

		// Each tab hosts its own activity. The tags "app_center", "consume_record",
		// "account_manager", "more_function" and "user_center" are also used by onClick and
		// onResume, so renaming one means changing each setCurrentTabByTag call.
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("app_center")
				.setIndicator("app_center")
				.setContent(new Intent(this, ReceivablesPageActy.class)));// 收款code
		tabHost.addTab(tabHost.newTabSpec("consume_record")
				.setIndicator("consume_record")
				.setContent(new Intent(this, FinancialServiceActy.class)));// 金融服务
		tabHost.addTab(tabHost.newTabSpec("account_manager")
				.setIndicator("account_manager")
				.setContent(new Intent(this, UpGradeActy.class)));// 升级跳转
		tabHost.addTab(tabHost.newTabSpec("more_function")
				.setIndicator("more_function")
				.setContent(new Intent(this, ScanCodeRecommendationActy.class)));
		tabHost.addTab(tabHost.newTabSpec("user_center")
				.setIndicator("user_center")
				.setContent(new Intent(this, UserCenterActy.class)));

		// Starts on app_center whether or not a user is logged in; the dPIStatus gate applies only
		// to button clicks.
		tabHost.setCurrentTabByTag("app_center");
	}

	/**
	 * 获得当前应用程序的版本号
	 * 
	 * @return
	 */
	public String getAppVersion() {
		// Reads the cached version name from ConstantsUtil instead of the package manager; the
		// handler compares it to the server's version as a string.
		String versionCode = ConstantsUtil.versionName;
		Log.i("info", "本app的versionCode" + versionCode);
		return versionCode;
	}

	/**
	 * 版本更新
	 * 
	 * @param appPath
	 */
	public void upApp(final String appPath) {
		// Runs the download on a new thread so network and file I/O stay off the main thread;
		// progress and completion reach the UI only through handler messages.
		Log.i("info", "开始更新啦");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 下载包的路径
					// appPath接口返回的最新apk路径
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {// 如果有SD卡
						// When external storage is not mounted, nothing is downloaded and only the
						// progress dialog is closed.
						String sdpath = Environment.getExternalStorageDirectory() + "/";
						// 存放下载包的路径
						fileSavePath = sdpath + "downloadtcap";
						URL url = new URL(appPath);
						// 创建连接
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// A 90000 ms read timeout means a stalled transfer throws IOException
						// after 90 seconds and lands in the catch below.
						conn.setReadTimeout(90000);
						conn.setRequestMethod("GET");
						// Total size from the response header, used only to compute the
						// percentage.
						int length = conn.getContentLength();
						// 创建输入流
						InputStream is = conn.getInputStream();

						File file = new File(fileSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							// mkdir creates only the last path element; its parent is the storage
							// root, which exists while mounted.
							file.mkdir();
						}
						// Each download overwrites the same tpay.apk, which installAPK later opens
						// by the same name.
						File apkFile = new File(fileSavePath, "tpay.apk");

						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						FileOutputStream fos = new FileOutputStream(
								apkFile);
						int numread;
						do {
							// 写入到文件中
							numread = is.read(buf);
							if (numread == -1) {
								break;
							}

							fos.write(buf, 0, numread);
							// 计算进度条位置
							count += numread;
							// Worked example: 512000 of 1024000 bytes gives 0.5f * 100 = 50; the
							// int cast truncates, so 99.9% shows as 99.
							progress = (int) (((float) count / length) * 100);
							Log.i("info", "进度条进度" + progress);
							// 更新进度
							Message message = new Message();
							message.what = DOWN;
							handler.sendMessage(message);
						} while (true);

						// The loop only ends through the break at -1, so numread is -1 here and
						// FINISH is sent after every complete read.
						if (numread <= 0) {
							// 下载完成
							if (downLoadDialog != null
									&& downLoadDialog.isShowing()) {
								// 取消下载对话框显示
								downLoadDialog.dismiss();
							}
							// 安装文件
							Message messageFinish = new Message();
							messageFinish.what = FINISH;
							handler.sendMessage(messageFinish);
						}

						fos.close();
						is.close();
					} else {
						if (downLoadDialog != null && downLoadDialog.isShowing()) {
							// 取消下载对话框显示
							downLoadDialog.dismiss();
						}
					}
				} catch (MalformedURLException e) {

					e.printStackTrace();
					if (downLoadDialog != null && downLoadDialog.isShowing()) {
						// 取消下载对话框显示
						downLoadDialog.dismiss();
					}
				} catch (IOException e) {

					e.printStackTrace();
					if (downLoadDialog != null && downLoadDialog.isShowing()) {
						// 取消下载对话框显示
						downLoadDialog.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * Closes the update and re-login prompts so only the progress dialog is on screen, then builds
	 * a non-cancelable dialog around R.layout.pro_dialog and keeps its ProgressBar in pb.
	 */
	public void showLoadProgress() {
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		if (failDialog != null && failDialog.isShowing()) {
			failDialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				PeanutsHomeActy.this);
		builder.setTitle("正在努力为您更新，请耐心等待....");
		View proView = LayoutInflater.from(PeanutsHomeActy.this).inflate(
				R.layout.pro_dialog, null);
		builder.setView(proView);
		pb = (ProgressBar) proView.findViewById(R.id.progressBar1);

		downLoadDialog = builder.create();
		downLoadDialog.setCancelable(false);
		downLoadDialog.setCanceledOnTouchOutside(false);

		downLoadDialog.show();
	}

	/**
	 * 安装APK文件
	 */
	private void installAPK() {
		// A missing file returns quietly with no message to the user.
		File apkfile = new File(fileSavePath, "tpay.apk");
		if (!apkfile.exists()) {
			return;
		}
		// An APK whose package name or signer set differs from this app is deleted instead of
		// installed.
		if (!isSignedAsThisApp(apkfile)) {
			Log.i("info", "apk signature mismatch");
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		System.out.println("filepath=" + apkfile.toString() + "  "
				+ apkfile.getPath());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// The process is killed right after the installer starts, so this activity does nothing
		// further.
		startActivity(i);
		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * 校验APK包名与签名是否与当前应用一致
	 */
	private boolean isSignedAsThisApp(File apkFile) {
		// Returns true only when the archive parses, names this package and has a signature set
		// equal to the installed app's; any exception counts as a mismatch.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A null result means the file could not be parsed as a package.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Compared as sets, so order does not matter: installed {A,B} against archive {B,A}
			// passes, while {A} against {A,B} fails.
			Set<Signature> expected = new HashSet<Signature>();
			for (Signature s : installed.signatures) {
				expected.add(s);
			}
			Set<Signature> actual = new HashSet<Signature>();
			for (Signature s : archive.signatures) {
				actual.add(s);
			}
			return expected.equals(actual);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		/**
		 * 获取到屏幕的状态栏高度
		 */
		super.onWindowFocusChanged(hasFocus);
		// Takes the top of the visible window frame as the status bar height, which is only
		// logged.
		Rect rect = new Rect();
		Window win = getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		Log.i("info", "statusBarHeight----->" + statusBarHeight);

	}

	@SuppressWarnings("deprecation")
	public void buttonClickListener() {
		// All five buttons share this activity's onClick, which switches on view id; the fields
		// must already be set by initView.
		app_Center_Rbtn.setOnClickListener(this);
		consume_Item_Rbtn.setOnClickListener(this);
		account_Manager_Rbtn.setOnClickListener(this);
		more_Function_Rbtn.setOnClickListener(this);
		user_Center_Rbtn.setOnClickListener(this);
	}

	// 当其他Activity被打开时，暂停此Activity
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("info", "onPause()---home->");
		MobclickAgent.onPause(this);
		// Clearing isSecond and isBackHome here means onResume only sees values that were set
		// while this screen was in the background.
		myApplication.setSecond(false);
		myApplication.setBackHome(false);

	}

	/**
	 * 关闭弹窗并删除缓存图片
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the two prompts this activity tracks so they are not left attached to a
		// destroyed window.
		if (failDialog != null && failDialog.isShowing()) {
			failDialog.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}

		// 当检测到有SD卡的时候，删除缓存文件
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				// Only the three named jpg files are removed; the directory itself stays.
				File myImageDir = new File(POSITIVE_Path);
				if (myImageDir.exists()) {
					positiveFile = new File(myImageDir, "tpluspositive.jpg");
					if (positiveFile != null && positiveFile.isFile()) {
						positiveFile.delete();
					}
					reverseFile = new File(myImageDir, "tplusreverse.jpg");
					if (reverseFile != null && reverseFile.isFile()) {
						reverseFile.delete();
					}
					merchantFile = new File(myImageDir, "tplusmerchanticon.jpg");
					if (merchantFile != null && merchantFile.isFile()) {
						merchantFile.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the application's session data when this handler receives Home, so the next
		// onResume sees no user and every tab button redirects to login.
		if (keyCode == KeyEvent.KEYCODE_HOME) {// 按下home键
			if (myApplication != null) {
				myApplication.setOpeningName("");
				myApplication.setBranchesId("");
				myApplication.setReceiverMoneyResVO(null);
				myApplication.setUserVO(null);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The user is re-read on every resume so that a login made on another screen takes effect
		// here.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication != null) {
			if (myApplication.getUserVO() != null) {
				userVO = myApplication.getUserVO();
				roleId = userVO.getRoleId();
				speedCash = userVO.getSpeedCash();
				Log.i("info", "--roleId-----peanutsHome页面拿到了--->" + roleId);
				Log.i("info", "--speedCash-----peanutsHome页面拿到了--->" + speedCash);
			}
		}

		// Both flags can be true at once; backHome is checked last, so app_center wins.
		if (true == myApplication.isSecond()) {
			tabHost.setCurrentTabByTag("consume_record");
		}
		if (true == myApplication.isBackHome()) {
			tabHost.setCurrentTabByTag("app_center");
		}

		// This null-or-user snapshot is what onClick checks for each tab button.
		userLoginInfo = myApplication.getUserVO();

		DataStore.getMap().put("homeActivity", this);
		Log.i("info", "isClose-------->" + DataStore.getMap().get("isClose"));
		// An isClose entry must be a Boolean, or the cast throws.
		if (DataStore.getMap().get("isClose") != null) {
			boolean flag = (Boolean) DataStore.getMap().get("isClose");
			Log.i("info", "isClose-------->" + flag);
			if (flag) {
				DataStore.getMap().remove("isClose");
			}
		}

		// Every resume ends by emptying the whole shared DataStore map.
		if (DataStore.getMap() != null) {
			DataStore.getMap().clear();
		}

	}

	@Override
	public void onClick(View arg0) {
		// Each button follows the same gate: with no user it goes to login, status 0 or 3 shows
		// showDialogOne, and other statuses either switch tabs or do nothing; an empty status does
		// nothing at all.
		switch (arg0.getId()) {
		// 交易选择按钮
		case R.id.app_center_rbtn:
			if (userLoginInfo != null) {
				// Unlike the other buttons, app_center switches first and then prompts: 0 or 3
				// opens showDialogOne, 2 shows a review toast, 7 opens showDialogSeven, and 1 or 6
				// just stay on the tab.
				tabHost.setCurrentTabByTag("app_center");
				String dpiStatus = userLoginInfo.getdPIStatus();

				if (!TextUtils.isEmpty(dpiStatus)) {
					// dPIStatus must be numeric text, because parseInt throws on anything else and
					// nothing here catches it.
					int dpiStatusId = Integer.parseInt(dpiStatus);
					switch (dpiStatusId) {
					case 0:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 2:
						DialogUtils.showToast(PeanutsHomeActy.this, "实名认证审核中!");
						break;
					case 3:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 7:
						showDialogSeven(PeanutsHomeActy.this, userLoginInfo);
						break;
					default:
						break;
					}
				}
			} else {
				DialogUtils.showToast(PeanutsHomeActy.this, "亲，请先登录");
				// 跳转登陆页面
				Intent intentLogin = new Intent(PeanutsHomeActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
			}
			break;
		// 消费记录按钮或金融服务
		case R.id.consume_item_rbtn:

			if (userLoginInfo != null) {
				String dpiStatus = userLoginInfo.getdPIStatus();
				if (!TextUtils.isEmpty(dpiStatus)) {
					int dpiStatusId = Integer.parseInt(dpiStatus);
					// Worked example: status "6" switches to consume_record with no dialog, while
					// status "4" leaves the current tab selected.
					switch (dpiStatusId) {
					case 0:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 1:
					case 2:
					case 6:
					case 7:
						tabHost.setCurrentTabByTag("consume_record");
						break;
					case 3:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					default:
						break;
					}
				}
			} else {
				DialogUtils.showToast(PeanutsHomeActy.this, "亲，请先登录");
				// 跳转登陆页面
				Intent intentLogin = new Intent(PeanutsHomeActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
			}
			break;
		// 升级
		case R.id.account_manager_rbtn:
			if (userLoginInfo != null) {
				String dpiStatus = userLoginInfo.getdPIStatus();
				if (!TextUtils.isEmpty(dpiStatus)) {
					int dpiStatusId = Integer.parseInt(dpiStatus);
					// Same status table as the consume_record button, with account_manager as the
					// target.
					switch (dpiStatusId) {
					case 0:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 1:
					case 2:
					case 6:
					case 7:
						tabHost.setCurrentTabByTag("account_manager");
						break;
					case 3:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					default:
						break;
					}
				}
			} else {
				DialogUtils.showToast(PeanutsHomeActy.this, "亲，请先登录");
				// 跳转登陆页面
				Intent intentLogin = new Intent(PeanutsHomeActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
			}
			break;
		// 更多功能（界面形参上导航）
		case R.id.more_function_rbtn:
			if (userLoginInfo != null) {
				String dpiStatus = userLoginInfo.getdPIStatus();
				if (!TextUtils.isEmpty(dpiStatus)) {
					int dpiStatusId = Integer.parseInt(dpiStatus);
					// Same status table again, with more_function as the target.
					switch (dpiStatusId) {
					case 0:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 1:
					case 2:
					case 6:
					case 7:
						tabHost.setCurrentTabByTag("more_function");
						break;
					case 3:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					default:
						break;
					}
				}
			} else {
				DialogUtils.showToast(PeanutsHomeActy.this, "亲，请先登录");
				// 跳转登陆页面
				Intent intentLogin = new Intent(PeanutsHomeActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
			}
			break;
		// 账户管理
		case R.id.user_center_rbtn:
			if (userLoginInfo != null) {
				String dpiStatus = userLoginInfo.getdPIStatus();
				if (!TextUtils.isEmpty(dpiStatus)) {
					int dpiStatusId = Integer.parseInt(dpiStatus);
					// Same status table again, with user_center as the target.
					switch (dpiStatusId) {
					case 0:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					case 1:
					case 2:
					case 6:
					case 7:
						tabHost.setCurrentTabByTag("user_center");
						break;
					case 3:
						showDialogOne(PeanutsHomeActy.this, userLoginInfo);
						break;
					default:
						break;
					}
				}
			} else {
				DialogUtils.showToast(PeanutsHomeActy.this, "亲，请先登录");
				// 跳转登陆页面
				Intent intentLogin = new Intent(PeanutsHomeActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Status "0" shows the server's dPIErrorMsg, or no message when that is empty; any other
	 * non-empty status shows realname_promt_strg. Callers pass only 0 or 3. "前往认证" opens
	 * RealNameActy, "更换用户" opens login, and back still closes the dialog because only outside
	 * touches are blocked.
	 */
	public void showDialogOne(Context context, UserLoginResVO responseVO) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("友情提示");

		String dpiStatus = responseVO.getdPIStatus();

		if (!TextUtils.isEmpty(dpiStatus)) {
			if ("0".equals(dpiStatus)) {
				String dpiMsg = responseVO.getdPIErrorMsg();
				if (!TextUtils.isEmpty(dpiMsg)) {
					builder.setMessage(dpiMsg);
				}
			} else {
				builder.setMessage(context.getResources().getString(
						R.string.realname_promt_strg));
			}
		}

		builder.setPositiveButton("前往认证",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Intent intentReal = new Intent();
						intentReal.setClass(PeanutsHomeActy.this,
								RealNameActy.class);
						PeanutsHomeActy.this.startActivity(intentReal);
					}
				});
		builder.setNegativeButton("更换用户",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(PeanutsHomeActy.this,
								UserLoginActy.class));
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Reached from the app_center button with status 7, which takes the realname_promtseven_strg
	 * message; confirming opens RealNameActy with an empty registerId extra, and cancelling only
	 * closes the dialog.
	 */
	public void showDialogSeven(Context context, UserLoginResVO responseVO) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("友情提示");

		String dpiStatus = responseVO.getdPIStatus();

		if (!TextUtils.isEmpty(dpiStatus)) {
			if ("0".equals(dpiStatus)) {
				String dpiMsg = responseVO.getdPIErrorMsg();
				if (!TextUtils.isEmpty(dpiMsg)) {
					builder.setMessage(dpiMsg);
				}
			} else {
				builder.setMessage(context.getResources().getString(
						R.string.realname_promtseven_strg));
			}
		}

		builder.setPositiveButton(context.getResources().getString(R.string.sure_strg_again),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						Intent intentReal = new Intent();
						intentReal.setClass(PeanutsHomeActy.this,
								RealNameActy.class);
						intentReal.putExtra("registerId", "");
						PeanutsHomeActy.this.startActivity(intentReal);
					}
				});
		builder.setNegativeButton(context.getResources().getString(R.string.cancle_strg),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
