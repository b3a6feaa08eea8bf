/*
 * Vertical container that inflates the im_image_progress layout into itself and shows or hides a
 * progress bar and its background view together. It starts hidden, and showProgress and
 * hideProgress simply forward to show and hide.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalverix.quarolor.R;

public class ChatImageProgressbar extends LinearLayout {
    public ProgressBar progressBar;
    public View backgroundView;

    public ChatImageProgressbar(Context context) {
        // Delegates with null attributes, so the inflation and view lookups in the two-argument
        // constructor also run for instances created in code.
        this(context, null);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
    }

    public ChatImageProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this container makes the inflated views its children, which lets
        // findViewById below locate them.
        inflater.inflate(R.layout.im_image_progress, this, true);

        progressBar = findViewById(R.id.progress_bar);
        backgroundView = findViewById(R.id.background);
        // Hidden by default, so the overlay appears only after show or showProgress is called.
        hide();
    }


    public void showProgress() {
        show();
    }

    public void hideProgress() {
        hide();
    }
}
