/*
 * Orders banks by bankFirstPy using that field's own compareTo.
 */
package app.oa.entry

import com.jalverix.quarolor.oa.bean.BankBean

import java.util.Comparator

object BankPyComparator : Comparator<BankBean> {
    override fun compare(o1: BankBean, o2: BankBean): Int {
        return o1.bankFirstPy.compareTo(o2.bankFirstPy)
    }
}
