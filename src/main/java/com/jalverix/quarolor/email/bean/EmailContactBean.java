package com.jalverix.quarolor.email.bean;

import java.io.Serializable;

/**
 * A mail contact: the name shown (may be empty), the mail address and the avatar url (may be
 * empty). Drafts keep their recipients by serializing these.
 */
public class EmailContactBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String email;
    public String avatar;

    public EmailContactBean(String name, String email, String avatar) {
        this.name = name;
        this.email = email;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return name == null || name.isEmpty() ? email : name + " <" + email + ">";
    }
}
