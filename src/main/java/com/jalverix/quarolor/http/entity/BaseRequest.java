/*
 * Describes one HTTP request, with its URL, a Class stored as T, and flags for HTTPS, progress
 * display, caching and retry, assembled through the nested fluent Builder.
 */
package com.jalverix.quarolor.http.entity;

public class BaseRequest {
    public String url;
    public Class T;
    public boolean isHttps;
    public boolean needShowProgress;
    public boolean needCach;
    public boolean needRetry;

    public BaseRequest(Builder builder){

    }

    public static final class Builder {
        public String url;
        public Class T;
        /**
         * Defaults are no retry, no HTTPS and no caching, with progress shown unless
         * isNeedShowProgress(false) is called.
         */
        public boolean needRetry = false;
        public boolean isHttps = false;
        public boolean needShowProgress = true;
        public boolean needCach = false;

        public Builder() {

        }

        public Builder isNeedRetry(boolean needRetry) {
            this.needRetry = needRetry;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.isHttps = https;
            return this;
        }

        public Builder isNeedShowProgress(boolean needShowProgress) {
            this.needShowProgress = needShowProgress;
            return this;

        }

        public Builder isNeedCach(boolean needCach) {
            this.needCach = needCach;
            return this;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;

        }

        /**
         * Hands this builder to the BaseRequest constructor; each setter returns the same builder,
         * so the calls can be chained before this one.
         */
        public BaseRequest builder(){
            return new BaseRequest(this);
        }
    }
}
