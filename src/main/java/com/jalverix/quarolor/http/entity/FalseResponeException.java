/*
 * Checked exception that carries only a message, handed to Exception.
 */
package com.jalverix.quarolor.http.entity;

public class FalseResponeException extends Exception {
    public FalseResponeException(String s) {
        super(s);
    }


}
