/*
 * Turns a JSON reply into objects. TwhEditInfo reads the result flag and, when present, a data
 * object. DataBean unpacks that object into a MainBean of customer and service fields, a licence
 * photo, a QR code string and two lists built from JSON arrays. Construction runs top-down, with
 * each level calling the next constructor on its sub-object, and every read uses the opt methods,
 * so missing keys fall back to defaults instead of throwing. After construction, the public fields
 * and setters allow free changes, and the JSON is not read again.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwhEditInfo {



	public boolean result;
	
	/**
	 * Null when the reply had no data object; set only by the constructor or setData.
	 */
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public boolean isResult() {
		return result;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	/**
	 * json must not be null, since its methods are called directly. result becomes false when the
	 * key is missing or not convertible to a boolean. data stays null unless data is a JSON
	 * object, so callers must check getData() before use.
	 */
	public TwhEditInfo(JSONObject json) {
		super();
		this.result = json.optBoolean("result");
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			this.data = new DataBean(data);
		}


	}

	/**
	 * Payload of the reply; it can only be built from a JSON object, as there is no no-argument
	 * constructor.
	 */
	public static class DataBean {
		public MainBean	main;

		public int	is_customer_photo;

		public TEditWorkPhoto	new_licence_photo;

		public String	qr_code;

		/**
		 * Both lists are built fresh in the constructor, so each instance owns its own ArrayList.
		 */
		public List<QlistBean> qlist;

		public List<TEditWorkPhoto> new_photoList;


		/**
		 * Reads main, the flags and the two arrays from one JSON object. main is never null
		 * afterwards: a missing main is replaced by an empty object, giving a MainBean that holds
		 * only defaults.
		 */
		public DataBean(JSONObject json) {
			super();
			JSONObject main = json.optJSONObject("main");
			this.main = new MainBean(main != null ? main : new JSONObject());
			// Only fetched here; it is turned into QlistBean items after the scalar fields are
			// read.
			JSONArray qlist = json.optJSONArray("qlist");//问答
			this.is_customer_photo = json.optInt("is_customer_photo", 0);
			// optJSONObject yields null when the key is absent or not an object, and that null is
			// passed on; how it is handled rests with TEditWorkPhoto.
			this.new_licence_photo = new TEditWorkPhoto(json.optJSONObject("new_licence_photo"));
			// A missing qr_code becomes an empty string, just as a missing is_customer_photo above
			// becomes 0.
			this.qr_code = json.optString("qr_code", "");

			// The field has no initializer, so this always creates a new empty list here; qlist is
			// therefore non-null after construction even when the key is absent.
			if (this.qlist == null) {
				this.qlist = new ArrayList<QlistBean>();
			}
			// The null test in the loop guard covers an absent or non-array qlist. Otherwise each
			// element is wrapped in order, so a three-element array gives a three-item list with
			// matching indexes.
			for (int i = 0; qlist != null && i < qlist.length(); i++) {
				this.qlist.add(new QlistBean(qlist.optJSONObject(i)));
			}

			JSONArray new_photoList = json.optJSONArray("new_photoList");//图片

			// Same pattern as qlist: an empty list first, then one TEditWorkPhoto per array
			// element, so getNew_photoList() never returns null unless a setter replaces the list.
			if (this.new_photoList == null) {
				this.new_photoList = new ArrayList<TEditWorkPhoto>();
			}
			for (int i = 0; new_photoList != null && i < new_photoList.length(); i++) {
				// optJSONObject(i) gives null for an element that is not an object, and that null
				// reaches TEditWorkPhoto as is.
				this.new_photoList.add(new TEditWorkPhoto(new_photoList.optJSONObject(i)));
			}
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

		public List<QlistBean> getQlist() {
			return qlist;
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
		 * Like setQlist, this may store null.
		 */
		public void setNew_photoList(List<TEditWorkPhoto> new_photoList) {
			this.new_photoList = new_photoList;
		}

		/**
		 * Replaces the whole list and accepts null, so the non-null guarantee from the constructor
		 * no longer holds after this call.
		 */
		public void setQlist(List<QlistBean> qlist) {
			this.qlist = qlist;
		}

		public void setQr_code(String qr_code) {
			this.qr_code = qr_code;
		}

		/**
		 * One question-and-answer row; every value comes from the JSON except process_num.
		 */
		public static class QlistBean{
			public  long dispatch_id ;
			public  String maintain_question_answer;
			public  String maintain_question_content;
			public  int product_id;
			public  String product_name;
			public  String question_answer;
			public  String question_content;
			public  long question_id;
			/**
			 * Not read from JSON; keeps this preset text until setProcess_num changes it.
			 */
			public String process_num = "\u65e0";

			/**
			 * Absent numeric keys become 0 and absent string keys become an empty string, since
			 * the one-argument opt calls supply those defaults.
			 */
			public QlistBean(JSONObject json) {
				super();
				this.dispatch_id = json.optLong("dispatch_id");
				this.maintain_question_answer = json.optString("maintain_question_answer");
				this.maintain_question_content = json.optString("maintain_question_content");
				this.product_id = json.optInt("product_id");
				this.product_name = json.optString("product_name");
				this.question_answer = json.optString("question_answer");
				this.question_content = json.optString("question_content");
				// dispatch_id here is a primitive long, unlike the Long in MainBean.
				this.question_id = json.optLong("question_id");

			}
			public  long getDispatch_id() {
				return dispatch_id;
			}

			public  String getMaintain_question_answer() {
				return maintain_question_answer;
			}

			public  String getMaintain_question_content() {
				return maintain_question_content;
			}

			public String getProcess_num() {
				return process_num;
			}

			public  int getProduct_id() {
				return product_id;
			}

			public  String getProduct_name() {
				return product_name;
			}

			public  String getQuestion_answer() {
				return question_answer;
			}

			public  String getQuestion_content() {
				return question_content;
			}

			public  long getQuestion_id() {
				return question_id;
			}

			public  void setDispatch_id(long dispatch_id) {
				this.dispatch_id = dispatch_id;
			}

			public  void setMaintain_question_answer(
					String maintain_question_answer) {
				this.maintain_question_answer = maintain_question_answer;
			}

			public  void setMaintain_question_content(
					String maintain_question_content) {
				this.maintain_question_content = maintain_question_content;
			}

			public void setProcess_num(String process_num) {
				this.process_num = process_num;
			}

			public  void setProduct_id(int product_id) {
				this.product_id = product_id;
			}

			public  void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public  void setQuestion_answer(String question_answer) {
				this.question_answer = question_answer;
			}

			public  void setQuestion_content(String question_content) {
				this.question_content = question_content;
			}

			public  void setQuestion_id(long question_id) {
				this.question_id = question_id;
			}



		}


		/**
		 * Flat set of fields read from the main object; id-like fields are Long wrappers and the
		 * rest are String or int.
		 */
		public static class MainBean{
			/**
			 * Assigned from optLong and autoboxed, so never null after construction (0 when
			 * missing); only the setter can store null.
			 */
			public Long	addr_id;
			public String	contact;
			public Long	customer_id;
			public String	customer_name;
			public Long	dispatch_id;
			public String	mobile;
			public String	office_space;
			public String	service_type;
			public String	service_type_name;
			public String	telephone;
			public String	customer_tax_id;// 客户税号
			public int		user_define01;
			public String	client_sign;
			public String	paper_num;
			public int		isChangeClientInfo;
			public String	serial_number;// 设备序列号
			public String	software_version;// 软件版本
			public String	environment;
			public String	is_charge;// 是否收款
			public String	charge_sum;// 收款金额
			public String	addvice;
			public String	user_define03;
			public String	user_define04;
			public String	user_define05;
			public String	user_define06;
			public String	user_define07;
			public int		satisfaction;// 满意程度
			public int		isshow_business_licence;// 是否展示执照照片
			public int		isshow_customer_photo;// 是否展示客户照片

			/**
			 * Every string key defaults to an empty string and most int keys default to 0, with
			 * two exceptions noted below.
			 */
			public MainBean(JSONObject json) {
				super();
				this.addr_id = json.optLong("addr_id");
				this.contact = json.optString("contact", "");
				this.customer_id = json.optLong("customer_id");
				this.customer_name = json.optString("customer_name", "");
				this.dispatch_id = json.optLong("dispatch_id");
				this.mobile = json.optString("mobile", "");
				this.office_space = json.optString("office_space", "");
				this.service_type = json.optString("service_type", "");
				this.service_type_name = json.optString("service_type_name", "");
				this.telephone = json.optString("telephone", "");
				this.customer_tax_id = json.optString("customer_tax_id", "");
				this.user_define01 = json.optInt("user_define01", 0);
				this.client_sign = json.optString("client_sign", "");
				this.paper_num = json.optString("paper_num", "");
				// Defaults to 1 rather than 0 when the key is missing.
				this.isChangeClientInfo = json.optInt("isChangeClientInfo", 1);
				this.serial_number = json.optString("serial_number", "");
				this.software_version = json.optString("software_version", "");
				this.environment = json.optString("environment", "");
				this.is_charge = json.optString("is_charge", "");
				this.charge_sum = json.optString("charge_sum", "");
				this.addvice = json.optString("addvice", "");
				this.user_define03 = json.optString("user_define03", "");
				this.user_define04 = json.optString("user_define04", "");
				this.user_define05 = json.optString("user_define05", "");
				this.user_define06 = json.optString("user_define06", "");
				this.user_define07 = json.optString("user_define07", "");
				// Defaults to -1, so a missing value can be told apart from a sent 0.
				this.satisfaction = json.optInt("satisfaction", -1);
				this.isshow_business_licence = json.optInt("isshow_business_licence", 0);
				this.isshow_customer_photo = json.optInt("isshow_customer_photo", 0);
			}

			/**
			 * Returns the wrapper; assigning it to a long unboxes it and throws
			 * NullPointerException if setAddr_id stored null.
			 */
			public Long getAddr_id() {
				return addr_id;
			}

			public String getAddvice() {
				return addvice;
			}

			public String getCharge_sum() {
				return charge_sum;
			}

			public String getClient_sign() {
				return client_sign;
			}

			public String getContact() {
				return contact;
			}

			public Long getCustomer_id() {
				return customer_id;
			}

			public String getCustomer_name() {
				return customer_name;
			}

			public String getCustomer_tax_id() {
				return customer_tax_id;
			}

			public Long getDispatch_id() {
				return dispatch_id;
			}

			public String getEnvironment() {
				return environment;
			}

			/**
			 * Returns 1 for a reply without isChangeClientInfo, not 0.
			 */
			public int getIsChangeClientInfo() {
				return isChangeClientInfo;
			}

			public String getIs_charge() {
				return is_charge;
			}

			public int getIsshow_business_licence() {
				return isshow_business_licence;
			}

			public int getIsshow_customer_photo() {
				return isshow_customer_photo;
			}

			public String getMobile() {
				return mobile;
			}

			public String getOffice_space() {
				return office_space;
			}

			public String getPaper_num() {
				return paper_num;
			}

			/**
			 * Returns -1 when the key was absent.
			 */
			public int getSatisfaction() {
				return satisfaction;
			}

			public String getSerial_number() {
				return serial_number;
			}

			public String getService_type() {
				return service_type;
			}

			public String getService_type_name() {
				return service_type_name;
			}

			public String getSoftware_version() {
				return software_version;
			}

			public String getTelephone() {
				return telephone;
			}

			public int getUser_define01() {
				return user_define01;
			}

			public String getUser_define03() {
				return user_define03;
			}

			public String getUser_define04() {
				return user_define04;
			}

			public String getUser_define05() {
				return user_define05;
			}

			public String getUser_define06() {
				return user_define06;
			}

			public String getUser_define07() {
				return user_define07;
			}

			/**
			 * Accepts null, unlike the constructor, which always stores a number.
			 */
			public void setAddr_id(Long addr_id) {
				this.addr_id = addr_id;
			}

			public void setAddvice(String addvice) {
				this.addvice = addvice;
			}

			public void setCharge_sum(String charge_sum) {
				this.charge_sum = charge_sum;
			}

			public void setClient_sign(String client_sign) {
				this.client_sign = client_sign;
			}

			public void setContact(String contact) {
				this.contact = contact;
			}

			public void setCustomer_id(Long customer_id) {
				this.customer_id = customer_id;
			}

			public void setCustomer_name(String customer_name) {
				this.customer_name = customer_name;
			}

			public void setCustomer_tax_id(String customer_tax_id) {
				this.customer_tax_id = customer_tax_id;
			}

			public void setDispatch_id(Long dispatch_id) {
				this.dispatch_id = dispatch_id;
			}

			public void setEnvironment(String environment) {
				this.environment = environment;
			}

			public void setIsChangeClientInfo(int isChangeClientInfo) {
				this.isChangeClientInfo = isChangeClientInfo;
			}

			public void setIs_charge(String is_charge) {
				this.is_charge = is_charge;
			}

			public void setIsshow_business_licence(int isshow_business_licence) {
				this.isshow_business_licence = isshow_business_licence;
			}

			public void setIsshow_customer_photo(int isshow_customer_photo) {
				this.isshow_customer_photo = isshow_customer_photo;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setOffice_space(String office_space) {
				this.office_space = office_space;
			}

			public void setPaper_num(String paper_num) {
				this.paper_num = paper_num;
			}

			public void setSatisfaction(int satisfaction) {
				this.satisfaction = satisfaction;
			}

			public void setSerial_number(String serial_number) {
				this.serial_number = serial_number;
			}

			public void setService_type(String service_type) {
				this.service_type = service_type;
			}

			public void setService_type_name(String service_type_name) {
				this.service_type_name = service_type_name;
			}

			public void setSoftware_version(String software_version) {
				this.software_version = software_version;
			}

			public void setTelephone(String telephone) {
				this.telephone = telephone;
			}

			public void setUser_define01(int user_define01) {
				this.user_define01 = user_define01;
			}

			public void setUser_define03(String user_define03) {
				this.user_define03 = user_define03;
			}

			public void setUser_define04(String user_define04) {
				this.user_define04 = user_define04;
			}

			public void setUser_define05(String user_define05) {
				this.user_define05 = user_define05;
			}

			public void setUser_define06(String user_define06) {
				this.user_define06 = user_define06;
			}

			public void setUser_define07(String user_define07) {
				this.user_define07 = user_define07;
			}




		}
	}

	

}
