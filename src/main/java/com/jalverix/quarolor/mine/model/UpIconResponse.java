package com.jalverix.quarolor.mine.model;

/* SKELETON */
public class UpIconResponse {
}
