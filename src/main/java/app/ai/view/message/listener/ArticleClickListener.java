/*
 * Click handler that asks the article message view to open the article captured when the listener
 * was made.
 */
package app.ai.view.message.listener;

import android.view.View;

import ai.bean.H5Message;

import com.jalverix.quarolor.ai.v.view.message.AiMessageArticleView;

public class ArticleClickListener implements View.OnClickListener {
    public final AiMessageArticleView articleView;
    public final H5Message article;

    public ArticleClickListener(AiMessageArticleView articleView, H5Message article) {
        this.articleView = articleView;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The article is fixed at construction, so a rebound view needs a new listener.
        AiMessageArticleView.accessOpenArticle(articleView, article);
    }
}
