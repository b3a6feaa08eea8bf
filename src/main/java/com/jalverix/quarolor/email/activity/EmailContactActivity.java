/*
 * A contact picker that lists the contacts from the ContactProvider plugin next to a list of
 * selected addresses passed in the intent. The counter shows how many selected addresses match a
 * known contact, computed as emails.size() minus nullCount. Tapping the counter opens
 * EmailContactDelActivity with the selection, and the list it returns replaces emails and updates
 * the counter. Confirm returns the headerString and the current emails as RESULT_OK.
 */
package com.jalverix.quarolor.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.home.popup.TitleBar2;
import app.mail.ui.ContactItemClickListener;
import app.mail.ui.EmailContactAdapter;
import app.plugin.ContactProvider;
import app.plugin.PluginRegistry;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmailContactActivity extends BaseActivity implements View.OnClickListener {
    public ArrayList<String> emails;
    public List<EmailContactBean> contacts;
    public int nullCount;
    public String title;
    public BaseListAdapter<EmailContactBean> adapter;
    public ListView listView;
    public TextView emailNum, submitBt;
    public TitleBar2 titleBar;


    /**
     * Must run before initView, which reads emails and the adapter. The intent has to carry an
     * "emails" list, because countUnknown iterates it.
     */
    public final void initData() {
        title = getIntent().getStringExtra("headerString");
        emails = getIntent().getStringArrayListExtra("emails");
        ContactProvider contactProvider = PluginRegistry.INSTANCE.get(ContactProvider.class);
        // Without a registered ContactProvider the list is empty, so every selected address counts
        // as unknown.
        contacts = contactProvider == null ? new ArrayList<EmailContactBean>() : contactProvider.getList();
        countUnknown();
        adapter = new EmailContactAdapter(
                this, this, contacts, R.layout.item_email_contact);
    }

    /**
     * Matching uses exact strings through a map keyed by email, and a later contact with the same
     * email replaces an earlier one. For example, with contacts a and b and emails a, c, c,
     * nullCount is 2 and the counter shows 1.
     */
    private void countUnknown() {
        HashMap<String, EmailContactBean> contactsMap = new HashMap<String, EmailContactBean>();
        for (EmailContactBean b : contacts) {
            contactsMap.put(b.getEmail(), b);
        }
        nullCount = 0;
        for (String address : emails) {
            if (contactsMap.get(address) == null) {
                nullCount++;
            }
        }
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        listView = (ListView) findViewById(R.id.main_listview);
        emailNum = (TextView) findViewById(R.id.selected);
        submitBt = (TextView) findViewById(R.id.comfirm);
        titleBar.setTitle(R.string.choose_contact);
        titleBar.setLeftText(getString(R.string.cancel));
        // The counter counts only addresses that match a contact, so unknown or misspelled
        // addresses are left out.
        emailNum.setText(String.format("%d人", emails.size() - nullCount));
        emailNum.setOnClickListener(this);
        submitBt.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactItemClickListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // nullCount is recomputed here for the returned list, so the shown number matches it.
            emails = data.getStringArrayListExtra("emails");
            countUnknown();
            emailNum.setText(String.format("%d人", emails.size() - nullCount));
            // The adapter is refreshed because its items also depend on the selected emails.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_contact);
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selected) {
            goEmailContactDelActivity(emails);
        } else if (id == R.id.comfirm) {
            // Sends back the same headerString it received, so the caller can tell which header
            // the list belongs to.
            Intent intent = new Intent();
            intent.putExtra("headerString", title);
            intent.putStringArrayListExtra("emails", emails);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Request code 1 is the value onActivityResult checks for before it replaces the list.
     */
    public void goEmailContactDelActivity(ArrayList<String> list) {
        Intent intent = new Intent(this, EmailContactDelActivity.class);
        intent.putExtra("emails", list);
        startActivityForResult(intent, 1);
    }

    /**
     * Static accessors for the list adapter and item listener in app.mail.ui.
     */
    public static List<EmailContactBean> getContacts(EmailContactActivity activity) {
        return activity.contacts;
    }

    public static ArrayList<String> getSelectedEmails(EmailContactActivity activity) {
        return activity.emails;
    }

    public static TextView getSelectedText(EmailContactActivity activity) {
        return activity.emailNum;
    }

    public static int getMissingCount(EmailContactActivity activity) {
        return activity.nullCount;
    }

    public static BaseListAdapter<EmailContactBean> getAdapter(EmailContactActivity activity) {
        return activity.adapter;
    }
}
