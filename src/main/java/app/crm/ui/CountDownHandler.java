/*
 * Drives the countdown text of a MyCountDownTimer through message 0. While the timer runs, each
 * message shows the remaining whole seconds with that number highlighted in orange, subtracts one
 * second and posts itself again after 1000 ms. Once under a second remains, it shows the icon and
 * the 签退 label. If the timer is not running, it shows 签到 instead.
 */
package app.crm.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.MyCountDownTimer;

import app.crm.util.CommonUtils;

public class CountDownHandler extends Handler
{
	public final MyCountDownTimer timer;

	public CountDownHandler(MyCountDownTimer timer, Looper looper)
	{
		super(looper);
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 0)
		{
			if (MyCountDownTimer.getRunning(this.timer))
			{
				// This is integer division. With 2500 ms left it shows 2 and leaves 1500; with 999
				// ms left it gives 0 and ends the countdown.
				if (this.timer.remainingMillis / 1000 > 0)
				{
					this.timer.setTextColor(this.timer.getResources().getColor(R.color.crm_textbg1));
					String txt = String.format("等待%s秒后签退", String.valueOf(this.timer.remainingMillis / 1000));
					this.timer.setText(
							CommonUtils.highlightKeyword(txt, String.valueOf(this.timer.remainingMillis / 1000), Color.rgb(255, 130, 1))
					);  //设置文本信息
					this.timer.remainingMillis -= 1000L;
					MyCountDownTimer.getTimerHandler(this.timer).sendEmptyMessageDelayed(0, 1000L);
				}
				else
				{
					MyCountDownTimer.getIcon(this.timer).setVisibility(View.VISIBLE);
					this.timer.setText("签退");
					this.timer.setTextColor(this.timer.getResources().getColor(R.color.crm_tab_selectbg));
				}
			}
			else
			{
				this.timer.setText("签到");
				this.timer.setTextColor(this.timer.getResources().getColor(R.color.crm_tab_selectbg));
			}
		}
	}
}
