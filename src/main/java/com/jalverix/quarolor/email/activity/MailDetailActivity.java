/*
 * Shows one mail of a folder. onCreate reads the folder and uid from the intent and finishes when
 * either is missing. onResume asks MailManager for that mail while none is bound, and bindMailInfo
 * (also reachable through showMail) fills the header, recipient lists, attachments and the WebView
 * body. The WebView client answers "cid:" requests from an inline-resource map rebuilt on each
 * bind, hands http, file and ftp links to outside activities, and once the page is visible passes
 * its scroll width through the HTMLOUT bridge to a delayed scale task. Every uid bound is
 * collected and returned as the "uids" result when the screen closes.
 */
package com.jalverix.quarolor.email.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.bean.EmailFile;
import com.jalverix.quarolor.email.bean.InLineRescoure;
import com.jalverix.quarolor.email.bean.MailInfo;
import com.jalverix.quarolor.email.view.AccessoryExpandView;
import com.jalverix.quarolor.email.view.EmailContentView;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.mail.ui.ToggleVisibilityListener;
import app.mail.ui.MailDetailMenuClickListener;
import app.mail.ui.MailDetailCancelListener;
import app.mail.ui.ForwardDialogListener;
import app.mail.ui.MailDetailContactAdapter;
import app.mail.ui.MailDetailRecipientAdapter;
import app.mail.ui.AttachmentClickListener;
import app.mail.ui.WebViewScaleTask;
import app.mail.ui.MailDetailListener;
import app.mail.ui.ToggleViewClickListener;
import app.mail.ui.PrevPageClickListener;
import app.mail.ui.NextPageClickListener;
import app.mail.body.FolderCache;
import app.mail.body.MailManager;
import app.mail.body.MailComposer;
import app.mail.body.MimeMessageCache;
import app.chat.export.NetworkUtil;
import app.util.StatusBarUtil;
import app.home.popup.ActionMenu;
import app.util2.HtmlUtils;
import app.util2.ArrayUtils;
import app.util.DialogHelper;
import app.mail.MailSettingStore;
import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;
import logging.Logger;

import io.reactivex.functions.Cancellable;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.mail.internet.MimeMessage;

/**
 * 邮件详情界面
 *
 */
