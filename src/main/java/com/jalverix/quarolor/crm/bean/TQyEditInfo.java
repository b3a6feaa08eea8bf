/*
 * Holds an editable record as plain public fields with matching getters and setters, with no
 * parsing or validation of its own: the code that builds it fills the fields directly or through
 * the setters, and the getters return the stored values unchanged. The outer object pairs a
 * boolean result with a DataBean, which nests a MainBean plus photo references, an int flag and a
 * string. A fresh instance has result false and data null, so readers must check data before
 * walking down to main. MainBean starts with a set of preset values that stand until a setter or
 * direct assignment replaces them.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the no-argument one and every field starts at its
 * initializer or its type default.
 */
public class TQyEditInfo {

    /**
     * Null until set, and getData returns it as is, so a chained call such as getData().getMain()
     * throws NullPointerException on a new instance.
     */
    public DataBean data;
    /**
     * Starts false, and nothing here ties it to whether data is present, so the two must be
     * checked separately.
     */
    public boolean result;

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Stores the reference without copying, so later changes to the passed DataBean show through
     * this object.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created on its own without an outer TQyEditInfo instance; unlike
     * MainBean, none of its fields has an initializer.
     */
    public static class DataBean {

        /**
         * Null until set; no MainBean is created automatically, even though MainBean carries
         * preset defaults.
         */
        public MainBean main;
        public TEditWorkPhoto new_licence_photo;
        /**
         * Plain int starting at 0, with no range check anywhere in the class.
         */
        public int is_customer_photo;
        public String qr_code;
        /**
         * Stays null rather than empty until a list is assigned, so code iterating it needs a null
         * check.
         */
        public List<TEditWorkPhoto> new_photoList;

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

