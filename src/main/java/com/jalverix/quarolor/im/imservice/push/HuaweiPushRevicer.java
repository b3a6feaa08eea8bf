/*
 * Declares an empty class with no fields or methods.
 */
package com.jalverix.quarolor.im.imservice.push;

public class HuaweiPushRevicer {
}
