/*
 * CheckableItem that gathers a session id, remark, title, location, address and a list of image
 * beans. The image list is created empty with the object and never replaced, so getImages returns
 * the same live list that addImagesFromJson appends to.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.kaoqin.TImageFileBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.common.model.CheckableItem;

public class ImageUploadResult extends CheckableItem {
    public String sessionId;
    public String remark;
    public List<TImageFileBean> images = new ArrayList<>();
    public String title;
    public String location;
    public String address;

    public ImageUploadResult(boolean anew, String tag) {
        super(anew, tag);
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<TImageFileBean> getImages() {
        return images;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Adds one bean per array element, in order, built from optJSONObject, which yields null for
     * an element that is not a JSON object. Repeated calls append rather than clear, and the array
     * must not be null.
     */
    public void addImagesFromJson(JSONArray photos) {
        for (int i = 0; i < photos.length(); i++) {
            images.add(TImageFileBean.getTImageFileBean(photos.optJSONObject(i)));
        }
    }
}
