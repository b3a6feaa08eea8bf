/*
 * Shows an article message as a row whose text is the article title, and opens the article on tap.
 * bind sets the title and attaches an ArticleClickListener built from this view and the message;
 * openArticle passes the message's url and login requirement to LoginFlow, with an
 * ArticleSendListener for the outcome. The item_ai_article_message layout must have this class as
 * its root so that create's cast succeeds.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import ai.bean.H5Message;
import ai.bean.Message2;
import app.ai.view.message.listener.ArticleClickListener;
import app.ai.view.message.listener.ArticleSendListener;
import app.auth.user.LoginFlow;

public class AiMessageArticleView extends LinearLayout {

    public ImageView avatar;
    public TextView messageText;

    public AiMessageArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void accessOpenArticle(AiMessageArticleView view, H5Message message) {
        view.openArticle(message);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        avatar = findViewById(R.id.iv_avatar);
        messageText = findViewById(R.id.tv_message);
    }

    public void bind(Message2 content){
        // Messages that are not H5Message are ignored, so the row keeps whatever a previous bind
        // displayed.
        if (content instanceof H5Message){
            H5Message message = (H5Message) content;
            // Outgoing articles get no title or click handler; a recycled view has both cleared.
            if (!message.outgoing){
                messageText.setText(message.title);
                setOnClickListener(new ArticleClickListener(this,message));
            } else {
                messageText.setText(null);
                setOnClickListener(null);
            }
        }
    }

    public final void openArticle(H5Message message){
        // The context is cast to Activity, so the view must be inflated with an Activity context;
        // needLogin is passed as 1 when set and 0 otherwise.
        LoginFlow.verifyAndLogin((Activity) getContext(),
                message.needLogin ? 1 : 0,
                message.url,
                null,
                new ArticleSendListener(this,message));
    }

    public static AiMessageArticleView create(Context context, ViewGroup parent){
        return (AiMessageArticleView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_article_message,parent,false);
    }
}
