/*
 * Shows the selected addresses that resolve to known contacts, with a count in the title and an
 * empty view when nothing is selected. Confirm returns the emails list as RESULT_OK, and cancel
 * closes without a result. onCreate runs initView before initData, because initData ends with
 * refresh, which uses the adapter, the title bar and the empty view.
 */
package com.jalverix.quarolor.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.home.popup.TitleBar2;
import app.mail.ui.EmailContactDeleteAdapter;
import app.plugin.ContactProvider;
import app.plugin.PluginRegistry;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class EmailContactDelActivity extends BaseActivity implements View.OnClickListener {
    public ArrayList<EmailContactBean> contacts;
    public ArrayList<String> emails;
    public HashMap<String, EmailContactBean> contactMap;
    public BaseListAdapter<EmailContactBean> adapter;
    public ListView listView;
    public LinearLayout emptyView;
    public TitleBar2 titleBar;
    public int nullCount;

    /**
     * The lists are created here so the adapter built in initView gets a non-null list, which
     * initData fills later.
     */
    public EmailContactDelActivity() {
        contacts = new ArrayList<EmailContactBean>();
        emails = new ArrayList<String>();
    }

    public final void initData() {
        emails = getIntent().getStringArrayListExtra("emails");
        // A missing "emails" extra becomes an empty list, so the loops and counts below still work
        // and the empty view is shown.
        if (emails == null) {
            emails = new ArrayList<String>();
        }
        contactMap = new HashMap<String, EmailContactBean>();
        for (EmailContactBean b : contacts) {
            contactMap.put(b.getEmail(), b);
        }
        nullCount = 0;
        ContactProvider contactProvider = PluginRegistry.INSTANCE.get(ContactProvider.class);
        // Without a provider, every address counts as unknown. With one, each address is looked up
        // and found contacts are added in selection order. For example, 3 addresses with 2 found
        // leaves 2 rows and a title count of 2.
        if (contactProvider == null) {
            nullCount = emails.size();
        } else {
            for (String address : emails) {
                EmailContactBean b = contactProvider.findContact(0, address);
                if (b != null) {
                    contacts.add(b);
                } else {
                    nullCount++;
                }
            }
        }
        refresh();
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (LinearLayout) findViewById(R.id.no_view);
        titleBar.getLeftView().setVisibility(View.GONE);
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.getLeftTextView().setTextSize(16);
        titleBar.getLeftTextView().setOnClickListener(this);
        titleBar.setRightText(R.string.confirm, getResources().getColor(R.color.textcolour2c), this);
        titleBar.getRightTextView().setTextSize(16);
        adapter = new EmailContactDeleteAdapter(this, this, contacts, R.layout.item_check_cc);
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_del_contact);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            // Closing without setResult gives the caller Android's default canceled result, so its
            // list stays as it was.
            finish();
        } else if (id == R.id.tvRight) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("emails", emails);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * The title count is emails.size() minus nullCount. The empty view depends on the number of
     * addresses, not on the rows shown, so it stays hidden when there are addresses even if none
     * matched a contact.
     */
    public final void refresh() {
        adapter.notifyDataSetChanged();
        titleBar.setTitle(String.format("已选择(%d)", emails.size() - nullCount));
        emptyView.setVisibility(emails.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Static accessors for the list adapter and delete listener in app.mail.ui.
     */
    public static ArrayList<EmailContactBean> getContacts(EmailContactDelActivity activity) {
        return activity.contacts;
    }

    public static ArrayList<String> getSelectedEmails(EmailContactDelActivity activity) {
        return activity.emails;
    }

    /**
     * Lets outside helpers redraw the list, the title count and the empty view after they change
     * contacts or emails.
     */
    public static void refreshList(EmailContactDelActivity activity) {
        activity.refresh();
    }
}
