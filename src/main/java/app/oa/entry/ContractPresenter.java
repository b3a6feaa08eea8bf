package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ContractApplyBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.model.ContractModel;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ContractView;
import app.util2.AppUtils;
import logging.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for contract applications; contractType "2" adds tax numbers, contact phones and an
 * admin as required fields.
 */
public class ContractPresenter {

    public static Logger logger = Logger.getLogger(ContractPresenter.class);
    public ContractView view;
    public ContractModel model;

    public ContractPresenter(ContractView view, EmployeeInfoBean bean) {
        this.view = view;
        // The model starts with the employee and company ids, which are needed when no stored
        // contract is loaded.
        this.model = new ContractModel();
        this.model.setEmployeeId(bean.getEmployeeId());
        this.model.setCompanyId(bean.getCompanyId());
    }

    /**
     * Checks go in the order of the form and stop at the first failure with a message;
     * attachments, cc and remark go into the model before any check runs.
     */
    public boolean validateContract(Context context, LinkedHashMap<String, File> images, List<String> delPicId, List<String> delPicUrl, SortItem operator, String cc, String content) {

        ContractApplyBean contractApplyBean = view.getContractApply();
        model.setContractApplyBean(view.getContractApply());
        model.setDelFileIds(delPicId);
        model.setDelFileUrls(delPicUrl);
        model.setImages(images);
        model.setCc(cc);
        model.setRemark(content);

        // Mobile rule: 11 digits starting with 1 and a second digit from 3 to 9, for example
        // 13812345678.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        // 校验中文、字母和括号
        Pattern p2 = Pattern.compile("^[\\u4E00-\\u9FA5a-zA-Z\\(\\)\\（\\）]+$");
        // The matcher is built before the empty check, so getOurMobile must not return null.
        Matcher m = p.matcher(contractApplyBean.getOurMobile());
        //申请主体
        if(TextUtils.isEmpty(contractApplyBean.getName())){
            BaseActivity.show(context,R.string.oa_contract_name);
            return false;
        }
        //审批类型
        if(TextUtils.isEmpty(contractApplyBean.getTypeName())){
            BaseActivity.show(context,R.string.oa_contract_typename);
            return false;
        }
        //我方单位名称
        if(TextUtils.isEmpty(contractApplyBean.getOurUnitName())){
            BaseActivity.show(context,R.string.oa_contract_ourname);
            return false;
        }
        //先验证我方单位的汉字个数
        Matcher m2 = p2.matcher(contractApplyBean.getOurUnitName());
        // A unit name must be at least 2 characters of Chinese, Latin letters or half- or
        // full-width brackets; a name like "A1" fails and shows the chenkname message.
        boolean contract_name = m2.matches() && contractApplyBean.getOurUnitName().length() >= 2;
        if(contract_name){
            if("2".equals(contractApplyBean.getContractType())){
                //我方单位纳税人识别号
                if(TextUtils.isEmpty(contractApplyBean.getOurTaxNo())){
                    BaseActivity.show(context,R.string.oa_contract_ourcode);
                    return false;
                }
                //纳税人识别号为10位或15至20位
                if(contractApplyBean.getOurTaxNo().length() != 10 && ( 15 > contractApplyBean.getOurTaxNo().length() || contractApplyBean.getOurTaxNo().length() > 20)){
                    BaseActivity.show(context,R.string.oa_contract_ourcodenum);
                    return false;
                }
            }
            //我方负责人电话
            if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getOurMobile())){
                BaseActivity.show(context,R.string.oa_contract_ourphone);
                return false;
            }
            // For other contract types the phone is optional, but if given it must still match.
            if(!TextUtils.isEmpty(contractApplyBean.getOurMobile())){
                if(!m.matches()){
                    BaseActivity.show(context,R.string.oa_contract_myphone);
                    return false;
                }
            }
            if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getAdminName())){
                BaseActivity.show(context,R.string.oa_contract_admin);
                return false;
            }
            //对方单位名称
            if(TextUtils.isEmpty(contractApplyBean.getOtherUnitName())){
                BaseActivity.show(context,R.string.oa_contract_othername);
                return false;
            }
            //验证对方单位汉字的个数
            Matcher m3 = p2.matcher(contractApplyBean.getOtherUnitName());
            boolean contract_othername = m3.matches() && contractApplyBean.getOtherUnitName().length() >= 2;
            if(contract_othername){
                if("2".equals(contractApplyBean.getContractType())){
                    //对方单位纳税人识别号
                    if(TextUtils.isEmpty(contractApplyBean.getOtherTaxNo())){
                        BaseActivity.show(context,R.string.oa_contract_othercode);
                        return false;
                    }
                    //纳税人识别号为10位或15至20位
                    if(contractApplyBean.getOtherTaxNo().length() != 10 && ( 15 > contractApplyBean.getOtherTaxNo().length() || contractApplyBean.getOtherTaxNo().length() > 20)){
                        BaseActivity.show(context,R.string.oa_contract_othercodenum);
                        return false;
                    }
                    //双方纳税人识别号不能一样
                    if(!TextUtils.isEmpty(contractApplyBean.getOurTaxNo()) && contractApplyBean.getOtherTaxNo().equals(contractApplyBean.getOurTaxNo())){
                        BaseActivity.show(context,R.string.oa_contract_ourothercode);
                        return false;
                    }
                }
                //对方单位负责人
                //验证对方单位负责人的姓名
                if(!TextUtils.isEmpty(contractApplyBean.getOtherEmpName()) && contractApplyBean.getOtherEmpName().length() == 1){
                    BaseActivity.show(context,R.string.oa_contract_otherempnamenum);
                    return false;
                }
                //对方单位负责人电话
                if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
                    BaseActivity.show(context,R.string.oa_contract_otherempphone);
                    return false;
                }
                //验证对方单位负责人电话
                if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
                    Matcher m4 = p.matcher(contractApplyBean.getOtherMobile());
                    if(!m4.matches()){
                        BaseActivity.show(context,R.string.oa_contract_othphone);
                        return false;
                    }
                }

                //合同金额
                if(TextUtils.isEmpty(contractApplyBean.getAmount())){
                    BaseActivity.show(context,R.string.oa_contract_amt);
                    return false;
                }
                //申请事由
                if(TextUtils.isEmpty(content)){
                    BaseActivity.show(context,R.string.oa_contract_remark);
                    return false;
                }
                //审批人
                if(operator != null && !TextUtils.isEmpty(operator.getId())){
                    model.setApprover(operator.getId());
                }else{
                    AppUtils.showToast(context, "请选择审批人");
                    return false;
                }
            }else{
                BaseActivity.show(context,R.string.oa_contract_chenkothername);
                return false;
            }
        }else{
            BaseActivity.show(context,R.string.oa_contract_chenkname);
            return false;
        }
        return true;
    }

    /**
     * Reports whether the user has entered anything, for example to decide whether to ask before
     * leaving; attachFileBeen must not be null.
     */
    public boolean hasAnyField(List<AttachFileBean> attachFileBeen) {
        ContractApplyBean contractApplyBean = view.getContractApply();
        model.setContractApplyBean(view.getContractApply());
        if(!TextUtils.isEmpty(contractApplyBean.getCode())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getTypeName())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(attachFileBeen.size() > 0){
            return true;
        }
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getAdminName())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherUnitName())){
            return true;
        }
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getOtherTaxNo())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherEmpName())){
            return true;
        }
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getAmount())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getRemark())){
            return true;
        }
        return false;
    }

    /**
     * Reads the bean saved by validateContract, so validateContract must run first and succeed.
     */
    public void submitContract(Context context,
                               LinkedHashMap<String, String> contentMap,
                               EntryApplyNodeBean entryApplyNodeBean,
                               final List<AttachFileBean> attachFiles,List<AttachFileBean> delattachFiles,
                               JSONArray tempAttachmentList,int entryApplyComeIn) throws UnsupportedEncodingException {

        ContractApplyBean bean = model.getBean();
        FormParams formParams = new FormParams();
        formParams.addField("id", bean.getFormId());
        formParams.addField("companyId", bean.getCompanyId());
        formParams.addField("employeeId", bean.getEmployeeId());
        formParams.addField("operationId", model.getApprover());
        formParams.addField("carbonId", model.getCc());
        formParams.addField("source", "3");
        formParams.addField("remark", bean.getRemark());
        formParams.setFiles("file", model.getImages());
        formParams.addList("delFileIds", model.getDelFileIds());
        formParams.addList("delFileUrls", model.getDelFileUrls());
        formParams.addField("name", bean.getName());
        formParams.addField("applyFormType", "12");
        formParams.addField("formId", bean.getFormId());
        formParams.addField("code",bean.getCode());
        formParams.addField("typeName",bean.getTypeName());
        formParams.addField("ourUnitName",bean.getOurUnitName());
        formParams.addField("ourMobile",bean.getOurMobile());
        formParams.addField("amount",bean.getAmount());
        formParams.addField("isElec",bean.getIsElec());
        formParams.addField("otherUnitName",bean.getOtherUnitName());
        formParams.addField("otherMobile",bean.getOtherMobile());
        // The timestamp is sent only when editing an existing form, that is when formId is set.
        if(!TextUtils.isEmpty(bean.getFormId())){
            formParams.addField("timestamp",bean.getTimeStamp());
        }

        if(attachFiles != null && attachFiles.size() > 0){
            LinkedHashMap<String, File> files = new LinkedHashMap<>();
            // New local files with no server id are uploaded as files; every other entry is sent
            // as JSON metadata.
            for (AttachFileBean afb:attachFiles){
                if(TextUtils.isEmpty(afb.getId()) && "1".equals(afb.getIslocal())){
                    String fileName = afb.getName();
                    String filePath = afb.getUrl();
                    files.put(fileName,new File(filePath));
                }else{
                    JSONArray jsonArray = buildAttachmentJson(afb);
                    // Each attachment that is already on the server calls addField again under the
                    // same key; whether several of them survive depends on FormParams.
                    formParams.addField("contractAttachmentList",jsonArray.toString());
                }
            }
            formParams.appendFiles("contractFile", files);
        }

        formParams.putAll(contentMap);
        if(tempAttachmentList != null){
            formParams.addField("tempAttachmentList",tempAttachmentList.toString());
        }
        if(delattachFiles != null && delattachFiles.size() > 0){
            // Only the first deleted attachment's id is sent.
            formParams.addField("contractDelFileIds",delattachFiles.get(0).getId());
        }
        if("2".equals(bean.getContractType())){
            formParams.addField("ourTaxNo",bean.getOurTaxNo());
            formParams.addField("otherTaxNo",bean.getOtherTaxNo());
            formParams.addField("otherEmpName",bean.getOtherEmpName());
            formParams.addField("adminId",bean.getAdminId());
            formParams.addField("adminName",bean.getAdminName());
            // remark is added a second time for type "2" with the same value.
            formParams.addField("remark",bean.getRemark());
        }
        if(entryApplyNodeBean != null){
            formParams.addField("flowId", entryApplyNodeBean.getFlowId());
            formParams.addField("nextItemId", entryApplyNodeBean.getItemId());
        }
        HttpClientFactory.getInstance().createOaService(true)
                .submitContractForm(HttpClientFactory.buildEncodedMultipartParts(formParams, formParams.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new ContractSubmitObserver(this, context)));
    }


    public JSONArray buildAttachmentJson(AttachFileBean afb) {
        JSONArray jsonArr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cName", afb.getName());
            jsonObj.put("fullurl", afb.getFullurl());
            jsonObj.put("cUrl", afb.getUrl());
            jsonObj.put("cSize", afb.getCSize());
            jsonArr.put(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }

    public void loadContract(Context context, String contractId, String companyId, final EmployeeInfoBean bean, final EntryApplyActivity.ContractApplyCallback callback) {
        // A null id means a new contract: it reports false at once and sends no request.
        if (contractId == null) {
            callback.onResult(false, null);
            return;
        }
        HttpClientFactory.getInstance().createOaService(true)
                .queryContract(contractId, companyId)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new ContractLoadObserver(ContractPresenter.this, callback, contractId, bean)));
    }

    public static Logger getLogger(){
        return logger;
    }


}
