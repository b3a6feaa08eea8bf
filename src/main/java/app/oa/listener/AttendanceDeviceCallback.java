/*
 * Handles the result of the device check that runs before an attendance sign. A true result moves
 * on to the sign step. A false result asks the user to clock in with a photo and shows a prompt
 * together with a camera permission explanation.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.download.FinishCallback;

public class AttendanceDeviceCallback implements FinishCallback<Boolean> {

    public final AttendanceActivityV2 activity;

    public AttendanceDeviceCallback(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean aBoolean) {
        // aBoolean is unboxed here, so a null result throws.
        if (aBoolean) {
            activity.selectSign();
        } else {
            activity.takePhotosPop("公司已开启设备异常拍照考勤打卡功能\n检测到您的设备异常，请拍照打卡", "检测到您的设备异常，公司已开启设备异常拍照考勤打卡功能，需要获取您的相机/摄像头权限，请点击下一步进行授权。");
        }
    }

}
