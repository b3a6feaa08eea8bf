/*
 * Declares an empty class with no fields or methods.
 */
package com.jalverix.quarolor.email.bean;

public class MailAdressInfo {
}
