/*
 * Lets page JavaScript ask for an image crop, an attachment pick or a file pick, uploads the
 * chosen files with the Qiniu UploadManager, and calls a JavaScript callback named by the page
 * with the uploaded URLs. Each JavaScript entry point stores its callback name and limits in
 * fields, then starts the picker with a request code. onActivityResult routes each result by that
 * code to the crop step or to an upload. catalogueName is the key prefix for the next upload and
 * is reset to the default once used, and the progress dialog made in onCreate is shown while
 * uploads run. Scan results arrive over EventBus and are forwarded to the page's scanResult
 * function.
 */
package com.jalverix.quarolor.h5.base;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.myzxing.event.EventScanRefresh;
import com.zenratec.model.TMediaInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import app.home.popup.TitleDialog;
import app.util2.AppUtils;
import app.util.FileOpenUtils;
import app.util.FilePathUtils;
import app.util2.FileUtils;
import app.util2.AppContext;
import app.image.PickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventWebViewActivity extends BaseWebViewActivity {
	/**
	 * Request codes that onActivityResult uses to route picker results; the crop step returns with
	 * the literal code 16, which must stay distinct from these.
	 */
	public static final int REQUEST_CLIP_CODE = 105;
	public static final int SELECT_ATTACHMENT = 106;
	public static final int SELECT_GET_FILE = 107;

	/**
	 * Crop output file under external storage in the package's cache folder, named with the time
	 * the activity instance was created.
	 */
	public File tempFile = new File(Environment.getExternalStorageDirectory(), AppContext.getContext().getPackageName() + "/cache/Photo" + System.currentTimeMillis() + "1.png");
	public String cutImageCallBack;
	public String selectFJCallBack;
	/**
	 * Holds the same File as tempFile; onActivityResult copies the picked image here before
	 * cropping.
	 */
	public File tempFile2 = tempFile;
	public String img;
	/**
	 * Attachment limits set and clamped by updataPushFile.
	 */
	public int maxSize, num;
	public GetFilesParameter getFilesParameter;

	static {
		try {
			// Installs the default bus once when the class loads; if a default bus already exists,
			// EventBus throws, and the exception is printed and ignored.
			EventBus.builder().installDefaultEventBus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and unregistered in onDestroy, so scan events reach only
		// live instances.
		EventBus.getDefault().register(this);
		scanType = 1;
		// Uploads show and dismiss this dialog, so they depend on onCreate having run.
		progressDialogLoadding = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "加载中..");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventScanRefresh event) {
		Log.d(TAG, "scan---onEvent: " + event.scanResultInfo);
		// A null or empty scan result shows a failure toast instead of calling the page.
		if (!AppUtils.isEmpty(event.scanResultInfo)) {
			// Escape the scanned text so it stays inside the JS string literal
			String result = event.scanResultInfo.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			// The escaped text goes to the page function scanResult inside single quotes.
			evaluateJavascript(String.format("javascript:scanResult('%s')", result), null);
		} else
			BaseActivity.show(this, "扫码结果获取失败,请稍后重试!");
	}

	@JavascriptInterface
	public void updataPushFile(String data) {
		try {
			// Malformed JSON is printed and ignored, so the picker never opens.
			JSONObject jsonObject = new JSONObject(data);
			selectFJCallBack = jsonObject.optString("callBack");
			maxSize = jsonObject.optInt("maxSize");
			num = jsonObject.optInt("num");
			String product = jsonObject.optString("product");

			// optInt returns 0 for a missing num as well, so both a zero and an absent count stop
			// here before any picker opens.
			if (num == 0) {
				BaseActivity.show(this, "已达到最多可选数");
				return;
			}

			// Clamp rules: maxSize capped at 20, and zero or negative becomes 10; num capped at
			// 10, and negative becomes 1. For example {maxSize:0,num:15} gives maxSize 10 and num
			// 10.
			if (maxSize > 20)
				maxSize = 20;
			if (num > 10)
				num = 10;
			if (maxSize < 0 || maxSize == 0)
				maxSize = 10;
			if (num < 0)
				num = 1;
			// A product from the page overrides the key prefix for the next upload only.
			if (!AppUtils.isEmpty(product))
				catalogueName = product;

			// Results return under SELECT_ATTACHMENT and are uploaded by upFile, which reports to
			// selectFJCallBack.
			PickerBuilder pickerBuilder = PickerBuilder.createFromActivity(this, SELECT_ATTACHMENT);
			pickerBuilder.setMode(5);
			pickerBuilder.setPhotoLimit(num);
			pickerBuilder.setMaxSize(maxSize);
			pickerBuilder.setPdfImId(String.valueOf(IMLoginManager.instance().getLoginInfo().getImId()));
			pickerBuilder.setFileType("application/pdf,application/doc,application/docx,application/xls");
			pickerBuilder.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void getImageCropping(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			cutImageCallBack = jsonObject.optString("callBack");
			String product = jsonObject.optString("product");
			// A missing or zero proportion keeps the previous value (23 at start); otherwise it is
			// multiplied by 10, so 2 becomes 20 and the crop is 20:10 with a 900 x 450 output.
			if (jsonObject.optInt("proportion") != 0)
				proportion = jsonObject.optInt("proportion") * 10;
			if (!AppUtils.isEmpty(product))
				catalogueName = product;

			PickerBuilder pickerBuilder = PickerBuilder.createFromActivity(this, REQUEST_CLIP_CODE);
			pickerBuilder.setPhotoLimit(1);
			pickerBuilder.setConfirmText("确定");
			pickerBuilder.setMode(2);
			pickerBuilder.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Crop aspect width against a fixed 10; also sets the crop output width to proportion * 45, so
	 * the default 23 gives 1035 x 450.
	 */
	public int proportion = 23;

	/**
	 * Options parsed for getFiles; the field defaults (num 1, dataShowType 3) stay in place when
	 * the JSON fails to parse, and callBack then stays null.
	 */
	private class GetFilesParameter {
		public String callBack;
		public int num = 1;
		public int dataShowType = 3;

		public GetFilesParameter(String data) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				callBack = jsonObject.optString("callBack");
				num = jsonObject.optInt("num", 1);
				dataShowType = jsonObject.optInt("dataShowType", 3);
				// optInt already supplies the defaults for missing keys; these checks also replace
				// values below 1 (num becomes 1, dataShowType becomes 3).
				if (num < 1)
					num = 1;
				if (dataShowType < 1)
					dataShowType = 3;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void getFiles(String data) {
		// Replaces any earlier parameters; optString gives "" for a missing callBack, so no picker
		// opens without a callback name.
		getFilesParameter = new GetFilesParameter(data);
		if (TextUtils.isEmpty(getFilesParameter.callBack))
			return;


		PickerBuilder pickerBuilder = PickerBuilder.createFromActivity(this, SELECT_GET_FILE);
		pickerBuilder.setPhotoLimit(getFilesParameter.num);
		pickerBuilder.setConfirmText("确定");
		// dataShowType is the picker mode, and onActivityResult uploads the result only when it is
		// 3.
		pickerBuilder.setMode(getFilesParameter.dataShowType);
		pickerBuilder.start();
	}

	/**
	 * Looks up MediaStore images by file name alone (the text after the last slash) and builds a
	 * content URI from the first matching row's _ID; gives null when nothing matches.
	 */
	public Uri getMediaUriFromPath(String path) {
		Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(mediaUri,
				null,
				MediaStore.Images.Media.DISPLAY_NAME + "= ?",
				new String[]{path.substring(path.lastIndexOf("/") + 1)},
				null);

		Uri uri = null;
		if (cursor.moveToFirst()) {
			uri = ContentUris.withAppendedId(mediaUri,
					cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
		}
		cursor.close();
		return uri;
	}

	/**
	 * Resolves a content URI to a file path through its _data column; with no cursor it uses the
	 * URI's own path, and any exception gives null.
	 */
	private String getAbsolutePath(final Uri uri) {
		String filePath = null;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor == null) {
				filePath = uri.getPath();
			} else {
				cursor.moveToFirst();
				int index = cursor.getColumnIndex("_data");
				filePath = cursor.getString(index);
			}
		} catch (Exception ex) {
			filePath = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CLIP_CODE) {
				ArrayList<String> photos = data.getStringArrayListExtra(
						"com.ns.zenratec.extra.PHOTO_PATHS");
				// Only the first picked photo is cropped.
				Uri mediaUri = getMediaUriFromPath(photos.get(0));
				// Crop a local copy of the picture when it can be made
				String filePath = getAbsolutePath(mediaUri);
				// When the copy succeeds, the crop reads from tempFile2's URI, otherwise from the
				// media store URI; the output always goes to tempFile and comes back with request
				// code 16.
				if (FileOpenUtils.copyFile(filePath, tempFile2.getPath()))
					mediaUri = FileUtils.getUriForFile(this, tempFile2);
				Intent cropIntent = buildImageCropIntent(mediaUri, FileUtils.getUriForFile(this, tempFile), proportion, 10, false);
				startActivityForResult(cropIntent, 16);
			} else if (requestCode == 16) {
				// The crop result is uploaded from tempFile's path, and upImage reports to
				// cutImageCallBack.
				img = tempFile.getAbsolutePath();
				upImage(img);
			} else if (requestCode == SELECT_ATTACHMENT) {
				List<String> paths = new ArrayList<String>();
				// The picker returns either a list of TMediaInfo or a single parcelable under the
				// same key; the single one may be a TMediaInfo or an Intent whose data URI is
				// resolved to a path.
				List<TMediaInfo> tMediaInfoList = data.getParcelableArrayListExtra(
						"com.ns.zenratec.extra.PHOTO_PATHS");

				if (tMediaInfoList == null) {
					Parcelable tMediaInfo = data.getParcelableExtra(
							"com.ns.zenratec.extra.PHOTO_PATHS");
					String path = null;
					if (tMediaInfo instanceof TMediaInfo) {
						path = ((TMediaInfo) tMediaInfo).getPath();
					} else if (tMediaInfo instanceof Intent) {
						path = FilePathUtils.resolvePath(this, Uri.parse(((Intent) tMediaInfo).getDataString()));
					}
					// A single item is added only if its path is non-empty, the file exists and it
					// is at most 10485760 bytes (10 x 1024 x 1024); list items are added as given.
					if (TextUtils.isEmpty(path))
						BaseActivity.show(this, "文件获取失败，请重新选择");
					else {
						File file = new File(path);
						if (!file.exists())
							BaseActivity.show(this, "文件获取失败，请重新选择");
						else if (file.length() > 10485760)
							BaseActivity.show(this, "不能发送大于10M的pdf文件");
						else
							paths.add(path);
					}
				} else if (tMediaInfoList != null) {
					for (TMediaInfo tMediaInfo : tMediaInfoList) {
						paths.add(tMediaInfo.getPath());
					}
				}
				// upFile returns at once on an empty list, so a rejected single file uploads
				// nothing and no callback runs.
				upFile(paths);
			} else if (requestCode == SELECT_GET_FILE) {
				// Only results picked in mode 3 are uploaded; other modes are dropped here.
				if (getFilesParameter != null && getFilesParameter.dataShowType == 3) {
					ArrayList<String> paths = data.getStringArrayListExtra(
							"com.ns.zenratec.extra.PHOTO_PATHS");
					uploadFiles(paths);
				}
			}
		}
	}

	/**
	 * Constructs an intent for image cropping.
	 */
	public Intent buildImageCropIntent(Uri sourceUri, Uri destinationUri,
									   int aspectX, int aspectY, boolean scale) {
		// Builds the system crop action with output written to destinationUri; the output size
		// uses proportion * 45 by 450, not aspectX, and the scale argument sets return-data while
		// the "scale" extra is always true.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(sourceUri, "image/*");
		intent.putExtra("crop", "true");
		//设置目标文件的输出URI
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

		//设置裁剪框宽高比
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		intent.putExtra("outputX", proportion * 45);
		intent.putExtra("outputY", 450);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", scale);

		//去除人脸识别
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		// The grant flags let the crop activity read the source URI and write the destination URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

		return intent;
	}

	private void upImage(String img) {
		progressDialogLoadding.show();
		String key, uploadToken = AppUtils.getBaseUrl();
		UploadManager uploadManager = new UploadManager();

		// The key is the prefix, the current milliseconds and the extension from the last dot; at
		// 123 ms, "/x/a.png" with the default prefix gives "AndroidApp/DefaultCatalogue/123.png".
		key = img.substring(img.lastIndexOf("."));
		key = String.format("%s%s%s", catalogueName, System.currentTimeMillis(), key);
		// The prefix is reset right after use, so a product set by the page applies to one upload
		// only.
		catalogueName = "AndroidApp/DefaultCatalogue/";
		uploadManager.put(new File(img), key, uploadToken,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						progressDialogLoadding.dismiss();
						if (info.isOK()) {
							// On success, the page's crop callback gets the media base URL plus
							// the key, escaped for a single-quoted string.
							evaluateJavascript(String.format("javascript:%s('%s')", cutImageCallBack, toJsStringContent("https://media.example/" + key)), null);

						} else {
							BaseActivity.show(getApplicationContext(), "上传失败，请重试");
						}
					}
				}, new UploadOptions(null, null, false,
						new UpProgressHandler() {
							public void progress(String key, double percent) {
							}
						}, null));

	}

	/**
	 * Backslashes are escaped first so later escapes are not doubled; quotes, CR, LF and
	 * U+2028/U+2029 (which end a line in JavaScript source) follow. For example, it's becomes
	 * it\'s.
	 */
	private static String toJsStringContent(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	public String catalogueName = "AndroidApp/DefaultCatalogue/";
	public final String DEFAULT_CATALOGUE = "AndroidApp/DefaultCatalogue/";
	public TitleDialog progressDialogLoadding;

	private void upFile(List<String> paths) {
		// A null or empty list returns before the dialog is shown.
		if (paths == null || paths.size() == 0)
			return;

		progressDialogLoadding.show();
		String key, uploadToken = AppUtils.getBaseUrl();
		UploadManager uploadManager = new UploadManager();

		final JSONArray array = new JSONArray();
		// One-element array so the anonymous handlers can count completions; failures count too,
		// so the callback fires once after the last file either way, with failed files left out.
		final int[] completeIndex = {0};
		// Snapshot of the prefix, so every file in the batch shares it even though catalogueName
		// is reset inside the loop.
		final String catalogue = catalogueName;

		for (int i = 0; i < paths.size(); i++) {

			final int dot = paths.get(i).lastIndexOf(".");
			final String type = dot >= 0 ? paths.get(i).substring(dot) : "";
			// The index keeps keys distinct when the milliseconds repeat, for example
			// "AndroidApp/DefaultCatalogue/123_0.pdf"; a path without a dot gets no extension.
			key = String.format("%s%s_%d%s", catalogue, System.currentTimeMillis(), i, type);
			catalogueName = DEFAULT_CATALOGUE;
			final File file = new File(paths.get(i));
			uploadManager.put(file, key, uploadToken,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject res) {
							completeIndex[0]++;
							if (info.isOK()) {
								try {
									String fileName = file.getName().trim();
									// Names longer than 20 characters plus the extension keep
									// their first 20 characters and the extension; a 25-character
									// base with ".pdf" becomes 20 characters plus ".pdf".
									if (fileName.length() > 20 + type.length()) {
										fileName = fileName.substring(0, fileName.length() - type.length());
										fileName = fileName.substring(0, 20) + type;
									}
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("fileUrl", "https://media.example/" + key);
									jsonObject.put("fileName", fileName);
									// Entries are appended in completion order, which may differ
									// from the order of paths.
									array.put(jsonObject);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (paths.size() == completeIndex[0]) {
								progressDialogLoadding.dismiss();
								// JSONArray writes slashes as \/; they are turned back into /
								// before the array is escaped into the selectFJCallBack call.
								String callback = String.format("javascript:%s('%s')", selectFJCallBack, toJsStringContent(array.toString().replace("\\/", "/")));
								evaluateJavascript(callback, null);
							}
						}
					}, new UploadOptions(null, null, false,
							new UpProgressHandler() {
								public void progress(String key, double percent) {
								}
							}, null));

		}
	}

	/**
	 * Same upload flow as upFile, but the result goes to the callback stored by getFiles.
	 */
	private void uploadFiles(List<String> paths) {
		if (paths == null || paths.size() == 0)
			return;

		progressDialogLoadding.show();
		String key, uploadToken = AppUtils.getBaseUrl();
		UploadManager uploadManager = new UploadManager();

		final JSONArray array = new JSONArray();
		final int[] completeIndex = {0};
		final String catalogue = catalogueName;

		for (int i = 0; i < paths.size(); i++) {

			final int dot = paths.get(i).lastIndexOf(".");
			final String type = dot >= 0 ? paths.get(i).substring(dot) : "";
			key = String.format("%s%s_%d%s", catalogue, System.currentTimeMillis(), i, type);
			catalogueName = DEFAULT_CATALOGUE;
			final File file = new File(paths.get(i));
			uploadManager.put(file, key, uploadToken,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject res) {
							completeIndex[0]++;
							if (info.isOK()) {
								try {
									String fileName = file.getName().trim();
									if (fileName.length() > 20 + type.length()) {
										fileName = fileName.substring(0, fileName.length() - type.length());
										fileName = fileName.substring(0, 20) + type;
									}
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("fileUrl", "https://media.example/" + key);
									jsonObject.put("fileName", fileName);
									array.put(jsonObject);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (paths.size() == completeIndex[0]) {
								progressDialogLoadding.dismiss();
								// Reads getFilesParameter when the last upload completes, so a
								// getFiles call made meanwhile decides which callback is used;
								// nothing is sent when the name is empty.
								if (getFilesParameter != null && !TextUtils.isEmpty(getFilesParameter.callBack)) {
									String callback = String.format("javascript:%s('%s')", getFilesParameter.callBack, toJsStringContent(array.toString().replace("\\/", "/")));
									evaluateJavascript(callback, null);
								}
							}
						}
					}, new UploadOptions(null, null, false,
							new UpProgressHandler() {
								public void progress(String key, double percent) {
								}
							}, null));

		}
	}


}
