package com.jalverix.quarolor.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.QuestionInfoActivity;
import com.jalverix.quarolor.activity.QuestionListInfoActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.home.activity.NewsListAct;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import app.home.listener.NewsListPtrHandler;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tax news (tile ny0006) and common questions (tile ny0007), read from the common server. */
@RunWith(StandInRunner.class)
public class NewsAndQuestionsJobTest {
    private Activity home;

    @Before
    public void logIn() throws Exception {
        Intent afterLogin = AppDriver.login("13800000001", "Zhou@2024");
        home = AppDriver.open(Class.forName(afterLogin.getComponent().getClassName()).asSubclass(Activity.class), afterLogin);
    }

    /** The news list shows the server's articles; an article opens in the titled web view, with its share icon. */
    @Test
    public void newsListOpensArticle() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0006", "财税资讯", 0));
        NewsListAct news = AppDriver.follow(NewsListAct.class, 5);
        // The screen refreshes itself 100 ms after opening, by scrolling the pull header in (an animation the paused
        // clock of Robolectric never ends); the test pulls to refresh instead, which starts the same load.
        new NewsListPtrHandler(news).onRefreshBegin(NewsListAct.getPtrFrame(news));
        ListView list = news.findViewById(R.id.news_list);
        AppDriver.idleUntil(() -> NewsListAct.getAdapter(news).getCount() >= 3, 20);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent article = AppDriver.nextStarted(5);
        assertEquals(ShowTitleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("WebViewUrl").startsWith("https://news.corp.example/finance/"));
        ShowTitleWebviewActivity page = AppDriver.open(ShowTitleWebviewActivity.class, article);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivRight).getVisibility());
    }

    /** The questions screen has a tab per question type and lists the first type's questions; a vote on an answer is counted. */
    @Test
    public void questionsByType() {
        HomeParentFragment.handleAppClick(home, new AppAplication("ny0007", "常见问题", 0));
        QuestionInfoActivity questions = AppDriver.follow(QuestionInfoActivity.class, 5);
        AppDriver.idleUntil(() -> questions.tabLayout.getChildCount() >= 2 && !questions.pages.get(0).items.isEmpty(), 20);
        assertEquals("发票开具", ((TextView) questions.tabLayout.getChildAt(0)).getText().toString());
        assertEquals("开票时提示税控设备未连接怎么办？", questions.pages.get(0).items.get(0).question);

        ListView list = questions.pages.get(0).listView;
        list.performItemClick(null, 0, 0);
        QuestionListInfoActivity answer = AppDriver.follow(QuestionListInfoActivity.class, 5);
        AppDriver.click(answer, R.id.rb_yes);
        AppDriver.idleUntil(() -> Json.num(question("开票时提示税控设备未连接怎么办？"), "useful", 0) == 1, 20);
    }

    private static JsonObject question(String text) {
        return StandInRunner.server().store().findOne("cmQuestions", q -> text.equals(Json.str(q, "question")));
    }
}
