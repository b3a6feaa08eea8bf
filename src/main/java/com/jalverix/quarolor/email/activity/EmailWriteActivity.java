/*
 * Runs an Android screen for composing an email as a new message, an edit, a forward, a reply or a
 * reply-all, with three address fields, a subject, a body and photo attachments. onCreate calls
 * initData, initView and initListener in that order: initData loads contacts, saved address
 * candidates, the compose type, attachments and the source message, and initView uses them to
 * build and prefill the form. One shared ActionMenu is reconfigured for the attach, exit and
 * missing-subject prompts, and listener objects built with this activity act on the user's choice.
 * Sending first passes checkRecipients, then runs SaveDraftOnSubscribe on the io scheduler behind
 * a loading dialog. Address candidates not in the contact list are read from a private file at
 * start and written back on pause when they have changed.
 */
package com.jalverix.quarolor.email.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.bean.EmailFile;
import com.jalverix.quarolor.email.bean.MailInfo;
import com.jalverix.quarolor.email.view.AccessoryExpandView;
import com.jalverix.quarolor.email.view.EmailExpandView;
import com.jalverix.quarolor.email.view.EmailFlowView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mail.ui.AttachmentDeleteListener;
import app.mail.ui.AttachmentRemoveListener;
import app.mail.ui.ClearFocusTask;
import app.mail.ui.ClearFocusTaskB;
import app.mail.ui.ClearFocusTaskC;
import app.mail.ui.ClearFocusThenRequestTask;
import app.mail.ui.ContactPickListener;
import app.mail.ui.EmailWriteAttachmentListener;
import app.mail.ui.EmailWriteMenuListener;
import app.mail.ui.EmailWriteOptionListener;
import app.mail.ui.FocusChangeListener;
import app.mail.ui.RecipientSelectListener;
import app.mail.ui.RequestContentFocusTask;
import app.mail.ui.SaveDraftOnSubscribe;
import app.mail.ui.SendCallback;
import app.mail.ui.SubjectCallback;
import app.mail.ui.TextContentCallable;
import app.mail.body.MailComposer;
import app.mail.MailSettingStore;
import app.permission.PermissionGranted;
import app.net.rx.MainThreadScheduler;
import app.home.popup.ActionMenu;
import app.home.popup.TitleBar2;
import app.home.popup.TitleDialog;
import app.plugin.CameraPlugin;
import app.plugin.ContactProvider;
import app.plugin.PluginRegistry;
import app.util.DialogHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailWriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult: CHOOSE_CONTACT results carry emails for one
     * address field, and the other two carry photo paths.
     */
    public static final int CHOOSE_CONTACT    = 0x400;
    public static final  int ChooseFileByAlbum = 0x402;
    public static final  int ChooseFileByCamera = 0x401;
    /**
     * sjView, ccView and msView hold the TO, CC and BCC recipients, as buildMimeMessage maps them.
     */
    public EmailExpandView sjView;
    public EmailExpandView ccView;
    public EmailExpandView msView;
    public AccessoryExpandView accessoryView;
    /**
     * Compose type read from the "type" intent extra; it picks how initView prefills the form and
     * whether exitConfirm may close without asking.
     */
    public MailComposer.ComposeType mailType;
    public List<EmailContactBean> contacts;
    public List<EmailFile> attachments;
    public EditText subjectEdit;
    public EditText contentEdit;
    public MailComposer.SendCallback     sendCallback;
    /**
     * Message being edited, forwarded or replied to, taken from the MailComposer singleton in
     * initData; read by initView, getRecipients and sendMessage.
     */
    public MimeMessage                   originalMessage;
    public TitleDialog                   loadingDialog;
    /**
     * One popup reused for the attach choice, the exit confirmation and the missing-subject
     * prompt; each use sets its items and listener again before show().
     */
    public ActionMenu                    bottomPopup;
    public ActionMenu.BottomPopClickListener takePhotoAction;
    public ActionMenu.BottomPopClickListener sendContinueAction;
    public ActionMenu.BottomPopClickListener cancelAction;
    public ActionMenu.BottomPopClickListener exitAction;

    /**
     * cameraPath is the path from the last camera result; photoPaths holds the paths of the latest
     * camera or album result and is replaced on each result before refreshAttachments appends
     * them.
     */
    public String cameraPath = "";
    public List<String> photoPaths = new ArrayList<>();
    /**
     * Stays -1 until setSelectedIndex stores another index.
     */
    public int selectedIndex = -1;
    
    public Pattern emailPattern =Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+([.-][A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");

    /**
     * These static accessors and setters expose fields and send() to code outside the class, such
     * as the listener and task objects built with this activity; the setters return the stored
     * value so a call can sit inside an expression.
     */
    public static List<EmailContactBean> getContacts(EmailWriteActivity activity) {
        return activity.contacts;
    }

    public static Map<String, EmailContactBean> getCandidateMap(EmailWriteActivity activity) {
        return activity.candidateMap;
    }

    public static AccessoryExpandView getAccessoryView(EmailWriteActivity activity) {
        return activity.accessoryView;
    }

    public static TitleDialog getLoadingDialog(EmailWriteActivity activity) {
        return activity.loadingDialog;
    }

    public static MailComposer.SendCallback getSendCallback(EmailWriteActivity activity) {
        return activity.sendCallback;
    }

    public static EditText getSubjectEdit(EmailWriteActivity activity) {
        return activity.subjectEdit;
    }

    public static int getSelectedIndex(EmailWriteActivity activity) {
        return activity.selectedIndex;
    }

    public static ActionMenu getBottomPopup(EmailWriteActivity activity) {
        return activity.bottomPopup;
    }

    public static ActionMenu.BottomPopClickListener getExitAction(EmailWriteActivity activity) {
        return activity.exitAction;
    }

    public static EditText getContentEdit(EmailWriteActivity activity) {
        return activity.contentEdit;
    }

    public static List<EmailFile> getAttachments(EmailWriteActivity activity) {
        return activity.attachments;
    }

    public static void triggerSend(EmailWriteActivity activity) {
        activity.send();
    }

    public static MailComposer.ComposeType getMailType(EmailWriteActivity activity) {
        return activity.mailType;
    }

    public static boolean setCandidatesChanged(EmailWriteActivity activity, boolean changed) {
        activity.candidatesChanged = changed;
        return changed;
    }

    public static int setSelectedIndex(EmailWriteActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    /**
     * 摄像头权限
     */
    @PermissionGranted(requestCode = 1)
    private void onCameraGrant() {
        // Without a registered camera plugin nothing happens; otherwise the result comes back in
        // onActivityResult under ChooseFileByCamera, where the "path" extra is read.
        CameraPlugin iCamera = PluginRegistry.INSTANCE.get(CameraPlugin.class);
        if (iCamera != null) {
            Intent intent = iCamera.getCameraIntent(this);
            intent.putExtra("cameraMode", 1);
            startActivityForResult(intent, ChooseFileByCamera);
        }
    }

    public final void initData() {
        // Base search list: the plugin's contacts, or an empty list when no contact provider is
        // registered.
        ContactProvider iContact = PluginRegistry.INSTANCE.get(ContactProvider.class);
        if (iContact == null) {
            contacts = new ArrayList<>();
        }
        else {
            contacts = iContact.getList();
        }
        // Must run before the addAll below because it sets candidateMap; it also drops candidates
        // whose email is already in contacts, so a candidate never repeats an email the contact
        // list has.
        loadCandidates(this, contacts);
        contacts.addAll(candidateMap.values());
        mailType = (MailComposer.ComposeType) getIntent().getSerializableExtra("type");
        // Attachments passed in by the caller; an empty list is created when the extra is missing,
        // so later code can call size() and add() on it.
        attachments = (ArrayList<EmailFile>) getIntent().getSerializableExtra("emailFiles");
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        originalMessage = MailComposer.getInstance().getMessage();

    }

    /**
     * Runs after initView in onCreate. The popup listeners are only attached in onClick,
     * exitConfirm and checkRecipients, which run on user action, so they exist by then.
     */
    public final void initListener() {
        takePhotoAction = new EmailWriteAttachmentListener(EmailWriteActivity.this);
        sendContinueAction = new EmailWriteOptionListener(EmailWriteActivity.this);
        cancelAction = new EmailWriteMenuListener(EmailWriteActivity.this);
        exitAction = new AttachmentRemoveListener(EmailWriteActivity.this);
        sendCallback = new SendCallback(this);
    }

    public final void initView() throws Exception {
        TitleBar2 titleBar = getDefaultTitleBar();
        titleBar.setTitle("写邮件");
        // The right text and the left view both route to onClick, which treats tvRight as send and
        // btLeft as cancel.
        titleBar.setRightText(R.string.send, this);
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.getLeftView().setOnClickListener(this);

        sjView = (EmailExpandView) findViewById(R.id.sj);
        ccView = (EmailExpandView) findViewById(R.id.cc);
        msView = (EmailExpandView) findViewById(R.id.ms);
        accessoryView = (AccessoryExpandView) findViewById(R.id.email_accessory);
        accessoryView.setAccessories(EmailWriteActivity.this, attachments, AccessoryExpandView.Direction.send);
        accessoryView.setRightListener(new AttachmentDeleteListener(EmailWriteActivity.this));

        findViewById(R.id.add_file).setOnClickListener(EmailWriteActivity.this);

        // Each address field gets the same focus, new-address and pick listeners, the merged
        // contacts as its search list, and starts from an empty list before any prefill.
        setupAddressView(sjView);
        setupAddressView(ccView);
        setupAddressView(msView);

        subjectEdit = findViewById(R.id.theme);
        contentEdit = findViewById(R.id.content);
        contentEdit.setOnClickListener(this);

        // Each compose type fills the form from originalMessage in its own way. The write type
        // starts blank and only clears focus. A message that can't be read leaves the form as far
        // as it got; the rest of the screen is still set up.
        try {
        switch (mailType) {

            case write:
                runOnUiThread(new ClearFocusTask(EmailWriteActivity.this));
                break;

            case edit:
                subjectEdit.setText(originalMessage.getSubject());
                // Edit keeps every original recipient in its field, except any address equal to
                // the original sender, which getRecipients skips.
                sjView.setList(getRecipients(Message.RecipientType.TO));
                ccView.setList(getRecipients(Message.RecipientType.CC));
                msView.setList(getRecipients(Message.RecipientType.BCC));
                // sendMessage finishes its work asynchronously, so the rest of the form is set
                // before its result arrives.
                sendMessage(originalMessage);
                if (attachments.size() > 0) {
                    accessoryView.setVisibility(View.VISIBLE);
                }
                runOnUiThread(new ClearFocusTaskB(EmailWriteActivity.this));
                break;

            case forword:
                // Forward keeps the passed-in attachments but leaves all three address fields
                // empty.
                subjectEdit.setText("转发：" + originalMessage.getSubject());
                if (attachments.size() > 0) {
                    accessoryView.setVisibility(View.VISIBLE);
                }
                runOnUiThread(new ClearFocusTaskC(EmailWriteActivity.this));
                break;

            case replyAll:
                subjectEdit.setText("回复：" + originalMessage.getSubject());
                // Reply-all puts the original sender first in TO and drops it from the parsed
                // lists. Example: From a@x, To b@x and a@x, CC c@x gives TO [a@x, b@x] and CC
                // [c@x].
                sjView.setList(getRecipients(Message.RecipientType.TO, true));
                ccView.setList(getRecipients(Message.RecipientType.CC));
                msView.setList(getRecipients(Message.RecipientType.BCC));
                // Replies start with no attachments even if some were passed in.
                attachments.clear();
                runOnUiThread(new ClearFocusThenRequestTask(EmailWriteActivity.this));
                break;

            case reply:
                List<EmailContactBean> list = new ArrayList<>();
                // Reply addresses only the first From address, with empty name fields.
                list.add(new EmailContactBean("", ((InternetAddress) originalMessage.getFrom()[0]).getAddress(), ""));
                sjView.setList(list);
                subjectEdit.setText("回复：" + originalMessage.getSubject());
                attachments.clear();
                runOnUiThread(new RequestContentFocusTask(EmailWriteActivity.this));
                break;

            default:
                break;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created after the prefill block, so an exception caught there still leaves the popup and
        // the loading dialog set.
        bottomPopup = new ActionMenu(EmailWriteActivity.this, getWindow().getDecorView(), null);
        // Shown by send() and showLoading().
        loadingDialog = DialogHelper.createLoadingDialog(this, R.layout.view_mprogressbar, "发送中...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ChooseFileByCamera:
                    // An empty or missing path shows a retry toast and adds nothing.
                    cameraPath = data.getStringExtra("path");
                    if (TextUtils.isEmpty(cameraPath)) {
                        show(EmailWriteActivity.this, "获取失败,请重新尝试！");
                        return;
                    }
                    // Replaced, not appended, so refreshAttachments adds only this photo and not
                    // the ones from earlier results.
                    photoPaths = new ArrayList<>();
                    photoPaths.add(cameraPath);
                    refreshAttachments();
                    break;
                case ChooseFileByAlbum:
                    // A missing extra leaves photoPaths null, which refreshAttachments treats like
                    // an empty result and hides the attachment row.
                    photoPaths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                    refreshAttachments();
                    break;
                case CHOOSE_CONTACT:
                    List<EmailContactBean> _list = new ArrayList<>();
                    List<String> emails = data.getStringArrayListExtra("emails");
                    if (emails != null) {
                        EmailContactBean contactBean;
                        // Each chosen email becomes the provider's matching contact when one is
                        // found, or else a bare bean holding only the address.
                        ContactProvider iContact = PluginRegistry.INSTANCE.get(ContactProvider.class);
                        for (String email : emails) {
                            if (iContact == null) {
                                contactBean = null;
                            }
                            else {
                                contactBean = iContact.findContact(0, email);
                            }
                            if (contactBean != null) {
                                _list.add(contactBean);
                            }
                            else {
                                _list.add(new EmailContactBean("", email, ""));
                            }
                        }
                    }
                    // The header label sent back with the result selects the field to update: the
                    // recipient, copy and blind-copy labels map to sjView, ccView and msView, and
                    // any other label drops the list.
                    String headerString = data.getStringExtra("headerString");
                    switch (headerString) {
                        case "收件人：":
                            sjView.updateContacts(_list);
                            break;
                        case "抄送：":
                            ccView.updateContacts(_list);
                            break;
                        case "密送：":
                            msView.updateContacts(_list);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitConfirm();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btLeft) {
            exitConfirm();
        } else if (id == R.id.tvRight) {
            if (checkRecipients()) {
                send();
            }
        } else if (id == R.id.add_file) {
            // Nine attachments is the cap: with 9 or more, a toast is shown instead of the menu.
            if (attachments.size() >= 9) {
                Toast.makeText(EmailWriteActivity.this, "已达到附件数量上限", Toast.LENGTH_SHORT).show();
            } else {
                // Reconfigures the shared popup as an attach menu with take-photo and pick-photo
                // items; takePhotoAction handles the choice.
                bottomPopup
                        .setFirstItem(getString(R.string.take_photo_btn), getResources().getColor(R.color.oa_black))
                        .setTextSize(18);
                bottomPopup
                        .setSecondItem(getString(R.string.photo_pop_pick_photo), getResources().getColor(R.color.oa_black));
                bottomPopup.setOnItemClickListener(takePhotoAction);
                bottomPopup.show();
            }
        } else if (id == R.id.content) {
            // Tapping the body only writes a debug log.
            Log.d("ddddd","--------1");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_write);
        // initData, initView and initListener share one try, so an exception in an earlier step
        // skips the later ones and is only printed.
        try {
            initData();
            initView();
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, but saveCandidates writes only when candidatesChanged is set.
        saveCandidates();
    }

    @Override
    public void onStop() {
        hideKeyboard();
        super.onStop();
    }

    /**
     * Shared by the cancel text and the back key.
     */
    public final void exitConfirm() {
        hideKeyboard();
        // The first item is a grey prompt line and the second a red discard item; cancelAction
        // handles taps.
        bottomPopup
                .setFirstItem(getString(R.string.email_is_cancel_write), getResources().getColor(R.color.text_color_9B))
                .setTextSize(14);
        bottomPopup
                .setSecondItem(getString(R.string.email_cancel_write), Color.parseColor("#F23030"));
        // For new mail only, a fully empty form closes at once with no prompt, and a non-empty
        // body adds a third, save-to-drafts item. A form with only a subject or recipients gets
        // the prompt without that item, and other compose types always get the prompt.
        if (MailComposer.ComposeType.write.equals(mailType)) {
            if (isDraftEmpty()) {
                finish();
                return;
            }
            if (hasDraftContent()) {
                bottomPopup.setThirdItem("保存到草稿箱");
            }
        }
        bottomPopup.setOnItemClickListener(cancelAction);
        bottomPopup.show();
    }

    public final boolean checkRecipients() {
        sjView.refreshFlow();
        ccView.refreshFlow();
        msView.refreshFlow();
        // Fails only when all three fields are empty; one address in any field is enough to go on.
        if ((sjView.getList() == null || sjView.getList().size() == 0)
                && (ccView.getList() == null || ccView.getList().size() == 0)
                && (msView.getList() == null || msView.getList().size() == 0)) {
            show(EmailWriteActivity.this, getString(R.string.email_address_empty_warning));
            return false;
        }
        // Fields are checked in the order TO, CC, BCC, and the first bad address stops the check;
        // its name, or an empty string if it has none, and its address fill the warning format.
        for (EmailContactBean bean : sjView.getList()) {
            if (!emailPattern.matcher(bean.getEmail()).matches()) {
                show(EmailWriteActivity.this, 
                        String.format(getString(R.string.email_address_wrong_warning), TextUtils.isEmpty(bean.getName())? "" : bean.getName(), bean.getEmail()));
                return false;
            }
        }
        for (EmailContactBean bean : ccView.getList()) {
            if (!emailPattern.matcher(bean.getEmail()).matches()) {
                show(EmailWriteActivity.this,
                        String.format(getString(R.string.email_address_wrong_warning),  TextUtils.isEmpty(bean.getName())? "" : bean.getName(), bean.getEmail()));
                return false;
            }
        }
        for (EmailContactBean bean : msView.getList()) {
            if (!emailPattern.matcher(bean.getEmail()).matches()) {
                show(EmailWriteActivity.this,
                        String.format(getString(R.string.email_address_wrong_warning),  TextUtils.isEmpty(bean.getName())? "" : bean.getName(), bean.getEmail()));
                return false;
            }
        }
        // An empty subject is not a hard error: the popup asks, sendContinueAction handles the
        // answer, and this path returns false so onClick does not call send().
        if (subjectEdit.getText().length() == 0) {
            bottomPopup
                    .setFirstItem(getString(R.string.email_no_subject), getResources().getColor(R.color.text_color_9B))
                    .setTextSize(14);
            bottomPopup
                    .setSecondItem(getString(R.string.email_send_continue), getResources().getColor(R.color.oa_black));
            bottomPopup.setOnItemClickListener(sendContinueAction);
            bottomPopup.show();
            return false;
        }
        return true;
    }

    /**
     * True only when the body, the subject and all three address lists are empty; exitConfirm then
     * closes new mail without prompting.
     */
    public final boolean isDraftEmpty() {
        return TextUtils.isEmpty(contentEdit.getText())
                && TextUtils.isEmpty(subjectEdit.getText())
                && sjView.getList().isEmpty()
                && ccView.getList().isEmpty()
                && msView.getList().isEmpty();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) { // 强制隐藏键盘
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Only the body counts here, so a subject alone does not offer the drafts item.
     */
    public final boolean hasDraftContent() {
        return !TextUtils.isEmpty(contentEdit.getText());
    }

    /**
     * Shows the dialog on the calling thread, then runs SaveDraftOnSubscribe on the io scheduler;
     * subscribe() takes no observer, so nothing here reacts to its outcome or hides the dialog.
     */
    public final void send() {
        hideKeyboard();
        loadingDialog.show();
        Single
                .create(new SaveDraftOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Appends one EmailFile per path, named after the file's last path part, then shows and
     * refreshes the row; a null or empty photoPaths hides the row instead.
     */
    public final void refreshAttachments() {
        if (photoPaths == null || photoPaths.size() == 0) {
            accessoryView.setVisibility(View.GONE);
        } else {
            File f;
            for (String path : photoPaths) {
                f = new File(path);
                attachments.add(new EmailFile(f.getName(), path, "", f));
            }
            accessoryView.setVisibility(View.VISIBLE);
            accessoryView.refresh();
        }
    }

    /**
     * These listeners are built in field initializers, so they exist when setupAddressView runs
     * from onCreate.
     */
    public final View.OnFocusChangeListener addressFocusListener = new FocusChangeListener(this);

    /**
     * True when candidateMap differs from what the candidates file holds; set by loadCandidates
     * and setCandidatesChanged, cleared by saveCandidates.
     */
    public boolean candidatesChanged = false;
    /**
     * Addresses from the candidates file keyed by email, minus those whose email appears in the
     * contact list.
     */
    public Map<String, EmailContactBean> candidateMap;

    public void saveCandidates() {
        if (candidatesChanged) {
            // The flag is cleared before the write, so a failed write is logged and not retried
            // until the flag is set again.
            candidatesChanged = false;
            EmailContactBean[] array = candidateMap.values().toArray(new EmailContactBean[0]);

            try {
                // MODE_PRIVATE replaces the whole file with the current map as an EmailContactBean
                // array, the form loadCandidates expects.
                ObjectOutputStream oos = new ObjectOutputStream(openFileOutput("email_candidates_sp", MODE_PRIVATE));
                oos.writeObject(array);
                oos.close();
            } catch (IOException e) {
                Log.e("ddddd", "updateCandidates: " + e);
            }
        }
    }

    public final EmailFlowView.OnContactAddedListener newAddressListener = new RecipientSelectListener(this);

    public EmailExpandView.OnChooseUserListener chooseUserListener = new ContactPickListener(this);

    public final void setupAddressView(EmailExpandView addrView) {
        addrView.setAddressFocusChangeListener(addressFocusListener);
        addrView.setNewAddressListener(newAddressListener);
        addrView.setOnChooseUserListener(chooseUserListener);
        addrView.setSearchList(contacts);
        addrView.setList(new ArrayList<>());
    }

    public final List<EmailContactBean> getRecipients(Message.RecipientType type) throws Exception {
        return getRecipients(type, false);
    }

    /**
     * The sender is the From of originalMessage; matching is exact string equality on the email,
     * so addresses that differ only in letter case are both kept.
     */
    public final List<EmailContactBean> getRecipients(Message.RecipientType type, boolean addFromToFront) throws Exception {
        List<EmailContactBean> list = new ArrayList<>();
        EmailContactBean self = MailInfo.getFrom(originalMessage);
        if (addFromToFront) {
            list.add(self);
        }
        List<EmailContactBean> resultAddress = MailInfo.parse(originalMessage, type);
        for (EmailContactBean address : resultAddress) {
            if (self.getEmail().equals(address.getEmail())) {
                continue;
            }
            list.add(address);
        }
        return list;
    }

    public void loadCandidates(Context mContext, List<EmailContactBean> contacts) {
        Map<String, EmailContactBean> result = new HashMap<>();

        try {
            // A missing file or unreadable content is logged and leaves the map empty; content
            // that is not an EmailContactBean array also yields an empty map.
            ObjectInputStream ois = new ObjectInputStream(mContext.openFileInput("email_candidates_sp"));
            Object o = ois.readObject();
            if (o instanceof EmailContactBean[]) {
                EmailContactBean[] array = (EmailContactBean[]) o;

                for (int i =0; i < array.length; i++) {
                    // Keyed by email, so duplicates in the file collapse to the last one read.
                    result.put(array[i].getEmail(), array[i]);
                }

                int size = result.size();

                for (EmailContactBean contact : contacts) {
                    result.remove(contact.getEmail());
                }

                // Example: the file holds a, b and c and the contacts include b; the size goes
                // from 3 to 2 and the flag becomes true, so the next onPause rewrites the file
                // without b.
                candidatesChanged = size != result.size();
            }

            ois.close();
        } catch (IOException| ClassNotFoundException e) {
            Log.e("ddddd", "loadCandidates: " + e);
        }

        // Assigned even on failure, so candidateMap is never null after this call.
        candidateMap = result;
    }
    
    /**
     * Runs TextContentCallable for the given message on the io scheduler and delivers its result
     * on the main thread to a BaseObserver wrapping SubjectCallback; no message is sent here.
     */
    public final void sendMessage(MimeMessage message) {
        Single
                .fromCallable(new TextContentCallable(this,message))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(EmailWriteActivity.this, loddingProgress, new SubjectCallback(EmailWriteActivity.this)));
    }

    /**
     * Builds an unsent message with no Session from the three address fields, the sender address
     * from MailSettingStore, the subject and the body as plain text; any exception returns null,
     * so callers must check for it.
     */
    public MimeMessage buildMimeMessage() {
        MimeMessage message = null;

        try {
            message = new MimeMessage((Session) null);

            message.setRecipients(Message.RecipientType.TO, MailComposer.toAddresses(sjView.getList()));
            message.setRecipients(Message.RecipientType.CC, MailComposer.toAddresses(ccView.getList()));
            message.setRecipients(Message.RecipientType.BCC, MailComposer.toAddresses(msView.getList()));
            message.addFrom(new InternetAddress[]{new InternetAddress(MailSettingStore.getSetting(this).getC_mail_address())});
            message.setSubject(subjectEdit.getText().toString());
            message.setText(contentEdit.getText().toString());
        } catch (Exception e) {
            return null;
        }

        return message;
    }

    /** Shows the "sending" dialog from any thread, unless it is showing already. */
    public void showLoading() {
        // runOnUiThread runs the task at once on the UI thread or posts it there otherwise, so
        // callers on io threads can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }
}
