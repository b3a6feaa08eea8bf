/*
 * A row for a URL-override list that pairs a fixed label with an editable URL field. create
 * inflates the row, stores the URL id as the view tag and shows the label that labelFor maps from
 * that id. updateHint later uses the tag to decide which row takes a new hint. getUrl returns the
 * typed text, or the hint when nothing is typed, so the hint works as the row's current value.
 */
package com.jalverix.config.lab.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class LabUrlItem extends LinearLayout {

    /**
     * Stays null until onFinishInflate runs, so getUrl and updateHint work only on an inflated
     * row.
     */
    public EditText urlEdit;

    public LabUrlItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        urlEdit = (EditText) findViewById(R.id.et_url);
    }

    /**
     * Inflates with attachToRoot false, so the caller must add the row to parent itself. The tag
     * set here is the key that updateHint compares against.
     */
    public static LabUrlItem create(Context context, ViewGroup parent, String labUrlId) {
        LabUrlItem item = (LabUrlItem) LayoutInflater.from(context).inflate(R.layout.item_lab_url, parent, false);
        item.setTag(labUrlId);
        TextView tag = (TextView) item.findViewById(R.id.tag);
        tag.setText(labelFor(labUrlId));
        return item;
    }

    /**
     * Maps a known URL id to its Chinese display label and returns an empty string for any unknown
     * id. The id must not be null, because a switch on a null String throws NullPointerException.
     */
    public static String labelFor(String labUrlId) {
        String label = "";
        switch (labUrlId) {
            case "COMMONSERVERURL":
                label = "综合平台";
                break;
            case "OA_SVR_URL":
                label = "OA";
                break;
            case "USERCENTER":
                label = "用户中心";
                break;
            case "IM":
                label = "消息中心";
                break;
            case "NUOYAN":
                label = "诺言";
                break;
            case "FRIEND":
                label = "好友";
                break;
            case "ACTIVITY":
                label = "活动中心";
                break;
            case "FzTaxAddress":
                label = "福州税务";
                break;
            case "URL_MALL":
                label = "商城地址";
                break;
            case "URL_JSKP":
                label = "极速开票地址";
                break;
            case "GUOSHUI_SERVICE_PT":
                label = "国税服务平台";
                break;
            case "ACCOUNT":
                label = "云记账";
                break;
            case "WEIXIN":
                label = "微信服务";
                break;
            case "INVOICE":
                label = "电子发票";
                break;
            case "DAIINVOICE":
                label = "发票代开";
                break;
            case "URL_VIP":
                label = "会员制";
                break;
            case "URL_SCORE":
                label = "积分地址";
                break;
            case "INVOICE_INSPECTION":
                label = "发票检查";
                break;
            case "FUWUXUFEI":
                label = "服务续费";
                break;
            case "DOOR_COLLECTION":
                label = "上门采集";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Typed text wins; otherwise the hint is returned. For example, an empty field with hint "a"
     * returns "a". An empty field with no hint set would fail on getHint().toString().
     */
    public String getUrl() {
        String input = urlEdit.getText().toString();
        return TextUtils.isEmpty(input) ? urlEdit.getHint().toString() : input;
    }

    /**
     * Every row clears its typed text, but only the row whose tag equals labUrlId takes the new
     * hint. Sending the call to all rows therefore resets every input and updates one value.
     * TextUtils.equals treats two nulls as equal.
     */
    public void updateHint(String labUrlId, String url) {
        urlEdit.setText("");
        if (TextUtils.equals(labUrlId, (String) getTag())) {
            urlEdit.setHint(url);
        }
    }

}
