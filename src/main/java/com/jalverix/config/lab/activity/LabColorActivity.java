/*
 * Shows a slider for colour saturation that starts from the value stored in LabPreferences and
 * applies the value to this activity through SaturationFilter. Slider changes go to
 * TextSizeChangeListener, and ColorClickListener handles the save button.
 */
package com.jalverix.config.lab.activity;

import android.os.Bundle;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.SetTextSizeView;

import app.lab.ColorClickListener;
import app.lab.TextSizeChangeListener;
import app.labs.LabPreferences;
import app.labs.SaturationFilter;

public class LabColorActivity extends BaseActivity {
    public SetTextSizeView textSizeView;
    public float fontScale = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lab_color);
        initView();

        initListener();
    }

    public final void initView() {
        setTitle("饱和度");

        textSizeView = (SetTextSizeView) findViewById(R.id.set_text_font);
        fontScale = LabPreferences.getInstance().getColorSaturation();
        setFontScale(fontScale);
        // The slider index is the saturation times ten, cast down, so 1.0 maps to index 10 and a
        // stored 0.75 to index 7.
        textSizeView.setIndex((int) (fontScale * 10));

        getDefaultTitleBar().setRightButton(R.string.save, new ColorClickListener(this));
    }

    public final void initListener() {
        textSizeView.setOnPointResultListener(new TextSizeChangeListener(this));

    }

    /**
     * Keeps the value in fontScale and applies it to this activity at once; nothing is persisted
     * here.
     */
    public final void setFontScale(float fontScale) {
        this.fontScale = fontScale;
        SaturationFilter.applySaturation(this, fontScale);
    }

}
