/*
 * Carries a charge-record reply: a result flag, an end flag, an end date kept as text, and a list
 * of charge rows held by the nested DataBean. Every field is public and also has a matching getter
 * and setter. Nothing here parses or checks values, so whatever code fills the object decides what
 * the fields hold.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TchargeRecord {


	public boolean result;
	
	
	public int chgendFlag;
	

	/**
	 * Stays null until assigned, because no empty list is created, so callers must check it before
	 * iterating.
	 */
	public List<DataBean> data;
	
	public String end_date;


	public int getChgendFlag() {
		return chgendFlag;
	}




	public List<DataBean> getData() {
		return data;
	}




	public String getEnd_date() {
		return end_date;
	}



	

	public boolean isResult() {
		return result;
	}







	public void setChgendFlag(int chgendFlag) {
		this.chgendFlag = chgendFlag;
	}







	public void setData(List<DataBean> data) {
		this.data = data;
	}






	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}




	public void setResult(boolean result) {
		this.result = result;
	}




	/**
	 * One charge row; unset numeric fields read as 0 and unset strings as null.
	 */
	public static class DataBean{
		/**
		 * A double, so amounts carry binary rounding; for example, 0.1 + 0.2 does not give exactly
		 * 0.3.
		 */
		public double AMOUNT;
		public String AUDIT_STATE;
		public String CHARGE_DATE;
		public int DETAIL_ID;
		public int IS_PRINT;
		public String NAME;
		public String NN_URL;
		public long ORDERNO;
		public String imageUrl;

		public double getAMOUNT() {
			return AMOUNT;
		}

		public void setAMOUNT(double AMOUNT) {
			this.AMOUNT = AMOUNT;
		}

		public String getAUDIT_STATE() {
			return AUDIT_STATE;
		}

		public void setAUDIT_STATE(String AUDIT_STATE) {
			this.AUDIT_STATE = AUDIT_STATE;
		}

		public String getCHARGE_DATE() {
			return CHARGE_DATE;
		}

		public void setCHARGE_DATE(String CHARGE_DATE) {
			this.CHARGE_DATE = CHARGE_DATE;
		}

		public int getDETAIL_ID() {
			return DETAIL_ID;
		}

		public void setDETAIL_ID(int DETAIL_ID) {
			this.DETAIL_ID = DETAIL_ID;
		}

		public int getIS_PRINT() {
			return IS_PRINT;
		}

		public void setIS_PRINT(int IS_PRINT) {
			this.IS_PRINT = IS_PRINT;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String NAME) {
			this.NAME = NAME;
		}

		public String getNN_URL() {
			return NN_URL;
		}

		public void setNN_URL(String NN_URL) {
			this.NN_URL = NN_URL;
		}

		public long getORDERNO() {
			return ORDERNO;
		}

		public void setORDERNO(long ORDERNO) {
			this.ORDERNO = ORDERNO;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}
	



}
