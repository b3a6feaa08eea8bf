/*
 * Holds an organisation directory's departments and users, parsed from JSON pages, plus a limit
 * and a no-more-users flag that decide how many rows a list shows. parse and parseJson append
 * departments, then users; parseUsers also reapplies cached remark names to every loaded user.
 * saveSnapshot copies the lists and limit so that restore can bring them back later. reset and
 * clear empty the lists, and clear also forgets the server total.
 */
package app.contact.model;

import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织结构（某个部门下的部门，用户列表）
 *
 */
public class OrgStructure {

    private List<Department> departments = new ArrayList<>();
    private List<UserEntity> users = new ArrayList<>();
    /**
     * Copies taken by saveSnapshot and read back by restore.
     */
    private List<UserEntity> savedUsers = new ArrayList<>();
    private List<Department> savedDepartments = new ArrayList<>();
    private int savedLimit;
    private int limit;
    private boolean noMoreUsers;
    /** Rows the server has in all (users and departments); -1 until told. */
    private int serverTotal = -1;

    public void parseJson(JSONObject json, String keyWord) throws JSONException {

        if (json.has("departmentList")) {
            JSONArray deptList = json.getJSONArray("departmentList");
            for (int i = 0; i < deptList.length(); i++) {
                departments.add(new Department(deptList.optJSONObject(i)));
            }
        }

        if (json.has("userList")) {
            parseUsers(json, keyWord);
        }

    }

    public void parseUsers(JSONObject json, String keyWord) throws JSONException {

        if (json.has("userList")) {
            JSONArray userList = json.getJSONArray("userList");
            // An empty user list arriving after departments are loaded marks the users as
            // finished, which makes getVisibleCount show every row.
            if (userList.length() == 0 && departments.size() > 0) {
                noMoreUsers = true;
            }
            for (int i = 0; i < userList.length(); i++) {
                users.add(new UserEntity(userList.optJSONObject(i), keyWord));
            }
        }

        // Runs over all users loaded so far, not only this page's users; a user missing from the
        // map is given null.
        Map<String, UserRemark> userRemarkMap = UserCache.getInstance().getUserRemarkMap();
        for (UserEntity user : users) {
            user.setRemarkNameAndPinyin(userRemarkMap.get(user.getUserId()));
        }
    }

    /** Rows in all: as the server told (setTotalCount), else the rows loaded. */
    public int getTotalCount() {
        return serverTotal >= 0 ? serverTotal : getLoadedCount();
    }

    public void setTotalCount(int total) {
        this.serverTotal = total;
    }

    /** Rows loaded so far (users and departments). */
    public int getLoadedCount() {
        return users.size() + departments.size();
    }

    public boolean isEmpty() {
        return getLoadedCount() == 0;
    }

    /** Same as parseJson: adds the departments and users of a page. */
    public void parse(JSONObject json, String keyWord) throws JSONException {
        parseJson(json, keyWord);
    }

    public List<UserEntity> getUserList() {
        return users;
    }

    /** Drops what was loaded (and the server's total) before a new query. */
    public void clear() {
        reset();
        serverTotal = -1;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public int getLimit() {
        return limit;
    }

    public List<UserEntity> getUsers() {
        return users;
    }


    public int getUserCount() {
        return users.size();
    }

    public boolean isNoMoreUsers() {
        return noMoreUsers;
    }

    /**
     * noMoreUsers and serverTotal are not part of the snapshot and keep their current values.
     */
    public OrgStructure restore() {
        this.users.clear();
        this.departments.clear();
        this.limit = savedLimit;
        this.departments.addAll(this.savedDepartments);
        this.users.addAll(this.savedUsers);
        return this;
    }

    /**
     * With limit 20, 5 users, 3 departments and noMoreUsers false, the total of 8 is below 20, so
     * only the 5 users count. With 25 rows loaded the count is 20. Once noMoreUsers is set, every
     * loaded row counts.
     */
    public int getVisibleCount(){


        int count = 0;

        int totalCount = departments.size() + users.size();
        if (noMoreUsers){
            count = totalCount;
        } else {
            if (totalCount < limit){
                count = users.size();
            } else {
                count = this.limit;
            }
        }
        return count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUsers(List<UserEntity> users) {
        this.users.clear();
        // Copies into the existing list so that the list returned by getUsers stays the live one.
        this.users.addAll(users);
    }

    public void saveSnapshot(){
        savedUsers.clear();
        savedDepartments.clear();
        savedLimit = limit;
        savedDepartments.addAll(departments);
        savedUsers.addAll(users);
    }

    /**
     * Leaves the snapshot and serverTotal alone; clear is the call that also resets serverTotal.
     */
    public void reset() {

        this.departments.clear();
        this.users.clear();
        this.limit = 0;
        this.noMoreUsers = false;

    }
}
