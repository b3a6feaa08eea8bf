package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.SetTextSizeView;

import app.mine.listener.TextSizeChangeListener;
import app.prefs.LoginPrefs;
import app.util2.AppContext;

/**
 * Text size of the app: the slider steps from 0.9 to 1.3 times the normal size in tenths, the
 * sample text follows it, and saving applies it to every screen.
 */
public class SetTextSizeActivity extends BaseActivity implements View.OnClickListener {
    public static final float SAMPLE_TEXT_SP = 16f;

    public SetTextSizeView textSizeView;
    public TextView sampleText;
    public float multiple = 1f;

    public static void changeTextSize(SetTextSizeActivity activity, int index) {
        activity.multiple = 0.9f + index * 0.1f;
        activity.sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SAMPLE_TEXT_SP * activity.multiple);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_text_size);
        setTitle(R.string.title_set_text_size);
        sampleText = (TextView) findViewById(R.id.tv_text_size_sample);
        textSizeView = (SetTextSizeView) findViewById(R.id.set_text_size);
        multiple = LoginPrefs.getAppSizeMultiple(this);
        int index = Math.round((multiple - 0.9f) * 10);
        textSizeView.setIndex(index);
        changeTextSize(this, index);
        textSizeView.setOnPointResultListener(new TextSizeChangeListener(this));
        getDefaultTitleBar().setRightButton(R.string.save, this);
    }

    @Override
    public void onClick(View v) {
        LoginPrefs.setAppSizeMultiple(this, multiple);
        AppContext.setup(getApplication(), multiple);
        finish();
    }
}
