/*
 * Runs keyword searches over colleagues, friends, groups, notices and chat history, and delivers
 * the results over EventBus. A caller starts with searchTask, which cancels any pending or running
 * search, stores the keyword, type and a weak context, and schedules searchRunable 200 ms later on
 * the handler. search then runs a CancelableWork on the ForkJoinPool that submits a SearchTask,
 * joins it and posts a MegSearchEvent. The per-category methods read the shared keyword and
 * mWrContext, so they only make sense after searchTask has set them. Chat hits are grouped per
 * session, cached per keyword, and trimmed by subList to three previews per section.
 */
package com.jalverix.quarolor.im.imservice.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.event.MegSearchEvent;
import com.jalverix.quarolor.im.imservice.manager.search.SearchTask;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.task.CancelableWork;
import app.session.proto.ChatSession;
import app.contact.db.UserCache;
import app.util.text.StringUtils;
import app.prefs.LoginPrefs;
import app.util2.AppContext;
import app.chat.export.AudioFileNamer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IMSearchManage {
    // 好友
    public final static int SEARCH_FRIEND = 0;
    // 同事
    public final static int SEARCH_COLLEAGUE = 1;
    // 群
    public final static int SEARCH_GROUP = 2;
    // 聊天
    public final static int SEARCH_CHAT = 3;
    /**
     * Type tag for one message hit inside a chat session; chatDataMerge wraps a session's hits of
     * this type in a single SEARCH_CHAT result.
     */
    public final static int SEARCH_CHAT_TWO_LEVEL = 4;
    // 搜所所有项
    public final static int SEARCH_ALL = 5;
    // 通知
    public final static int SEARCH_NOTICE = 6;
    // 推荐
    public final static int SEARCH_RECOMMEND = 7;

    /**
     * Held weakly so the search does not keep a screen alive; each caller of mWrContext.get()
     * assumes it is still set, and doWork returns early once it has been cleared.
     */
    public WeakReference<Context> mWrContext;
    /**
     * Snapshots of the user cache. Readers and updateUserData lock on each list, so a refresh
     * never clears a list while it is being iterated.
     */
    public final List<UserEntity> userList = new ArrayList<>();
    public final List<UserEntity> friendList = new ArrayList<>();
    /**
     * Taken once in the constructor; updateUserData does not refresh it.
     */
    public Collection<GroupEntity> groupEntities;
    /**
     * Session key to that session's message hits, rebuilt by every chatDataMerge call and read
     * back by getMoreData.
     */
    public Map<String, List<TSearchResult>> mSearchChatResultMap = new HashMap<>();
    public SearchTask searchTask;
    public CancelableWork job;

    /**
     * Keyword to merged chat results, used as the cache behind searchChatCache and cleared
     * whenever a new or uncached keyword arrives.
     */
    public Map<String, List<TSearchResult>> allResultMap = new HashMap<>(1);

    /** 获取一个执行搜索操作的实例，最大线程数是CPU核心数 */
    public ForkJoinPool searchPool;

    /**
     * The no-argument ForkJoinPool uses the number of available processors as its parallelism.
     */
    public IMSearchManage() {
        userList.addAll(UserCache.getInstance().getCompanyUserList());
        friendList.addAll(UserCache.getInstance().getContacts());
        groupEntities = IMGroupManager.instance().getGroupList();
        searchPool = new ForkJoinPool();
    }

    /**
     * Created eagerly when the class loads. The no-argument Handler field binds to the current
     * thread's Looper, so the class must first be touched on a Looper thread.
     */
    public static IMSearchManage inst = new IMSearchManage();

    public static IMSearchManage instance() {
        return inst;
    }

    public String keyword;
    public int searchType;

    /**
     * key is compared against uppercase text, so callers pass it already uppercased. pykey is
     * checked first; src only matches when the hit lands on an uppercase letter of the original
     * string, which the code treats as a pinyin initial.
     */
    public boolean pinYinMatcher(String src, String pykey, String key) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        if (pykey.contains(key)) {
            return true;
        }

        String upperSrc = src.toUpperCase();
        if (upperSrc.contains(key)) {
            // 匹配到的字母在的位置
            int matchIndex = upperSrc.indexOf(key);
            // 取到匹配到那个字
            int matchEnd = matchIndex < src.length() ? matchIndex + 1 : src.length();
            String matchedChar = src.substring(matchIndex, matchEnd);
            // 如果是大写 则代表是拼音首字母
            if (Character.isUpperCase(matchedChar.charAt(0))) {
                return true;
            }
        }
        return false;
    }


    /**
     * 同事
     */
    private List<TSearchResult> searchColleague(Context context,
                                                final String likeNickName, int size) {
        // User type 2 switches off the company segment of the summary line.
        List<TSearchResult> tempList = new ArrayList<>();
        // 获取该企业是否为自然人
        boolean isCompany = LoginPrefs.getCurrentUser(context).getCUserType() != 2;
        // 搜索同事
        synchronized (userList) {
        // Name, remark and post are uppercased before matching, but department, employee name and
        // phone are matched as stored, so a lowercase keyword can only hit those.
        for (UserEntity userEntity : userList) {
            if (userEntity == null) {
                continue;
            }
            // 只搜索名字、工号、岗位、部密简
            if ((!TextUtils.isEmpty(userEntity.getMainName()) && userEntity.getMainName()
                    .toUpperCase().contains(likeNickName))
                    || (!TextUtils.isEmpty(userEntity.getRemarkName()) && userEntity
                    .getRemarkName().toUpperCase()
                    .contains(likeNickName))
                    || (!TextUtils.isEmpty(userEntity.getPost()) && userEntity
                    .getPost().toUpperCase()
                    .contains(likeNickName))
                    || (!TextUtils.isEmpty(userEntity.getDepartment()) && userEntity
                    .getDepartment().contains(likeNickName))
                    || (!TextUtils.isEmpty(userEntity.getEmpName()) && userEntity.getEmpName().contains(likeNickName))
                    || (!TextUtils.isEmpty(userEntity.getUserTel()) && userEntity.getUserTel().contains(likeNickName))

                    || pinYinMatcher(userEntity.getPyRealName(),
                    userEntity.getPyInitials(), likeNickName)
                    || pinYinMatcher(userEntity.getPyName(),
                    userEntity.getPyInitials(), likeNickName)
                    || pinYinMatcher(userEntity.getPyRemarkName(),
                    userEntity.getPyInitials(), likeNickName)
            ) {
                // 获取部简密信息
                StringBuilder buffer = new StringBuilder();
                //检查是否用工信息
                for (UserInfo.UserBean.CompanyBean company : LoginPrefs.getCurrentUser(AppContext.getContext()).getCompanyList()) {
                    // Builds the summary from the first company entry that matches, then the
                    // department and post, joined by "-". Example: employee name "Li", company
                    // "ABCDEFGH", department "Sales Dept", post "Engineer" give
                    // "Li-ABCDEF-Sale-Engi...".
                    if (company.getCompanyId().equals(userEntity.getCompanyId())
                            && !StringUtils.isEmpty(company.getCompanyName())) {
                        String name = company.getCompanyName().length() > 6 ? company.getCompanyName().substring(0, 6) : company.getCompanyName();
                        if (!TextUtils.equals(userEntity.getMainName(), userEntity.getEmpName())) {
                            buffer.append(userEntity.getEmpName());
                        }
                        if (isCompany) {
                            buffer.append(buffer.length() == 0 ? "" : "-");
                            buffer.append(name);
                        }
                        break;
                    }
                }
                if (!StringUtils.isEmpty(userEntity.getDepartment())) {
                    buffer.append(buffer.length() == 0 ? "" : "-");
                    buffer.append(userEntity.getDepartment().length() > 4 ? userEntity.getDepartment().substring(0, 4) : userEntity.getDepartment());
                }
                if (!StringUtils.isEmpty(userEntity.getPost())) {
                    buffer.append(buffer.length() == 0 ? "" : "-");
                    buffer.append(userEntity.getPost().length() > 4 ? userEntity.getPost().substring(0, 4) + "..." : userEntity.getPost());
                }

                tempList.add(new TSearchResult(userEntity, SEARCH_COLLEAGUE, userEntity
                        .getSessionKey(), buffer.toString()));
                // 超过限制数量则停止搜索
                if (size > 0 && tempList.size() > size) {
                    // A size of zero or less means no cap.
                    break;
                }
            }
        }
        }
        return tempList;
    }

    /**
     * 查询好友
     *
     * @param size         只需要这么多个数据
     */
    private List<TSearchResult> searchFriend(final String likeNickName, int size) {
        List<TSearchResult> tempList = new ArrayList<>();
        UserEntity userEntity;
        // Indexed loop under the same lock that updateUserData takes.
        synchronized (friendList) {
            for (int i = 0; i < friendList.size(); i++) {
                userEntity = friendList.get(i);
                if (userEntity == null) {
                    continue;
                }
                if ((!TextUtils.isEmpty(userEntity.getMainName()) && userEntity
                        .getMainName().toUpperCase()
                        .contains(likeNickName))
                        || (!StringUtils.isEmpty(userEntity.getRemarkName()) && userEntity
                        .getRemarkName().toUpperCase()
                        .contains(likeNickName))
                        || (!TextUtils.isEmpty(userEntity.getUserTel()) && userEntity
                        .getUserTel().contains(likeNickName))
                        || pinYinMatcher(userEntity.getPyRealName(),
                        userEntity.getPyInitials(), likeNickName)
                        || pinYinMatcher(userEntity.getPyName(),
                        userEntity.getPyInitials(), likeNickName)
                        || pinYinMatcher(userEntity.getPyRemarkName(),
                        userEntity.getPyInitials(), likeNickName)) {
                    tempList.add(new TSearchResult(userEntity, SEARCH_FRIEND, userEntity
                            .getSessionKey()));
                } else {
                    continue;
                }

                // 超过限制数量则停止搜索
                if (size > 0 && tempList.size() > size) {
                    break;
                }
            }
        }
        return tempList;
    }

    /**
     * 查询群组
     *
     * @param size    只需要这么多个数据
     */
    private List<TSearchResult> searchGroup(Context context, String content, int size) {
        String keyword = content;
        List<TSearchResult> tempList = new ArrayList<>();

        String name;
        // groupEntities must be non-null here, since the loop does not check it.
        for (GroupEntity groupEntity : groupEntities) {
            if (groupEntity == null) {
                continue;
            }
            name = getGroupName(groupEntity);
            keyword = keyword.toUpperCase();
            // A group matches either by its display name, compared case-insensitively, or by any
            // member whose show name contains content.
            if (name.toUpperCase().contains(keyword) ||
                    !TextUtils.isEmpty(compareUserName(groupEntity, content))) {
                SessionEntity session = IMSessionManager.instance().findSession(groupEntity.getSessionKey());
                String summary = "";
                // With no member match, the summary comes from the session's latest message data,
                // raw or reformatted by cutContent; with a member match, the member list becomes
                // the summary.
                if (TextUtils.isEmpty(compareUserName(groupEntity, content))) {
                    if (session != null) {
                        if (!AudioFileNamer.isEmptyData(session.getLatestMsgData())) {
                            summary = session.getLatestMsgData();
                        } else {
                            summary = cutContent(session.getLatestMsgData(), context);
                        }
                    }
                } else {
                    summary = compareUserName(groupEntity, content);
                }
                TSearchResult tSearchResult = new TSearchResult(groupEntity, SEARCH_GROUP, groupEntity
                        .getSessionKey(), summary);
                tempList.add(tSearchResult);
                if (size > 0 && tempList.size() > size) {
                    break;
                }
            }
        }

        return tempList;
    }

    /**
     * 查询群聊成员
     */
    private String compareUserName(GroupEntity group, String content) {
        StringBuilder byname = new StringBuilder();
        // The user list is read as comma-separated ids; ids missing from the cache are skipped.
        String[] id = group.getUserList().split(",");
        byname.append("成员：");
        for (String s : id) {
            UserEntity f = UserCache.getInstance().findUserByIdText(s);
            if (f != null && !TextUtils.isEmpty(f.getUserId())) {
                if (f.getShowName().toUpperCase().contains(content.toUpperCase())) {
                    byname.append(f.getShowName());
                    byname.append("、");
                }
            }
            // Stops once the text passes 100 characters, so the output can overrun that length by
            // at most one name.
            if (byname.length() > 100) {
                break;
            }
        }
        // Only the prefix left means no member matched, so an empty string is returned, and
        // callers test for that.
        return "成员：".equals(byname.toString()) ? "" : byname.toString();
    }

    /**
     * 群聊名称
     */
    private String getGroupName(GroupEntity entity) {
        // "default_group_name" is a placeholder name, so the display name is built from member
        // names instead.
        if ("default_group_name".equals(entity.getMainName())) {
            return IMGroupManager.instance().getGroupMembersName(entity.getImId());
        }
        return entity.getMainName();
    }

    /**
     * 查询聊天
     *
     * @param from 条件的值
     * @param to   return值的个数
     */
    public List<?> searchChat(int from, int to) {
        return searchSubChat(keyword, from, to);
    }


    /**
     * from 0 loads every matching history message; any other value asks the database for a
     * sub-range bounded by from and to.
     */
    private List<?> searchSubChat(String key, int from, int to) {
        if (from == 0) {
            return DBInterface.instance().getAllHisMessage(key);
        }
        return DBInterface.instance().getSubHisMessage(key, from, to);
    }

    /**
     * 查询所有项 粗搜
     */
    private List<TSearchResult> getSearch(int type) {
        if (allResultMap.get(type) != null) {
            allResultMap.get(type).clear();
        }
        // Replaces the field so searchTask can cancel this run. join blocks the calling pool
        // thread until the task finishes.
        searchTask = new SearchTask(type, this, keyword);
        searchPool.execute(searchTask);
        List<TSearchResult> results = (List<TSearchResult>) searchTask.join();
        //是否需要合并聊天记录
        if (type == IMSearchManage.SEARCH_CHAT) {
            // Chat results arrive as raw messages and are merged per session; only this type is
            // written to the keyword cache.
            results = chatDataMerge(results);
            allResultMap.put(keyword, results);
            return results;
        }
        return results;
    }

    public List<TSearchResult> updateSearchData(String key, List<?>... data) {
        List<TSearchResult> tempList = new ArrayList<>();
        // Results for an older keyword are dropped, so a late background result cannot overwrite
        // the current one.
        if (!TextUtils.equals(key, keyword)) {
            return tempList;
        }
        // data[0] holds chat data and goes first in the combined list; data[1] must already hold
        // TSearchResult items.
        List<TSearchResult> chat = chatDataMerge(data[0]);
        allResultMap.put(key, chat);
        subList(tempList, chat);//聊天
        subList(tempList, (List<TSearchResult>) data[1]);
        return tempList;
    }

    /**
     * 是否需要合并聊天记录
     */
    public List<TSearchResult> chatDataMerge(List<?> chatEntities) {
        if (chatEntities == null || chatEntities.isEmpty()) {
            return new ArrayList<>();
        }
        Object oTempEntity = chatEntities.get(0);
        // A first element that is already a TSearchResult means the list was merged before, so it
        // is returned as-is and the session map is left alone.
        if (oTempEntity instanceof TSearchResult) {
            return (List<TSearchResult>) chatEntities;
        }
        // The session map is cleared before the company-account check, so getMoreData finds
        // nothing for such accounts.
        List<TSearchResult> tempList = new ArrayList<>();
        mSearchChatResultMap.clear();
        //如果是企业账号不搜索聊天记录
        if (LoginPrefs.getCurrentUser(mWrContext.get()).isCompanyAccount()) {
            return tempList;
        }
        try {
            for (MessageEntity entity : (List<MessageEntity>) chatEntities) {
                chatMessageAnalysis(entity);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Session order follows HashMap iteration, not message order.
        Collection<List<TSearchResult>> collectionValue = mSearchChatResultMap.values();
        for (List<TSearchResult> searchResults : collectionValue) {
            TSearchResult tempEntity = new TSearchResult(searchResults, SEARCH_CHAT);
            tempList.add(tempEntity);
        }
        return tempList;
    }

    private String cutContent(String content, Context context) {
        // Only text carrying both "content" and "name" keys is parsed; anything else, or a JSON
        // error, yields "".
        if (content.contains("\"content\"") && content.contains("\"name\"")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String messageText = jsonObject.getString("content");
                String name = jsonObject.getString("name");
                // Example: a ten-character name keeps its first nine characters plus "..", then
                // the result reads "name：text".
                if (name.length() > 8) {
                    name = String.format("%s..", name.substring(0, 9));
                }
                return String.format("%s：%s", name, messageText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 聊天判断
     */
    private void chatMessageAnalysis(MessageEntity entity) {
        TSearchResult tempEntity;
        // The first hit for a session creates its list; later hits are appended, so each list
        // keeps the order of the incoming messages.
        if (!mSearchChatResultMap.containsKey(entity.getSessionKey())) {
            List<TSearchResult> list = new ArrayList<>();
            tempEntity = new TSearchResult(entity, SEARCH_CHAT_TWO_LEVEL, entity.getSessionKey());
            tempEntity.setChatName(getChatName(entity));
            tempEntity.setAvatar(getChatAvatar(entity));
            list.add(tempEntity);
            //添加
            mSearchChatResultMap.put(entity.getSessionKey(), list);
            return;
        }
        tempEntity = new TSearchResult(entity, SEARCH_CHAT_TWO_LEVEL, entity.getSessionKey());
        tempEntity.setChatName(getChatName(entity));
        tempEntity.setAvatar(getChatAvatar(entity));
        mSearchChatResultMap.get(entity.getSessionKey()).add(tempEntity);
    }

    /**
     * 获取聊天头像
     */
    private String getChatAvatar(MessageEntity entity) {
        String avatarUrl = "";
        //默认私聊 头像在返回的用户信息中(需要过滤登陆用户的头像)
        if ("1".equals(entity.getSessionKey().split("_")[0])) {
            // Picks the peer rather than the logged-in user. Example: from 42 to 7 with own id 7
            // gives 42.
            int id = entity.getFromId() == IMLoginManager.instance().getIMId() ? entity
                    .getToId() : entity.getFromId();
            ChatSession userEntity = UserCache.getInstance().findUserAnywhere(id);
            if (userEntity != null) {
                avatarUrl = userEntity.getAvatar();
            }
        } else {
            GroupEntity groupEntity = IMGroupManager.instance().findGroup(entity.getToId());
            if(groupEntity!=null){
                avatarUrl = groupEntity.gettGroupType().getPicture_url();
            }
        }
        return avatarUrl;
    }

    /**
     * 获取聊天姓名
     */
    private String getChatName(MessageEntity entity) {
        String name = "";
        if ("1".equals(entity.getSessionKey().split("_")[0])) {
            int id = entity.getFromId() == IMLoginManager.instance().getIMId() ? entity
                    .getToId() : entity.getFromId();
            UserEntity userEntity = UserCache.getInstance().findUserAnywhere(id);
            if (userEntity != null) {
                name = userEntity.getShowName();
            }
        } else {
            GroupEntity groupEntity = IMGroupManager.instance().findGroup(entity.getToId());
            if (groupEntity == null) {
                // A group that is no longer known falls back to the session name cached in
                // preferences; an empty or placeholder name gets the generic missing-group text.
                String chache = ConfigurationSp.instance(IMLoginManager
                        .instance().getIMId()).getSessionName(entity.getSessionKey());
                if (TextUtils.isEmpty(chache) || "default_group_name".equals(chache)) {
                    name = mWrContext.get().getString(R.string.group_no_exist);
                } else {
                    name = String.format(mWrContext.get().getResources().getString(R.string.group_which_no_exist), chache);
                }
            } else {
                name = getGroupName(groupEntity);
            }
        }
        return name;
    }

    public boolean searchTask(String keyword, Context context, int searchType, boolean iscache) {
        // Removing the pending runnable first debounces typing: each call restarts the 200 ms
        // delay, so only the last keyword is searched.
        if (searchRunable != null) {
            handler.removeCallbacks(searchRunable);
        }

        // An empty keyword clears the cache and schedules nothing.
        if (TextUtils.isEmpty(keyword)) {
            allResultMap.clear();
            return false;
        }

        // The cache survives only when the caller asks for it and the keyword is unchanged.
        if (!iscache || !TextUtils.equals(this.keyword, keyword)) {
            allResultMap.clear();
        }

        // Cancels the running SearchTask and the outer job so their late results are not posted.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        if (job != null && !job.isCancel()) {
            job.cancel();
        }

        // User lists are re-snapshotted only when the context changes.
        Context lastContext = mWrContext != null ? mWrContext.get() : null;
        mWrContext = new WeakReference<>(context);
        this.keyword = keyword;
        this.searchType = searchType;
        if (lastContext != context) {
            updateUserData();
        }
        //延迟任务
        handler.postDelayed(searchRunable, 200);
        return true;
    }

    public void updateMap(List<?> chatEntities, int searchType, String key) {
        // Nothing is posted for an empty list or for a key that no longer matches the current
        // keyword.
        if (chatEntities.isEmpty()) {
            return;
        }
        if (!TextUtils.equals(key, this.keyword)) {
            return;
        }
        List<TSearchResult> tempList = new ArrayList<>();
        subList(tempList, (List<TSearchResult>) chatEntities);
        // The keyword is checked again after trimming, since searchTask may have replaced it in
        // the meantime.
        if (!TextUtils.equals(key, this.keyword)) {
            return;
        } else if (!tempList.isEmpty()) {
            EventBus.getDefault().post(new MegSearchEvent(tempList, this.keyword, this.searchType));
        }
    }

    private void subList(List<TSearchResult> tempList, List<TSearchResult> chatEntities) {
        if (chatEntities == null || chatEntities.isEmpty()) {
            return;
        }
        List<TSearchResult> subList = new ArrayList<>();
        int i = 0;
        for (TSearchResult entity: chatEntities) {
            // Keeps at most three entries; a fourth entry only flags the third with setMore.
            // Example: five entries give three clones, the last marked as having more.
            if (i > 2) {//取三条数据，更多操作
                subList.get(2).setMore(true);
                break;
            }
            // Clones, so the flags set here do not change the lists cached in allResultMap or
            // mSearchChatResultMap.
            subList.add(entity.clone());
            i++;
        }
        // The first entry of each section is flagged as its start, which lets sections be told
        // apart in the combined list.
        subList.get(0).setDataStart(true);
        tempList.addAll(subList);
    }

    /**
     * Reads keyword and searchType when it runs, not when it was scheduled, so it always searches
     * the latest request.
     */
    public Runnable searchRunable = new Runnable() {
        @Override
        public void run() {
            search(keyword, searchType);
        }
    };

    public Handler handler = new Handler();

    public boolean search(String input, int searchType) {

        // input and searchType are captured, so the posted event carries the values this run
        // searched with.
        job = new CancelableWork() {
            @Override
            public void doWork() {
                // Returns quietly if the screen that started the search has been collected.
                if (mWrContext.get() == null) {
                    return;
                }
                if (!isCancel()) {
                    long pre = System.currentTimeMillis();
                    //执行搜索任务
                    List<TSearchResult> tempList = getSearch(searchType);
                    // Cancellation is checked again after the blocking getSearch, so a superseded
                    // search posts nothing.
                    if (!isCancel() && tempList != null) {
                        EventBus.getDefault().post(new MegSearchEvent(tempList, input, searchType));
                    }
                }
            }
        };
        searchPool.execute(job);

        return true;
    }

    /**
     * 同步更新用户数据
     */
    public void updateUserData() {
        // Each list is refilled under its own lock, so the search methods see either the old or
        // the new snapshot, never a half-filled one.
        synchronized (userList){
            userList.clear();
            userList.addAll(UserCache.getInstance().getCompanyUserList());
        }
        synchronized (friendList){
            friendList.clear();
            friendList.addAll(UserCache.getInstance().getContacts());
        }
    }

    /**
     * 查询同事
     */
    public List<TSearchResult> searchColleague(int limit) {
        // Uppercases the keyword to match the uppercased fields and pinYinMatcher; searchGroup
        // passes it raw and uppercases it itself.
        return searchColleague(mWrContext.get(), keyword.toUpperCase(), limit);
    }

    /**
     * 获取聊天页面对应的数据
     */
    public List<TSearchResult> getMoreData(String sessionKey) {
        // Returns null for a session that had no hits in the last merge.
        return mSearchChatResultMap.get(sessionKey);
    }

    public List<TSearchResult> searchFriend(int limit){
        return searchFriend(keyword.toUpperCase(), limit);
    }

    public List<TSearchResult> searchGroup(int limit){
        return searchGroup(mWrContext.get(), keyword, limit);
    }


    public List<TSearchResult> searchNotice(int limit){
        return searchNotice(keyword.toUpperCase(), limit);
    }

    /**
     * @param limit <=0 则表示无限制，全部行数
     */
    private List<TSearchResult> searchNotice(String keyword, int limit) {
        List<TSearchResult> tempList = new ArrayList<>();
        List<RecentInfo> list = IMSessionManager.instance().getRecentInfoList();
        if (!list.isEmpty()) {
            for(RecentInfo info: list){
                //筛选通知
                int groupId = info.getImId();
                // Keeps only recent items with session type 1, an id below 1000 and a name
                // containing the uppercased keyword.
                if (1 == info.getSessionType() && groupId < 1000 && !TextUtils.isEmpty(info.getName()) && info.getName().toUpperCase(Locale.ROOT).contains(keyword)) {
                    tempList.add(new TSearchResult(info, SEARCH_NOTICE));
                    if (limit> 0 && tempList.size() > limit) {
                        break;
                    }
                }
            }
        }
        return tempList;
    }

    /**获取缓存数据*/
    public List<TSearchResult> searchChatCache(String key) {
        // Returns null when this keyword has no cached chat results.
        return allResultMap.get(key);
    }

    public TSearchResult fileAssistant;

    /**
     * 文件助手
     */
    public TSearchResult getFileAssistant() {
        // Found lazily as the first friend whose type is "1", then kept. When no such friend
        // exists it stays null and the scan repeats on the next call.
        if (fileAssistant == null) {
            for (UserEntity userEntity : friendList) {
                if (TextUtils.equals("1", userEntity.getcType())) {
                    fileAssistant = new TSearchResult(userEntity, IMSearchManage.SEARCH_RECOMMEND, userEntity.getSessionKey(), "发文件/照片到文件助手");
                    return fileAssistant;
                }
            }
        }
        return fileAssistant;
    }
}
