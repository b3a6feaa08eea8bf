/*
 * Settings screen. onCreate finds the rows, registers them with addChangeView, makes this activity
 * their click listener and shows the current cache size. It hides the bind-account row and its
 * divider for user type 2. onClick either starts another activity or, for clear-cache and quit,
 * shows a confirm dialog whose positive button gets a listener built with this activity. The
 * static helpers give outside code the cache label and a fresh size calculation, so the label can
 * be refreshed after the dialogs.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.changeview.ChangeTableRow;
import com.jalverix.quarolor.view.changeview.ChangeWholeTextView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.bumptech.glide.GlideConfig;

import app.call.ConferenceManager;
import app.call.VideoConferenceManager;
import app.home.popup.CustomDialog;
import app.image.VideoCacheManager;
import app.mine.listener.APPSettingCacheListener;
import app.mine.listener.APPSettingLogoutListener;
import app.prefs.LoginPrefs;
import app.util.CacheUtils;
import app.util.StatusBarUtil;

import java.io.File;
import java.text.DecimalFormat;

public class APPSettingActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Filled once in onCreate. cacheSizeTextOf exposes it so outside code can rewrite it.
	 */
	public ChangeWordTextView cacheSizeText;
	public ChangeTableRow safeRow;
	public ChangeTableRow bindAccountRow;
	public ChangeTableRow privacyRow;
	public ChangeTableRow textSizeRow;
	public ChangeTableRow suggestRow;
	public ChangeTableRow clearCacheRow;
	public ChangeTableRow aboutRow;
	public ChangeWholeTextView quitRow;

	/**
	 * Hidden together with bindAccountRow so no stray divider is left behind.
	 */
	public View bindAccountDivider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarLightMode(this);
		setContentView(R.layout.mine_app_setting);
		setTitle("设置");

		safeRow = (ChangeTableRow) findViewById(R.id.safe);
		safeRow.getSize();
		bindAccountRow = (ChangeTableRow) findViewById(R.id.bind_account);
		bindAccountRow.getSize();
		privacyRow = (ChangeTableRow) findViewById(R.id.layout_privacy_safe);
		privacyRow.getSize();
		textSizeRow = (ChangeTableRow) findViewById(R.id.set_textsize);
		textSizeRow.getSize();
		suggestRow = (ChangeTableRow) findViewById(R.id.suggest);
		suggestRow.getSize();
		clearCacheRow = (ChangeTableRow) findViewById(R.id.clear_cache);
		clearCacheRow.getSize();
		aboutRow = (ChangeTableRow) findViewById(R.id.about);
		aboutRow.getSize();
		bindAccountDivider = findViewById(R.id.bind_account_v);

		quitRow = (ChangeWholeTextView) findViewById(R.id.quit);
		quitRow.getSize();

		cacheSizeText = (ChangeWordTextView) findViewById(R.id.cachesize_tv);

		ChangeWordTextView setTv = (ChangeWordTextView) findViewById(R.id.textView);
		ChangeWordTextView bindTv = (ChangeWordTextView) findViewById(R.id.bind_tv);
		ChangeWordTextView safeTv = (ChangeWordTextView) findViewById(R.id.tv_contact_safe);
		ChangeWordTextView sizeTv = (ChangeWordTextView) findViewById(R.id.size_tv);
		ChangeWordTextView suggestTv = (ChangeWordTextView) findViewById(R.id.suggest_tv);
		ChangeWordTextView cacheTv = (ChangeWordTextView) findViewById(R.id.cache_tv);
		ChangeWordTextView aboutTv = (ChangeWordTextView) findViewById(R.id.about_tv);

		addChangeView(safeRow, bindAccountRow, privacyRow, textSizeRow, suggestRow,clearCacheRow,
				aboutRow, cacheSizeText, quitRow, setTv, bindTv, sizeTv, suggestTv, cacheTv, aboutTv, safeTv);

		safeRow.setOnClickListener(this);
		bindAccountRow.setOnClickListener(this);
		privacyRow.setOnClickListener(this);
		textSizeRow.setOnClickListener(this);
		suggestRow.setOnClickListener(this);
		clearCacheRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		quitRow.setOnClickListener(this);

		// The size is computed on the calling thread during onCreate, by walking the cache
		// locations listed in calculateCacheSize.
		cacheSizeText.setText(calculateCacheSize());

		// User type 2 gets no bind-account entry.
		if (LoginPrefs.getCurrentUser(this).getCUserType() == 2) {
			bindAccountRow.setVisibility(View.GONE);
			bindAccountDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.safe:
				startActivity(new Intent(this, AccountSafeActivity.class));
				break;
			case R.id.bind_account:
				startActivity(new Intent(this, BindAccountActivity.class));
				break;
			case R.id.layout_privacy_safe:
				startActivity(new Intent(this, PrivacySafeActivity.class));
				break;
			case R.id.set_textsize:
				startActivity(new Intent(this, SetTextSizeActivity.class));
				break;
			case R.id.clear_cache:
				// The dialog ignores touches outside it, so the user has to answer through its
				// buttons. The negative button has no listener.
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage("是否清除缓存?");
				builder.setPositiveButton(R.string.tip_true, new APPSettingLogoutListener(this));
				builder.setNegativeButton(R.string.tips_cancel, null);
				builder.setCancelable(false);
				Dialog dialog = builder.createSimple();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				break;
			case R.id.suggest:
				startActivity(new Intent(this, SuggestAct.class));
				break;
			case R.id.about:
				startActivity(new Intent(this, AboutAct.class));
				break;
			case R.id.quit:
				CustomDialog.Builder builder_usr = new CustomDialog.Builder(this);
				// Picks the message in priority order: the audio conference is checked first, then
				// the video conference, otherwise the plain exit prompt.
				if (ConferenceManager.getInstance() != null) {
					builder_usr.setMessage(R.string.exit_sure_by_conference);
				} else if (VideoConferenceManager.getInstance() != null) {
					builder_usr.setMessage(R.string.exit_sure_by_video_conference);
				} else {
					builder_usr.setMessage(R.string.exit_sure);
				}
				builder_usr.setPositiveButton(R.string.tip_true, new APPSettingCacheListener(this));
				builder_usr.setNegativeButton(R.string.tips_cancel, null);
				builder_usr.setCancelable(false);
				Dialog dialog_usr = builder_usr.createSimple();
				dialog_usr.setCanceledOnTouchOutside(false);
				dialog_usr.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Adds up byte counts. In the Glide directory only its direct files are counted, not
	 * subdirectories; a missing directory makes listFiles return null and adds nothing. The email,
	 * video, "map" and cacheSubDir caches are added next. The total is divided by 1024*1024 and
	 * formatted to two decimals with "M". For example, 3670016 bytes gives 3.5, shown as "3.50M".
	 */
	public final String calculateCacheSize(){
		double sumLen = 0d;
		DecimalFormat df = new DecimalFormat("0.00");
		//把Glide缓存目录中的文件大小加入
		File file = new File(GlideConfig.CACHE_DIR);
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					sumLen += (double) f.length();
				}
			}
		}
		//把其他缓存目录大小加入
		sumLen += CacheUtils.getCacheSize(CacheUtils.emailCacheDir);
		//把视频缓存大小加入
		sumLen += VideoCacheManager.getInstance(this).getCacheSize();
		sumLen += CacheUtils.getCacheSize(this, "map");

		sumLen += CacheUtils.getCacheSize(CacheUtils.cacheSubDir);

		return String.format("%sM", df.format(sumLen/(1024*1024)));
	}

    public static ChangeWordTextView cacheSizeTextOf(APPSettingActivity owner) {
        return owner.cacheSizeText;
    }

    /**
     * Recomputes the size rather than reading the label, so the result reflects the cache as it is
     * now.
     */
    public static String cacheSizeOf(APPSettingActivity owner) {
        return owner.calculateCacheSize();
    }
}
