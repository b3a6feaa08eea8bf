/*
 * Holds a parsed list of tax messages together with an int flag isSsourl and a URL string,
 * exposing each field through a getter and no setters.
 */
package com.jalverix.quarolor.home.struct;

import java.util.List;

public class TaxBureauMsg {
    public List<TaxMsg> list;
    public int isSsourl;
    public String appurl;

    public List<TaxMsg> getList() {
        return list;
    }

    public int getIsSsourl() {
        return isSsourl;
    }

    public String getAppurl() {
        return appurl;
    }

    /**
     * Non-static inner class, so each TaxMsg instance belongs to an enclosing TaxBureauMsg and
     * cannot be created without one.
     */
    public class TaxMsg {
        public String msgTitle;
        public String msgTime;
        public String answersId;
        public int answersType;
        public String createTime;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getAnswersId() {
            return answersId;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public int getAnswersType() {
            return answersType;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
