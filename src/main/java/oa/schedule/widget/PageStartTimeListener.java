package oa.schedule.widget;

/**
 * @desc: PageStartTimeListener 描述：周月历回调获取当前页的开始与结束时间
 */
public interface PageStartTimeListener {
    /**
     * 获取当前页面
     *
     * @param startTime
     * @param endTime
     */
    void onPageStartTime(String startTime, String endTime);
}
