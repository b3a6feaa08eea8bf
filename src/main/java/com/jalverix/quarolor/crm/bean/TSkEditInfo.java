/*
 * Turns one JSON response into a tree of plain objects. TSkEditInfo reads a result flag and passes
 * the "data" object to DataBean. DataBean builds a MainBean from "main", a DetailListBean for each
 * entry of "detailList", and photo objects from "new_licence_photo" and "new_photoList", and it
 * also keeps a QR code string and a photo flag. Each JSON constructor reads only its own keys with
 * org.json opt* calls and hands child objects down, so the whole tree is built in one top-down
 * pass. ContactMapBean and DetailListBean also implement Parcelable: each writes and reads its
 * fields in one fixed order. Other constructors build partly filled objects from plain values.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TSkEditInfo {

    public DataBean data;
    public boolean result;

    /**
     * The "data" key must hold a JSON object. If it is missing, optJSONObject returns null and
     * DataBean's constructor then calls methods on that null, so parsing fails instead of giving
     * an empty DataBean. A missing or non-boolean "result" reads as false.
     */
    public TSkEditInfo(JSONObject ob) {
        this.result = ob.optBoolean("result");
        this.data = new DataBean(ob.optJSONObject("data"));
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
     * Payload of the response. Its JSON constructor fills every field. The two-argument
     * constructor fills only main and detailList.
     */
    public static class DataBean {

        public MainBean main;
        public TEditWorkPhoto new_licence_photo;
        public String qr_code;
        public int is_customer_photo;
        public List<DetailListBean> detailList;
        public List<TEditWorkPhoto> new_photoList;

        /**
         * Builds children in a fixed order: main, the photo flag, the licence photo, the QR code,
         * then both lists. Array order is kept, so JSON index i ends up at list index i. For
         * example, a "detailList" of three objects gives three DetailListBean entries in the same
         * order. An empty array gives an empty list.
         */
        public DataBean(JSONObject ob) {
            // "main" must be present, because MainBean's JSON constructor calls methods on its
            // argument without a null check.
            this.main = new MainBean(ob.optJSONObject("main"));
            // A missing is_customer_photo reads as 0.
            this.is_customer_photo = ob.optInt("is_customer_photo",0);
            // When "new_licence_photo" is absent, TEditWorkPhoto receives null.
            this.new_licence_photo = new TEditWorkPhoto(ob.optJSONObject("new_licence_photo"));
            this.qr_code = ob.optString("qr_code","");

            // detailList has no initializer, so in this constructor the check always succeeds and
            // a new empty list is made before the loop fills it.
            if (detailList == null) {
                detailList = new ArrayList<>();
            }
            // optJSONArray returns null when the key is missing or is not an array. The loop bound
            // then calls length() on null, so the response must carry this array, even if it is
            // empty.
            JSONArray jsonArray = ob.optJSONArray("detailList");
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject(i) returns null for an element that is not an object, and that
                // null is passed straight to DetailListBean's constructor.
                detailList.add(new DetailListBean(jsonArray.optJSONObject(i)));
            }
            // The same local is reused for the second array. "new_photoList" has the same rule as
            // "detailList": it must be present as an array.
            jsonArray = ob.optJSONArray("new_photoList");
            if (new_photoList == null) {
                new_photoList = new ArrayList<>();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                new_photoList.add(new TEditWorkPhoto(jsonArray.optJSONObject(i)));
            }
        }

        /**
         * Only main and detailList are set here, and the given list is stored as is.
         * new_licence_photo, qr_code and new_photoList stay null and is_customer_photo stays 0, so
         * callers of those getters must allow for null on this path.
         */
        public DataBean(MainBean main, List<DetailListBean> detailList) {
            this.main = main;
            this.detailList = detailList;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public int getIs_customer_photo() {
            return is_customer_photo;
        }

        public MainBean getMain() {
            return main;
        }

        public TEditWorkPhoto getNew_licence_photo() {
            return new_licence_photo;
        }

        public List<TEditWorkPhoto> getNew_photoList() {
            return new_photoList;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public void setIs_customer_photo(int is_customer_photo) {
            this.is_customer_photo = is_customer_photo;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        public void setNew_licence_photo(TEditWorkPhoto new_licence_photo) {
            this.new_licence_photo = new_licence_photo;
        }

        public void setNew_photoList(List<TEditWorkPhoto> new_photoList) {
            this.new_photoList = new_photoList;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        /**
         * Flat record for the "main" object. Most fields mirror a JSON key of the same name.
         * contactMap is assigned only through setContactMap and never by a constructor. Among the
         * self_* fields, the JSON constructor reads only self_verified and self_is_refuse.
         */
        public static class MainBean {
            public ContactMapBean contactMap;
            public ContactMapBean cwMap;//C.W
            public ContactMapBean bsMap;//B.S
            public String addr;
            public String tel;
            public String mobile;
            public String linkman;
            public String printer_type;
            public String customer_signature;
            public String equipment_type_name;
            public String customer_name;
            public int setup_type;
            public String setup_failed_mark;
            public String billing_machine_no;
            public int equipment_type;
            public long bill_id;
            public int user_define01;
            public int satisfaction;
            public int antitax_type;
            public String tax_no;
            public String setup_bill_type_name;
            public String computer_configuration;
            public String dis_date;
            public int isshow_business_licence;
            public long customer_id;
            /**
             * Boxed, so the no-argument constructor leaves it null and the many-argument
             * constructor may receive null. The JSON constructor always gives it a value.
             */
            public Long install_date;
            public int setup_result;
            public String notes;
            public String setup_type_name;
            public String business_bill_no;
            public String address;
            public String antitax_type_name;
            public String bill_software_version;
            public long addr_id;
            public long dispatch_id;
            public int is_collection;
            public int isshow_customer_photo;

            /**
             * Starts at 0, unlike the self_* ints below that start at -1.
             */
            public int self_is_refuse;
            /**
             * This field and the two after the next one start at -1. No constructor overwrites
             * them, so a freshly parsed or built object still holds -1 until a setter changes it.
             */
            public int self_addr_problem = -1;
            public String self_other_exception;

            public int self_installation_location = -1;
            public int self_more_businessliz = -1;
            /**
             * Also starts at -1. The JSON constructor overwrites it but falls back to -1 when the
             * key is absent, so a missing key and a fresh object give the same value.
             */
            public int self_verified = - 1;

            public int setup_bill_type;

            /**
             * Leaves every reference null and every number 0, except the four self_* ints that
             * start at -1.
             */
            public MainBean() {
            }

            public String getAddr() {
                return addr;
            }

            public long getAddr_id() {
                return addr_id;
            }

            public String getAddress() {
                return address;
            }

            public int getAntitax_type() {
                return antitax_type;
            }

            public String getAntitax_type_name() {
                return antitax_type_name;
            }

            public long getBill_id() {
                return bill_id;
            }

            public String getBill_software_version() {
                return bill_software_version;
            }

            public String getBilling_machine_no() {
                return billing_machine_no;
            }

            public ContactMapBean getBsMap() {
                return bsMap;
            }

            public String getBusiness_bill_no() {
                return business_bill_no;
            }

            public String getComputer_configuration() {
                return computer_configuration;
            }

            public ContactMapBean getContactMap() {
                return contactMap;
            }

            public long getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_signature() {
                return customer_signature;
            }

            public ContactMapBean getCwMap() {
                return cwMap;
            }

            public String getDis_date() {
                return dis_date;
            }

            public long getDispatch_id() {
                return dispatch_id;
            }

            public int getEquipment_type() {
                return equipment_type;
            }

            public String getEquipment_type_name() {
                return equipment_type_name;
            }

            public Long getInstall_date() {
                return install_date;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public int getIsshow_business_licence() {
                return isshow_business_licence;
            }

            public int getIsshow_customer_photo() {
                return isshow_customer_photo;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNotes() {
                return notes;
            }

            public String getPrinter_type() {
                return printer_type;
            }

            public int getSatisfaction() {
                return satisfaction;
            }

            public int getSelf_addr_problem() {
                return self_addr_problem;
            }

            public int getSelf_installation_location() {
                return self_installation_location;
            }

            public int getSelf_is_refuse() {
                return self_is_refuse;
            }

            public int getSelf_more_businessliz() {
                return self_more_businessliz;
            }

            public String getSelf_other_exception() {
                return self_other_exception;
            }

            public int getSelf_verified() {
                return self_verified;
            }

            public int getSetup_bill_type() {
                return setup_bill_type;
            }

            public String getSetup_bill_type_name() {
                return setup_bill_type_name;
            }

            public String getSetup_failed_mark() {
                return setup_failed_mark;
            }

            public int getSetup_result() {
                return setup_result;
            }

            public int getSetup_type() {
                return setup_type;
            }

            public String getSetup_type_name() {
                return setup_type_name;
            }

            public String getTax_no() {
                return tax_no;
            }

            public String getTel() {
                return tel;
            }

            public int getUser_define01() {
                return user_define01;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAntitax_type(int antitax_type) {
                this.antitax_type = antitax_type;
            }

            public void setAntitax_type_name(String antitax_type_name) {
                this.antitax_type_name = antitax_type_name;
            }

            public void setBill_id(long bill_id) {
                this.bill_id = bill_id;
            }

            public void setBill_software_version(String bill_software_version) {
                this.bill_software_version = bill_software_version;
            }

            public void setBilling_machine_no(String billing_machine_no) {
                this.billing_machine_no = billing_machine_no;
            }

            public void setBsMap(ContactMapBean bsMap) {
                this.bsMap = bsMap;
            }

            public void setBusiness_bill_no(String business_bill_no) {
                this.business_bill_no = business_bill_no;
            }

            public void setComputer_configuration(String computer_configuration) {
                this.computer_configuration = computer_configuration;
            }

            public void setContactMap(ContactMapBean contactMap) {
                this.contactMap = contactMap;
            }

            public void setCustomer_id(long customer_id) {
                this.customer_id = customer_id;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setCustomer_signature(String customer_signature) {
                this.customer_signature = customer_signature;
            }

            public void setCwMap(ContactMapBean cwMap) {
                this.cwMap = cwMap;
            }

            public void setDis_date(String dis_date) {
                this.dis_date = dis_date;
            }

            public void setDispatch_id(long dispatch_id) {
                this.dispatch_id = dispatch_id;
            }

            public void setEquipment_type(int equipment_type) {
                this.equipment_type = equipment_type;
            }

            public void setEquipment_type_name(String equipment_type_name) {
                this.equipment_type_name = equipment_type_name;
            }

            public void setInstall_date(Long install_date) {
                this.install_date = install_date;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public void setIsshow_business_licence(int isshow_business_licence) {
                this.isshow_business_licence = isshow_business_licence;
            }

            public void setIsshow_customer_photo(int isshow_customer_photo) {
                this.isshow_customer_photo = isshow_customer_photo;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public void setPrinter_type(String printer_type) {
                this.printer_type = printer_type;
            }

            public void setSatisfaction(int satisfaction) {
                this.satisfaction = satisfaction;
            }

            public void setSelf_addr_problem(int self_addr_problem) {
                this.self_addr_problem = self_addr_problem;
            }

            public void setSelf_installation_location(int self_installation_location) {
                this.self_installation_location = self_installation_location;
            }

            public void setSelf_is_refuse(int self_is_refuse) {
                this.self_is_refuse = self_is_refuse;
            }

            public void setSelf_more_businessliz(int self_more_businessliz) {
                this.self_more_businessliz = self_more_businessliz;
            }

            public void setSelf_other_exception(String self_other_exception) {
                this.self_other_exception = self_other_exception;
            }

            public void setSelf_verified(int self_verified) {
                this.self_verified = self_verified;
            }

            public void setSetup_bill_type(int setup_bill_type) {
                this.setup_bill_type = setup_bill_type;
            }

            public void setSetup_bill_type_name(String setup_bill_type_name) {
                this.setup_bill_type_name = setup_bill_type_name;
            }

            public void setSetup_failed_mark(String setup_failed_mark) {
                this.setup_failed_mark = setup_failed_mark;
            }

            public void setSetup_result(int setup_result) {
                this.setup_result = setup_result;
            }

            public void setSetup_type(int setup_type) {
                this.setup_type = setup_type;
            }

            public void setSetup_type_name(String setup_type_name) {
                this.setup_type_name = setup_type_name;
            }

            public void setTax_no(String tax_no) {
                this.tax_no = tax_no;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setUser_define01(int user_define01) {
                this.user_define01 = user_define01;
            }

            /**
             * Keys read with an explicit fallback take that value when absent. The one-argument
             * optInt and optLong give 0 and the one-argument optString gives an empty string. So a
             * missing key never leaves a String field null here.
             */
            public MainBean(JSONObject ob) {
                this.user_define01 = ob.optInt("user_define01",0);
                this.customer_signature = ob.optString("customer_signature","");
                this.business_bill_no = ob.optString("business_bill_no","");
                // Ids read with one-argument optLong, so a missing addr_id, bill_id, customer_id
                // or dispatch_id becomes 0.
                this.addr_id = ob.optLong("addr_id");
                this.address = ob.optString("address");
                this.tax_no = ob.optString("tax_no","");
                this.tel = ob.optString("tel","");
                this.bill_id = ob.optLong("bill_id");
                this.billing_machine_no = ob.optString("billing_machine_no","");
                this.customer_id = ob.optLong("customer_id");
                // A missing or non-numeric install_date becomes the time of parsing in
                // milliseconds. Parsing the same JSON twice can therefore give two different
                // dates.
                this.install_date = ob.optLong("install_date",System.currentTimeMillis());
                this.linkman = ob.optString("linkman","");
                this.mobile = ob.optString("mobile","");
                this.computer_configuration = ob.optString("computer_configuration","");
                this.printer_type = ob.optString("printer_type","");
                this.bill_software_version = ob.optString("bill_software_version","");
                // Type codes use one-argument optInt, so a missing code reads as 0 while its
                // paired name reads as an empty string.
                this.antitax_type = ob.optInt("antitax_type");
                this.antitax_type_name = ob.optString("antitax_type_name","");
                this.setup_type = ob.optInt("setup_type");//开通种类
                this.setup_type_name = ob.optString("setup_type_name","");

                this.setup_bill_type = ob.optInt("setup_bill_type");//开通模式
                this.setup_bill_type_name = ob.optString("setup_bill_type_name","");

                this.equipment_type = ob.optInt("equipment_type");//设备
                this.equipment_type_name = ob.optString("equipment_type_name","");

                // A missing setup_result reads as 1, not 0.
                this.setup_result = ob.optInt("setup_result",1);
                this.setup_failed_mark = ob.optString("setup_failed_mark","");
                this.notes = ob.optString("notes","");
                this.customer_name = ob.optString("customer_name","");
                this.dispatch_id = ob.optLong("dispatch_id");
                // A missing satisfaction reads as -1 here. The no-argument and many-argument
                // constructors leave it at 0, so the value for "absent" depends on which
                // constructor built the object.
                this.satisfaction = ob.optInt("satisfaction",-1);
                this.isshow_business_licence = ob.optInt("isshow_business_licence",0);
                this.isshow_customer_photo = ob.optInt("isshow_customer_photo",0);
                this.addr = ob.optString("addr","");
                this.is_collection = ob.optInt("is_collection",0);
                this.self_verified = ob.optInt("self_verified",-1);
                this.dis_date = ob.optString("dis_date","");

                // Both contact maps are optional. When a key is missing or not an object the field
                // stays null, so readers of getCwMap and getBsMap must check for null.
                JSONObject cwMap = ob.optJSONObject("cwMap");
                JSONObject bsMap = ob.optJSONObject("bsMap");
                if (cwMap != null) {
                    this.cwMap = new ContactMapBean(cwMap);
                }
                if (bsMap != null) {
                    this.bsMap = new ContactMapBean(bsMap);
                }
                // A missing self_is_refuse reads as 0, which matches the field's starting value.
                this.self_is_refuse = ob.optInt("self_is_refuse",0);
            }

            /**
             * Sets only the listed fields. addr, dis_date, the contact maps and
             * self_other_exception stay null, satisfaction, is_collection and both isshow flags
             * stay 0, and the self_* ints keep their starting values.
             */
            public MainBean(String notes, int user_define01, String customer_signature, String business_bill_no,
                            long addr_id, String address, String tax_no, String tel, long bill_id, String billing_machine_no,
                            long customer_id, String customer_name, long dispatch_id, Long install_date, String linkman, String mobile,
                            String computer_configuration, String printer_type, String bill_software_version, int antitax_type, String antitax_type_name,
                            int setup_type, String setup_type_name, int setup_bill_type, String setup_bill_type_name, int equipment_type, String equipment_type_name,
                            int setup_result, String setup_failed_mark) {
                this.notes = notes;
                this.user_define01 = user_define01;
                this.customer_signature = customer_signature;
                this.business_bill_no = business_bill_no;
                this.addr_id = addr_id;
                this.address = address;
                this.tax_no = tax_no;
                this.tel = tel;
                this.bill_id = bill_id;
                this.billing_machine_no = billing_machine_no;
                this.customer_id = customer_id;
                this.customer_name = customer_name;
                this.dispatch_id = dispatch_id;
                this.install_date = install_date;
                this.linkman = linkman;
                this.mobile = mobile;
                this.computer_configuration = computer_configuration;
                this.printer_type = printer_type;
                this.bill_software_version = bill_software_version;
                this.antitax_type = antitax_type;
                this.antitax_type_name = antitax_type_name;
                this.setup_type = setup_type;//开通种类
                this.setup_type_name = setup_type_name;

                this.setup_bill_type = setup_bill_type;//开通模式
                this.setup_bill_type_name = setup_bill_type_name;

                this.equipment_type = equipment_type;//设备
                this.equipment_type_name = equipment_type_name;

                this.setup_result = setup_result;
                this.setup_failed_mark = setup_failed_mark;
            }

            /**
             * One contact record of three strings. That lets the parcel methods use writeString
             * and readString alone.
             */
            public static class ContactMapBean implements Parcelable {

                public String CONTACT_ID;
                public String NAME;
                public String MOBILE;

                /**
                 * A missing key reads as an empty string.
                 */
                public ContactMapBean(JSONObject ob) {
                    this.CONTACT_ID = ob.optString("CONTACT_ID","");
                    this.NAME = ob.optString("NAME","");
                    this.MOBILE = ob.optString("MOBILE","");
                }

                public String getCONTACT_ID() {
                    return CONTACT_ID;
                }

                public String getMOBILE() {
                    return MOBILE;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setCONTACT_ID(String CONTACT_ID) {
                    this.CONTACT_ID = CONTACT_ID;
                }

                public void setMOBILE(String MOBILE) {
                    this.MOBILE = MOBILE;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                /**
                 * 0 means the parcelled contents hold no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes CONTACT_ID, NAME, MOBILE in that order, and the Parcel constructor reads
                 * them back in the same order. All three are strings, so a change in only one of
                 * the two would swap values without any error.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.CONTACT_ID);
                    dest.writeString(this.NAME);
                    dest.writeString(this.MOBILE);
                }

                /**
                 * CONTACT_ID stays null on this path. writeToParcel still writes that null.
                 */
                public ContactMapBean(String NAME, String MOBILE) {
                    this.NAME = NAME;
                    this.MOBILE = MOBILE;
                }

                public ContactMapBean(String CONTACT_ID, String NAME, String MOBILE) {
                    this.CONTACT_ID = CONTACT_ID;
                    this.NAME = NAME;
                    this.MOBILE = MOBILE;
                }

                public ContactMapBean(Parcel in) {
                    this.CONTACT_ID = in.readString();
                    this.NAME = in.readString();
                    this.MOBILE = in.readString();
                }

                /**
                 * Android looks up this public static field by the name CREATOR when it rebuilds
                 * objects from a Parcel. newArray returns an array whose slots are all null.
                 */
                public static final Parcelable.Creator<ContactMapBean> CREATOR = new Parcelable.Creator<ContactMapBean>() {
                    @Override
                    public ContactMapBean createFromParcel(Parcel source) {
                        return new ContactMapBean(source);
                    }

                    @Override
                    public ContactMapBean[] newArray(int size) {
                        return new ContactMapBean[size];
                    }
                };
            }
        }

        /**
         * One line item from "detailList". isSelect is not read from JSON: it starts at 0, changes
         * only through setSelect, and travels through the parcel along with the JSON fields.
         */
        public static class DetailListBean implements Parcelable {

            public String article_id;
            public String article_name;
            public int property;
            public int is_setup;
            public long bill_id;
            public long detail_id;
            public int num;
            public int isSelect = 0;

            public String is_sku_name;
            public String article_no;

            /**
             * A missing key reads as an empty string for strings and 0 for numbers. isSelect keeps
             * its starting value of 0.
             */
            public DetailListBean(JSONObject ob) {
                this.article_id = ob.optString("article_id");
                this.article_name = ob.optString("article_name");
                this.article_no = ob.optString("article_no");
                this.bill_id = ob.optLong("bill_id");
                this.detail_id = ob.optLong("detail_id");
                this.is_setup = ob.optInt("is_setup");
                this.is_sku_name = ob.optString("is_sku_name");
                this.num = ob.optInt("num");
                this.property = ob.optInt("property");
            }

            public String getArticle_id() {
                return article_id;
            }

            public String getArticle_name() {
                return article_name;
            }

            public String getArticle_no() {
                return article_no;
            }

            public long getBill_id() {
                return bill_id;
            }

            public long getDetail_id() {
                return detail_id;
            }

            public int getIs_setup() {
                return is_setup;
            }

            public String getIs_sku_name() {
                return is_sku_name;
            }

            public int getNum() {
                return num;
            }

            public int getProperty() {
                return property;
            }

            /**
             * This getter and setSelect read and write isSelect under a shorter name.
             */
            public int getSelect() {
                return isSelect;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public void setArticle_name(String article_name) {
                this.article_name = article_name;
            }

            public void setArticle_no(String article_no) {
                this.article_no = article_no;
            }

            public void setBill_id(long bill_id) {
                this.bill_id = bill_id;
            }

            public void setDetail_id(long detail_id) {
                this.detail_id = detail_id;
            }

            public void setIs_setup(int is_setup) {
                this.is_setup = is_setup;
            }

            public void setIs_sku_name(String is_sku_name) {
                this.is_sku_name = is_sku_name;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setProperty(int property) {
                this.property = property;
            }

            public void setSelect(int select) {
                isSelect = select;
            }

            /**
             * 0 means the parcelled contents hold no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes ten values: three strings, two longs, an int, a string, then three ints. The
             * Parcel constructor must read exactly this sequence, because a different order would
             * read bytes as the wrong type and shift every later field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.article_id);
                dest.writeString(this.article_name);
                dest.writeString(this.article_no);
                dest.writeLong(this.bill_id);
                dest.writeLong(this.detail_id);
                dest.writeInt(this.is_setup);
                dest.writeString(this.is_sku_name);
                dest.writeInt(this.num);
                dest.writeInt(this.property);
                dest.writeInt(this.isSelect);
            }

            /**
             * Reads in the same order writeToParcel writes, including isSelect last, so a
             * selection made before parcelling is kept.
             */
            public DetailListBean(Parcel in) {
                this.article_id = in.readString();
                this.article_name = in.readString();
                this.article_no = in.readString();
                this.bill_id = in.readLong();
                this.detail_id = in.readLong();
                this.is_setup = in.readInt();
                this.is_sku_name = in.readString();
                this.num = in.readInt();
                this.property = in.readInt();
                this.isSelect = in.readInt();
            }

            /**
             * Found by Android through this exact public static name when a DetailListBean is
             * rebuilt from a Parcel.
             */
            public static final Parcelable.Creator<DetailListBean> CREATOR = new Parcelable.Creator<DetailListBean>() {
                @Override
                public DetailListBean createFromParcel(Parcel source) {
                    return new DetailListBean(source);
                }

                @Override
                public DetailListBean[] newArray(int size) {
                    return new DetailListBean[size];
                }
            };
        }
    }

}
