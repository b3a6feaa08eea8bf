package app.home.listeners;

import android.net.Uri;

import com.jalverix.quarolor.h5.UserCenterVIPActivity;
import com.jalverix.quarolor.home.fragment.MineFragment;

import app.crm.service.ServerUrls;
import app.util2.AppUtils;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Handles the auth look-up for the member page. uSnap is sent back as the u_snap query value.
 */
public class MineAuthLookCallback extends ApiCallback<ResponseBody> {

    public final MineFragment fragment;
    public final String uSnap;

    public MineAuthLookCallback(MineFragment fragment, String uSnap) {
        this.fragment = fragment;
        this.uSnap = uSnap;

    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        String result = jsonObject.getString("result");
        // Only the literal result "success" builds the look URL. optString yields "" for a missing
        // online or offline entry, so those parameters may be empty.
        if (result.equals("success")) {
            JSONObject data = jsonObject.getJSONObject("data");
            String redirect_online = data.optString("online");
            String redirect_offline = data.optString("offline");
            // The values are URL-encoded before insertion.
            final String url = String.format("%su/v1/auth/look?redirect_online=%s&redirect_offline=%s&u_snap=%s",
                    ServerUrls.userCenterUrl,
                    Uri.encode(redirect_online),
                    Uri.encode(redirect_offline),
                    uSnap);
            fragment.startActivity(UserCenterVIPActivity.createIntent(MineFragment.getHostContext(fragment), url));
        } else {
            // Any other result uses the same QR-URL-or-toast fallback as the login callback.
            if (AppUtils.isEmpty(MineFragment.getQrUrl(fragment))) {
                fragment.showToast("很抱歉，我们没有获取到会员信息的地址，请联系您的服务单位！");
            } else {
                fragment.startActivity(UserCenterVIPActivity.createIntent(MineFragment.getHostContext(fragment), MineFragment.getQrUrl(fragment)));
            }

        }
    }
}
