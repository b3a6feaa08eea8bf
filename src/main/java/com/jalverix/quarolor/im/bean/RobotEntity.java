/*
 * Holds a chat robot's profile on top of UserEntity. The constructor fills it from a JSON object,
 * addQuestion and clearQuestion manage its question list, and the static equals compares two
 * robots by identity and display fields.
 */
package com.jalverix.quarolor.im.bean;

import android.text.TextUtils;

import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RobotEntity extends UserEntity {
    /**
     * Returns false when either argument is null, even when both are. appUrl and questionList are
     * not compared, so two robots that differ only there count as equal. TextUtils.equals treats
     * two null strings as equal.
     */
    public static boolean equals(RobotEntity a, RobotEntity b) {
        return a != null && b != null
                && a.imId == b.imId
                && TextUtils.equals(a.serviceAccountId, b.serviceAccountId)
                && TextUtils.equals(a.avatar, b.avatar)
                && TextUtils.equals(a.mainName, b.mainName)
                && TextUtils.equals(a.information, b.information)
                && TextUtils.equals(a.webUrl, b.webUrl);
    }

    public static class Question {
        public String question;
        public String questionId;

        public String getQuestion() {
            return question;
        }

        public String getQuestionId() {
            return questionId;
        }
    }

    public String information;
    public String serviceAccountId;
    public String webUrl;
    public String appUrl;

    /**
     * Starts empty rather than null, so it can be iterated before any question is added.
     */
    public List<Question> questionList = new ArrayList<>();

    /**
     * JSON keys differ from field names here: "name" fills mainName and "image" fills avatar. A
     * missing key gives an empty string through optString and 0 through optInt.
     */
    public RobotEntity(JSONObject json) {
        serviceAccountId = json.optString("serviceAccountId");
        mainName = json.optString("name");
        information = json.optString("information");
        webUrl = json.optString("webUrl");
        avatar = json.optString("image");
        imId = json.optInt("imId");

        appUrl = json.optString("appUrl");
    }

    /**
     * Appends without looking for an existing questionId, so duplicates are kept in insertion
     * order.
     */
    public void addQuestion(String questionId, String question) {
        Question q = new Question();
        q.questionId = questionId;
        q.question = question;
        questionList.add(q);
    }

    public void clearQuestion() {
        questionList.clear();
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getInformation() {
        return information;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this robot's questions.
     */
    public List<Question> getQuestion() {
        return questionList;
    }

    public String getRobotId() {
        return serviceAccountId;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
