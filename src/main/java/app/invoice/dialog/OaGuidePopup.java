/*
 * Shows one full-screen guide image chosen by a string key, and records through LoginPrefs that
 * this guide has been seen. showGuide sets guideKey, picks the image, calls setFlagFalse for that
 * key and shows the popup in the centre of the screen. The 我知道了 button dismisses it through
 * GuideDismissListener, which reads the context and guideKey back through the static getters and
 * writes the same flag again. For this reason guideKey has to be set by showGuide before that
 * button can be pressed.
 */
package app.invoice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;

import app.prefs.LoginPrefs;

/**
 * OA 模块首次进入引导弹窗。
 *
 * 根据 guideKey 展示对应引导图：
 *   "oa_first_enter_pending"  — 待处理页引导图
 *   其他                      — 我发起页引导图
 */
public class OaGuidePopup extends PopupWindow {

    // ── 视图 ──
    public Context context;
    public View contentView;
    public ImageView guideImage;

    // ── 当前引导标志 key ──
    public String guideKey;

    // ─────────────────────────────────────────────────────────────
    // 构造
    // ─────────────────────────────────────────────────────────────

    public OaGuidePopup(Context context) {
        this.context = context;

        contentView = View.inflate(this.context, R.layout.popupwindow_oa_guide, null);
        setContentView(contentView);
        // Width and height both match the parent, so the popup covers the whole window it is shown
        // in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        guideImage = contentView.findViewById(com.jalverix.quarolor.R.id.iv);

        // "我知道了" — 关闭并写入标志
        contentView.findViewById(R.id.iv_i_know).setOnClickListener(new GuideDismissListener(this));
    }

    // ─────────────────────────────────────────────────────────────
    // 静态辅助（供点击监听访问字段）
    // ─────────────────────────────────────────────────────────────

    public static Context getContext(OaGuidePopup popup){
        return popup.context;
    }

    public static String getGuideKey(OaGuidePopup popup){
        return popup.guideKey;
    }

    // ─────────────────────────────────────────────────────────────
    // 公开方法
    // ─────────────────────────────────────────────────────────────

    // 在屏幕中央展示引导弹窗
    public void showAtCenter(View anchor) {
        // Zero offsets together with CENTER gravity place the popup in the middle of the anchor's
        // window.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示对应引导弹窗，并立即为该 key 写入标志。
     *
     * @param anchor   相对定位锚点 View
     * @param guideKey 引导标识（见类文档）
     */
    public void showGuide(View anchor, String guideKey) {
        // A null or empty key leaves the popup hidden and keeps any earlier guideKey and image.
        if (TextUtils.isEmpty(guideKey)) return;

        this.guideKey = guideKey;

        // The "oa_first_enter_mysend" case and the default case set the same image, so only the
        // pending key shows a different picture.
        switch (this.guideKey) {
            case "oa_first_enter_pending":
                guideImage.setImageResource(R.mipmap.oa_guide_pending);
                break;
            case "oa_first_enter_mysend":
                guideImage.setImageResource(R.mipmap.oa_guide_my_send);
                break;
            default:
                guideImage.setImageResource(R.mipmap.oa_guide_my_send);
                break;
        }

        // 展示前写入标志
        LoginPrefs.setFlagFalse(context, this.guideKey);
        // The flag is written before the popup appears, so it is already set even if the user
        // never taps the close button.
        showAtCenter(anchor);
    }

}
