/*
 * Receives the loaded contacts, stores them on the fragment, sorts them and hands them to the
 * adapter.
 */
package app.contact.ui;

import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

import java.util.Collections;
import java.util.List;

public class ContactLoadCallback implements FinishCallback<List<UserEntity>> {

    public final ContactsFragment fragment;

    public ContactLoadCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish(List<UserEntity> userEntities) {
        ContactsFragment.setUserList(fragment, userEntities);

        // The list is sorted in place with the pinyin comparator before it reaches the adapter, so
        // the rows appear in that order and the side-bar and header lookups run over sorted data.
        Collections.sort(ContactsFragment.getUserList(fragment), UserEntity.getPyComparator());
        ContactsFragment.getAdapter(fragment).setItems(ContactsFragment.getUserList(fragment));
    }
}
