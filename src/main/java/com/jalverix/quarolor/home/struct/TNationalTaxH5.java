package com.jalverix.quarolor.home.struct;

/**
 * Answer of the tax hall entry: the page to open, or why it cannot be opened.
 */
public class TNationalTaxH5 {
    public boolean result;
    public String message;
    public String url;

    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
