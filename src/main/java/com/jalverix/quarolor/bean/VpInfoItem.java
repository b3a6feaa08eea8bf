/*
 * Holds one question, its answer and the question's id as public strings.
 */
package com.jalverix.quarolor.bean;

public class VpInfoItem {

    public String question;

    public String answer;

    public String questionid;

    /**
     * Arguments come in the order answer, question, questionid, which differs from the field
     * order.
     */
    public VpInfoItem(String answer, String question, String questionid) {
        this.answer = answer;
        this.question = question;
        this.questionid = questionid;
    }
}
