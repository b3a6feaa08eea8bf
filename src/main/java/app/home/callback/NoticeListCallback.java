/*
 * Handles the notice-list response for HomeNuoyanFragment. It ends the loading state, then hands
 * forwardNotices either the received notices or an empty list, which is sent when the result is
 * not "true" and when the request fails.
 */
package app.home.callback;

import android.view.View;

import com.jalverix.quarolor.bean.OAUnNoticeItem;
import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.http.entity.BaseRespone;

import app.util2.OrientationUtils;
import app.net.ApiCallback;
import app.util2.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * 查询通知列表回调
 */
public class NoticeListCallback extends ApiCallback<BaseRespone<List<OAUnNoticeItem>>> {
    public final HomeNuoyanFragment fragment;

    public NoticeListCallback(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(BaseRespone<List<OAUnNoticeItem>> resp) throws Exception {
        // Loading ends before the activity check, so the indicator clears even when the screen is
        // gone and no notices are forwarded.
        fragment.finishLoading(View.INVISIBLE);
        if (!OrientationUtils.isActivityAlive(fragment.mainActivity)) {
            return;
        }
        // Any result other than the string "true", null included, sends an empty list and shows
        // the server's message as a toast.
        if ("true".equals(resp.getResult())) {
            HomeNuoyanFragment.forwardNotices(fragment, fragment.noticeStub, resp.getData());
        } else {
            HomeNuoyanFragment.forwardNotices(fragment, fragment.noticeStub, Collections.<OAUnNoticeItem>emptyList());
            AppUtils.showToast(fragment.getActivity(), resp.getMessage());
        }
    }

    /**
     * Only the no-argument failure is overridden; failure(Throwable) keeps ApiCallback's empty
     * default.
     */
    @Override
    public void failure() {
        HomeNuoyanFragment.forwardNotices(fragment, fragment.noticeStub, Collections.<OAUnNoticeItem>emptyList());
        fragment.finishLoading(View.INVISIBLE);
    }
}
