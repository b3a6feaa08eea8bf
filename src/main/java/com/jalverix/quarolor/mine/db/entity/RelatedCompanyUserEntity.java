/*
 * Builds a user entity from JSON that also lists related companies. It joins their names into one
 * display string. If the base entity has no company id, it resolves one through UserCache. The
 * first choice is the entry whose employeeId equals the user's eid; otherwise the last entry is
 * used.
 */
package com.jalverix.quarolor.mine.db.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedCompanyUserEntity extends UserEntity{

    /**
     * Names joined with "、", for example entries "A" and "B" give "A、B"; an empty list gives "".
     */
    public String companyNames;

    public RelatedCompanyUserEntity(JSONObject json) throws JSONException{
        super(json, "");
        // The loop reads this array's length, so the JSON must contain a "companyList" array.
        JSONArray companyArray = json.optJSONArray("companyList");
        String lastCompanyId = null;
        StringBuilder builder = new StringBuilder();
        for(int index = 0; index < companyArray.length(); index ++){
            if(builder.length() != 0)builder.append("、");
            JSONObject jsonObject = companyArray.getJSONObject(index);
            String companyName = jsonObject.optString("companyName");
            String companyId = jsonObject.optString("companyId");
            builder.append(companyName);
            // Once a company id is set, later entries only add their names, and lastCompanyId
            // stops moving.
            if(TextUtils.isEmpty(getCompanyId())){
                if(TextUtils.equals(getEid(), jsonObject.optString("employeeId"))){
                    // findCompanyId can return "", which leaves the id empty so later entries keep
                    // trying.
                    setCompanyId(findCompanyId(companyId, true));
                }
                lastCompanyId = companyId;
            }
        }
        // If no entry matched the eid, the last entry seen while the id was still empty is tried.
        if(TextUtils.isEmpty(getCompanyId()) && !TextUtils.isEmpty(lastCompanyId)){
            setCompanyId(findCompanyId(lastCompanyId, true));
        }
        companyNames = builder.toString();
    }

    public String getCompanyNames(){
        return companyNames;
    }

    /**
     * Never returns null. An empty id gives "", and a cached company gives its id or "".
     * Otherwise, with isFindRelated set, the related company's non-empty id is used, and every
     * other case gives "".
     */
    public final String findCompanyId(String id, boolean isFindRelated){
        if(TextUtils.isEmpty(id))return "";
        UserInfo.UserBean.CompanyBean companyBean = UserCache.getInstance().findCompany(id);
        if(companyBean != null){
            return TextUtils.isEmpty(companyBean.getCompanyId()) ? "" : companyBean.getCompanyId();
        } else if(isFindRelated){
            RelatedCompanyInfo relatedCompanyInfo = UserCache.getInstance().getRelatedCompany(id);
            if(relatedCompanyInfo != null && !TextUtils.isEmpty(relatedCompanyInfo.companyId)){
                return relatedCompanyInfo.companyId;
            }
        }
        return "";
    }
}
