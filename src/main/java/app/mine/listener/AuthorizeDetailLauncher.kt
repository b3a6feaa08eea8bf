/*
 * Acts as the adapter's item callback and opens the detail screen that matches the item's type for
 * a result. It uses REQUEST_CODE_AU for a TSystemAuthorize and REQUEST_CODE_ACC for a
 * TAccAuthorize, and it ignores items of any other type.
 */
package app.mine.listener

import com.jalverix.quarolor.mine.activity.AccAuthorizeDetailedAct
import com.jalverix.quarolor.mine.activity.AuthorizeManageAct
import com.jalverix.quarolor.mine.activity.SysAuthorizeDetailedAct
import com.jalverix.quarolor.mine.struct.TAccAuthorize
import com.jalverix.quarolor.mine.struct.TSystemAuthorize

/**
 * 启动系统或账套授权详情页面
 */
class AuthorizeDetailLauncher(val activity: AuthorizeManageAct) : (Any) -> Unit {
    override fun invoke(bean: Any) {
        if (bean is TSystemAuthorize) {
            activity.startActivityForResult(SysAuthorizeDetailedAct.createIntent(activity, bean), AuthorizeManageAct.REQUEST_CODE_AU)
        } else if (bean is TAccAuthorize) {
            activity.startActivityForResult(AccAuthorizeDetailedAct.createIntent(activity, bean),
                    AuthorizeManageAct.REQUEST_CODE_ACC)
        }
    }
}
