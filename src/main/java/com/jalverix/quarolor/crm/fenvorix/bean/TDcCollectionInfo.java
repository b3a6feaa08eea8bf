/*
 * Holds one site-visit record (customer, contacts, addresses, risk grades, verification contact,
 * photos and remarks) and carries it between Android components through Parcel. Risk grades arrive
 * as TSystemGrade objects and are split into name, id and description strings. setVerifiedValue
 * puts a name and mobile pair into either the taxpayer fields or the financial-director fields by
 * a numeric code. getPersonnelnfo reads the same pairs back by the matching verifiedType string to
 * build one display line. writeToParcel and the Parcel constructor must list the fields in the
 * same order, because Parcel reads are positional.
 */
package com.jalverix.quarolor.crm.fenvorix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.crm.bean.TSystemGrade;

/**
 * Fields are public, so code that reads them directly skips the null defaults that
 * getTaxpayerName, getTaxpayerMobile, getFinancialdirectorName, getFinancialdirectorMobile,
 * getSubjectiveRiskDes, getSubjectiveRiskId and getVerifiedType apply. Every field also travels
 * through the Parcel, so a new field needs matching lines in both writeToParcel and the Parcel
 * constructor.
 */
public class TDcCollectionInfo implements Parcelable {

    /**
     * Numeric record key, separate from guid; it travels through the Parcel as an int and is 0
     * when never set.
     */
    public int id;
    public String appointment;
    public String contactMobile;
    public String contactPerson;
    public String contactTel;
    public String custName;
    public String guid;
    public String serviceAddress;
    public String installationLocation;
    public String installationLocationName;
    public String registerAddr;
    /**
     * Holds the grade id as text, as set by setSystemRisk.
     */
    public String systemRiskId;
    public String systemRiskName;
    public String systemRiskDes;
    /**
     * Set by setSubRisk; getSubjectiveRiskId returns "" instead of null.
     */
    public String subjectiveRiskId;
    public String subjectiveRiskName;
    public String subjectiveRiskDes;
    public String statusName;
    public String optime; //上门时间
    public String collectorName; //上门人员名称
    public String taxCode; //纳税人识别号
    public String taxpayerName; //计算机维护人员
    public String taxpayerMobile; //计算机维护人员手机号
    /**
     * Photo values are plain strings; this class does no loading or checking of them.
     */
    public String exteriorPhotoOne; //外部照片1
    public String exteriorPhotoTwo; //外部照片2
    public String exteriorPhotoThree; //外部照片3
    public String officePhotoOne; //办公室照片1
    public String officePhotoTwo; //办公室照片2
    public String officePhotoThree; //办公室照片3
    public String officePhotoFour; //办公室照片4
    public String exteriorRemark; //外部初始备注
    public String officeRemark; //办公室初始备注
    public String financeRemark; //财务室初始备注
    public int status;
    public String addressTypeName;
    public String addressType;
    /**
     * getPersonnelnfo recognises "0", "1" and "2". "1" goes with the taxpayer fields and "2" with
     * the financial-director fields, the same codes setVerifiedValue takes as ints.
     */
    public String verifiedType; //验证类型
    public String verifiedTypeName; //验证类型名称
    public String creator; //创建人
    public String creattime; //创建时间
    public String creatorMobile; //创建人电话
    public String safePhoto; //安全告知书
    public String doorPhoto; //门头照
    public String financeOfficePhotoOne;
    public String financeOfficePhotoTwo;
    public String financeOfficePhotoThree;
    public String financialdirectorMobile;
    public String financialdirectorName;
    public String isMoreBusinessliz;
    public String isMoreBusinesslizName;
    public int refuseStatus;
    public String refuseStatusName;

    /**
     * Copies name, id and description from one grade object into the three systemRisk fields. A
     * null grade leaves all three unchanged, so calling it with null never clears an earlier
     * choice.
     */
    public void setSystemRisk(TSystemGrade systemGrade) {
        if (systemGrade != null) {
            setSystemRiskName(systemGrade.getName());
            // String.valueOf turns the grade id into text, e.g. an id of 3 becomes "3".
            setSystemRiskId(String.valueOf(systemGrade.getId()));
            setSystemRiskDes(systemGrade.getDes());
        }
    }

    /**
     * Works like setSystemRisk but fills the subjectiveRisk fields; a null grade is ignored.
     */
    public void setSubRisk(TSystemGrade systemGrade) {
        if (systemGrade != null) {
            setSubjectiveRiskName(systemGrade.getName());
            setSubjectiveRiskId(String.valueOf(systemGrade.getId()));
            setSubjectiveRiskDes(systemGrade.getDes());
        }
    }