        public void setIs_customer_photo(int is_customer_photo) {
            this.is_customer_photo = is_customer_photo;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        public void setNew_licence_photo(TEditWorkPhoto new_licence_photo) {
            this.new_licence_photo = new_licence_photo;
        }

        /**
         * Keeps the caller's list itself, so adding to that list afterward also changes this
         * bean's contents.
         */
        public void setNew_photoList(List<TEditWorkPhoto> new_photoList) {
            this.new_photoList = new_photoList;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        /**
         * Every field is public and every setter is a plain assignment, so values can bypass the
         * accessors and no combination of fields is enforced.
         */
        public static class MainBean {

            public String software_version;
            /**
             * Preset to the empty string rather than null, like tel and the three _other strings,
             * so these can be read without a null check until a setter stores null.
             */
            public String mobile = "";
            public String encryption_card;
            /**
             * Preset together with database_type_name, but the two are separate fields: changing
             * one through its setter leaves the other untouched, so a caller changing the type
             * must set both.
             */
            public String database_type = "1";
            public long bill_id;
            public String linkman;
            public String database_type_other = "";
            public String pc_memory;
            public String interface_registration_code;
            public int database_setup_result = 1;
            public String notes2;
            public String notes;
            public String customer_signature;
            /**
             * net, is_encryption_find, database_setup_result, software_setup_result,
             * system_environments and is_software_in all start at 1, while user_define01 and the
             * two isshow flags start at 0.
             */
            public int net = 1;
            public int is_encryption_find = 1;
            public String system_environments_other = "";
            public String pc_cpu;
            public String sys_verson;
            /**
             * net_adsl and net_name are separate fields; net_adsl is preset while net_name starts
             * null.
             */
            public String net_adsl = "ADSL";
            public String pc_hd;
            public String site_number;
            /**
             * customer_id, bill_id, addr_id and dispatch_id are primitive longs with no
             * initializer, so they read 0 until set and can never hold null.
             */
            public long customer_id;
            /**
             * Preset alongside system_environments = 1; as with the database fields, nothing keeps
             * the number and the name in step.
             */
            public String system_environments_name = "WinNT/2000";
            public String tel = "";
            public int system_environments = 1;
            public String org_code;
            public String customer_name;
            public String db_verson;
            public int software_setup_result = 1;
            public String database_type_name = "ORACLE";
            public String net_other = "";
            public long addr_id;
            public String tax_no;
            public String net_name;
            /**
             * Boxed Long set to the current epoch milliseconds when the object is constructed, so
             * two beans built a second apart carry values about 1000 apart. Because it is boxed,
             * setInstall_date(null) is allowed, and a caller unboxing getInstall_date() into a
             * long would then get a NullPointerException.
             */
            public Long install_date = System.currentTimeMillis();
            public String address;
            public int user_define01 = 0;
            public long dispatch_id;
            public String pc_type;
            /**
             * Starts at -1 rather than the 0 Java would give, so an untouched bean reports -1
             * here.
             */
            public int satisfaction = -1;
            public int is_software_in = 1;
            public int isshow_business_licence = 0;
            public int isshow_customer_photo = 0;

            public long getAddr_id() {
                return addr_id;
            }

            public String getAddress() {
                return address;
            }

            public long getBill_id() {
                return bill_id;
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

            public int getDatabase_setup_result() {
                return database_setup_result;
            }

            public String getDatabase_type() {
                return database_type;
            }

            public String getDatabase_type_name() {
                return database_type_name;
            }

            public String getDatabase_type_other() {
                return database_type_other;
            }

            public String getDb_verson() {
                return db_verson;
            }

            public long getDispatch_id() {
                return dispatch_id;
            }

            public String getEncryption_card() {
                return encryption_card;
            }

            /**
             * Returns the boxed value, which is null if null was stored.
             */
            public Long getInstall_date() {
                return install_date;
            }

            public String getInterface_registration_code() {
                return interface_registration_code;
            }

            public int getIs_encryption_find() {
                return is_encryption_find;
            }

            public int getIs_software_in() {
                return is_software_in;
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

            public int getNet() {
                return net;
            }

            public String getNet_adsl() {
                return net_adsl;
            }

            public String getNet_name() {
                return net_name;
            }

            public String getNet_other() {
                return net_other;
            }

            public String getNotes() {
                return notes;
            }

            public String getNotes2() {
                return notes2;
            }

            public String getOrg_code() {
                return org_code;
            }

            public String getPc_cpu() {
                return pc_cpu;
            }

            public String getPc_hd() {
                return pc_hd;
            }

            public String getPc_memory() {
                return pc_memory;
            }

            public String getPc_type() {
                return pc_type;
            }

            public int getSatisfaction() {
                return satisfaction;
            }

            public String getSite_number() {
                return site_number;
            }

            public int getSoftware_setup_result() {
                return software_setup_result;
            }

            public String getSoftware_version() {
                return software_version;
            }

            public String getSys_verson() {
                return sys_verson;
            }

            public int getSystem_environments() {
                return system_environments;
            }

            public String getSystem_environments_name() {
                return system_environments_name;
            }

            public String getSystem_environments_other() {
                return system_environments_other;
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

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBill_id(long bill_id) {
                this.bill_id = bill_id;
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

            public void setDatabase_setup_result(int database_setup_result) {
                this.database_setup_result = database_setup_result;
            }

            public void setDatabase_type(String database_type) {
                this.database_type = database_type;
            }

            public void setDatabase_type_name(String database_type_name) {
                this.database_type_name = database_type_name;
            }

            public void setDatabase_type_other(String database_type_other) {
                this.database_type_other = database_type_other;
            }

            public void setDb_verson(String db_verson) {
                this.db_verson = db_verson;
            }

            public void setDispatch_id(long dispatch_id) {
                this.dispatch_id = dispatch_id;
            }

            public void setEncryption_card(String encryption_card) {
                this.encryption_card = encryption_card;
            }

            /**
             * Accepts null without a check; once overwritten, the construction-time timestamp is
             * gone.
             */
            public void setInstall_date(Long install_date) {
                this.install_date = install_date;
            }

            public void setInterface_registration_code(String interface_registration_code) {
                this.interface_registration_code = interface_registration_code;
            }

            public void setIs_encryption_find(int is_encryption_find) {
                this.is_encryption_find = is_encryption_find;
            }

            public void setIs_software_in(int is_software_in) {
                this.is_software_in = is_software_in;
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

            /**
             * Stores null if given; the empty-string preset only covers a bean whose setter was
             * never called.
             */
            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNet(int net) {
                this.net = net;
            }

            public void setNet_adsl(String net_adsl) {
                this.net_adsl = net_adsl;
            }

            public void setNet_name(String net_name) {
                this.net_name = net_name;
            }

            public void setNet_other(String net_other) {
                this.net_other = net_other;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public void setNotes2(String notes2) {
                this.notes2 = notes2;
            }

            public void setOrg_code(String org_code) {
                this.org_code = org_code;
            }

            public void setPc_cpu(String pc_cpu) {
                this.pc_cpu = pc_cpu;
            }

            public void setPc_hd(String pc_hd) {
                this.pc_hd = pc_hd;
            }

            public void setPc_memory(String pc_memory) {
                this.pc_memory = pc_memory;
            }

            public void setPc_type(String pc_type) {
                this.pc_type = pc_type;
            }

            /**
             * Accepts any int; -1 is only the starting value, not a guarded range.
             */
            public void setSatisfaction(int satisfaction) {
                this.satisfaction = satisfaction;
            }

            public void setSite_number(String site_number) {
                this.site_number = site_number;
            }

            public void setSoftware_setup_result(int software_setup_result) {
                this.software_setup_result = software_setup_result;
            }

            public void setSoftware_version(String software_version) {
                this.software_version = software_version;
            }

            public void setSys_verson(String sys_verson) {
                this.sys_verson = sys_verson;
            }

            public void setSystem_environments(int system_environments) {
                this.system_environments = system_environments;
            }

            public void setSystem_environments_name(String system_environments_name) {
                this.system_environments_name = system_environments_name;
            }

            public void setSystem_environments_other(String system_environments_other) {
                this.system_environments_other = system_environments_other;
            }

            public void setTax_no(String tax_no) {
                this.tax_no = tax_no;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            /**
             * Plain assignment like every setter in this class; no setter touches a second field.
             */
            public void setUser_define01(int user_define01) {
                this.user_define01 = user_define01;
            }
        }

    }
}
