/*
 * Shows the business licence scan text passed as "scanRes", and returns a file path once the
 * confirm flow finishes. ScanResultClickListener handles the button and hands this screen a file
 * through setScanFile. A successful result on code 100 with that file set sends back its absolute
 * path as "tempFile" and closes the screen.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;

import app.crm.callback.ScanResultClickListener;

import java.io.File;

public class ScanResultShowAct extends BaseCrmActivity {
    private TextView resultView;
    private Button confirmButton;
    private File scanFile;
    private final int scanRequestCode = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_result);
        initView();
    }

    private void initView() {
        setTitle("营业执照");
        String scan = getIntent().getStringExtra("scanRes");
        resultView = (TextView) findViewById(R.id.tv);
        confirmButton = (Button) findViewById(R.id.btn);
        confirmButton.setOnClickListener(new ScanResultClickListener(this));
        resultView.setText(scan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is returned unless a file was stored through setScanFile before the result
        // arrived.
        if (resultCode != RESULT_OK || scanFile == null) {
            return;
        }
        if (requestCode == scanRequestCode) {
            Intent intent = new Intent();
            intent.putExtra("tempFile", scanFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static File setScanFile(ScanResultShowAct activity, File value) {
        activity.scanFile = value;
        return value;
    }
}
