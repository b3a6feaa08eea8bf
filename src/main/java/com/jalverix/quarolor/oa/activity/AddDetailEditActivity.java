/*
 * Activity launched by createIntent with no extras. It holds three fixed category labels and a
 * string list that starts empty, and onCreate creates a vertical LinearLayoutManager after the
 * base setup.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddDetailEditActivity extends BaseActivity {
    public static final int ADD_DETAIL_TYPE = 0;

    public String[] categories = {"费用归属", "其他费用", "出差补贴"};
    public List<String> items = new ArrayList<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AddDetailEditActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    }
}
