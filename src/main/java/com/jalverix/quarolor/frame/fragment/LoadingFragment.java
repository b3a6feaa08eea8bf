/*
 * Shows a looping loading image and keeps one root view for the life of the fragment. The
 * animation starts in onResume and stops in onPause.
 */
package com.jalverix.quarolor.frame.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalverix.quarolor.R;

import logging.Logger;

public class LoadingFragment extends BaseFragment {

	public static Logger logger = Logger.getLogger(LoadingFragment.class);

    public View rootView = null;

    public AnimationDrawable animation;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logger.debug("onCreateView");
        // Later calls reuse the view and animation from the first one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_load, container, false);
            ImageView loadImageView = rootView.findViewById(R.id.loading);
            // The layout's image drawable must be an AnimationDrawable, or this cast throws.
            animation = (AnimationDrawable) loadImageView.getDrawable();
        }
        // A cached view may still belong to an earlier container, and a view with a parent cannot
        // be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("onPause");
        // animation is set in onCreateView, which the lifecycle runs before onResume and onPause.
        animation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        animation.start();
    }
}
