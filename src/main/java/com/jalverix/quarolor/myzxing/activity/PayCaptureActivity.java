package com.jalverix.quarolor.myzxing.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The scanner opened by a web page to pay: the same scan as CaptureActivity (the "iScan"
 * handler gets the code), with the amount to pay ("money") in the title.
 */
public class PayCaptureActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            setTitle("付款金额：" + money);
        }
    }
}
