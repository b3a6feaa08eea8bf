package com.jalverix.quarolor.allavik.bean;

/**
 * A colleague the user recently sent a read-receipt notice to, as the notice picker lists them.
 */
public class NLRecentUser {
    public String userid;
    public String name;
    public String photo;
}
