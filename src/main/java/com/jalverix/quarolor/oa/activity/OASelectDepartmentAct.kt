/*
 * Hosts a ChoosePersonOrDepartmentFrag set up for a single department choice, and returns the
 * chosen SortItem to the caller as this activity's result. onCreate inflates the layout and then
 * calls initView. initView builds the fragment's arguments and places the fragment in the R.id.fl
 * container. resultFinish puts a SortItem under the "sortItem" extra, sets RESULT_OK and closes
 * the screen.
 */
package com.jalverix.quarolor.oa.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.SortItem
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag

class OASelectDepartmentAct : BaseActivity() {
    /**
     * Assigned in initView, so reading it before onCreate has run throws, because a lateinit
     * property has no value yet.
     */
    lateinit var frgment: ChoosePersonOrDepartmentFrag

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_select_department)
        initView()
    }

    fun initView() {
        setTitle("选择归属部门")
        frgment =  ChoosePersonOrDepartmentFrag()
        val bundle = Bundle()
        // The fragment reads "type" and "isSingleChoice" from its arguments bundle.
        bundle.putString("type", "部门")
        bundle.putBoolean("isSingleChoice", true)
        frgment.arguments = bundle
        // replace removes any fragment already in R.id.fl, and commit is asynchronous, so the
        // fragment is attached after initView returns.
        supportFragmentManager.beginTransaction().replace(R.id.fl, frgment).commit()
    }

    companion object {
        fun newIntent(context: Context, mEmployeeInfoBean: EmployeeInfoBean): Intent {
            val intent = Intent(context, OASelectDepartmentAct()::class.java)
            intent.putExtra("employeeInfo", mEmployeeInfoBean)
            return intent
        }
    }

    fun resultFinish(sortItem: SortItem) {
        val intent = Intent()
        intent.putExtra("sortItem", sortItem)
        setResult(RESULT_OK, intent)
        finish()
    }


}
