package com.jalverix.quarolor.im.ui.activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.quarolor.data.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Search from the Messages tab: the "综合" page finds chat records and colleagues. */
@RunWith(StandInRunner.class)
public class MessageSearchJobTest {

    /** 周明 searches a word of 李娜's message, then her name: the record of her chat, then she herself is found. */
    @Test
    public void findsMessageAndColleague() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String word = "报销单" + System.nanoTime() % 100000;
            lina.sendText(IMLoginManager.instance().getIMId(), "请把" + word + "发我");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, word) >= 0, 10);

            AppDriver.click(messages.rootView.findViewById(R.id.rl_root_search));
            MessageSearchAct search = AppDriver.follow(MessageSearchAct.class, 5);
            // one search box: the layout's other screen's row (searchcontent) is not shown here
            org.junit.Assert.assertFalse(search.findViewById(R.id.searchcontent).isShown());
            search.searchInput.setText(word);
            // a chat's hits come as one result holding that chat's matched messages
            AppDriver.idleUntil(() -> found(search, r -> r.getSearchResultData() instanceof java.util.List
                    && !((java.util.List<?>) r.getSearchResultData()).isEmpty()
                    && ("1_" + lina.id).equals(((TSearchResult) ((java.util.List<?>) r.getSearchResultData()).get(0)).getSessionKey())), 10);

            search.searchInput.setText("李娜");
            AppDriver.idleUntil(() -> found(search, r -> r.getSearchResultData() instanceof UserEntity
                    && ((UserEntity) r.getSearchResultData()).getImId() == lina.id), 10);
        }
    }

    private static boolean found(MessageSearchAct search, java.util.function.Predicate<TSearchResult> match) {
        for (TSearchResult result : search.showFragment.results) {
            if (match.test(result)) {
                return true;
            }
        }
        return false;
    }
}
