/*
 * Carries a payment order request: appId, client, a nested DataBean with buyer, goods, amount and
 * callback details, and sign and signType, passed between Android components as Parcelables.
 * TOrderInfo.writeToParcel writes its five fields in order and hands data to
 * DataBean.writeToParcel through writeParcelable. On the reading side, each Parcel constructor
 * reads the same fields in the same order, reaching DataBean through its CREATOR. The only
 * constructors declared take a Parcel, and the fields themselves are public.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TOrderInfo implements Parcelable{


    /**
     * appId : npOrderPayForApp
     * client : WX
     * data : {"application":"程序名字","buyerId":"买家系统标识","buyerName":"买家名字","goodName":"商品名字","nonceStr":"随机字符(密钥)","notifyUrl":"异步返回URL","orderNo":"商家订单号","origin":"来源","payMoney":"支付总金额"}
     * sign :
     * signType : 1
     */

    public String appId;
    public String client;
    public DataBean data;
    public String sign;
    /**
     * sign and signType travel as plain strings; nothing here computes or checks a signature.
     */
    public String signType;

    /**
     * Reads in the order writeToParcel writes: appId, client, data, sign, signType. A mismatch in
     * order or type would shift every later read.
     */
    public TOrderInfo(Parcel in) {
        appId = in.readString();
        client = in.readString();
        // DataBean's class loader lets the framework find the nested class. If data was written as
        // null, this returns null.
        data = in.readParcelable(DataBean.class.getClassLoader());
        sign = in.readString();
        signType = in.readString();
    }

    /**
     * Used by the framework to rebuild a TOrderInfo, and through newArray to create arrays of
     * them.
     */
    public static final Creator<TOrderInfo> CREATOR = new Creator<TOrderInfo>() {
        @Override
        public TOrderInfo createFromParcel(Parcel in) {
            return new TOrderInfo(in);
        }

        @Override
        public TOrderInfo[] newArray(int size) {
            return new TOrderInfo[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getClient() {
        return client;
    }

    public DataBean getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appId);
        parcel.writeString(client);
        // writeParcelable records the DataBean class name before its contents so readParcelable
        // can pick the right CREATOR; the flags argument is forwarded.
        parcel.writeParcelable(data,i);
        parcel.writeString(sign);
        parcel.writeString(signType);
    }

    public static class DataBean implements Parcelable{
        /**
         * application : 程序名字
         * buyerId : 买家系统标识
         * buyerName : 买家名字
         * goodName : 商品名字
         * nonceStr : 随机字符(密钥)
         * notifyUrl : 异步返回URL
         * orderNo : 商家订单号
         * origin : 来源
         * payMoney : 支付总金额
         */

        public String application;
        /**
         * buyerId and orderNo are longs written with writeLong, while payMoney is text, so the
         * amount passes through without numeric conversion.
         */
        public long buyerId;
        public String buyerName;
        public String goodName;
        public String nonceStr;
        public String notifyUrl;
        public long orderNo;
        public String origin;
        public String payMoney;

        /**
         * Must mirror writeToParcel exactly, including types: longs in the second and seventh
         * positions and Strings elsewhere. Reading buyerId with readString, for example, would
         * misalign every field after it.
         */
        public DataBean(Parcel in) {
            application = in.readString();
            buyerId = in.readLong();
            buyerName = in.readString();
            goodName = in.readString();
            nonceStr = in.readString();
            notifyUrl = in.readString();
            orderNo = in.readLong();
            origin = in.readString();
            payMoney = in.readString();
        }

        /**
         * TOrderInfo's readParcelable finds DataBean through this field, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getApplication() {
            return application;
        }

        public long getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public String getOrigin() {
            return origin;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public void setBuyerId(long buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        /**
         * Returns 0 because neither class carries file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(application);
            parcel.writeLong(buyerId);
            parcel.writeString(buyerName);
            parcel.writeString(goodName);
            parcel.writeString(nonceStr);
            parcel.writeString(notifyUrl);
            parcel.writeLong(orderNo);
            parcel.writeString(origin);
            parcel.writeString(payMoney);
        }
    }
}
