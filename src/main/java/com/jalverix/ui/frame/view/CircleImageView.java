package com.jalverix.ui.frame.view;

/* SKELETON */
public class CircleImageView extends android.widget.ImageView {
}
