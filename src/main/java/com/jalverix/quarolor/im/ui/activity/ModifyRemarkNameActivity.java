/*
 * Edits the remark name shown for another user, passed as the "remark_user" parcelable. onCreate
 * caps the current name at 10 characters to match the editor's LengthFilter, and initView prefills
 * the editor and dims the finish button. Tapping finish with changed text calls updateRemark, and
 * RemarkNameSaveCallback gets the result on the main thread. RemarkTextWatcher and the callback
 * reach state through the static accessors.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.changeview.ChangeWordEditText;
import com.quarolor.data.entity.UserEntity;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.callbacks.RemarkNameSaveCallback;
import app.lib.common.im.ui.activity.RemarkTextWatcher;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

public class ModifyRemarkNameActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The starting value; onClick compares the edited text against it to decide whether to save.
	 */
	public String remarkName;
	public TextView rightTextView;
	public ChangeWordEditText remarkEditText;
	public UserEntity user;

	// Accessors used by the listener classes
	public static String getRemarkName(ModifyRemarkNameActivity activity) {
		return activity.remarkName;
	}

	public static TextView getRightTextView(ModifyRemarkNameActivity activity) {
		return activity.rightTextView;
	}

	public static UserEntity getUser(ModifyRemarkNameActivity activity) {
		return activity.user;
	}
	
    public final void initView() {
        getDefaultTitleBar();
        titleBar.setTitle("设置备注名");

        remarkEditText = (ChangeWordEditText) findViewById(R.id.group_name_et);
        addChangeView(remarkEditText);
        rightTextView = titleBar.getRightTextView();
        // Limits typed input to 10 characters, the same cap onCreate applies to the prefilled
        // name.
        remarkEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        remarkEditText.setHint("添加备注名");
        remarkEditText.setText(remarkName);
        // Safe to use remarkName's length because it equals the text just set and is at most 10
        // characters.
        remarkEditText.setSelection(remarkName.length());
        
        remarkEditText.addTextChangedListener(new RemarkTextWatcher(this));
        titleBar.setRightText(R.string.btn_finish, this);
        rightTextView.setTextColor(getResources().getColor(R.color.textcolour2c));
        // The finish button starts at half opacity; RemarkTextWatcher receives this activity to
        // react to edits.
        rightTextView.setAlpha(0.5f);
        findViewById(R.id.clear).setOnClickListener(this);
    }    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_modify_group_name);
        user = getIntent().getParcelableExtra("remark_user");
        // A missing "remark_user" extra leaves user null, and this call throws.
        remarkName = user.getShowName();
        if (remarkName == null){
        	remarkName = "";
        }else if (remarkName.length() > 10){
        	remarkName = remarkName.substring(0, 10);
        }
        initView();
      
    }
    
    /**
     * Sends the current login's CUserId, the target user's id and the new remark, subscribing on
     * io and observing on the main thread.
     */
    public final void saveRemark(String remark) {
        HttpClientFactory.getInstance()
        	.createFriendService(true)
	        .updateRemark(LoginPrefs.getCurrentUser(this).getCUserId(), user.getUserId(), remark)
	        .subscribeOn(Schedulers.io())
	        .observeOn(MainThreadScheduler.get())
	        .subscribe(new BaseObserver(this, null, new RemarkNameSaveCallback(this, remark)));
	
	}

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
            	// Unchanged text sends nothing; for example, with no remark and an empty field,
            	// both are "" and the tap is ignored.
            	if (remarkName.equals(remarkEditText.getText().toString())){
            		return;
            	}
            	//请求接口保存备注
            	saveRemark(remarkEditText.getText().toString());
                break;
            case R.id.clear:
            	remarkEditText.setText("");
            	break;
        }
    }
}
