/*
 * IM callback for an article request that opens a web page either way. On failure it opens the
 * article's own url. On success it opens the String returned in the result. Both use the article's
 * h5Title as the title.
 */
package app.ai.view.message.listener;

import ai.bean.H5Message;

import com.jalverix.quarolor.ai.v.view.message.AiMessageArticleView;
import com.jalverix.quarolor.h5.NoticeWebViewAct;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

public class ArticleSendListener extends IMListener {
    public final AiMessageArticleView articleView;
    public final H5Message article;

    public ArticleSendListener(AiMessageArticleView articleView, H5Message article) {
        this.articleView = articleView;
        this.article = article;
    }

    @Override
    public void onFaild() {
        super.onFaild();
        articleView.getContext().startActivity(NoticeWebViewAct
                .createIntent(articleView.getContext(), article.url, article.h5Title));
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // The success result is cast to String and used as the URL. Any other result type throws
        // ClassCastException.
        articleView.getContext().startActivity(NoticeWebViewAct.createIntent(articleView.getContext(),
                (String) object, article.h5Title));
    }
}