    /**
     * Routes a name and mobile pair by code: 1 writes the taxpayer fields, 2 writes the
     * financial-director fields, and any other code changes nothing. It does not set verifiedType,
     * so getPersonnelnfo shows the stored pair only when verifiedType is also set to the matching
     * "1" or "2".
     */
    public void setVerifiedValue(String name, String mobile, int status) {
        if (status == 1) {  // 计算机维护人员
            setTaxpayerName(name);
            setTaxpayerMobile(mobile);
        } else if (status ==2) {  //财务负责人
            setFinancialdirectorName(name);
            setFinancialdirectorMobile(mobile);
        }
    }

    /**
     * 获取验证内容展示String
     */
    public String getPersonnelnfo() {
        // Builds the display text from verifiedType. "0" gives verifiedTypeName alone, while "1"
        // and "2" give three parts joined by semicolons. The first test goes through
        // getVerifiedType, which maps null to "-1". The later tests read the field directly, where
        // null matches nothing, so a null type reaches the fallback either way.
        if ("0".equals(getVerifiedType())) {
            // Returns verifiedTypeName as stored, so the result is null when that name was never
            // set.
            return getVerifiedTypeName();
        } else if ("1".equals(verifiedType)) {
            // Example: verifiedTypeName "T", taxpayerName "A" and taxpayerMobile "123" give
            // "T;A;123". A null name becomes an empty part, giving "T;;123", because the getters
            // replace null with "".
            return String.format("%s;%s;%s", getVerifiedTypeName(), getTaxpayerName(), getTaxpayerMobile());
        } else if ("2".equals(verifiedType)) {
            // Example: verifiedTypeName "T" with financial director "B" and mobile "456" gives
            // "T;B;456".
            return String.format("%s;%s;%s", getVerifiedTypeName(), getFinancialdirectorName(), getFinancialdirectorMobile());
        }
        // Any other code, including the "-1" that getVerifiedType returns for null, ends here with
        // the fixed text "无".
        return "无";
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public void setCreatorMobile(String creatorMobile) {
        this.creatorMobile = creatorMobile;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDoorPhoto() {
        return doorPhoto;
    }

    public void setDoorPhoto(String doorPhoto) {
        this.doorPhoto = doorPhoto;
    }

    public String getExteriorPhotoOne() {
        return exteriorPhotoOne;
    }

    public void setExteriorPhotoOne(String exteriorPhotoOne) {
        this.exteriorPhotoOne = exteriorPhotoOne;
    }

    public String getExteriorPhotoThree() {
        return exteriorPhotoThree;
    }

    public void setExteriorPhotoThree(String exteriorPhotoThree) {
        this.exteriorPhotoThree = exteriorPhotoThree;
    }

    public String getExteriorPhotoTwo() {
        return exteriorPhotoTwo;
    }

    public void setExteriorPhotoTwo(String exteriorPhotoTwo) {
        this.exteriorPhotoTwo = exteriorPhotoTwo;
    }

    public String getExteriorRemark() {
        return exteriorRemark;
    }

    public void setExteriorRemark(String exteriorRemark) {
        this.exteriorRemark = exteriorRemark;
    }

    public String getFinanceOfficePhotoOne() {
        return financeOfficePhotoOne;
    }

    public void setFinanceOfficePhotoOne(String financeOfficePhotoOne) {
        this.financeOfficePhotoOne = financeOfficePhotoOne;
    }

    public String getFinanceOfficePhotoThree() {
        return financeOfficePhotoThree;
    }

    public void setFinanceOfficePhotoThree(String financeOfficePhotoThree) {
        this.financeOfficePhotoThree = financeOfficePhotoThree;
    }

    public String getFinanceOfficePhotoTwo() {
        return financeOfficePhotoTwo;
    }

    public void setFinanceOfficePhotoTwo(String financeOfficePhotoTwo) {
        this.financeOfficePhotoTwo = financeOfficePhotoTwo;
    }

    public String getFinancialdirectorMobile() {
        // Returns "" for null, so the formatted text in getPersonnelnfo shows an empty part rather
        // than the word null.
        return financialdirectorMobile == null ? "" : financialdirectorMobile;
    }

    public void setFinancialdirectorMobile(String financialdirectorMobile) {
        this.financialdirectorMobile = financialdirectorMobile;
    }

    public String getFinancialdirectorName() {
        // Null becomes "", for the same reason as getFinancialdirectorMobile.
        return financialdirectorName == null ? "" : financialdirectorName;
    }

    public void setFinancialdirectorName(String financialdirectorName) {
        this.financialdirectorName = financialdirectorName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstallationLocation() {
        return installationLocation;
    }

    public void setInstallationLocation(String installationLocation) {
        this.installationLocation = installationLocation;
    }

    public String getInstallationLocationName() {
        return installationLocationName;
    }

    public void setInstallationLocationName(String installationLocationName) {
        this.installationLocationName = installationLocationName;
    }

    public String getIsMoreBusinessliz() {
        return isMoreBusinessliz;
    }

    public void setIsMoreBusinessliz(String isMoreBusinessliz) {
        this.isMoreBusinessliz = isMoreBusinessliz;
    }

    public String getIsMoreBusinesslizName() {
        return isMoreBusinesslizName;
    }

    public void setIsMoreBusinesslizName(String isMoreBusinesslizName) {
        this.isMoreBusinesslizName = isMoreBusinesslizName;
    }

    public String getOfficePhotoFour() {
        return officePhotoFour;
    }

    public void setOfficePhotoFour(String officePhotoFour) {
        this.officePhotoFour = officePhotoFour;
    }

    public String getOfficePhotoOne() {
        return officePhotoOne;
    }

    public void setOfficePhotoOne(String officePhotoOne) {
        this.officePhotoOne = officePhotoOne;
    }

    public String getOfficePhotoThree() {
        return officePhotoThree;
    }

    public void setOfficePhotoThree(String officePhotoThree) {
        this.officePhotoThree = officePhotoThree;
    }

    public String getOfficePhotoTwo() {
        return officePhotoTwo;
    }

    public void setOfficePhotoTwo(String officePhotoTwo) {
        this.officePhotoTwo = officePhotoTwo;
    }

    public String getOfficeRemark() {
        return officeRemark;
    }

    public void setOfficeRemark(String officeRemark) {
        this.officeRemark = officeRemark;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public int getRefuseStatus() {
        return refuseStatus;
    }

    public void setRefuseStatus(int refuseStatus) {
        this.refuseStatus = refuseStatus;
    }

    public String getRefuseStatusName() {
        return refuseStatusName;
    }

    public void setRefuseStatusName(String refuseStatusName) {
        this.refuseStatusName = refuseStatusName;
    }

    public String getRegisterAddr() {
        return registerAddr;
    }

    public void setRegisterAddr(String registerAddr) {
        this.registerAddr = registerAddr;
    }

    public String getSafePhoto() {
        return safePhoto;
    }

    public void setSafePhoto(String safePhoto) {
        this.safePhoto = safePhoto;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getSubjectiveRiskDes() {
        return subjectiveRiskDes == null ? "" : subjectiveRiskDes;
    }

    public void setSubjectiveRiskDes(String subjectiveRiskDes) {
        this.subjectiveRiskDes = subjectiveRiskDes;
    }

    public String getSubjectiveRiskId() {
        // Null becomes "" here, unlike getSystemRiskId, which can return null.
        return subjectiveRiskId== null ? "" : subjectiveRiskId;
    }

    public void setSubjectiveRiskId(String subjectiveRiskId) {
        this.subjectiveRiskId = subjectiveRiskId;
    }

    public String getSubjectiveRiskName() {
        return subjectiveRiskName;
    }

    public void setSubjectiveRiskName(String subjectiveRiskName) {
        this.subjectiveRiskName = subjectiveRiskName;
    }

    public String getSystemRiskDes() {
        return systemRiskDes;
    }

    public void setSystemRiskDes(String systemRiskDes) {
        this.systemRiskDes = systemRiskDes;
    }

    public String getSystemRiskId() {
        // Has no null default: returns null until setSystemRisk or setSystemRiskId stores a value.
        return systemRiskId;
    }

    public void setSystemRiskId(String systemRiskId) {
        this.systemRiskId = systemRiskId;
    }

    public String getSystemRiskName() {
        return systemRiskName;
    }

    public void setSystemRiskName(String systemRiskName) {
        this.systemRiskName = systemRiskName;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxpayerMobile() {
        // Null becomes "", so the taxpayer part of the display text is empty rather than "null"
        // when no mobile was stored.
        return taxpayerMobile == null ? "" : taxpayerMobile;
    }

    public void setTaxpayerMobile(String taxpayerMobile) {
        this.taxpayerMobile = taxpayerMobile;
    }

    public String getTaxpayerName() {
        return taxpayerName == null ? "" : taxpayerName;
    }

    public void setTaxpayerName(String taxpayerName) {
        this.taxpayerName = taxpayerName;
    }

    public String getVerifiedType() {
        // Null becomes "-1", a value that no branch in getPersonnelnfo matches, so an unset type
        // shows the fallback text.
        return verifiedType == null ? "-1" : verifiedType;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public String getFinanceRemark() {
        return financeRemark;
    }

    public void setFinanceRemark(String financeRemark) {
        this.financeRemark = financeRemark;
    }

    public String getVerifiedTypeName() {
        return verifiedTypeName;
    }

    public void setVerifiedTypeName(String verifiedTypeName) {
        this.verifiedTypeName = verifiedTypeName;
    }

    /**
     * Rebuilds an object from a Parcel by reading values in exactly the order writeToParcel wrote
     * them. Parcel reads are positional, so one field read out of order, or read with the wrong
     * type (readInt versus readString), shifts every later value. The fields run alphabetically,
     * with the three remarks placed last in both methods.
     */
    public TDcCollectionInfo(Parcel in) {
        addressType = in.readString();
        addressTypeName = in.readString();
        appointment = in.readString();
        collectorName = in.readString();
        contactMobile = in.readString();
        contactPerson = in.readString();
        contactTel = in.readString();
        creator = in.readString();
        creatorMobile = in.readString();
        creattime = in.readString();
        custName = in.readString();
        doorPhoto = in.readString();
        exteriorPhotoOne = in.readString();
        exteriorPhotoThree = in.readString();
        exteriorPhotoTwo = in.readString();
        financeOfficePhotoOne = in.readString();
        financeOfficePhotoThree = in.readString();
        financeOfficePhotoTwo = in.readString();
        financialdirectorMobile = in.readString();
        financialdirectorName = in.readString();
        guid = in.readString();
        // id, refuseStatus and status are the only ints in the sequence, and each must use readInt
        // to match its writeInt call.
        id = in.readInt();
        installationLocation = in.readString();
        installationLocationName = in.readString();
        isMoreBusinessliz = in.readString();
        isMoreBusinesslizName = in.readString();
        officePhotoFour = in.readString();
        officePhotoOne = in.readString();
        officePhotoThree = in.readString();
        officePhotoTwo = in.readString();
        optime = in.readString();
        refuseStatus = in.readInt();
        refuseStatusName = in.readString();
        registerAddr = in.readString();
        safePhoto = in.readString();
        serviceAddress = in.readString();
        status = in.readInt();
        statusName = in.readString();
        subjectiveRiskDes = in.readString();
        subjectiveRiskId = in.readString();
        subjectiveRiskName = in.readString();
        systemRiskDes = in.readString();
        systemRiskId = in.readString();
        systemRiskName = in.readString();
        taxCode = in.readString();
        taxpayerMobile = in.readString();
        taxpayerName = in.readString();
        verifiedType = in.readString();
        verifiedTypeName = in.readString();
        exteriorRemark = in.readString();
        officeRemark = in.readString();
        financeRemark = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors; only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field. Strings may be null, since Parcel.writeString accepts null and
        // readString gives it back as null. The order here is the contract that the Parcel
        // constructor reads against.
        dest.writeString(addressType);
        dest.writeString(addressTypeName);
        dest.writeString(appointment);
        dest.writeString(collectorName);
        dest.writeString(contactMobile);
        dest.writeString(contactPerson);
        dest.writeString(contactTel);
        dest.writeString(creator);
        dest.writeString(creatorMobile);
        dest.writeString(creattime);
        dest.writeString(custName);
        dest.writeString(doorPhoto);
        dest.writeString(exteriorPhotoOne);
        dest.writeString(exteriorPhotoThree);
        dest.writeString(exteriorPhotoTwo);
        dest.writeString(financeOfficePhotoOne);
        dest.writeString(financeOfficePhotoThree);
        dest.writeString(financeOfficePhotoTwo);
        dest.writeString(financialdirectorMobile);
        dest.writeString(financialdirectorName);
        dest.writeString(guid);
        dest.writeInt(id);
        dest.writeString(installationLocation);
        dest.writeString(installationLocationName);
        dest.writeString(isMoreBusinessliz);
        dest.writeString(isMoreBusinesslizName);
        dest.writeString(officePhotoFour);
        dest.writeString(officePhotoOne);
        dest.writeString(officePhotoThree);
        dest.writeString(officePhotoTwo);
        dest.writeString(optime);
        dest.writeInt(refuseStatus);
        dest.writeString(refuseStatusName);
        dest.writeString(registerAddr);
        dest.writeString(safePhoto);
        dest.writeString(serviceAddress);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(subjectiveRiskDes);
        dest.writeString(subjectiveRiskId);
        dest.writeString(subjectiveRiskName);
        dest.writeString(systemRiskDes);
        dest.writeString(systemRiskId);
        dest.writeString(systemRiskName);
        dest.writeString(taxCode);
        dest.writeString(taxpayerMobile);
        dest.writeString(taxpayerName);
        dest.writeString(verifiedType);
        dest.writeString(verifiedTypeName);
        dest.writeString(exteriorRemark);
        dest.writeString(officeRemark);
        dest.writeString(financeRemark);
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so the name and the
     * public static final modifiers must stay.
     */
    public static final Parcelable.Creator<TDcCollectionInfo> CREATOR = new Parcelable.Creator<TDcCollectionInfo>() {

        @Override
        public TDcCollectionInfo[] newArray(int size) {
            return new TDcCollectionInfo[size];
        }

        @Override
        public TDcCollectionInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads in writeToParcel's order.
            return new TDcCollectionInfo(in);
        }
    };
}
