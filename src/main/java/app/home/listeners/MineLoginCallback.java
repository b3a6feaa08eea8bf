package app.home.listeners;

import com.jalverix.quarolor.h5.UserCenterVIPActivity;
import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

import app.crm.service.ServerUrls;
import app.util2.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Login callback for the member page. Both outcomes open a web page or show a toast, so every path
 * leaves the user with a visible result.
 */
public class MineLoginCallback extends IMListener<String> {

    public final MineFragment fragment;

    public MineLoginCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFaild() {
        super.onFaild();
        // Page type 2 falls back to the user-center login page. Its redirect value is percent-encoded
        // before the URL is handed to the activity.
        if (MineFragment.getPageType(fragment) == 2) {
            try {
                final String url = String.format("%s%s%s",
                        ServerUrls.userCenterUrl,
                        "Contents/usercenter/wap/allow/entrance/login.jsp?redirecturl=",
                        URLEncoder.encode("jifenwap", "UTF-8"));
                fragment.startActivity(UserCenterVIPActivity.createIntent(MineFragment.getHostContext(fragment), url));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Other page types fall back to the QR URL when one is set, and show a toast when it
            // is empty.
            if (AppUtils.isEmpty(MineFragment.getQrUrl(fragment))) {
                fragment.showToast("很抱歉，我们没有获取到会员信息的地址，请联系您的服务单位！");
            } else {
                fragment.startActivity(UserCenterVIPActivity.createIntent(MineFragment.getHostContext(fragment), MineFragment.getQrUrl(fragment)));
            }
        }
    }

    @Override
    public void onSuccess(String success) {
        super.onSuccess(success);

        // 执行跳转个人中心
        if (MineFragment.getPageType(fragment) == 2) {
            fragment.startActivity(UserCenterVIPActivity.createIntent(MineFragment.getHostContext(fragment), success));
        } else {
            MineFragment.loadWithProgress(fragment, success);

        }
    }
}
