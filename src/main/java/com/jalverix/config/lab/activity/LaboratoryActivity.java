/*
 * A debug menu screen where each row opens a separate tool. Tapping a row is dispatched by view id
 * in onClick: most rows go through IntentNavigator, and the tbs row opens FileDisplayActivity in
 * its debug mode. A long press on any row shows that row's view tag as a toast. init has to run
 * after setContentView, because it looks up the rows in the act_laboratory layout.
 */
package com.jalverix.config.lab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.FileDisplayActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.lab.LaboratoryBackClickListener;
import app.chat.export.IntentNavigator;

public class LaboratoryActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_laboratory);
        init();
    }

    public final void init() {
        titleBar = getDefaultTitleBar();
        titleBar.setTitle("诺诺实验室");
        // The right-hand title-bar text gets its own listener, which is given this activity, so
        // that button is not handled by onClick below.
        titleBar.setRightText(R.string.file_close, new LaboratoryBackClickListener(this));

        // Each row registers this activity for both taps and long presses, and the handlers tell
        // rows apart only by view id, so a new row needs a case in onClick to do anything on tap.
        RelativeLayout hotFix = (RelativeLayout) findViewById(R.id.hot_fix);
        hotFix.setOnClickListener(this);
        hotFix.setOnLongClickListener(this);

        RelativeLayout modifyUrl = (RelativeLayout) findViewById(R.id.modify_url);
        modifyUrl.setOnClickListener(this);
        modifyUrl.setOnLongClickListener(this);

        RelativeLayout projection = (RelativeLayout) findViewById(R.id.projection);
        projection.setOnClickListener(this);
        projection.setOnLongClickListener(this);

        RelativeLayout tbs = (RelativeLayout) findViewById(R.id.tbs);
        tbs.setOnClickListener(this);
        tbs.setOnLongClickListener(this);

        RelativeLayout labBg = (RelativeLayout) findViewById(R.id.lab_background);
        labBg.setOnClickListener(this);
        labBg.setOnLongClickListener(this);

        RelativeLayout labFont = (RelativeLayout) findViewById(R.id.lab_font);
        labFont.setOnClickListener(this);
        labFont.setOnLongClickListener(this);

        RelativeLayout labCrash = (RelativeLayout) findViewById(R.id.lab_crash);
        labCrash.setOnClickListener(this);
        labCrash.setOnLongClickListener(this);

        RelativeLayout lab_color = (RelativeLayout) findViewById(R.id.lab_color);
        lab_color.setOnClickListener(this);
        lab_color.setOnLongClickListener(this);

        RelativeLayout lab_nuo_AI = (RelativeLayout) findViewById(R.id.lab_nuo_AI);
        lab_nuo_AI.setOnClickListener(this);
        lab_nuo_AI.setOnLongClickListener(this);

        // These rows get only a long-press listener, so a tap on them does nothing while a long
        // press still shows their tag.
        findViewById(R.id.lab_wait2).setOnLongClickListener(this);
        findViewById(R.id.lab_wait3).setOnLongClickListener(this);
        findViewById(R.id.lab_wait4).setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // The toast text is the row's view tag, cast to String, so each row's tag must be a
        // String.
        Toast.makeText(this, (String) v.getTag(), Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the row's click handler does not fire for the
        // same gesture.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_fix:
                IntentNavigator.openLabPatch(this);
                break;
            case R.id.modify_url:
                IntentNavigator.openLabModifyUrl(this);
                break;
            case R.id.projection:
                IntentNavigator.openThrowingScreen(this);
                break;
            case R.id.tbs:
                // Builds the intent directly with the same tbsDebug extra that
                // FileDisplayActivity.showTbs sets. FileDisplayActivity.init reads it to show the
                // debug page, because this intent carries no path.
                Intent intent = new Intent(this, FileDisplayActivity.class);
                intent.putExtra("tbsDebug", true);
                startActivity(intent);
                break;
            case R.id.lab_background:
                IntentNavigator.openLabBackground(this);
                break;
            case R.id.lab_crash:
                IntentNavigator.openLabCrash(this);
                break;
            case R.id.lab_color:
                IntentNavigator.openLabColor(this);
                break;
            case R.id.lab_nuo_AI:
                IntentNavigator.openNuoAi(this);
                break;

            // Ids with no case here do nothing on tap; lab_font is one of them even though it
            // registers a click listener.
            default:
                break;
        }
    }

}
