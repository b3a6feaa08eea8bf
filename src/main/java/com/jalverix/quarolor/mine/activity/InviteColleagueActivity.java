/*
 * Lets a user invite others by sharing an invitation text and link through WeChat, QQ, SMS or the
 * clipboard. onCreate inflates the layout, then initView finds the views, initData decides where
 * the share content comes from, and bindClickListeners wires the four share rows. initData must
 * follow initView because it writes to goSwitchText and companyText. When the intent's group id
 * resolves to a finance group, the text and link come from that group; otherwise the user's
 * company list is loaded and share info is requested for the selected company. shareText and
 * shareUrl are read by onClick and can be written from other classes through the static helpers at
 * the end.
 */
package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.SharePlatformBuilder;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.mob.MobSDK;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserInfo.UserBean.CompanyBean;

import app.mine.listener.InviteColleagueDrawerListener;
import app.mine.listener.InviteColleagueShareCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the share rows and the enterprise row, and as the
 * PlatformActionListener for share results.
 */
public class InviteColleagueActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    public TableRow wechatRow;
    public TableRow qqRow;
    public TableRow smsRow;
    public TableRow linkRow;
    public TextView companyText;
    public DrawerLayout drawerLayout;
    public TextView goSwitchText;
    public RelativeLayout enterpriseLayout;
    /**
     * Starts empty and is replaced by the logged-in user's list in loadCompanies; after sorting,
     * index 0 holds the default company when one matches.
     */
    public List<UserInfo.UserBean.CompanyBean> companyList = new ArrayList<>();
    public CompanyBean selectCompany;                                // 当前选中的企业
    /**
     * Both stay null until the finance-group branch of initData fills them or setShareText2 and
     * setShareUrl are called; onClick passes whatever they hold at tap time.
     */
    public String shareText, shareUrl;    // 分享文字和链接
    public RightMeunFragment rightMenuFragment;      // 右侧抽屉菜单列表
    public FinanceGroup financeGroup;                // 财务群聊
    /**
     * Read from the "group_imid" intent extra, which defaults to 0 when absent.
     */
    public int groupImId;                            // 财务群聊的ImId

    public final void initView() {
        enterpriseLayout = (RelativeLayout) findViewById(R.id.rl_enterprise);
        wechatRow = (TableRow) findViewById(R.id.tr_wechat);
        qqRow = (TableRow) findViewById(R.id.tr_qq);
        smsRow = (TableRow) findViewById(R.id.tr_sms);
        linkRow = (TableRow) findViewById(R.id.tr_link);
        companyText = (TextView) findViewById(R.id.company);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawlayout);
        goSwitchText = (TextView) findViewById(R.id.go_switch);
    }

    public final void initData() {
        MobSDK.init(this);  // 分享SDK初始化
        // 从群聊跳过来的
        groupImId = getIntent().getIntExtra("group_imid", 0);
        // If no finance group is found for this id, the else branch loads companies instead.
        financeGroup = IMGroupManager.instance().findFinanceGroup(groupImId);
        if (financeGroup != null) {
            shareUrl = financeGroup.url;
            // The template takes the group name and then the link, so in this path the link
            // appears both inside shareText and as shareUrl.
            shareText = "管理员邀请您加入【%s】，请点击【%s】完成加入";
            shareText = String.format(shareText, financeGroup.gname, shareUrl);
            // 隐藏切换企业一些属性
            goSwitchText.setVisibility(View.GONE);
            companyText.setText(financeGroup.gname);
        } else {
            loadCompanies();
        }
    }

    public final void bindClickListeners() {
        wechatRow.setOnClickListener(this);    // 微信好友
        qqRow.setOnClickListener(this);        // 发送到QQ
        smsRow.setOnClickListener(this);       // 短信
        linkRow.setOnClickListener(this);      // 复制链接
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invite_colleague);
        setTitle(R.string.title_invite_colleague);
        // The order matters: initData and bindClickListeners dereference views that initView has
        // to find first.
        initView();
        initData();
        bindClickListeners();
    }

    /**
     * Picks the company to share for when there is no finance group. With one company the switch
     * hint is hidden. With two or more, the enterprise row becomes clickable and opens the right
     * drawer, whose fragment receives the whole list. With none, a CompanyBean is built from the
     * current user's own fields and no drawer fragment is created. In every case companyText shows
     * the chosen name and loadCompanyInfo requests its share info.
     */
    public final void loadCompanies() {
        // 获取企业列表
        companyList = LoginPrefs.getCurrentUser(this).getCompanyList();
        if (companyList.size() > 0) {
            if (companyList.size() == 1) {
                goSwitchText.setVisibility(View.GONE);
            } else {
                // Only users with several companies get a tap target on the enterprise row, so
                // onClick's rl_enterprise case is reached only then.
                enterpriseLayout.setOnClickListener(this);
            }
            // 把默认选中的企业排到第一位
            sortDefaultCompanyFirst(companyList);
            // This is the default company when its id matched, otherwise the list's original first
            // entry.
            selectCompany = companyList.get(0);
            companyText.setText(selectCompany.getCompanyName());
            loadCompanyInfo(selectCompany);

            // The fragment gets the DrawerLayout directly and the list through its arguments; the
            // Serializable cast throws ClassCastException at runtime if the list's class does not
            // implement Serializable.
            rightMenuFragment = new RightMeunFragment(drawerLayout);
            // 传递数据到fragment
            Bundle bundle = new Bundle();
            bundle.putSerializable("companyList", (Serializable) companyList);
            rightMenuFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.right_meun, rightMenuFragment);
            transaction.commit();
            drawerLayout.addDrawerListener(new InviteColleagueDrawerListener(this));
        } else {
            // Used when the user has no company list. The company is built from the login user's
            // id, company name, tax number, employee id and registration type.
            selectCompany = new CompanyBean(LoginPrefs.getCurrentUser(this).getCUserId(),
                    LoginPrefs.getCurrentUser(this).getCCompanyName(),
                    LoginPrefs.getCurrentUser(this).getCtaxnum(),
                    LoginPrefs.getCurrentUser(this).getEmployeeId(),
                    LoginPrefs.getCurrentUser(this).getCompanyregistype());
            companyText.setText(selectCompany.getCompanyName());
            loadCompanyInfo(selectCompany);
        }
    }

    // 把默认选中的企业排到第一位
    public final void sortDefaultCompanyFirst(List<CompanyBean> companyList) {
        for (int i = 0; i < companyList.size(); i++) {
            CompanyBean company = companyList.get(i);
            if (company.getCompanyId().equals(LoginPrefs.getCurrentUser(this).getDefCompanyId())) {
                companyList.remove(i);
                companyList.add(0, company);
                break;
            }
        }
    }

    /**
     * Requests share info for the company's id and employee id on the IO scheduler and delivers
     * the result on the main thread. BaseObserver gets no progress dialog (null) and an
     * InviteColleagueShareCallback bound to this activity, which handles the response.
     */
    public final void loadCompanyInfo(CompanyBean company) {
        HttpClientFactory.getInstance().createUserCenterService(true)
                .createShareInfo(company.getCompanyId(), company.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new InviteColleagueShareCallback(this)));
    }

    @Override
    public void onClick(View v) {
        // The app flavor name is the title for every share channel.
        String shareTitle = getString(R.string.app_flavor_name);
        switch (v.getId()) {
            case R.id.rl_enterprise:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tr_wechat:
                // WeChat and QQ get the same web-page payload: title, text, the link as both url
                // and title url, and the launcher icon as the image.
                SharePlatformBuilder.from(this)
                        .setShareType(Platform.SHARE_WEBPAGE)
                        .setTitle(shareTitle)
                        .setShareText(shareText)
                        .setUrl(shareUrl)
                        .setImageData(R.mipmap.ic_launcher)
                        .setTitleUrl(shareUrl)
                        .share(SharePlatformBuilder.WX_TYPE);
                break;
            case R.id.tr_qq:
                SharePlatformBuilder.from(this)
                        .setShareType(Platform.SHARE_WEBPAGE)
                        .setTitle(shareTitle)
                        .setShareText(shareText)
                        .setUrl(shareUrl)
                        .setImageData(R.mipmap.ic_launcher)
                        .setTitleUrl(shareUrl)
                        .share(SharePlatformBuilder.QQ_TYPE);
                break;
            case R.id.tr_sms:
                // SMS passes only the title, the text and the title url, with no url or image.
                SharePlatformBuilder.from(this)
                        .setShareType(Platform.SHARE_WEBPAGE)
                        .setTitle(shareTitle)
                        .setShareText(shareText)
                        .setTitleUrl(shareUrl)
                        .share(SharePlatformBuilder.SHORT_MESSAGE_TYPE);
                break;
            case R.id.tr_link:
                // Copies shareText rather than shareUrl; in the finance-group path that text
                // already contains the link through the format template.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(shareText);
                AppUtils.showToast(this, "复制链接成功");
                break;
        }
    }

    /**
     * Only errors are acted on, by logging them under the tag "test"; completion and cancel do
     * nothing.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("test", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    /**
     * Lets a class outside this one re-request share info for a newly chosen company. It does not
     * update the selectCompany field or companyText itself.
     */
    public static void selectCompany(InviteColleagueActivity owner, CompanyBean company) {
        owner.loadCompanyInfo(company);
    }

    /**
     * Returns the company name view so an outside class can update it.
     */
    public static TextView getCompanyTextView(InviteColleagueActivity owner) {
        return owner.companyText;
    }

    /**
     * Stores the text and returns it unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static String setShareText2(InviteColleagueActivity owner, String text) {
        owner.shareText = text;
        return text;
    }

    /**
     * Works the same way as setShareText2, but for the link.
     */
    public static String setShareUrl(InviteColleagueActivity owner, String url) {
        owner.shareUrl = url;
        return url;
    }

    /**
     * Returns null in the finance-group path and when the user has no companies, because only a
     * non-empty list creates the fragment.
     */
    public static RightMeunFragment getRightMenuFragment(InviteColleagueActivity owner) {
        return owner.rightMenuFragment;
    }
}
