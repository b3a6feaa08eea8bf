/*
 * Caches email contacts from company users and personal contacts, keyed by email address. The
 * nested ContactStore object fills the shared map on first access. getList refills the map only
 * while it is still empty, and lookup reads it by address.
 */
package app.bridge

import com.jalverix.quarolor.email.bean.EmailContactBean

import app.bridge.api.ContactCache
import app.contact.db.UserCache
import app.util.text.StringUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Description: 第一次进入邮件模块联系人获取方式，后面只会通过[getList]拿数据

 */
class EmailContactCache :ContactCache{

    /**
     * Reading ContactStore triggers its init fill, and callers get a copy of the values rather
     * than the map itself.
     */
    override fun <T> getList(): List<T?> {
        if (ContactStore.contacts.size == 0) fillContacts(ContactStore.contacts)
        return ArrayList(ContactStore.contacts.values) as List<T?>
    }
    /**
     * orId is unused, and an address that is not in the map gives null.
     */
    override fun <T> lookup(orId: Int, key: String): T = try {
        ContactStore.contacts[key] as? T
    }catch (e : ClassCastException){
        null
    }as T

    companion object {

        /**
         * 联系人list
         */
        fun fillContacts(map: MutableMap<String, EmailContactBean>) {
            // Accepts, for example, a.b@mail-x.com but rejects a@b, which lacks a dotted suffix
            // after the domain.
            val p1 = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+\$")
            //获取企业联系人数据
            UserCache.getInstance().allCompanyUsers.filter {
                StringUtils.isEmpty(it.email).not() && p1.matcher(it.email).matches()
            }.forEach {
                map.set(it.email, EmailContactBean(it.mainName, it.email, it.avatar))
            }
            //获取个人联系人数据
            UserCache.getInstance().getContacts().filter {
                StringUtils.isEmpty(it.email).not() && p1.matcher(it.email).matches()
            }.forEach {
                // Personal contacts are added second, so one that shares an email with a company
                // user overwrites that entry.
                map.set(it.email, EmailContactBean(it.mainName, it.email, it.avatar))
            }
        }

        object ContactStore {
            val contacts: MutableMap<String, EmailContactBean> = HashMap()

            init {
                EmailContactCache.fillContacts(contacts)
            }
        }
    }
}
