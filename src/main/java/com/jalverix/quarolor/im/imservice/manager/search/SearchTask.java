/*
 * Runs one search category as a fork/join task over IMSearchManage and returns that category's
 * list, or null. The integer searchType picks the category. Type 5 forks one subtask per category,
 * joins them, passes the contact-style lists to updateMap and returns what updateSearchData gives
 * back. Chat search first tries the keyword cache, then the database, splitting a large message
 * table into 10000-row subtasks run with invokeAll. The constructor used decides which fields the
 * search reads, and each task yields its list through join after fork, invoke or invokeAll.
 */
package com.jalverix.quarolor.im.imservice.manager.search;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.manager.IMSearchManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

public class SearchTask extends RecursiveTask<List<?>> {
    public int searchType;
    public IMSearchManage searchManage;
    public String keyWord = "";
    /**
     * Stays -1 when the constructor gives no limit; the chat subtask of type 5 keeps this value.
     */
    public int maxSearchNum = -1;
    /**
     * startIndex and count stay 0 unless the paging constructor sets them, and a count of 0 marks
     * a top-level chat search that may split itself.
     */
    public int startIndex;
    public int count;


    public SearchTask(int searchType, IMSearchManage searchManage, String keyWord) {
        this.searchType = searchType;
        this.searchManage = searchManage;
        this.keyWord = keyWord;
    }

    public SearchTask(int searchType, IMSearchManage searchManage, String keyWord, int searchNum) {
        this.searchType = searchType;
        this.searchManage = searchManage;
        this.keyWord = keyWord;
        this.maxSearchNum = searchNum;
    }

    /**
     * Builds a paged chat subtask; keyWord stays empty and maxSearchNum stays -1.
     */
    public SearchTask(int searchType, IMSearchManage searchManage, int startIndex, int count) {
        this.searchType = searchType;
        this.searchManage = searchManage;
        this.startIndex = startIndex;
        this.count = count;
    }


    @Override
    public List<?> compute() {
        // Cases 0 to 2 have no break, so a cancelled task falls through each check into case 3,
        // whose cancelled branch returns null. Types not listed, such as 4, return null at the
        // end.
        switch (searchType) {
            // friends
            case 0:
                if (!this.isCancelled()) {
                    return searchManage.searchFriend(maxSearchNum);
                }
            // colleagues
            case 1:
                if (!this.isCancelled()) {
                    return searchManage.searchColleague(maxSearchNum);
                }
            // groups
            case 2:
                if (!this.isCancelled()) {
                    return searchManage.searchGroup(maxSearchNum);
                }
            // chat records
            case 3:
                if (!this.isCancelled()) {
                    List<TSearchResult> tSearchResults = searchManage.searchChatCache(keyWord);
                    // A non-empty cache hit ends the search without touching the database; a null
                    // or empty result goes on to the database query.
                    if (tSearchResults != null && !tSearchResults.isEmpty()) {
                        return tSearchResults;
                    }

                    if (count == 0) {
                        int allSmsCount = (int) DBInterface.instance().getCount();
                        if (allSmsCount > 10000) {
                            // 开多线程查询
                            int num = 10000;
                            // The division rounds past the total, e.g. 25000 rows gives (25000 +
                            // 10000) / 10000 = 3 batches starting at 0, 10000 and 20000.
                            int batchCount = (allSmsCount + num) / num;
                            List<SearchTask> searchTaskList = new ArrayList<>();
                            for (int i = 0; i < batchCount; i++) {
                                int start = i == 0 ? 0 : (i * 10000);
                                SearchTask searchTask = new SearchTask(3, searchManage, start, 10000);
                                searchTaskList.add(searchTask);
                            }
                            // invokeAll runs the batches and waits for them, so the joins below
                            // read finished results and merge them in the order of their start
                            // offsets.
                            invokeAll(searchTaskList);
                            // get 结果
                            List<TSearchResult> result = new ArrayList<>();
                            for (SearchTask searchTask : searchTaskList) {
                                List<TSearchResult> sResult = (List<TSearchResult>) searchTask.join();
                                result.addAll(sResult);
                            }
                            return result;
                        } else {
                            // Tables of 10000 rows or fewer are searched in one call, passing this
                            // task's count of 0.
                            return searchManage.searchChat(count, startIndex);
                        }
                    } else {
                        // The paged subtasks created by the split above take this branch with
                        // their 10000-row window.
                        return searchManage.searchChat(count, startIndex);
                    }
                }
                return null;
            // notices
            case 6:
                if (!this.isCancelled()) {
                    return searchManage.searchNotice(maxSearchNum);
                }
                return null;
            // all categories at once
            case 5:
                // The contact, group and notice subtasks are capped at 3 results; the chat subtask
                // gets no cap.
                SearchTask friendTask = new SearchTask(0, searchManage, keyWord, 3);
                SearchTask colleagueTask = new SearchTask(1, searchManage, keyWord, 3);
                SearchTask groupTask = new SearchTask(2, searchManage, keyWord, 3);
                SearchTask chatTask = new SearchTask(3, searchManage, keyWord);
                SearchTask indexTask = new SearchTask(6, searchManage, keyWord, 3);
                // All five are forked before any join so the searches can run in parallel.
                friendTask.fork();
                colleagueTask.fork();
                groupTask.fork();
                chatTask.fork();
                indexTask.fork();

                // Joins run in a fixed order, and each updateMap call is skipped once this task is
                // cancelled; a cancelled task then returns null below.
                List friendSearchList = (List) friendTask.join();
                if (!isCancelled()) searchManage.updateMap(friendSearchList, 0, keyWord);
                List colleagueTaskList = (List) colleagueTask.join();
                if (!isCancelled()) searchManage.updateMap(colleagueTaskList, 1, keyWord);
                List groupSearchList = (List) groupTask.join();
                if (!isCancelled()) searchManage.updateMap(groupSearchList, 2, keyWord);
                List chatSearchList = (List) chatTask.join();
                List noticeResultList = (List) indexTask.join();
                if (!isCancelled()) return searchManage.updateSearchData(keyWord, chatSearchList, noticeResultList);
        }
        return null;
    }
}
