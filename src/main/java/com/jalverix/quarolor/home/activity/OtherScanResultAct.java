package com.jalverix.quarolor.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

/**
 * Shows a scanned code that is neither a link nor one of the app's own codes, as plain text the
 * user can copy.
 */
public class OtherScanResultAct extends BaseActivity implements View.OnClickListener {
    public String result;

    public static Intent newCreateIntent(Context context, String result) {
        return new Intent(context, OtherScanResultAct.class).putExtra("result", result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other_scan_result);
        setTitle(R.string.title_scan_result);
        result = getIntent().getStringExtra("result");
        ((TextView) findViewById(R.id.tv_scan_result)).setText(result);
        findViewById(R.id.btn_copy_result).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("scan", result));
        show(this, R.string.copy_success);
    }
}
