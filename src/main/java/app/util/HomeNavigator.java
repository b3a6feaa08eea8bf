/*
 * Static entry points that open each home-screen feature, mostly gated on login state and the
 * stored user's type. Most methods check LoginPrefs first and send logged-out users to
 * LoginActivity. They then switch on getCUserType: 0 shows AppUtils.showTeamDialog with a
 * per-feature image, 1 opens the feature screen, and 2 shows AppUtils.showHomeDialog. These
 * switches have no default, so any other type does nothing. A few features wait on a query or
 * login flow and continue in a callback object (AccountCallback, FenvoRixCallback, ImOpenListener,
 * LoginResultListener). The only shared state is the static random generator used for invoice
 * links.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.QuestionInfoActivity;
import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.h5.InvoiceActivity;
import com.jalverix.quarolor.h5.InvoiceCheckActivity;
import com.jalverix.quarolor.h5.JsKaiPiaoNewAct;
import com.jalverix.quarolor.h5.MallActivity;
import com.jalverix.quarolor.h5.NationalTaxH5Act;
import com.jalverix.quarolor.h5.QyzbWebActivity;
import com.jalverix.quarolor.h5.ServiceRenewH5Act;
import com.jalverix.quarolor.h5.TWebSite;
import com.jalverix.quarolor.h5.YBSInvoiceActivity;
import com.jalverix.quarolor.home.activity.NewsListAct;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;
import com.jalverix.quarolor.oa.activity.DailyNoticeAct;
import com.jalverix.quarolor.oa.activity.MeetingMainActivity;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;
import com.jalverix.quarolor.oa.activity.OutAttendantAct;
import com.jalverix.quarolor.oa.activity.SalarySheetActivity;
import com.jalverix.quarolor.oa.activity.ScheduleActivity;
import com.jalverix.quarolor.oa.activity.TaskActivity;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import java.security.SecureRandom;

import app.analytics.CountlyBuilder;
import app.auth.user.LoginFlow;
import app.crm.service.ServerUrls;
import app.crm.util.CrmSessionStore;
import app.home.ApiUrls;
import app.home.AppAuthManager;
import app.mail.MailSettingStore;
import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;
import app.prefs.LoginPrefs;
import app.util2.HashUtils;
import app.util2.AppUtils;

public class HomeNavigator {

    /**
     * Used only by openInvoiceKaipiao to build the random nonce in its signed link.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Only entry point here that guards against a null argument; a null activity returns without
     * doing anything.
     */
    public static void openSchedule(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, ScheduleActivity.class));
    }

    public static void openAdvanceInvoice(Context context) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
            return;
        }
        // The type is read only after the login check, so getCurrentUser is reached only for a
        // logged-in user.
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        switch (userType) {
            case 0:
                AppUtils.showTeamDialog(context, R.mipmap.team_adinvoice);
                break;
            case 1:
                // Builds an EmployeeInfoBean from the stored user and passes 2 as the list
                // screen's last argument.
                context.startActivity(AdvanceInvoiceListActivity.createIntent(context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), 2));
                break;
            case 2:
                // The type-2 dialog uses text3 with final argument 0, the same arguments
                // openAttendance and openOutAttendance pass.
                AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_oa_message, R.string.home_oa_title,
                        R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text3, 0);
                break;
        }
    }

    /**
     * Queries access with type "2" and returns at once; AccountCallback opens the page or shows
     * the refusal when the query calls back.
     */
    public static void openAccountCheck(Context context) {
        if (LoginPrefs.isLoggedIn(context)) {
            AppAuthManager.getInstance().queryMapInfo(context, LoginPrefs.getCurrentUser(context).getCUserId(), "2", new AccountCallback(context));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * The empty address makes openOutAttendance leave out the "reason" extra.
     */
    public static void openOutAttendanceEntry(Context context, View clickedView) {
        openOutAttendance(context, clickedView, "");
    }

    public static void openSalarySheet(Context context, View clickedView) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
            return;
        }
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        switch (userType) {
            case 0:
                AppUtils.showTeamDialog(context, R.mipmap.team_salary);
                break;
            case 1:
                context.startActivity(new Intent(context, SalarySheetActivity.class));
                break;
            case 2:
                // Salary sheet, meeting and invoice dialogs all use text5 with final argument -1
                // and differ only in the message resource.
                AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_salary_sheet_message, R.string.home_oa_title,
                        R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text5, -1);
                break;
        }
    }

    public static void openTask(Context context, View clickedView) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
            return;
        }
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        switch (userType) {
            case 0:
                AppUtils.showTeamDialog(context, R.mipmap.team_task);
                break;
            case 1:
                // Passes the tapped view on to TaskActivity.createIntent together with an employee
                // built from the stored user.
                context.startActivity(TaskActivity.createIntent(
                        context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), clickedView
                ));
                break;
            case 2:
                // Final argument 1 here matches openOaApproval; the attendance-type dialogs pass
                // 0.
                AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_oa_task, R.string.home_oa_title,
                        R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text3, 1);
                break;
        }
    }

    public static void openAttendance(Context context, View clickedView) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_attendance);
                    break;
                case 1:
                    context.startActivity(new Intent(context, AttendanceActivityV2.class));
                    break;
                case 2:
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_oa_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text3, 0);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Only type 2 reaches the renewal page; a logged-in user of any other type gets the
     * enterprise-only dialog.
     */
    public static void openServiceRenew(Context context) {
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
        } else if (userType == 2) {
            context.startActivity(
                    ServiceRenewH5Act.createIntent(context, String.format("%s/static/jiaofei/index.html#/product", ServerUrls.fuwuXufeiUrl))
            );
        } else {
            AppUtils.showEnterpriseOnlyDialog(context);
        }
    }

    /**
     * Same gate as openServiceRenew; the type, which is always 2 on this branch, goes into the
     * "type" extra.
     */
    public static void openServiceOrder(Context context) {
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
        } else if (userType == 2) {
            Intent intent = new Intent(context, ServiceOrderAct.class);
            intent.putExtra("type", userType);
            context.startActivity(intent);
        } else {
            AppUtils.showEnterpriseOnlyDialog(context);
        }
    }

    /**
     * Opens with no login check, like openInvoiceCheck, openMall, openNews and openAllaVik.
     */
    public static void openQuestionInfo(Context context, View clickedView) {
        context.startActivity(new Intent(context, QuestionInfoActivity.class));
    }

    public static void openInvoiceKaipiao(Context context) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
            return;
        }
        // nextInt(100000) gives 0 to 99999 with no zero padding, and nextInt(26) + 'a' gives 'a'
        // to 'z'. The nonce is therefore 2 to 6 characters, for example "0b" or "48213q".
        String randString = String.valueOf(RANDOM.nextInt(100000)) + (char) (RANDOM.nextInt(26) + 'a');
        String uid = LoginPrefs.getCurrentUser(context).getCUserId();
        // A null or empty tax number becomes "", so the s parameter never carries the text "null"
        // from String.format.
        String uname = TextUtils.isEmpty(LoginPrefs.getCurrentUser(context).getCtaxnum())
                ? ""
                : LoginPrefs.getCurrentUser(context).getCtaxnum();
        // Link layout: t is the user id, r the nonce, v the hash of the fixed prefix followed by
        // the user id and nonce in that order, and s the tax number.
        String kpurl = String.format(
                "%snuonuo/invoice/wx/jskpCardNew/nYSpeed.action?t=%s&r=%s&v=%s&s=%s",
                ServerUrls.jskpUrl,
                uid,
                randString,
                HashUtils.hash("YOUR_SIGN_KEY" + uid + randString),
                uname
        );
        context.startActivity(JsKaiPiaoNewAct.createIntent(context, kpurl));
    }

    public static void openQyzbWeb(Context context) {
        if (LoginPrefs.isLoggedIn(context)) {
            context.startActivity(QyzbWebActivity.createIntent(context, ApiUrls.equityUrl));
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Logs the OA visit event through CountlyBuilder, then opens the notice screen with no login
     * or type check.
     */
    public static void openDailyNotice(Context context) {
        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);
        context.startActivity(DailyNoticeAct.createIntent(context));
    }

    /**
     * Gated by the separate CRM session rather than LoginPrefs. An open session starts
     * CrmMainActivity at index 0 on the given path; otherwise the CRM login screen opens.
     */
    public static void openCrm(Context context, String path, View clickedView) {
        if (CrmSessionStore.isLoggedIn(context)) {
            context.startActivity(CrmMainActivity.intentCreate(context, 0, path, clickedView));
            return;
        }
        context.startActivity(new Intent(context, CrmLoginAct.class));
    }

    public static void openMyInvoice(Context context) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
            return;
        }
        int userType = LoginPrefs.getCurrentUser(context).getCUserType();
        switch (userType) {
            case 0:
                AppUtils.showTeamDialog(context, R.mipmap.team_invoice);
                break;
            case 1:
                context.startActivity(new Intent(context, MyInvoiceActivity.class));
                break;
            case 2:
                AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_invoice_reimbursement_message, R.string.home_oa_title,
                        R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text5, -1);
                break;
        }
    }

    /**
     * Opens the mail plugin's inbox when mail settings are configured and its welcome screen
     * otherwise. If no PluginEntry is registered, the call does nothing in either case.
     */
    public static void openPluginEntry(Context context, View clickedView) {
        if (MailSettingStore.isConfigured(context)) {
            PluginEntry pluginEntry = PluginRegistry.INSTANCE.get(PluginEntry.class);
            if (pluginEntry != null) {
                pluginEntry.openInbox(context);
            }
        } else {
            PluginEntry pluginEntry = PluginRegistry.INSTANCE.get(PluginEntry.class);
            if (pluginEntry != null) {
                pluginEntry.openWelcome(context);
            }
        }
    }

    public static void openMeeting(Context context, View clickedView) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_meeting);
                    break;
                case 1:
                    context.startActivity(
                            MeetingMainActivity.createIntent(
                                    context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), clickedView
                            )
                    );
                    break;
                case 2:
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_work_meeting_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text5, -1);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    public static void openOaApproval(Context context, View clickedView) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_oa);
                    break;
                case 1:
                    // Type 1 opens the approval list for the current employee with -1 as its third
                    // argument.
                    context.startActivity(
                            OAApprovalListActivity.createIntent(
                                    context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), -1, clickedView
                            )
                    );
                    break;
                case 2:
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_oa_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text3, 1);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    public static void openInvoice(Context context) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
        } else {
            context.startActivity(new Intent(context, InvoiceActivity.class));
        }
    }

    public static void openInvoiceCheck(Context context) {
        context.startActivity(new Intent(context, InvoiceCheckActivity.class));
    }

    /**
     * Opens the mall web page titled 商城 on mallUrl with no login check.
     */
    public static void openMall(Context context) {
        context.startActivity(MallActivity.createIntent(context, new TWebSite("商城", ServerUrls.mallUrl)));
    }

    public static void openNews(Context context, View clickedView) {
        context.startActivity(new Intent(context, NewsListAct.class));
    }

    public static void openAllaVik(Context context, View clickedView) {
        context.startActivity(new Intent(context, AllaVikMainActivity.class));
    }

    public static void openWorkReport(Context context, View clickedView) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_report);
                    break;
                case 1:
                    context.startActivity(
                            WorkReportMainActivity.createIntent(
                                    context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), clickedView
                            )
                    );
                    break;
                case 2:
                    // Work report and announcement dialogs both use text4 with final argument -1.
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_work_report_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text4, -1);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Takes an Activity because FenvoRixCallback starts its screen from it once
     * LoginFlow.checkAccountStatus finishes.
     */
    public static void openFenvoRix(Activity activity) {
        if (LoginPrefs.isLoggedIn(activity)) {
            LoginFlow.checkAccountStatus(activity, new FenvoRixCallback(activity));
        } else {
            activity.startActivity(LoginActivity.createIntent(activity));
        }
    }

    /**
     * After the login check, passes 1 and the caller's URL unchanged to YBSInvoiceActivity.
     */
    public static void openYbsInvoice(Context context, String invoiceUrl) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
        } else {
            context.startActivity(YBSInvoiceActivity.createIntent(context, 1, invoiceUrl));
        }
    }

    public static void openAnnouncement(Context context, String noticeType, int noticeMode, View clickedView) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_notice);
                    break;
                case 1:
                    // For type 1, the mode picks the screen: 0 opens AnnouncementAct with the
                    // tapped view, and 1 opens OANoticeActV2 with noticeType. Any other mode does
                    // nothing; for example, mode 2 falls through both checks.
                    if (noticeMode == 0) {
                        context.startActivity(AnnouncementAct.createIntent(context, clickedView));
                    } else if (noticeMode == 1) {
                        context.startActivity(OANoticeActV2.createIntent(context, noticeType));
                    }
                    break;
                case 2:
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_announcement_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text4, -1);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Same access query as openAccountCheck but with type "1"; LoginResultListener handles the
     * answer.
     */
    public static void openStaffInfo(Context context) {
        if (LoginPrefs.isLoggedIn(context)) {
            AppAuthManager.getInstance().queryMapInfo(context, LoginPrefs.getCurrentUser(context).getCUserId(), "1", new LoginResultListener(context));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    public static void openOutAttendance(Context context, View clickedView, String address) {
        if (LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            switch (userType) {
                case 0:
                    AppUtils.showTeamDialog(context, R.mipmap.team_outattendant);
                    break;
                case 1:
                    Intent intent = new Intent(context, OutAttendantAct.class);
                    // A null or empty address starts OutAttendantAct with no "reason" extra. For
                    // example, "Main St" is sent as reason=Main St.
                    if (!TextUtils.isEmpty(address)) {
                        intent.putExtra("reason", address);
                    }
                    context.startActivity(intent);
                    break;
                case 2:
                    AppUtils.showHomeDialog(context, R.mipmap.is_admin, R.string.home_oa_message, R.string.home_oa_title,
                            R.string.homeOa_text1, R.string.homeOa_text2, R.string.homeOa_text3, 0);
                    break;
            }
        } else {
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * taxType is passed unchanged to NationalTaxH5Act after the login check.
     */
    public static void openNationalTax(Context context, int taxType) {
        if (!LoginPrefs.isLoggedIn(context)) {
            context.startActivity(LoginActivity.createIntent(context));
        } else {
            context.startActivity(NationalTaxH5Act.createIntent(context, taxType));
        }
    }

    /**
     * Logged-in users go through LoginFlow.verifyAndLogin. ImOpenListener then opens the H5 page
     * with the URL delivered on success, or with targetUrl on failure; both use title.
     */
    public static void openTtlq(final Activity activity, int targetType, final String targetUrl, final String title) {
        if (LoginPrefs.isLoggedIn(activity)) {
            LoginFlow.verifyAndLogin(activity, targetType, targetUrl, null, new ImOpenListener(activity, title, targetUrl));
        } else {
            activity.startActivity(LoginActivity.createIntent(activity));
        }
    }
}
