package com.jalverix.quarolor.mine.model;

/**
 * Answer of the avatar upload: result "true" with the stored image path, or a message.
 */
public class UpIconResponse {
    public String result;
    public String message;
    public String imagePath;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getImagePath() {
        return imagePath;
    }
}