public class MailDetailActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
    public static InputStream in;
    public static final Logger logger = Logger.getLogger(MailDetailActivity.class);
    public String baseUrl;
    /**
     * Keyed by each inline part's name and rebuilt on every bind; read by shouldInterceptRequest,
     * which WebView calls off the main thread.
     */
    public final ConcurrentHashMap<String, InLineRescoure> inlineResources = new ConcurrentHashMap<>();
    /**
     * Stays true until the first onPageStarted, which uses it to size the content view a single
     * time.
     */
    public boolean firstLoad = true;
    /**
     * Holds 160 (DENSITY_DEFAULT) until initDisplayMetrics runs; getContentScale divides by the
     * default, so the fallback scale is 100.
     */
    public int screenDensity = DisplayMetrics.DENSITY_DEFAULT;
    public String folder = "";

    /**
     * Holds -1 when the intent has no "mailUid", which makes onCreate finish.
     */
    public long mailUid;
    public MailInfo mailInfo;

    public TextView subjectView;
    public TextView fromView;

    /**
     * Handle of the fetch in flight; requestMail cancels it before scheduling a new one, and
     * onDestroy cancels it too.
     */
    public Cancellable pendingRequest;
    public ActionMenu accountHelper;

    public ListView toList;
    public ListView ccList;
    public RelativeLayout ccLayout;
    public LinearLayout recipientsLayout;
    public RelativeLayout breviaryLayout;
    public TextView fromNameView;
    public TextView fromAddressView;
    public TextView timeView;
    public String accountAddress;


    public AccessoryExpandView accessoryView;
    public EmailContentView contentView;
    public ScrollView scrollView;
    /**
     * Uids of every mail bound on this screen; being a set, showing the same mail twice adds it
     * once.
     */
    public Set<Long> selectedUids = new HashSet<>();
    public Toast toast;
    public BaseListAdapter<EmailContactBean> toAdapter;
    public BaseListAdapter<EmailContactBean> ccAdapter;

    @Override
    public void finish() {
        // When at least one mail was bound, its uids go back as a long array under "uids" with
        // RESULT_OK; otherwise no result is set here.
        if (!selectedUids.isEmpty()) {
            final Intent data = new Intent().putExtra("uids", ArrayUtils.toLongArray(selectedUids.toArray(new Long[0])));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
    // 已缓存的附件；邮件已整体缓存时返回全部附件
    public List<EmailFile> getCachedFileList() {
        // A MimeMessageCache holds the whole message, so every attachment counts as cached and no
        // file is checked or attached.
        if (mailInfo.getMimeMessage() instanceof MimeMessageCache) {
            return mailInfo.getFileList();
        }
        // 先从缓存的邮件附件中筛选
        List<EmailFile> fileList = new ArrayList<>(); //已缓存的附件列表...
        // Each attachment is looked up under the account, folder, uid and section path; only files
        // that exist and are non-empty get setFile and are kept. With three attachments and one on
        // disk, the list has size 1, which confirmForward compares with the full count.
        for (EmailFile emailFile : mailInfo.getFileList()) {
            File file = new File(FolderCache.getMessageDir(accountAddress,
                    FolderCache.getBodyPath(accountAddress, folder, mailUid, emailFile.getSectionId()),
                    emailFile.getName(), mailUid));
            if (file.exists() && file.length() > 0) {
                emailFile.setFile(file);
                fileList.add(emailFile);
            }
        }
        return fileList;
    }

    @Override
    public void onBackPressed() {
        // Sets the same "uids" result as finish before the default back handling runs.
        if (!selectedUids.isEmpty()) {
            final Intent data = new Intent().putExtra("uids", ArrayUtils.toLongArray(selectedUids.toArray(new Long[0])));
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mailUid = getIntent().getLongExtra("mailUid", -1);
        folder = getIntent().getStringExtra("folder");
        // A missing uid (-1) or a null or empty folder ends the screen; the return keeps the rest
        // of the setup from running.
        if (mailUid < 0 || TextUtils.isEmpty(folder)) {
            finish();
            return;
        }
        // Address of the bound account; getCachedFileList uses it to build the attachment cache
        // paths.
        accountAddress = MailSettingStore.getSetting(this).getC_mail_address();
        setContentView(R.layout.act_mail_detail);
        // Reads the real density before any bind, so the first getContentScale uses it instead of
        // the default.
        initDisplayMetrics();
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        setTitle("邮件详情");
        getDefaultTitleBar().setRightButton(R.mipmap.mail_down, new PrevPageClickListener(this));
        getDefaultTitleBar().setSecondRightButton(R.mipmap.mail_up, new NextPageClickListener(this));

        subjectView = (TextView) findViewById(R.id.subject);
        fromView = (TextView) findViewById(R.id.from);
        TextView foldView = (TextView) findViewById(R.id.expand);
        contentView = (EmailContentView) findViewById(R.id.content);
        RelativeLayout replyView = (RelativeLayout) findViewById(R.id.reply);
        accessoryView = (AccessoryExpandView) findViewById(R.id.email_files);
        recipientsLayout = (LinearLayout) findViewById(R.id.reecipients_info);
        breviaryLayout = (RelativeLayout) findViewById(R.id.breviary);
        // Both init calls have to follow the findViewById calls above: initWebView configures
        // contentView, and bindMailInfo later writes into the recipient views found here.
        initRecipientViews();
        initWebView();
        foldView.setOnClickListener(new ToggleVisibilityListener(this));
        replyView.setOnClickListener(new MailDetailMenuClickListener(this));
        // Back or cancel on the progress dialog goes to MailDetailCancelListener, while touches
        // outside it are ignored.
        loddingProgress.setCancelable(true);
        loddingProgress.setCanceledOnTouchOutside(false);
        loddingProgress.setOnCancelListener(new MailDetailCancelListener(this));
        baseUrl = "mail://" + MailManager.getInstance().folderKey(folder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a fetch from completing after the activity is destroyed.
        cancelRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing is bound. Relative offset 0 asks for mailUid itself, and
        // coming back from another screen does not refetch.
        if (mailInfo == null)
            requestMail(mailUid, 0);
    }

    /**
     * Records the uid, fills the header texts, and creates each recipient adapter once before
     * reusing it through setItems. The CC block is hidden when there are no CC entries. It then
     * resets and scrolls the WebView, rebuilds the inline map, sets the scale, and loads the body
     * with a per-mail base URL.
     */
    public final void bindMailInfo(MailInfo info) {
        mailInfo = info;
        selectedUids.add(info.getMessageUid());
        subjectView.setText(info.getSubject());
        fromView.setText(info.getFrom().getName());
        fromNameView.setText(info.getFrom().getName());
        fromAddressView.setText(info.getFrom().getEmail());
        timeView.setText(DateUtils.formatDateTime(info.getDate()));
        if (toAdapter == null) {
            toAdapter = new MailDetailContactAdapter(this,this,info.getTo(),R.layout.item_mail_recipient);
            toList.setAdapter(toAdapter);
        }else {
            toAdapter.setItems(info.getTo());
        }
        if (!info.getCc().isEmpty()) {
            ccLayout.setVisibility(View.VISIBLE);
            if( ccAdapter == null){
                ccAdapter = new MailDetailRecipientAdapter(this,this,info.getCc(),R.layout.item_mail_recipient);
                ccList.setAdapter(ccAdapter);
            }else {
                ccAdapter.setItems(info.getCc());
            }

        } else {
            ccLayout.setVisibility(View.GONE);
        }
        // Clearing history and stopping any load keeps the previous mail's page from finishing
        // over the new one.
        contentView.clearHistory();
        contentView.stopLoading();
        // 滚动到顶部
        scrollView.smoothScrollTo(0, 0);
        // Cleared before refilling so that cid links from the previous mail no longer resolve.
        inlineResources.clear();
        for (InLineRescoure cid: info.getInline()) {
            inlineResources.put(cid.getName(), cid);
        }
        // The initial scale must be set before loadDataWithBaseURL so that the new page opens at
        // it.
        contentView.setInitialScale(getContentScale(info.isWideView()));
        loddingProgress.show();
        final String messageUid = baseUrl + "/" + info.getMessageUid();
        // The same URL serves as base and history URL, so relative and "cid:" references in the
        // body resolve under this mail.
        contentView.loadDataWithBaseURL(messageUid, getBodyHtml(info),
                "text/html;charset=utf-8", null, messageUid);
        // Attachments are set in both branches; the view is shown and given a click listener only
        // when the list is non-empty.
        if (!info.getFileList().isEmpty()) {
            accessoryView.setAccessories(this, info.getFileList(), AccessoryExpandView.Direction.receive);
            accessoryView.setVisibility(View.VISIBLE);
            accessoryView.setRightListener(new AttachmentClickListener(this,info));
        }else {
            accessoryView.setVisibility(View.GONE);
            accessoryView.setAccessories(this, info.getFileList(), AccessoryExpandView.Direction.receive);
        }
    }

    /**
     * If fewer attachments are cached than the mail lists, it asks whether to forward without the
     * rest, and ForwardDialogListener gets the cached list. Otherwise it opens the composer for a
     * forward with request code 3.
     */
    public final void confirmForward() {
        final List<EmailFile> fileList = getCachedFileList();
        if ( fileList.size() != mailInfo.getFileList().size()) {
            DialogHelper.showConfirmDialog(mContext,"有未下载(缓存)附件\n忽略未下载附件继续？","继续","取消",new ForwardDialogListener(this,fileList),null);
        } else {
            startWriteActivity(MailComposer.ComposeType.forword, mailInfo.getMimeMessage(), fileList, 3);
        }
    }

    public final void initRecipientViews() {
        fromNameView = (TextView) findViewById(R.id.reecipients_from);
        fromAddressView = (TextView) findViewById(R.id.reecipients_from_address);
        timeView = (TextView) findViewById(R.id.time);
        TextView foldView = (TextView) findViewById(R.id.fold);
        toList = (ListView) findViewById(R.id.to);
        ccList = (ListView) findViewById(R.id.cc);
        ccLayout = (RelativeLayout) findViewById(R.id.rl_cc);
        foldView.setOnClickListener(new ToggleViewClickListener(this));
    }

    /**
     * Replaces the default with the device's densityDpi, for example 480 on an xxhdpi screen.
     */
    public final void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.densityDpi;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = contentView.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // false表示最小支持屏幕宽度，true表示版面自适应屏幕
        settings.setLoadWithOverviewMode(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        contentView.addJavascriptInterface(new ContentWidthBridge(), "HTMLOUT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        contentView.setWebViewClient(new MailWebViewClient());
    }

    public final boolean isDraftFolder() {
        // Exact, case-sensitive match against the folder name from the intent.
        return "Drafts".equals(folder);
    }

    class MailWebViewClient extends WebViewClient {

        public MailWebViewClient() {}

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentView(MailDetailActivity.this).evaluateJavascript("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('html')[0].scrollWidth);", null);
            } else {
                view.loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementsByTagName('html')[0].scrollWidth);");
            }
            logger.info("onPageCommitVisible " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logger.info("onPageStarted " + url);
            getContentView(MailDetailActivity.this).resetClamped();
            if (isFirstLoad(MailDetailActivity.this)) {
                setFirstLoad(MailDetailActivity.this, false);
                getContentView(MailDetailActivity.this).setBottom(getScrollView(MailDetailActivity.this).getBottom());
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            InLineRescoure resource = findInlineResource(url);
            if (resource != null) {
                InputStream datas = resource.getIn();
                return new WebResourceResponse("image/png", "UTF-8", datas);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InLineRescoure resource = findInlineResource(request.getUrl().toString());
                if (resource != null) {
                    InputStream datas = resource.getIn();
                    return new WebResourceResponse("image/png", "UTF-8", datas);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.startsWith("file") || url.startsWith("ftp")) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException use) {
                    return true;
                }
                // Adding BROWSABLE and clearing the component, on the intent and on its selector,
                // limits the target to activities that declare themselves browsable rather than
                // one named in the link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // 启动的目标activity为manifest文件注册的支持Intent.CATEGORY_BROWSABLE的activity
                intent.setComponent(null);
                Intent selector = intent.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
                // Tags the intent with this package name, so a browser that honours the extra can
                // reuse one window for these links.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, view.getContext().getPackageName());
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.warn("No application can handle " + url);
                }
            }
            return true;
        }
    }

    /**
     * Registered as window.HTMLOUT, and receives the content width reported by the page script.
     */
    public class ContentWidthBridge {
        public final MailDetailActivity activity = MailDetailActivity.this;

        @JavascriptInterface
        public void getContentWidth(String value) {
            int jsContentWidth;
            try {
                jsContentWidth = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                jsContentWidth = 0;
            }
            logger.info("js getContentWidth " + jsContentWidth);
            mHandler.postDelayed(new WebViewScaleTask(this, jsContentWidth), 200);
        }
    }

    public static EmailContentView getContentView(MailDetailActivity activity) {
        return activity.contentView;
    }

    public static ScrollView getScrollView(MailDetailActivity activity) {
        return activity.scrollView;
    }

    /**
     * Prefers the HTML part. If that is empty but plain text exists, the text is wrapped as HTML.
     * If both are empty, the HTML value is returned as it is, which may be null or "".
     */
    public static String getBodyHtml(MailInfo info) {
        String html = info.getHtmlContent();
        final String body = info.getContent();
        if (TextUtils.isEmpty(html) && !TextUtils.isEmpty(body)) {
            html = HtmlUtils.wrapAsHtml(body);
        }
        return html;
    }

    public int getContentScale(boolean isWideView) {
        // Percent scale for setInitialScale: 480 dpi gives 100*480/160 = 300, and a wide mail
        // halves it by a right shift to 150. Integer division drops fractions, so 420 dpi gives
        // 262.
        int scale = 100 * screenDensity / DisplayMetrics.DENSITY_DEFAULT;
        if (isWideView) {
            return scale >> 1;
        } else {
            return scale;
        }
    }

    /**
     * Static entry for the page listeners; a non-zero direction asks for a neighbouring mail
     * rather than mailId itself.
     */
    public static void loadMail(MailDetailActivity mailDetailActivity, long mailId, int direction) {
        mailDetailActivity.requestMail(mailId, direction);
    }

    public static Logger getLogger() {
        return logger;
    }

    public final void requestMail(long uid, int relativeNo) {
        // Shows progress first, picks network type 3 when connected and 1 otherwise, and cancels
        // any earlier fetch so that a single request is pending. The listener receives uid and
        // relativeNo so the result can be matched to this call.
        loddingProgress.show();
        final int netType = NetworkUtil.isNetworkConnected(this) ? 3 : 1;
        cancelRequest();
        MailManager mailManager = MailManager.getInstance();
        pendingRequest = mailManager.scheduleFetch(this,folder, uid, relativeNo, netType,new MailDetailListener(this, uid, relativeNo));
    }

    public void onRequestResult(boolean ok, int relativeNo) {
        loddingProgress.hide();
        // A failed neighbour request reports the boundary: a positive offset means there is no
        // newer mail, and a negative one means there is no older mail.
        if (!ok && relativeNo != 0) {
            if (relativeNo > 0) {
                showToast("当前已是最新的邮件");
            } else {
                showToast("当前已是最早的邮件");
            }
        } else {
            showToast("打开邮件失败");
        }
        // Rebinding the mail that is still current restores the page after the failed attempt.
        if (mailInfo != null) {
            bindMailInfo(mailInfo);
        }
    }

    public InLineRescoure findInlineResource(String url) {
        // Only "cid:" URLs are looked up. The bracketed form is tried before the bare one, so
        // "cid:img1" checks "<img1>" and then "img1".
        if (!url.startsWith("cid:")) {
            return null;
        }
        String cid = url.substring(4);
        InLineRescoure rescoure = inlineResources.get("<" + cid + ">");
        if (rescoure == null) {
            return inlineResources.get(cid);
        }
        return rescoure;
    }

    public final void startWriteActivity(MailComposer.ComposeType type, MimeMessage message, List<EmailFile> fileList, int requestCode) {
        // The message goes through the MailComposer singleton rather than the intent. The file
        // list travels as a Serializable extra, so it must be a serializable list such as an
        // ArrayList.
        MailComposer.getInstance().setMessage(message);
        final Intent data = new Intent(this, EmailWriteActivity.class);
        data.putExtra("type", type);
        data.putExtra("emailFiles", (Serializable) fileList);
        startActivityForResult(data, requestCode);
    }

    public final void cancelRequest() {
        // An exception from cancel is printed and swallowed, and the field is cleared either way
        // so that a later call does not cancel the same handle again.
        if (pendingRequest != null) {
            try {
                pendingRequest.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingRequest = null;
        }
    }

    public void showToast(String message) {
        // Reuses one toast and only swaps its text; a new one is made when none exists or its view
        // is gone.
        if (toast == null || toast.getView() == null) {
            toast = DialogHelper.makeToast(this, message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * These static accessors give the listener and task classes access to the activity's fields.
     */
    public static boolean isFirstLoad(MailDetailActivity activity) {
        return activity.firstLoad;
    }

    /**
     * Returns the value it stores, which lets a caller set and test in one expression.
     */
    public static boolean setFirstLoad(MailDetailActivity mailDetailActivity, boolean b) {
        mailDetailActivity.firstLoad = b;
        return b;
    }

    public static LinearLayout getRecipientsLayout(MailDetailActivity activity) {
        return activity.recipientsLayout;
    }

    public static RelativeLayout getBreviaryLayout(MailDetailActivity activity) {
        return activity.breviaryLayout;
    }

    public static ActionMenu getAccountHelper(MailDetailActivity activity) {
        return activity.accountHelper;
    }

    public static long getMailUid(MailDetailActivity activity) {
        return activity.mailUid;
    }

    public static ActionMenu setAccountHelper(MailDetailActivity mailDetailActivity, ActionMenu actionMenu) {
        mailDetailActivity.accountHelper = actionMenu;
        return actionMenu;
    }

    public static String getFolder(MailDetailActivity activity) {
        return activity.folder;
    }

    public static int getScreenDensity(MailDetailActivity activity) {
        return activity.screenDensity;
    }

    public static TextView getFromView(MailDetailActivity activity) {
        return activity.fromView;
    }

    public static void showMail(MailDetailActivity mailDetailActivity, MailInfo info) {
        mailDetailActivity.bindMailInfo(info);
    }

    public static boolean isDraft(MailDetailActivity activity) {
        return activity.isDraftFolder();
    }

    public static MailInfo getMailInfo(MailDetailActivity activity) {
        return activity.mailInfo;
    }

    /**
     * Only changes the field; no fetch starts until requestMail or loadMail runs.
     */
    public static long setMailUid(MailDetailActivity mailDetailActivity, long uid) {
        mailDetailActivity.mailUid = uid;
        return uid;
    }

    public static void invokeConfirmForward(MailDetailActivity activity) {
        activity.confirmForward();
    }

    /**
     * onCreate reads these extras. A negative uid or an empty folder makes the screen close at
     * once.
     */
    public static Intent createIntent(Context context, String folder, long uid) {
        Intent intent = new Intent(context, MailDetailActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("mailUid", uid);
        return intent;
    }

    /**
     * Static entry for the dialog listeners; it passes every argument unchanged to
     * startWriteActivity.
     */
    public static void openWriteScreen(MailDetailActivity activity,
                                        MailComposer.ComposeType type, MimeMessage message,
                                        List<EmailFile> fileList, int requestCode) {
        activity.startWriteActivity(type, message, fileList, requestCode);
    }
}
