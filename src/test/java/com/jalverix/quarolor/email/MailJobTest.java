package com.jalverix.quarolor.email;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;
import com.jalverix.quarolor.email.activity.AttachDownLoadActivity;
import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.activity.MailWelcomeActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.email.view.AccessoryExpandView;
import com.jalverix.quarolor.email.view.EmailExpandView;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.mail.MailSettingStore;
import app.mail.body.MailManager;
import app.prefs.LoginPrefs;
import jakarta.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mail tile (ny0025) against a GreenMail IMAP/SMTP server on free ports of this machine. */
@RunWith(StandInRunner.class)
public class MailJobTest {
    private static final String PASSWORD = "Mail@2024";
    private static final String PROMO = "Promo 50% Off";
    /** One mail server and one mailbox for the JVM, as the app keeps one mail session (MailManager) for its process. */
    private static GreenMail mail;
    private static String address;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        if (mail == null) {
            mail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
            mail.start();
            address = "zhou" + System.nanoTime() + "@mail.test";
            mail.setUser(address, address, PASSWORD);
            // Made before any sign-in, as the app lists the mailbox's folders when it signs in to it.
            mail.getManagers().getImapHostManager().createMailbox(mail.getUserManager().getUserByEmail(address), PROMO)
                    .store(GreenMailUtil.createTextEmail(address, "li@mail.test", "促销", "本周五折", smtp()));
        }
        Intent afterLogin = AppDriver.login("13800000001", "Zhou@2024");
        home = AppDriver.open(activityClass(afterLogin), afterLogin);
    }

    /** An address the server knows no provider for goes to the advanced screen; the setting is checked and kept. */
    @Test
    public void bindMailboxWithServerPorts() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        MailWelcomeActivity welcome = AppDriver.follow(MailWelcomeActivity.class, 5);
        assertEquals("绑定邮箱", ((TextView) welcome.findViewById(R.id.enter)).getText().toString());
        AppDriver.click(welcome, R.id.enter);
        BindMailActivity bind = AppDriver.follow(BindMailActivity.class, 5);
        type(bind, R.id.name, address);
        type(bind, R.id.password, PASSWORD);
        AppDriver.click(bind, R.id.bind);
        AdvanceSettingActivity advance = AppDriver.follow(AdvanceSettingActivity.class, 20);
        assertEquals(address, ((TextView) advance.findViewById(R.id.name)).getText().toString());
        type(advance, R.id.receive_host, "127.0.0.1");
        type(advance, R.id.receive_port, String.valueOf(mail.getImap().getPort()));
        type(advance, R.id.send_host, "127.0.0.1");
        type(advance, R.id.send_port, String.valueOf(mail.getSmtp().getPort()));
        AppDriver.click(advance, R.id.bind);
        AppDriver.follow(InBoxActivity.class, 30);
        assertEquals(mail.getImap().getPort(), MailSettingStore.getSetting(advance).getI_receive_server_port());
        assertTrue(serverRows("frMailAccounts").contains(address));
    }

    /** With no provider for the address, the advanced screen opens with no error shown and the bind screen's loading closed. */
    @Test
    public void unknownProviderOpensAdvancedWithoutError() {
        BindMailActivity bind = AppDriver.open(BindMailActivity.class, new Intent(home, BindMailActivity.class));
        type(bind, R.id.name, address);
        type(bind, R.id.password, PASSWORD);
        int toasts = ShadowToast.shownToastCount();
        AppDriver.click(bind, R.id.bind);
        AppDriver.follow(AdvanceSettingActivity.class, 20);
        AppDriver.settle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(!BindMailActivity.getLoadingProgress(bind).isShowing());
    }

    /** A wrong password is refused by the mail server: nothing is kept and the screen stays. */
    @Test
    public void wrongPasswordIsRefused() {
        AdvanceSettingActivity advance = AppDriver.open(AdvanceSettingActivity.class,
                AdvanceSettingActivity.createIntent(home, address, "wrong"));
        type(advance, R.id.receive_host, "127.0.0.1");
        type(advance, R.id.receive_port, String.valueOf(mail.getImap().getPort()));
        type(advance, R.id.send_host, "127.0.0.1");
        type(advance, R.id.send_port, String.valueOf(mail.getSmtp().getPort()));
        AppDriver.click(advance, R.id.bind);
        AppDriver.settle(3000);
        assertTrue(!advance.isFinishing() && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!serverRows("frMailAccounts").contains("\"wrong\""));
    }

    /** A port that is not a number is refused with a message; the screen stays. */
    @Test
    public void portThatIsNotANumberIsRefused() {
        AdvanceSettingActivity advance = AppDriver.open(AdvanceSettingActivity.class,
                AdvanceSettingActivity.createIntent(home, address, PASSWORD));
        type(advance, R.id.receive_host, "127.0.0.1");
        type(advance, R.id.receive_port, "99three");
        type(advance, R.id.send_host, "127.0.0.1");
        type(advance, R.id.send_port, String.valueOf(mail.getSmtp().getPort()));
        AppDriver.click(advance, R.id.bind);
        assertTrue(ShadowToast.showedToast("端口格式不正确") && !advance.isFinishing());
    }

    /** A server folder whose name holds a percent sign is titled with its name and its unread count. */
    @Test
    public void folderWithPercentInNameShowsUnreadCount() throws Exception {
        bound();
        String folder = PROMO;
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        AppDriver.idleUntil(() -> Arrays.asList(MailManager.getInstance().getFolderNames()).contains(folder), 30);
        InBoxActivity.switchFolder(inbox, folder);
        AppDriver.idleUntil(() -> (folder + "(1)").equals(inbox.getDefaultTitleBar().getTitleView().getText().toString()), 30);
    }

    /** The inbox lists a delivered mail; opening it shows its text; its attachment is downloaded to a file. */
    @Test
    public void readMailAndDownloadAttachment() throws Exception {
        String subject = "季度报表" + System.nanoTime();
        GreenMailUtil.sendAttachmentEmail(address, "li@mail.test", subject, "请查收附件", "合计 1200".getBytes(StandardCharsets.UTF_8),
                "text/plain", "report.txt", "报表", smtp());
        bound();
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        ListView list = inbox.findViewById(R.id.listView);
        AppDriver.idleUntil(() -> InBoxActivity.getMails(inbox).stream().anyMatch(m -> subject.equals(m.getSubject())), 30);
        int row = InBoxActivity.getMails(inbox).indexOf(InBoxActivity.getMails(inbox).stream().filter(m -> subject.equals(m.getSubject())).findFirst().get());
        AppDriver.settle(300);
        View item = list.getChildAt(row - list.getFirstVisiblePosition());
        assertTrue(item.findViewById(R.id.from).getParent() == item.findViewById(R.id.date).getParent()
                && ((View) item.findViewById(R.id.from).getParent()).getBottom() <= item.findViewById(R.id.subject).getTop());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        MailDetailActivity detail = AppDriver.follow(MailDetailActivity.class, 5);
        AppDriver.idleUntil(() -> subject.equals(((TextView) detail.findViewById(R.id.subject)).getText().toString()), 30);
        AccessoryExpandView files = detail.findViewById(R.id.email_files);
        AppDriver.idleUntil(() -> AccessoryExpandView.getRightListener(files) != null, 30);
        AppDriver.settle(300);
        // 附件（1） has its open/close mark beside it
        View count = files.findViewById(R.id.size);
        View mark = files.findViewById(R.id.state);
        assertTrue(count.getParent() == mark.getParent() && mark.getTop() < count.getBottom());
        AccessoryExpandView.getRightListener(files).onRightClick(0);
        AttachDownLoadActivity download = AppDriver.follow(AttachDownLoadActivity.class, 5);
        AppDriver.idleUntil(() -> AttachDownLoadActivity.getFile(download).length() > 0, 30);
        assertEquals("合计 1200", new String(Files.readAllBytes(AttachDownLoadActivity.getFile(download).toPath()), StandardCharsets.UTF_8));
        // the file's size stands under its name
        AppDriver.settle(300);
        assertTrue(download.findViewById(R.id.file_size).isShown() && download.findViewById(R.id.file_name).getBottom() <= download.findViewById(R.id.file_size).getTop());
    }

    /** An attachment whose stream breaks while it is written tells so and offers the download again. */
    @Test
    public void brokenAttachmentStreamShowsFailure() {
        bound();
        MailDetailActivity.in = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("连接已断开");
            }
        };
        try {
            AttachDownLoadActivity download = AppDriver.open(AttachDownLoadActivity.class, new Intent(home, AttachDownLoadActivity.class)
                    .putExtra("fileName", "cut" + System.nanoTime() + ".txt").putExtra("folder", "INBOX").putExtra("uid", 7L)
                    .putExtra("section", "2").putExtra("fileSize", 10L));
            AppDriver.idleUntil(() -> ShadowToast.showedToast("下载失败"), 10);
            assertTrue(download.findViewById(R.id.download).isShown() && !download.findViewById(R.id.progress).isShown());
        } finally {
            MailDetailActivity.in = null;
        }
    }

    /** A mail whose client wrote its subject as bare GBK bytes (no encoded word) is listed with its subject read as GBK. */
    @Test
    public void bareGbkSubjectIsRead() throws Exception {
        String subject = "费用报销" + System.nanoTime();
        String raw = "From: li@mail.test\r\nTo: " + address + "\r\nSubject: " + new String(subject.getBytes("GBK"), StandardCharsets.ISO_8859_1)
                + "\r\nContent-Type: text/plain; charset=GBK\r\n\r\nok\r\n";
        mail.getUserManager().getUserByEmail(address).deliver(new MimeMessage(GreenMailUtil.getSession(ServerSetupTest.SMTP),
                new ByteArrayInputStream(raw.getBytes(StandardCharsets.ISO_8859_1))));
        bound();
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        AppDriver.idleUntil(() -> InBoxActivity.getMails(inbox).stream().anyMatch(m -> subject.equals(m.getSubject())), 30);
    }

    /** An attachment of a large mail (2 MB and more) is fetched from the server, and can be cancelled while it is. */
    @Test
    public void cancelLargeAttachmentDownload() throws Exception {
        String subject = "年度报表" + System.nanoTime();
        byte[] big = new byte[6000000];
        Arrays.fill(big, (byte) 'a');
        GreenMailUtil.sendAttachmentEmail(address, "li@mail.test", subject, "请查收附件", big, "text/plain", "year.txt", "报表", smtp());
        bound();
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        ListView list = inbox.findViewById(R.id.listView);
        AppDriver.idleUntil(() -> InBoxActivity.getMails(inbox).stream().anyMatch(m -> subject.equals(m.getSubject())), 30);
        int row = InBoxActivity.getMails(inbox).indexOf(InBoxActivity.getMails(inbox).stream().filter(m -> subject.equals(m.getSubject())).findFirst().get());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        MailDetailActivity detail = AppDriver.follow(MailDetailActivity.class, 5);
        AccessoryExpandView files = detail.findViewById(R.id.email_files);
        AppDriver.idleUntil(() -> AccessoryExpandView.getRightListener(files) != null, 30);
        AccessoryExpandView.getRightListener(files).onRightClick(0);
        AttachDownLoadActivity download = AppDriver.follow(AttachDownLoadActivity.class, 5);
        // while it is fetched the cancel icon stands beside the progress bar; tapped, it stops the fetch and closes the screen
        assertTrue(download.findViewById(R.id.cancel_action).isShown());
        AppDriver.click(download, R.id.cancel_action);
        AppDriver.idleUntil(download::isFinishing, 30);
    }

    /** A new mail with a picked file reaches the recipient's mailbox with its attachment, and not with one taken off again. */
    @Test
    public void writeAndSendWithAttachment() throws Exception {
        bound();
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        AppDriver.click(inbox, R.id.write_email);
        EmailWriteActivity write = AppDriver.follow(EmailWriteActivity.class, 5);
        String to = "lina" + System.nanoTime() + "@mail.test";
        ((EmailExpandView) write.findViewById(R.id.sj)).flowView.editText.setText(to);
        EmailWriteActivity.getSubjectEdit(write).setText("差旅报销单");
        EmailWriteActivity.getContentEdit(write).setText("附件为本月报销单");
        File picked = new File(write.getFilesDir(), "bill.txt");
        Files.write(picked.toPath(), "报销 860 元".getBytes(StandardCharsets.UTF_8));
        assertEquals("添加附件", ((TextView) write.findViewById(R.id.add_file)).getText().toString());
        assertEquals("选择联系人", ((TextView) write.findViewById(R.id.sj).findViewById(R.id.add_contact)).getText().toString());
        AppDriver.click(write, R.id.add_file);
        write.takePhotoAction.onButtomPopClick(2);
        Intent picker = AppDriver.nextStarted(5);
        File dropped = new File(write.getFilesDir(), "draft.txt");
        Files.write(dropped.toPath(), "报销 640 元".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        paths.add(dropped.getPath());
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", paths));
        // the second file is taken off again by its delete icon and the popup's 删除
        AccessoryExpandView files = EmailWriteActivity.getAccessoryView(write);
        AppDriver.click(files.adapter.getChildView(0, 1, true, null, files).findViewById(R.id.right));
        ViewGroup menu = write.bottomPopup.itemsLayout;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("删除".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                AppDriver.click(menu.getChildAt(i));
            }
        }
        AppDriver.click(write.getDefaultTitleBar().getRightView());
        AppDriver.idleUntil(() -> mail.getReceivedMessagesForDomain(to).length > 0, 30);
        MimeMessage sent = mail.getReceivedMessagesForDomain(to)[0];
        assertEquals("差旅报销单", sent.getSubject());
        assertTrue(GreenMailUtil.getWholeMessage(sent).contains("bill.txt"));
        assertFalse(GreenMailUtil.getWholeMessage(sent).contains("draft.txt"));
    }

    /** A new mail saved as a draft lands in the mailbox's Drafts folder; the screen tells so and closes. */
    @Test
    public void writeAndSaveDraft() throws Exception {
        bound();
        GreenMailUser user = mail.getUserManager().getUserByEmail(address);
        ImapHostManager imap = mail.getManagers().getImapHostManager();
        if (imap.getFolder(user, "Drafts") == null) {
            imap.createMailbox(user, "Drafts");
        }
        int drafts = imap.getFolder(user, "Drafts").getMessageCount();
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0025", "邮箱", 0));
        InBoxActivity inbox = AppDriver.follow(InBoxActivity.class, 5);
        AppDriver.click(inbox, R.id.write_email);
        EmailWriteActivity write = AppDriver.follow(EmailWriteActivity.class, 5);
        EmailWriteActivity.getSubjectEdit(write).setText("周报草稿");
        write.cancelAction.onButtomPopClick(3);
        AppDriver.idleUntil(write::isFinishing, 30);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals(drafts + 1, imap.getFolder(user, "Drafts").getMessageCount());
    }

    private ServerSetup smtp() {
        return new ServerSetup(mail.getSmtp().getPort(), "127.0.0.1", "smtp");
    }

    /** The setting a binding keeps (AdvanceSettingActivity saves it so), for this GreenMail server. */
    private void bound() {
        MailSettingStore.saveSetting(home, new MailSetting("127.0.0.1", "IMAP", 0, mail.getImap().getPort(), "127.0.0.1", 0,
                mail.getSmtp().getPort(), LoginPrefs.getCurrentUser(home).getCUserId(), address, PASSWORD));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a table of the stand-in's store, as JSON text. */
    static String serverRows(String table) {
        return String.valueOf(StandInRunner.server().store().all(table));
    }
}
