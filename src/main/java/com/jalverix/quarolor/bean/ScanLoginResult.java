/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.jalverix.quarolor.bean;

public class ScanLoginResult {
}
