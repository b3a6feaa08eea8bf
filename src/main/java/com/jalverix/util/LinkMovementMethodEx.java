/*
 * Extends LinkMovementMethod so that link clicks can be redirected. SpanDelegate forwards every
 * Spannable call to a wrapped spannable. When the first ClickableSpan lookup hit is a URLSpan, it
 * is replaced by the shared UrlSpanProxy. On click, the proxy asks its owning delegate for a
 * LinkMovementMethodEx and calls handleClick with the real URLSpan. If there is none, it falls
 * back to that span's own onClick.
 */
package com.jalverix.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class LinkMovementMethodEx extends LinkMovementMethod {
    /**
     * 处理超链点击；本类中没有实现，调用即抛出异常
     * @param widget 点击事件的所在视图
     * @param url 点击超链的数据
     */
    public void handleClick(View widget, URLSpan url) {
        throw new NullPointerException();
    }

    public LinkMovementMethodEx() { super(); }

    /**
     * 转发给内部的Spannable，取ClickableSpan时把第一个URLSpan换成代理
     */
    static class SpanDelegate implements Spannable{
        /**
         * A zero-length placeholder, so a new delegate answers length() and getSpans without a
         * null check.
         */
        public static final Spannable EMPTY = new SpannableString("");
        public static SpanDelegate INSTANCE = new SpanDelegate();
        /**
         * Read by UrlSpanProxy.onClick through getMovementMethod; while null, clicks go straight
         * to the original URLSpan.
         */
        public LinkMovementMethodEx movementMethod;
        public Spannable spannable;
        
        public SpanDelegate(){
            spannable  = EMPTY;
        }
        
        public static LinkMovementMethodEx getMovementMethod(SpanDelegate self){
            return self.movementMethod;
        }
        @Override
        public int length() {
            return spannable.length();
        }

        @Override
        public char charAt(int index) {
            return spannable.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return spannable.subSequence(start, end);
        }

        @Override
        public void setSpan(Object what, int start, int end, int flags) {
            spannable.setSpan(what, start, end, flags);
        }

        @Override
        public void removeSpan(Object what) {
            spannable.removeSpan(what);
        }

        @Override
        public int nextSpanTransition(int start, int limit, @SuppressWarnings("rawtypes") Class type) {
            return spannable.nextSpanTransition(start, limit, type);
        }

        @Override
        public <T> T[] getSpans(int start, int end, Class<T> type) {
            T[] spans = spannable.getSpans(start, end, type);
            // Only an exact ClickableSpan.class query is rewritten, and only element 0. For
            // example, [URLSpan u, other] becomes [proxy wrapping u, other]. A query for
            // URLSpan.class or another type is returned untouched.
            if(!(spans==null || spans.length <=0 || type != ClickableSpan.class || !(spans[0] instanceof URLSpan))){
                spans[0] = UrlSpanProxy.wrap(this, spans[0]);
            }
            return spans;
        }

        @Override
        public int getSpanStart(Object tag) {
            return spannable.getSpanStart(tag);
        }

        @Override
        public int getSpanFlags(Object tag) {
            return spannable.getSpanFlags(tag);
        }

        @Override
        public int getSpanEnd(Object tag) {
            return spannable.getSpanEnd(tag);
        } 
    }
    /**
     * 共用的URLSpan代理，点击时交给LinkMovementMethodEx处理，没有时交给原URLSpan
     */
    static class UrlSpanProxy extends URLSpan{
        /**
         * One instance is shared by all delegates, so each wrap call overwrites owner and
         * original. A click therefore acts on the span most recently returned by getSpans.
         */
        public static UrlSpanProxy instance;
        public URLSpan original;
        public SpanDelegate owner;
        @SuppressWarnings("unchecked")
        public static <T> T wrap(SpanDelegate owner, T origin){
            if(instance == null) instance = new UrlSpanProxy("");
            try {
                instance.owner = owner;
                // A non-URLSpan origin is returned as is, but the owner field has already been
                // replaced.
                if( origin instanceof URLSpan )instance.original = (URLSpan)origin;else return origin;
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            return (T)instance;
        }
        public UrlSpanProxy(String url) {
            // The proxy's own URL is empty; the real target stays in original.
            super(url);
        }
         
        @Override
        public void onClick(View widget) {
            // A missing owner or movement method both lead to the else branch.
            LinkMovementMethodEx oMethod = this.owner==null?null:SpanDelegate.getMovementMethod(this.owner);
            if(oMethod!=null)oMethod.handleClick(widget, this.original);
            else this.original.onClick(widget);
        }
    }   
}
