/*
 * Immutable description of a related company, built from server JSON by from(). It can be sorted
 * by first letter and passed as a Parcelable. Identity is the company id alone: equals and
 * hashCode ignore every other field.
 */
package com.jalverix.quarolor.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util2.AppUtils;
import app.util.SortItemComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedCompanyInfo implements Parcelable {

    public final String companyId;
    public final String companyName;
    public final String parentId;
    public final String taxnum;
    public final String firstLetter;

    public static RelatedCompanyInfo from(JSONObject jcom) throws JSONException {
        // getString throws JSONException on a missing key, and an empty id or name is rejected
        // below. parentId and taxnum fall back to "" through optString.
        final String companyId = jcom.getString("companyId");
        final String companyName = jcom.getString("companyName");
        if (TextUtils.isEmpty(companyId) || TextUtils.isEmpty(companyName)) {
            throw new JSONException("Invalid " + jcom);
        }
        return new RelatedCompanyInfo(companyName, companyId,
                jcom.optString("parentId"), jcom.optString("taxnum"));
    }

    public static RelatedCompanyInfo[] from(JSONArray jcoms) throws JSONException {
        List<RelatedCompanyInfo> coms = new ArrayList<>(jcoms.length());
        for (int i = 0; i < jcoms.length(); i++) {
            // One invalid element throws and discards the whole array, and a non-object element
            // fails the cast with ClassCastException.
            coms.add(from((JSONObject) jcoms.get(i)));
        }
        return coms.toArray(new RelatedCompanyInfo[0]);
    }

    /**
     * The argument order is name before id, unlike the field order. firstLetter is computed from
     * the company name by AppUtils.getFirstLetter.
     */
    public RelatedCompanyInfo(String companyName, String companyId, String parentId, String taxnum) {
        this(companyName, companyId, parentId, taxnum, AppUtils.getFirstLetter(companyName));
    }

    public RelatedCompanyInfo(String companyName, String companyId, String parentId,
                               String taxnum, String firstLetter) {
        this.companyName = companyName;
        this.companyId = companyId;
        this.parentId = parentId;
        this.taxnum = taxnum;
        this.firstLetter = firstLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public static Comparator<RelatedCompanyInfo> getPyComparator() {
        return new Comparator<RelatedCompanyInfo>() {
            @Override
            public int compare(RelatedCompanyInfo c1, RelatedCompanyInfo c2) {
                // Equal references give 0 and null sorts first. Otherwise the first letters and
                // then the names are handed to SortItemComparator.
                if (c1 == c2) {
                    return 0;
                }
                if (c1 == null) {
                    return -1;
                }
                if (c2 == null) {
                    return 1;
                }
                return SortItemComparator.compareSortKeys(c1.getFirstLetter(), c2.getFirstLetter(),
                        c1.companyName, c2.companyName);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads these back in this exact order. firstLetter travels
        // in the parcel, so it is not recomputed.
        dest.writeString(companyName);
        dest.writeString(companyId);
        dest.writeString(parentId);
        dest.writeString(taxnum);
        dest.writeString(firstLetter);
    }

    private RelatedCompanyInfo(Parcel p) {
        companyName = p.readString();
        companyId = p.readString();
        parentId = p.readString();
        taxnum = p.readString();
        firstLetter = p.readString();
    }

    @Override
    public int hashCode() {
        // Uses only companyId, matching equals, so two entries with the same id but different
        // names collapse into one in a HashSet.
        return null == companyId ? 0 : companyId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof RelatedCompanyInfo)) {
            return false;
        }
        // Subclass instances can compare equal too, because instanceof accepts them.
        return companyId.equals(((RelatedCompanyInfo)obj).companyId);
    }

    /**
     * Android reads this static CREATOR field to recreate instances and arrays from a Parcel.
     */
    public static final Creator<RelatedCompanyInfo> CREATOR = new Creator<RelatedCompanyInfo>() {
        @Override
        public RelatedCompanyInfo createFromParcel(Parcel source) {
            return new RelatedCompanyInfo(source);
        }

        @Override
        public RelatedCompanyInfo[] newArray(int size) {
            return new RelatedCompanyInfo[size];
        }
    };
}
