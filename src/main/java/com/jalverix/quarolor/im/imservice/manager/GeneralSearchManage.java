/*
 * Filters in-memory user and group collections by a search keyword. Each syncSearch compiles the
 * keyword once as a literal, case-insensitive pattern and builds one Matcher. That Matcher is
 * reset onto each candidate field of each entity in turn. For users, match tries names, remark,
 * phone and then pinyin fields, and colleague mode also accepts post, department and employee
 * name. Results keep source order unless they are deduplicated by user id.
 */
package com.jalverix.quarolor.im.imservice.manager;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.quarolor.data.entity.UserEntity;

import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralSearchManage {
    /**
     * Mode flags passed to match; any value other than SEARCH_COLLEAGUE gets only the base name,
     * phone and pinyin checks.
     */
    public static final int SEARCH_FRIEND = 0;// 搜索好友
    public static final int SEARCH_COLLEAGUE = 1;// 搜索同事

    /**
     * Eagerly created shared instance; the class keeps no per-search state, so one instance serves
     * every caller.
     */
    public static GeneralSearchManage inst = new GeneralSearchManage();

    public static GeneralSearchManage instance() {
        return inst;
    }

    /**
     * 匹配返回
     * @param userEntity:数据内容
     * @param matcher:搜索关键词匹配
     */
    private boolean match(UserEntity userEntity, Matcher matcher, int flag, String upperKey){
        // The else-if chain stops at the first field that matches, so later fields are only read
        // when earlier ones fail.
        boolean isMatcher = false;
        if(!TextUtils.isEmpty(userEntity.getMainName()) && matcher.reset(userEntity.getMainName()).find()){
            isMatcher = true;
        }else if(!StringUtils.isEmpty(userEntity.getRemarkName()) && matcher.reset(userEntity.getRemarkName()).find()){
            isMatcher = true;
        }else if(!TextUtils.isEmpty(userEntity.getUserTel()) && matcher.reset(userEntity.getUserTel()).find()){
            isMatcher = true;
        }else if(pinYinMatcher(userEntity.getPyRealName(),userEntity.getPyInitials(), matcher,upperKey)){
            isMatcher = true;
        }else if(pinYinMatcher(userEntity.getPyName(),userEntity.getPyInitials(), matcher,upperKey)){
            isMatcher = true;
        }else if(pinYinMatcher(userEntity.getPyRemarkName(),userEntity.getPyInitials(), matcher,upperKey)){
            isMatcher = true;
        }
        if(flag == SEARCH_FRIEND){//搜索好友
        }else if(flag == SEARCH_COLLEAGUE){//搜索同事
            // Colleague mode widens the base result: true stays true, and false can still flip to
            // true via post, department or employee name.
            if(isMatcher || (!TextUtils.isEmpty(userEntity.getPost()) && matcher.reset(userEntity.getPost()).find())
                    || (!TextUtils.isEmpty(userEntity.getDepartment()) && matcher.reset(userEntity.getDepartment()).find())
                    || (!TextUtils.isEmpty(userEntity.getEmpName()) && matcher.reset(userEntity.getEmpName()).find()) ){
                isMatcher = true;
            }
        }
        return isMatcher;
    }

    /**
     * A pinyin field matches if the initials contain the key, or if the full pinyin contains it
     * starting at an uppercase letter. For example, pyField "ZhangSan" with key "san" gives index
     * 5, the char 'S' is uppercase, so it matches; key "ang" lands on lowercase 'a' and fails.
     * Both checks require pyField to be non-empty, even the initials check.
     */
    private boolean pinYinMatcher(String pyField,String pyInitials, Matcher matcher, String upperKey){
        boolean isMatcher = false;
        if(!TextUtils.isEmpty(pyField) && matcher.reset(pyInitials).find()){
            isMatcher = true;
        }else if(!TextUtils.isEmpty(pyField) && matcher.reset(pyField).find()){
            boolean isUpperCase;
            String realName = pyField.toUpperCase();
            // The position is taken from the uppercased copy, but it indexes the original pyField,
            // so the case of the first matched letter is kept.
            int posi = realName.indexOf(upperKey);
            // pos2 is posi+1, so the substring is exactly the one character at the match start.
            int pos2 = posi<pyField.length()?posi+1:pyField.length();

            String upperCaseString = pyField.substring(posi,pos2);
            char upperCaseChar = upperCaseString.charAt(0);
            isUpperCase = Character.isUpperCase(upperCaseChar);
            if(isUpperCase){
                isMatcher = true;
            }
        }
        return isMatcher;
    }

    /**
     * An extra acceptance hook. Its matcher's input is whatever field match last reset it to, so
     * an implementation has to reset it before use.
     */
    public interface ItemFilter<T> {
        boolean accept(T item, Matcher matcher);
    }

    /**
     * Defaults to keeping duplicates and no extra filter.
     */
    public List<UserEntity> syncSearch(Collection<UserEntity> allsource, String filterStr, int flag) {
        return syncSearch(allsource, filterStr, flag, false);
    }


    public List<UserEntity> syncSearch(Collection<UserEntity> allsource, String filterStr, int flag, boolean removeDuplicate) {
        return syncSearch(allsource, filterStr, flag, removeDuplicate, null);
    }

    /**
     * An empty or null source returns a new empty list before the pattern is compiled. An entity
     * is kept if match succeeds or if the optional itemFilter accepts it.
     */
    public List<UserEntity> syncSearch(Collection<UserEntity> allsource, String filterStr, int flag, boolean removeDuplicate, ItemFilter<UserEntity> itemFilter) {
        List<UserEntity> result = new ArrayList<UserEntity>();
        if (allsource == null || allsource.isEmpty())
            return result;

        Map<String, UserEntity> findModeMap = null;
        if (removeDuplicate) {
            findModeMap = new HashMap<String, UserEntity>();
        }

        // LITERAL makes regex metacharacters in the keyword plain text, so "a.b" only finds the
        // exact text "a.b".
        Pattern p = Pattern.compile(filterStr, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matcher = p.matcher("");
        String upperKey = filterStr.toUpperCase();
        for (UserEntity model : allsource) {
            boolean isMatcher = match(model,matcher,flag,upperKey);

            if (isMatcher || (itemFilter != null && itemFilter.accept(model, matcher))) {
                if (removeDuplicate) {
                    //去除重复项
                    findModeMap.put(model.getUserId(), model);
                } else {
                    result.add(model);
                }
            }
        }

        //去除重复项(原始数据可以只搜索一个或多个，避免任一条件满足查询项，出现重复)
        if (removeDuplicate) {
            // Output order follows HashMap iteration, not source order, when deduplicating.
            result.addAll(findModeMap.values());
        }
        return result;
    }

    private boolean match(GroupEntity groupEntity, Matcher matcher){
        boolean isMatcher = false;
        // The placeholder name "default_group_name" is mapped to empty, so such groups never
        // match.
        String mainName = "default_group_name".equals(groupEntity.getMainName()) ? "" : groupEntity.getMainName();
        if(!TextUtils.isEmpty(mainName) && matcher.reset(mainName).find()){
            isMatcher = true;
        }

        return isMatcher;
    }

    /**
     * Groups are matched on the main name only. There is no flag, deduplication or extra filter.
     */
    public List<GroupEntity> syncSearch(Collection<GroupEntity> allsource, String filterStr) {
        List<GroupEntity> result = new ArrayList<GroupEntity>();
        if (allsource == null || allsource.isEmpty())
            return result;

        Pattern p = Pattern.compile(filterStr, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matcher = p.matcher("");
        for (GroupEntity model : allsource) {
            boolean isMatcher = match(model,matcher);
            if (isMatcher) {
                result.add(model);
            }
        }

        return result;
    }
}
