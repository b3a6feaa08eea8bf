package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.prefs.LoginPrefs;
import app.ui.callbacks.CompanyItemClickListener;
import app.ui.callbacks.CompanyListAdapter;
import app.ui.callbacks.ContactListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Choose a contact to send a message to ("message_entity"): the user's companies (each opens its
 * colleagues) and the friends sorted by name. "type" 1 forwards the message, 2 recommends it.
 * A choice made in a company's list ends this screen too.
 */
public class ContactSendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public final int[] companyIcons = new int[]{R.mipmap.qiye1, R.mipmap.qiye2, R.mipmap.qiye3};
    public int sendType;
    public MessageEntity message;
    public final List<UserEntity> contacts = new ArrayList<>();
    public final List<UserInfo.UserBean.CompanyBean> companies = new ArrayList<>();
    public ListView contactList;
    public ListView companyList;

    public static int[] getCompanyIcons(ContactSendActivity activity) {
        return activity.companyIcons;
    }

    public static int getSendType(ContactSendActivity activity) {
        return activity.sendType;
    }

    public static MessageEntity getMessage(ContactSendActivity activity) {
        return activity.message;
    }

    public static List getContacts(ContactSendActivity activity) {
        return activity.contacts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_send);
        setTitle(R.string.choose_contact);
        sendType = getIntent().getIntExtra("type", 1);
        message = (MessageEntity) getIntent().getSerializableExtra("message_entity");
        contactList = (ListView) findViewById(R.id.contact_list);
        companyList = (ListView) findViewById(R.id.company_list);

        List<UserInfo.UserBean.CompanyBean> userCompanies = LoginPrefs.getCurrentUser(this).getCompanyList();
        if (userCompanies != null) {
            companies.addAll(userCompanies);
        }
        CompanyListAdapter companyAdapter = new CompanyListAdapter(this, this, companies, R.layout.view_company_item);
        companyList.setAdapter(companyAdapter);
        companyList.setOnItemClickListener(new CompanyItemClickListener(this, companies));
        companyList.setVisibility(companies.isEmpty() ? View.GONE : View.VISIBLE);

        contacts.addAll(UserCache.getInstance().getContacts());
        Collections.sort(contacts, UserEntity.getPyComparator());
        ContactListAdapter contactAdapter = new ContactListAdapter(this, this, contacts, R.layout.view_sort_item);
        addChangeView(companyAdapter, contactAdapter);
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(this);
        findViewById(R.id.rl_root_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openSearchSend(ContactSendActivity.this, sendType, message, 1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEntity user = contacts.get(position);
        if (sendType == 2) {
            ImActionController.getInstance().recommendMessage(this, user, message);
        } else {
            ImActionController.getInstance().forwardMessage(this, user, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
