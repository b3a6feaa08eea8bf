package com.jalverix.quarolor.mine.struct;

/* SKELETON */
public class TTool {
}
