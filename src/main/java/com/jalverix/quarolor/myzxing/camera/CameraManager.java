package com.jalverix.quarolor.myzxing.camera;

/* SKELETON */
public class CameraManager {
}
