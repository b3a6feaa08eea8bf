package app.net;

/**
 * 回调处理模板。
 */
public abstract class ApiCallback<T> {

    /**
     * @param result 接口返回值
     * @throws Exception 处理出错时抛出
     */
    public abstract void success(T result) throws Exception;

    /**
     * 异常处理。默认为空
     *
     * @param throwable 异常
     */
    public void failure(Throwable throwable) {

    }

    /**
     * 失败处理。默认为空
     */
    public void failure() {

    }

}
