/*
 * Screen for editing one user-profile field. createIntent packs a ModifyTpe (current value, title,
 * hint, and the request key kept in subtitle) together with company and employee ids, and onCreate
 * unpacks them to fill the title and a ClearEditText. updateUserInfo sends the edited value to the
 * user-center service on an IO thread. It hands the response, with the new value, to
 * ModifyUserInfoCallback on the main-thread scheduler.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;

import app.mine.listener.ModifyNameWatcher;
import app.mine.listener.ModifyTypeCreator;
import app.mine.listener.ModifyUserInfoCallback;
import app.mine.listener.ModifyUserInfoSubmitListener;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * Both come from the launching intent in onCreate and are sent as employeeId and defCompanyId
     * in every update request.
     */
    public String employeeId;
    public String companyId;

    /**
     * The extra keys here must match those read in onCreate. modifyTpe travels as a Parcelable, so
     * it goes through ModifyTpe.writeToParcel.
     */
    public static Intent createIntent(Context context, ModifyTpe modifyTpe,
                                      String companyid, String empoyeeid) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra("modifyTpe", modifyTpe);
        intent.putExtra("companyId", companyid);
        intent.putExtra("employeeId", empoyeeid);
        return intent;
    }

    public static class ModifyTpe implements Parcelable {
        public String value;
        public String title;
        public String hint;
        public String subtitle;

        public ModifyTpe(String value, String title, String hint, String subtitle) {
            this.value = value;
            this.title = title;
            this.hint = hint;
            this.subtitle = subtitle;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getHint() {
            return hint;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings are written in the order value, title, hint, subtitle, and the Parcel
            // constructor reads them back in that same order, so reordering either side mixes up
            // the fields.
            dest.writeString(value);
            dest.writeString(title);
            dest.writeString(hint);
            dest.writeString(subtitle);
        }

        /**
         * Android looks up this static CREATOR field when getParcelableExtra rebuilds the extra.
         */
        public static final Creator<ModifyTpe> CREATOR = new ModifyTypeCreator();

        public ModifyTpe(Parcel in) {
            value = in.readString();
            title = in.readString();
            hint = in.readString();
            subtitle = in.readString();
        }
    }

    public ModifyTpe modifyTpe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_modify_user_info);

        editText = (ClearEditText) findViewById(R.id.modify);
        modifyTpe = getIntent().getParcelableExtra("modifyTpe");
        employeeId = getIntent().getStringExtra("employeeId");
        companyId = getIntent().getStringExtra("companyId");
        setTitle(modifyTpe.getTitle());
        editText.setHint(modifyTpe.getHint());
        editText.setText(modifyTpe.getValue());
        // Places the cursor after the prefilled text; for a value of "Tom" the selection index is
        // 3.
        editText.setSelection(modifyTpe.getValue().length());
        getDefaultTitleBar().setRightButton(R.string.tips_sure, new ModifyUserInfoSubmitListener(this));
        editText.addTextChangedListener(new ModifyNameWatcher(this));
    }

    public ClearEditText editText;

    /**
     * Builds the request body from three entries; e.g. with subtitle "nickName" and input "Tom"
     * the map holds employeeId, defCompanyId and nickName=Tom.
     */
    public final void updateUserInfo(final String newValue) {
        Map<String, String> param = new HashMap<>();
        param.put("employeeId", employeeId); //员工Id
        param.put("defCompanyId", companyId);
        // the field key travels with the type being edited
        param.put(modifyTpe.getSubtitle(), newValue);
        // The call runs on an IO thread, and ModifyUserInfoCallback, which also gets newValue,
        // receives the response on the MainThreadScheduler rather than the IO thread.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .modEmpInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ModifyUserInfoCallback(this, newValue)));
    }

    /**
     * Static accessors let listener classes in another package read the edit box and type, and
     * trigger the update.
     */
    public static ClearEditText getEditText(ModifyUserInfoActivity owner) {
        return owner.editText;
    }

    public static ModifyTpe getModifyTpe(ModifyUserInfoActivity owner) {
        return owner.modifyTpe;
    }

    public static void updateUserInfo(ModifyUserInfoActivity owner, String newValue) {
        owner.updateUserInfo(newValue);
    }
}
