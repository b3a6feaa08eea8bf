/*
 * Turns one JSON response into a result flag plus an optional DataBean, and DataBean in turn into
 * scalar fields, three lists and a single TEditWorkPhoto. Parsing runs top-down and only inside
 * the constructors. TUpdateBack reads "result" and "data". DataBean reads its scalar keys with
 * opt-style defaults, then fills photoList with strings, questionList with QuestionListBean
 * objects, and new_photoList and new_licence_photo through TEditWorkPhoto. Every field is public
 * and also reachable through getters and setters, so callers can change any value after parsing
 * without touching the JSON.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TUpdateBack {

    /**
     * Null when the response has no "data" object, so callers must check it before reading
     * anything through it.
     */
    public DataBean data;
    public boolean result;

    /**
     * Fills both fields straight from the response; optBoolean yields false when "result" is
     * absent or not a boolean. optJSONObject returns null for a missing or non-object "data",
     * and data is then left null.
     */
    public TUpdateBack(JSONObject jsonObject) {
        this.result = jsonObject.optBoolean("result");
        JSONObject dataObject = jsonObject.optJSONObject("data");
        this.data = dataObject == null ? null : new DataBean(dataObject);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Only ever built here from a non-null object, because TUpdateBack checks for null before
     * calling this constructor.
     */
    public static class DataBean {

        public String channel;
        public String customer_name;
        public String paper_num;
        public String tel;
        public String mobile;
        public String dispatch_remark;
        /**
         * Defaults to 0 when "self_resend" is absent.
         */
        public int self_resend;
        public long dispatch_id;
        /**
         * Read with a fallback of -1, so a missing key can be told apart from a real value of 0.
         */
        public int satisfaction;
        //地址资料
        public String office_space;
        public String licence_photo;      //小微企业证照片
        public String qr_code;             //二维码
        public int isshow_business_licence;     //是否显示小为企业证
        public int isshow_customer_photo;        //是否显示客户门面照片
        public int is_customer_photo;             //客户门面照片是否必填  0：不需要必填 1： 需要必填
        public String customer_id;                //客户id
        public TEditWorkPhoto new_licence_photo;                    //客户门面照片

        /**
         * After construction this list is never null; each entry is the text form of one element
         * of the "photoList" array.
         */
        public List<String> photoList;
        /**
         * Holds one QuestionListBean per array element, in array order, and is empty rather than
         * null when the array is absent.
         */
        public List<QuestionListBean> questionList;
        public List<TEditWorkPhoto> new_photoList;
        /**
         * Falls back to "0" when missing, unlike most other strings here, which fall back to the
         * empty string.
         */
        public String user_define01;

        /**
         * Precondition: jsonObject must be non-null. If "photoList", "questionList" or
         * "new_photoList" is missing or not a JSON array, optJSONArray returns null and the
         * matching list is left empty.
         */
        public DataBean(JSONObject jsonObject) {
            // optString with no fallback gives "" for a missing key, so strings read this way are
            // not null after parsing.
            this.customer_name = jsonObject.optString("customer_name");
            this.user_define01 = jsonObject.optString("user_define01","0");//0不需要展示  1需要展示
            this.channel = jsonObject.optString("channel");
            this.paper_num = jsonObject.optString("paper_num");
            this.dispatch_id = jsonObject.optLong("dispatch_id");
            this.satisfaction = jsonObject.optInt("satisfaction",-1);
            this.mobile = jsonObject.optString("mobile","");
            this.tel = jsonObject.optString("tel","");
            this.dispatch_remark = jsonObject.optString("dispatch_remark","");
            this.self_resend = jsonObject.optInt("self_resend",0);

            this.office_space = jsonObject.optString("office_space","");
            this.licence_photo = jsonObject.optString("licence_photo");
            this.qr_code = jsonObject.optString("qr_code");
            // These flags fall back to 0 when absent; for example, a response with no
            // "is_customer_photo" key reads as 0.
            this.isshow_business_licence = jsonObject.optInt("isshow_business_licence");
            this.isshow_customer_photo = jsonObject.optInt("isshow_customer_photo");
            this.is_customer_photo = jsonObject.optInt("is_customer_photo");
            this.customer_id = jsonObject.optString("customer_id");

            // Unlike data in the outer class, this object is always built, and TEditWorkPhoto
            // receives null when the key is missing or not an object.
            this.new_licence_photo = new TEditWorkPhoto(jsonObject.optJSONObject("new_licence_photo"));

            JSONArray photoList = jsonObject.optJSONArray("photoList");
            // The field has no initializer, so this check creates a fresh list here, and the loop
            // below only appends to it.
            if (null == this.photoList) this.photoList = new ArrayList<>();
            // The null test sits in the loop condition, so a missing array means zero passes
            // rather than an exception.
            for (int i = 0; photoList != null && i < photoList.length(); i++) {
                // Elements of any JSON type are kept as text; for example, the number 12 is stored
                // as "12".
                String photo = photoList.opt(i).toString();
                this.photoList.add(photo);
            }
            JSONArray questionList = jsonObject.optJSONArray("questionList");
            // Follows the same pattern as photoList, giving an empty list when the array is
            // missing.
            if (null == this.questionList) this.questionList = new ArrayList<>();
            for (int i = 0; questionList != null && i < questionList.length(); i++) {
                // Each element is expected to be a JSON object, since QuestionListBean reads keys
                // directly from whatever it receives.
                QuestionListBean questionListBean = new QuestionListBean(questionList.optJSONObject(i));
                this.questionList.add(questionListBean);
            }
            JSONArray new_photoList = jsonObject.optJSONArray("new_photoList");
            if (null == this.new_photoList) this.new_photoList = new ArrayList<>();
            for (int i = 0; new_photoList != null && i < new_photoList.length(); i++) {
                // A non-object element reaches TEditWorkPhoto as null.
                TEditWorkPhoto tEditWorkPhoto = new TEditWorkPhoto(new_photoList.optJSONObject(i));
                this.new_photoList.add(tEditWorkPhoto);
            }
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getPaper_num() {
            return paper_num;
        }

        public void setPaper_num(String paper_num) {
            this.paper_num = paper_num;
        }

        public long getDispatch_id() {
            return dispatch_id;
        }

        public void setDispatch_id(long dispatch_id) {
            this.dispatch_id = dispatch_id;
        }

        public int getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(int satisfaction) {
            this.satisfaction = satisfaction;
        }

        /**
         * Returns the live list rather than a copy, so edits by the caller change this bean.
         */
        public List<String> getPhotoList() {
            return photoList;
        }

        /**
         * Replaces the list outright; passing null removes the non-null state that the constructor
         * sets up.
         */
        public void setPhotoList(List<String> photoList) {
            this.photoList = photoList;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getDispatch_remark() {
            return dispatch_remark;
        }

        public void setDispatch_remark(String dispatch_remark) {
            this.dispatch_remark = dispatch_remark;
        }

        public int getSelf_resend() {
            return self_resend;
        }

        public void setSelf_resend(int self_resend) {
            this.self_resend = self_resend;
        }

        public String getUser_define01() {
            return user_define01;
        }

        public void setUser_define01(String user_define01) {
            this.user_define01 = user_define01;
        }

    public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public String getOffice_space() {
            return office_space;
        }

        public void setOffice_space(String office_space) {
            this.office_space = office_space;
        }

        public String getLicence_photo() {
            return licence_photo;
        }

        public void setLicence_photo(String licence_photo) {
            this.licence_photo = licence_photo;
        }

        public TEditWorkPhoto getNew_licence_photo() {
            return new_licence_photo;
        }

        public void setNew_licence_photo(TEditWorkPhoto new_licence_photo) {
            this.new_licence_photo = new_licence_photo;
        }

        public int getIsshow_business_licence() {
            return isshow_business_licence;
        }

        public void setIsshow_business_licence(int isshow_business_licence) {
            this.isshow_business_licence = isshow_business_licence;
        }

        public int getIsshow_customer_photo() {
            return isshow_customer_photo;
        }

        public void setIsshow_customer_photo(int isshow_customer_photo) {
            this.isshow_customer_photo = isshow_customer_photo;
        }

        public int getIs_customer_photo() {
            return is_customer_photo;
        }

        public void setIs_customer_photo(int is_customer_photo) {
            this.is_customer_photo = is_customer_photo;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public List<TEditWorkPhoto> getNew_photoList() {
            return new_photoList;
        }

        public void setNew_photoList(List<TEditWorkPhoto> new_photoList) {
            this.new_photoList = new_photoList;
        }

        /**
         * Describes one entry of "questionList"; the constructor fills every field except
         * maintain_questionid.
         */
        public static class QuestionListBean {

            public int product_id;
            public String product_name;
            public String maintain_question_answer;
            public String maintain_question_content;
            /**
             * Never read from JSON, so it stays null until setMaintain_questionid is called.
             */
            public String maintain_questionid;
            public int detail_id;
            public long visit_id;
            public long question_id;

            /**
             * Precondition: the argument must be non-null. Missing numeric keys read as 0 and
             * missing string keys as "".
             */
            public QuestionListBean(JSONObject optJSONObject) {
                this.product_id = optJSONObject.optInt("product_id");
                this.product_name = optJSONObject.optString("product_name");
                this.maintain_question_answer = optJSONObject.optString("maintain_question_answer");
                this.maintain_question_content = optJSONObject.optString("maintain_question_content");
                this.detail_id = optJSONObject.optInt("detail_id");
                // visit_id and question_id use optLong, so ids beyond int range, such as
                // 3000000000, are kept whole.
                this.visit_id = optJSONObject.optLong("visit_id");
                this.question_id = optJSONObject.optLong("question_id");
            }

            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getMaintain_question_answer() {
                return maintain_question_answer;
            }

            public void setMaintain_question_answer(String maintain_question_answer) {
                this.maintain_question_answer = maintain_question_answer;
            }

            public String getMaintain_question_content() {
                return maintain_question_content;
            }

            public void setMaintain_question_content(String maintain_question_content) {
                this.maintain_question_content = maintain_question_content;
            }

            public String getMaintain_questionid() {
                return maintain_questionid;
            }

            public void setMaintain_questionid(String maintain_questionid) {
                this.maintain_questionid = maintain_questionid;
            }

            public int getDetail_id() {
                return detail_id;
            }

            public void setDetail_id(int detail_id) {
                this.detail_id = detail_id;
            }

            public long getVisit_id() {
                return visit_id;
            }

            public void setVisit_id(long visit_id) {
                this.visit_id = visit_id;
            }

            public long getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(long question_id) {
                this.question_id = question_id;
            }
        }
    }
}
