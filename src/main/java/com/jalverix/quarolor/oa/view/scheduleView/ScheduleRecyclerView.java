/*
 * Adds a top check to the load-more list and reports focus moves between its children to the
 * view's focus-change listener. The old child is reported as losing focus and the newly focused
 * view as gaining it.
 */
package com.jalverix.quarolor.oa.view.scheduleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

/**
 * 自定义日程的列表:
 * isAtTop 获取顶部是否到达
 * requestChildFocus 重写父类方法,在设置View的focus的时候,更新焦点改变的item回调
 */
public class ScheduleRecyclerView extends LoadMoreRecyclerView {

  public ScheduleRecyclerView(Context context) {
    this(context, null);
  }

  public ScheduleRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScheduleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public boolean isAtTop() {
    // A vertical scroll offset of zero means no content has been scrolled past the top.
    return computeVerticalScrollOffset() == 0;
  }

  @Override public void requestChildFocus(View child, View focused) {
    // Taken before super moves the focus, since afterwards getFocusedChild would return the new
    // child.
    View oldChild = getFocusedChild();
    super.requestChildFocus(child, focused);
    if (getOnFocusChangeListener() != null) {
      // This is null on the first focus, so only the gain is reported.
      if (oldChild != null) {
        getOnFocusChangeListener().onFocusChange(oldChild, false);
      }
      getOnFocusChangeListener().onFocusChange(focused, true);
    }
  }
}
